/*
 * When a field node is picked in the table, wraps its GUID, text and field name as the key, text
 * and value of a combo object and hands that to the dialog found under @DialogObject.
 */
package SV.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMClazFieldNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFComboObj;

import AF.rf.AFfrObjFactory;

import UB.DLG.UBSelectDialog_B;

public class SVFieldsTableLsn implements AFpiSelectedListener_I {

	

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if (element.length < 1)
			return;
		
		UBSelectDialog_B dlgObj = (UBSelectDialog_B)ucs.gainData("@DialogObject");
		// Other element types leave the dialog untouched.
		if(element[0] instanceof PMClazFieldNode){
			PMClazFieldNode field = (PMClazFieldNode)element[0];
			AFComboObj SltVal = new AFComboObj() ;
			
			SltVal.setKey(field.getGUID());
			SltVal.setText(field.getText());
			SltVal.setValue(field.getFieldName());
			// Sets the value and then notifies the dialog of the selection, in that order.
			dlgObj.setSelectVal(SltVal);
			dlgObj.selected(SltVal);
		}
	}

}
