/*
 * Handles a selection in the service-function table, with one of two outcomes. A PMServiceRoot
 * fills the "ParmList" table of view "ParmListWV", inside the view stored as "PopUseUCV", with its
 * children. Any other element is treated as a PMServiceDataGroup and becomes an AFComboObj for the
 * select dialog.
 */
package Du.popWin;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDUCV;
import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFComboObj;

import AF.rf.AFfrObjFactory;

import UB.DLG.UBSelectDialog_B;
import UB.pub.UBUtility2;

import java.util.List;

public class SelSerFunTableListener implements AFpiSelectedListener_I {
	Object SelectNode = null;

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		@SuppressWarnings("unchecked")
		List<PMServiceDataGroup> parmList = null;
		AFComboObj SltVal = new AFComboObj();

		if (element.length < 1)
			return;
		SelectNode = element[0];
		if (SelectNode instanceof PMServiceRoot) {
			UBVDUCV ucv = (UBVDUCV) ucs.gainData("PopUseUCV");
			parmList = ((PMServiceRoot) SelectNode).gainChildren();
			UBVDGUItable td = (UBVDGUItable) UBUtility2.gainCtlbyUserCode(ucv,
					"ParmListWV", "ParmList");
			// The contained class comes from the first child's runtime class; for an empty list
			// only the data is set.
			if (parmList == null || parmList.size() < 1) {
			} else {
				Object node = parmList.get(0);
				td.setContainClz(node.getClass().getName());
			}
			td.setInData(parmList);
			ucs.updataTableDes(td);

		} else {
			UBSelectDialog_B dlgObj = (UBSelectDialog_B) ucs
					.gainData("@DialogObject");
			// Key, text and value describe the group's BEO object, and the annotation comes from
			// the group itself.
			PMServiceDataGroup sNode = (PMServiceDataGroup) SelectNode;
			SltVal.setKey(sNode.getBeoGUID());
			SltVal.setText(sNode.getBeoText());
			SltVal.setValue(sNode.getBEOInstanceName());
			SltVal.setAnn(sNode.getAnn());
			// A type of 0 calls selected; any other type only calls setSelectVal.
			if (type == 0)
				dlgObj.selected(SltVal);
			else
				dlgObj.setSelectVal(SltVal);
		}
	}

}
