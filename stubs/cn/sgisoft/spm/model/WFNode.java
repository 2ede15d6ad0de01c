// Stand-in for the platform's cn.sgisoft.spm.model.WFNode: the base of the workflow's step nodes
// (service, script, jump and stop nodes), each a node of the workflow chart.
package cn.sgisoft.spm.model;

import cn.sgisoft.spm.chartModel.BpmNode;

public class WFNode extends BpmNode {
	private static final long serialVersionUID = 1L;

	/** A breakpoint: a test run holds before this step. */
	private boolean Stop;

	public boolean isStop() { return Stop; }
	public void setStop(boolean stop) { Stop = stop; }
}
