/*
 * When a class-field row is picked in a popup table, this listener wraps the first selected field
 * in an AFComboObj, with the GUID as key, its text, and the field name as value. It then hands
 * that object to the dialog stored under @DialogObject, both setting and confirming the selection.
 */
package Du.popWin;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMClazFieldNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFComboObj;

import AF.rf.AFfrObjFactory;

import UB.DLG.UBSelectDialog_B;

public class ClzFieldsTableLsn implements AFpiSelectedListener_I {

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		// An empty selection does nothing, and only element[0] is used.
		if(element.length<1){
			return;
		}
		UBSelectDialog_B dlgObj = (UBSelectDialog_B)ucs.gainData("@DialogObject");
		
		// A selection that is not a PMClazFieldNode is ignored.
		if (element[0] instanceof PMClazFieldNode) {
			PMClazFieldNode field = (PMClazFieldNode) element[0];
			AFComboObj SltVal = new AFComboObj();
			SltVal.setKey(field.getGUID());
			SltVal.setText(field.getText());
			SltVal.setValue(field.getFieldName());
			dlgObj.setSelectVal(SltVal);
			dlgObj.selected(SltVal);
		}


	}

}
