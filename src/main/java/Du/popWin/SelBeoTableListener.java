/*
 * Turns the first selected SERBeo row into an AFComboObj and passes it to the select dialog stored
 * under "@DialogObject". The key is the class ID, the text is the class description's TKey, the
 * value is the instance name, and the annotation is empty.
 */
package Du.popWin;

import ADM.Server.SERBeo;
import ADM.ViewDes.UBVDCtl;
import ADM.md.PMServiceDataGroup;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFComboObj;

import AF.rf.AFfrObjFactory;

import UB.DLG.UBSelectDialog_B;

import java.util.List;

public class SelBeoTableListener implements AFpiSelectedListener_I {
	Object SelectNode = null;

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		@SuppressWarnings("unchecked")
		List<PMServiceDataGroup> parmList = null;
		AFComboObj SltVal = new AFComboObj();
		if (element.length < 1)
			return;
		// The field keeps the most recent selection between calls.
		SelectNode = element[0];

		UBSelectDialog_B dlgObj = (UBSelectDialog_B) ucs
				.gainData("@DialogObject");
		SERBeo sNode = (SERBeo) SelectNode;
		SltVal.setKey(((SERBeo) sNode).getClzID());
		SltVal.setText(((SERBeo) sNode).getClzCo().getTKey());
		SltVal.setValue(((SERBeo) sNode).getInstanceName());
		SltVal.setAnn("");
		// A type of 0 calls selected; any other type only calls setSelectVal.
		if (type == 0)
			dlgObj.selected(SltVal);
		else
			dlgObj.setSelectVal(SltVal);
	}

}
