/*
 * A node with children only refreshes Pop130ForSelList with its leaves. A leaf is passed as an
 * AFComboObj to the dialog object stored under "@DialogObject", with key and value taken from
 * class ID and name for custom types or from GUID and SC otherwise.
 */
package Du.popWin;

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

public class PopTableListener3 implements AFpiSelectedListener_I {
	PMTreeElement_B SelectNode = null;

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if (element.length < 1)
			return;
		SelectNode = (PMTreeElement_B) element[0];

		AFComboObj SltVal = new AFComboObj();
		UBSelectDialog_B dlgObj = (UBSelectDialog_B) ucs
				.gainData("@DialogObject");
		if (dlgObj == null)
			return;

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
		// For type 0, a leaf goes straight to selected() without a table refresh. For other types,
		// a leaf is first shown alone in the table and then stored with setSelectVal. A parent
		// node never reaches the dialog.
		if (type == 0) {
			if (SelectNode.hasChildren())
				refreshTable(ucs, ctlD);
			else
				dlgObj.selected(SltVal);
		} else {
			if (SelectNode.hasChildren())
				refreshTable(ucs, ctlD);
			else {
				refreshTable(ucs, ctlD);
				dlgObj.setSelectVal(SltVal);

			}

		}

	}

	/**
	 * Skipped for events coming from a table. A node with children lists its leaves, with the
	 * class taken from the first leaf, or from the node itself when there are none. A leaf becomes
	 * a one-row list containing only itself.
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
			} else {
				data.add(SelectNode);

				td.setContainClz(SelectNode.getClass().getName());
				td.setStyleName("");
				td.setInData(data);
				ucs.updataTableDes(td);

			}
		}
	}

}
