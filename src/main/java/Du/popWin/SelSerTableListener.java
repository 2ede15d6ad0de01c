/*
 * Turns the first selected PMServiceRoot into an AFComboObj holding its GUID, text and annotation,
 * and hands it to the dialog stored under "@DialogObject".
 */
package Du.popWin;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMServiceRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFComboObj;

import AF.rf.AFfrObjFactory;

import UB.DLG.UBSelectDialog_B;

public class SelSerTableListener implements AFpiSelectedListener_I {

	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		AFComboObj SltVal = new AFComboObj();
		UBSelectDialog_B dlgObj = (UBSelectDialog_B) ucs
				.gainData("@DialogObject");
		PMServiceRoot sNode = (PMServiceRoot) element[0];
		// Unlike the other listeners, no value is set, so it stays as AFComboObj creates it.
		SltVal.setKey(sNode.gainGUID());
		SltVal.setText(sNode.getText());
		SltVal.setAnn(sNode.getAnn());

		// A type of 0 calls selected; any other type calls setSelectVal.
		if (type == 0)
			dlgObj.selected(SltVal);
		else
			dlgObj.setSelectVal(SltVal);
	}

}
