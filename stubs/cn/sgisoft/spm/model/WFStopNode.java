// Stand-in for the platform's cn.sgisoft.spm.model.WFStopNode: the end of a workflow; its WFSvcDes
// holds the stop condition and the mapping of the workflow's output (hm: item GUID -> WFKeyValue).
package cn.sgisoft.spm.model;

import cn.sgisoft.spm.wfl.WFSvcDes;

public class WFStopNode extends WFNode {
	private static final long serialVersionUID = 1L;

	private WFSvcDes svcDesc;

	public WFSvcDes getSvcDesc() { return svcDesc; }
	public void setSvcDesc(WFSvcDes svcDesc) { this.svcDesc = svcDesc; }
}
