/*
 * Accepts only leaf nodes, or any UBStyleDes, and passes an AFComboObj built from the node to the
 * dialog object stored under "@DialogObject". For non-zero event types it first refreshes
 * Pop130ForSelList.
 */
package Du.popWin;

import ADM.DSD.UBStyleDes;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.md.PMCustomTypeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFComboObj;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import UB.DLG.UBSelectDialog_B;

import java.util.ArrayList;
import java.util.List;

public class PopTableListener2 implements AFpiSelectedListener_I {
	PMTreeElement_B SelectNode = null;

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if (element.length < 1)
			return;
		SelectNode = (PMTreeElement_B) element[0];
		// The cast above requires element[0] to be a PMTreeElement_B. A non-leaf that is not a
		// UBStyleDes is ignored.
		if (!(element[0] instanceof UBStyleDes) && !SelectNode.isLeaf())

			return;
		AFComboObj SltVal = new AFComboObj();
		UBSelectDialog_B dlgObj = (UBSelectDialog_B) ucs
				.gainData("@DialogObject");
		if (dlgObj == null)
			return;

		// Custom type nodes use their class ID and name as key and value; all other nodes use GUID
		// and SC.
		if (SelectNode instanceof PMCustomTypeNode) {
			SltVal = new AFComboObj(((PMCustomTypeNode) SelectNode).getClzID(),
					((PMCustomTypeNode) SelectNode).getName(),
					((PMCustomTypeNode) SelectNode).getText(),
					((PMCustomTypeNode) SelectNode).getAnn());
		} else {
			SltVal = new AFComboObj(SelectNode.getGUID(),
					SelectNode.getSC(), SelectNode.getText(),
					SelectNode.getAnn());
		}

		if (type == 0)
			dlgObj.selected(SltVal);
		else {
			refreshTable(ucs, ctlD);
			dlgObj.setSelectVal(SltVal);
		}
	}

	/**
	 * Does nothing for events coming from a table. Otherwise it lists the node's leaves in
	 * Pop130ForSelList, typed by the first leaf's class, or by the node's own class when there are
	 * none. A node without children leaves the table unchanged.
	 */
	private void refreshTable(AFpiUCService_I ucs, UBVDCtl ctlD) {
		if (ctlD instanceof UBVDGUItable) {
			return;
		} else {
			UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode(
					"Pop130RightWV", "Pop130ForSelList");
			if (td == null)
				return;
			List data = new ArrayList();
			if (SelectNode.hasChildren()) {
				data = SelectNode.gainAllLeaf();
				String cclz = null;
				if (data != null && data.size() > 0)
					cclz = data.get(0).getClass().getName();
				else
					cclz = SelectNode.getClass().getName();
				if (data == null)
					data = new ArrayList();
				td.setContainClz(cclz);
				td.setStyleName("");
				td.setInData(data);
				ucs.updataTableDes(td);
			}
		}
	}

}
