// Stand-in for the platform's cn.sgisoft.spm.chartModel.BpmRoot: the root (start) node of a
// workflow chart, a parameter root whose children are the chart's first nodes.
package cn.sgisoft.spm.chartModel;

import ADM.po.PMTreeRoot;
import sgi.basePo.ABTreeElement_B;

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

	/** Adds the node as the last child of the root. */
	public void addChilder(BpmNode_I child) {
		((ABTreeElement_B) child).setParent(this);
	}
}
