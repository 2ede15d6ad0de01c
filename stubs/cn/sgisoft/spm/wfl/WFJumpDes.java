// Stand-in for the platform's cn.sgisoft.spm.wfl.WFJumpDes: where a jump node goes on
// (TransferNode: the target node's GUID and text, picked in the jump-target popup).
package cn.sgisoft.spm.wfl;

import java.io.Serializable;

import ADM.po.AFComboObj;

public class WFJumpDes implements Serializable {
	private static final long serialVersionUID = 1L;

	private AFComboObj TransferNode;

	public AFComboObj getTransferNode() { return TransferNode; }
	public void setTransferNode(AFComboObj transferNode) { TransferNode = transferNode; }
}
