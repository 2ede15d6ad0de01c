// Stand-in for the platform's cn.sgisoft.spm.chartModel.BpmNode: a member node of a workflow
// chart, a parameter tree node with its node type (a task unless set) and its jump target.
package cn.sgisoft.spm.chartModel;

import ADM.po.PMTreeNode;

public class BpmNode extends PMTreeNode implements BpmNode_I {
	private static final long serialVersionUID = 1L;

	protected BpmNodeFactory_I.NodeTypes NT = BpmNodeFactory_I.NodeTypes.task;
	protected BpmNode_I gotoNode;

	public BpmNodeFactory_I.NodeTypes getNodeType() { return NT; }
	public void setNT(BpmNodeFactory_I.NodeTypes nt) { NT = nt; }
	public BpmNode_I getGotoNode() { return gotoNode; }
	public void setGotoNode(BpmNode_I node) { gotoNode = node; }
}
