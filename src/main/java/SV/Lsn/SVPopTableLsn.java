/*
 * Records the popup table's selection in the parent window's "@ExcObj" exchange object.
 * "#WFSelect" holds "T" or "F". On a selection, "#WFSrvRoot" holds the first selected element and
 * the dialog closes.
 */
package SV.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;

public class SVPopTableLsn implements AFpiSelectedListener_I{

	@SuppressWarnings("unchecked")
	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		UBExcObj exo = (UBExcObj) ucs.gainData("@ExcObj");
		if (exo == null) {
			throw new Exception("母窗口传入的参数对象UBExcObj为空!");
		}
		// 无选中项时标记为未选择
		if (element.length < 1) {
			exo.putData("#WFSelect", "F");
			return;
		}
		exo.putData("#WFSelect", "T");
		exo.putData("#WFSrvRoot", element[0]);
		ucs.closeUIDDlg();
	}

}
