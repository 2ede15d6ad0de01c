// Stand-in for the platform's cn.sgisoft.spm.model.WFSvcNode: a workflow step that calls a
// service (a job of the chart), described by its WFSvcDes.
package cn.sgisoft.spm.model;

import cn.sgisoft.spm.chartModel.BpmNodeFactory_I;
import cn.sgisoft.spm.wfl.WFSvcDes;

public class WFSvcNode extends WFNode {
	private static final long serialVersionUID = 1L;

	private WFSvcDes svcDesc;

	public WFSvcNode() {
		NT = BpmNodeFactory_I.NodeTypes.job;
	}

	public WFSvcDes getSvcDesc() { return svcDesc; }
	public void setSvcDesc(WFSvcDes svcDesc) { this.svcDesc = svcDesc; }
}
