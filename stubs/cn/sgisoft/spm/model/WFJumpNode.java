// Stand-in for the platform's cn.sgisoft.spm.model.WFJumpNode: a workflow step that goes on at
// another node of the same workflow, the one its WFJumpDes names (TransferNode: GUID and text).
package cn.sgisoft.spm.model;

import java.util.ArrayList;
import java.util.List;

import cn.sgisoft.spm.chartModel.BpmNodeFactory_I;
import cn.sgisoft.spm.chartModel.BpmNode_I;
import cn.sgisoft.spm.util.WFUtility;
import cn.sgisoft.spm.wfl.WFJumpDes;
import sgi.basePi.ABTreeElement_I;

public class WFJumpNode extends WFNode {
	private static final long serialVersionUID = 1L;

	private WFJumpDes jumpDes;

	public WFJumpNode() {
		NT = BpmNodeFactory_I.NodeTypes.jmp;
	}

	public WFJumpDes getJumpDes() { return jumpDes; }
	public void setJumpDes(WFJumpDes jumpDes) { this.jumpDes = jumpDes; }

	/** The node of this workflow the jump leads to; null when none is set or it is gone. */
	public WFNode gainTransferNode() {
		if (jumpDes == null || jumpDes.getTransferNode() == null || !(gainRoot() instanceof BpmNode_I)) {
			return null;
		}
		List<BpmNode_I> nodes = new ArrayList<BpmNode_I>();
		WFUtility.getAllNode((BpmNode_I) gainRoot(), nodes);
		for (BpmNode_I n : nodes) {
			if (n instanceof WFNode && ((ABTreeElement_I) n).getGUID().equals(jumpDes.getTransferNode().getKey())) {
				return (WFNode) n;
			}
		}
		return null;
	}
}
