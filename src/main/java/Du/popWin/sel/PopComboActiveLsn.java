/*
 * Records each combo selection change under the shared key "combotext", where PopButtonLsn reads
 * it as the field to search on. Entering and leaving the combo do nothing.
 */
package Du.popWin.sel;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFClzAndVal;

import AF.rf.AFfrObjFactory;

public class PopComboActiveLsn implements AFActiveListener_I {


	public void change(UBVDCtl ctlD, AFpiUCService_I ucs,AFfrObjFactory objFct, AFClzAndVal value) {
		String f=(String)value.Value;
		ucs.putData("combotext",f);
		

	}

	public void in(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct,
			AFClzAndVal value) {
		
	}

	public void leave(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct,
			AFClzAndVal value) {
		
	}

}
