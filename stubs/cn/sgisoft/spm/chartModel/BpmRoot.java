// Stand-in for the platform's cn.sgisoft.spm.chartModel.BpmRoot: the root (start) node of a
// workflow chart, a parameter root whose children are the chart's first nodes.
package cn.sgisoft.spm.chartModel;

import ADM.po.PMTreeRoot;

public class BpmRoot extends PMTreeRoot implements BpmNode_I {
	private static final long serialVersionUID = 1L;

	protected BpmNode_I gotoNode;

	public BpmRoot() {
	}

	public BpmRoot(String tt) {
		super(tt);
	}

	public BpmNodeFactory_I.NodeTypes getNodeType() { return BpmNodeFactory_I.NodeTypes.task; }
	public BpmNode_I getGotoNode() { return gotoNode; }
	public void setGotoNode(BpmNode_I node) { gotoNode = node; }
}
