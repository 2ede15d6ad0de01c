// Stand-in for the platform's cn.sgisoft.spm.chartModel.BpmNode_I: a node of a workflow chart:
// its type, its text and children, and the node a jump leads to.
package cn.sgisoft.spm.chartModel;

import java.util.List;

public interface BpmNode_I {
	BpmNodeFactory_I.NodeTypes getNodeType();
	BpmNode_I getGotoNode();
	void setGotoNode(BpmNode_I node);
	String getText();
	List gainChildren();
}
