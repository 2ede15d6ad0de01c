/*
 * Reacts to tab selection: choosing any tab other than the one titled 结果数据 switches to Panel_1,
 * and double-clicks do nothing.
 */
package SV.Lsn;

import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import org.eclipse.swt.custom.CTabItem;

public class SVBaflleOptionLsn implements AFTabItemSelectListener_I {

	public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception {
		
	}

	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception {
		CTabItem item = (CTabItem)value;
		String text = item.getText();
		if (!text.equals("结果数据")) {
			ucs.changeTabItem("Panel_1");
		}
		// Runs for every tab, so saving stays off after any tab change.
		ucs.setCtlEnabled("save", false);
	}

	

}
