/*
 * Handles a selection in the bill-copy table. The first selected element is copied with
 * AFUtility.cloneObjByXstream and stored in the exchange object under "@UIDatOtherSys", and then
 * the bill dialog is closed.
 */
package Du.popWin;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

/**
 * @Description 单据拷贝框对应的单据表格的监听
 */
public class PopUidCopyTableLsn implements AFpiSelectedListener_I {
	private AFpiUCService_I ucs;
	private AFfrObjFactory objFct;

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		this.ucs = ucs;
		this.objFct = objFct;
		// An empty selection does nothing.
		if (element.length < 1)
			return;
		cloneUID(element);
	}

	// 克隆选中的单据对象,放入交换对象后关闭单据弹出框
	private void cloneUID(Object[] element) throws Exception {
		PMTreeElement_B selUID = (PMTreeElement_B) element[0];
		PMTreeElement_B newUid = (PMTreeElement_B) AFUtility
				.cloneObjByXstream(selUID);
		UBExcObj exo = (UBExcObj) ucs.gainData("@ExcObj");
		// Without an exchange object the copy is discarded and the dialog stays open.
		if (exo == null)
			return;
		exo.putData("@UIDatOtherSys", newUid);
		ucs.closeUIDDlg();
	}
}
