/*
 * Makes the DataSetId text box follow a boolean control: it is enabled when the value is true and
 * disabled when it is false. Entering or leaving the control does nothing.
 */
package SV.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItext;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFClzAndVal;

import AF.rf.AFfrObjFactory;

import org.eclipse.swt.widgets.Text;

public class SVMultCheckLsn implements AFActiveListener_I {

	public void change(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
		// The value must be a non-null Boolean; anything else throws here, before the try block.
		boolean enable = (Boolean)value.Value;
		System.out.println("change"+enable);
		try {
			UBVDGUItext txt = (UBVDGUItext)ucs.gainCtlByUseCode("DataSetId");
			Text ctl = (Text)txt.getCtl();
			ctl.setEnabled(enable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void in(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct,
			AFClzAndVal value) {

	}

	public void leave(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {

	}

}
