/*
 * Turns the first selected node into an AFComboObj of key, text, value and annotation and hands it
 * to the dialog object stored under "@DialogObject". With no elements or no dialog object, nothing
 * happens.
 */
package Du.popWin;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDUCV;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFComboObj;
import ADM.po.PMTreeRoot;
import ADM.qvc.PMQVCDesNode;

import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import UB.DLG.UBSelectDialog_B;

public class PopTableListener implements AFpiSelectedListener_I {
	Object SelectNode = null;

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if (element.length < 1)
			return;
		SelectNode = element[0];
		AFComboObj SltVal = new AFComboObj();
		UBSelectDialog_B dlgObj = (UBSelectDialog_B) ucs
				.gainData("@DialogObject");
		if (dlgObj == null)
			return;

		String key = null;
		String text = null;
		String ann = null;
		// The four type checks are separate ifs, so a node matching none yields an empty
		// AFComboObj, and one matching several takes the last block's values. The key is a GUID
		// (getCguid for PMQVCDesNode) and the value is the SC.
		if (SelectNode instanceof UBVDUCV) {

			UBVDUCV sNode = (UBVDUCV) SelectNode;
			SltVal.setKey(sNode.gainGUID());
			SltVal.setText(sNode.getText());

			SltVal.setValue(sNode.getSC());

			SltVal.setAnn("全名:[" + AFUtility.formatString(sNode.getAnn(), 32));

		}
		if (SelectNode instanceof PMTreeRoot) {
			PMTreeRoot sNode = (PMTreeRoot) SelectNode;
			SltVal.setKey(sNode.gainGUID());
			SltVal.setText(sNode.getText());
			SltVal.setValue(sNode.getSC());
			SltVal.setAnn("全名:[" + AFUtility.formatString(sNode.getAnn(), 32));
		}
		if (SelectNode instanceof PMStandardCodeNode) {

			PMStandardCodeNode sNode = (PMStandardCodeNode) SelectNode;
			SltVal.setKey(sNode.getGUID());
			SltVal.setText(sNode.getText());
			SltVal.setValue(sNode.getSC());
			SltVal.setAnn("全名:[" + AFUtility.formatString(sNode.getAnn(), 32));
		}
		if (SelectNode instanceof PMQVCDesNode) {

			PMQVCDesNode sNode = (PMQVCDesNode) SelectNode;
			SltVal.setKey(sNode.getCguid());
			SltVal.setText(sNode.getText());
			SltVal.setValue(sNode.getSC());
			SltVal.setAnn("全名:[" + AFUtility.formatString(sNode.getAnn(), 32));
		}

		// Type 0 passes the value to selected(). Any other type stores it with setSelectVal and,
		// when the event came from a table, selects the same elements in PopSTree.
		if (type == 0)
			dlgObj.selected(SltVal);
		else {
			dlgObj.setSelectVal(SltVal);
			if (ctlD instanceof UBVDGUItable) {
				ucs.toTreeSelection("PopSTree", element);

			}
		}

	}

}
