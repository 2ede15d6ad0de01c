/*
 * Reacts to focus events on controls. Entering or changing a control does nothing. Leaving the
 * control whose use code is "DataBase" makes the service refresh the "dataBaseType" control.
 */
package Dt.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFClzAndVal;

import AF.rf.AFfrObjFactory;

public class DtActiveListener implements AFActiveListener_I{
	AFpiUCService_I ucs	= null;

	AFfrObjFactory objFct= null;

	
	public void in(UBVDCtl ctlD, AFpiUCService_I ucs,
							AFfrObjFactory objFct, AFClzAndVal value) {
	}

	public void leave(UBVDCtl ctlD, AFpiUCService_I ucs,
							AFfrObjFactory objFct, AFClzAndVal value) {
		// These are stored before the use-code check because doDataBase takes no service argument
		// and reads the field.
		this.ucs = ucs;
		this.objFct = objFct;
		if(ctlD.getUseCode()==null)
			return;
		String useCode=ctlD.getUseCode();
		if ("DataBase".equals(useCode))
			doDataBase(value);
		 
	}

	public void change(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
		 
	}

	private void doDataBase(AFClzAndVal value) {
		ucs.refreshCtl("dataBaseType");
	}
}
