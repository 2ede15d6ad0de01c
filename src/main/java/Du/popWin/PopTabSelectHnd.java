/*
 * Fills the BEOList table when the BEOListWV tab is selected or double-clicked; select only
 * forwards to dblclick. Tabs whose UseCode data is missing or different are ignored.
 */
package Du.popWin;

import ADM.Server.SERBeo;
import ADM.Server.SERServerSet;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDUCV;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.AFexcDataArea;
import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Item;

public class PopTabSelectHnd implements AFTabItemSelectListener_I {

	public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {

		Item item = (Item) value;

		String id = (String) item.getData("UseCode");
		if (id == null)
			return;
		if (id.equals("BEOListWV"))
			setBeoList(ucs, objFct);
		return;
	}

	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value)
			throws Exception {
		this.dblclick(ucs, objFct, value);
	}

	private void setBeoList(AFpiUCService_I ucs, AFfrObjFactory objFct)
			throws Exception {
		UBVDUCV ucv = (UBVDUCV) AFexcDataArea.getExcFct().gainData(
				"CurrentRoot");
		if (ucv == null)
			return;
		// A missing server set or BEO list is created and stored on the current root UCV before
		// being bound to BEOList. Without a CurrentRoot nothing changes.
		if (ucv.getServerSet() == null)
			ucv.setServerSet(new SERServerSet());
		List<SERBeo> Beos = ucv.getServerSet().gainBEOlist();
		if (Beos == null) {
			Beos = new ArrayList<SERBeo>();
			ucv.getServerSet().setBEOlist(Beos);
		}

		UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode("BEOListWV",
				"BEOList");
		td.setStyleName("MainForTable");
		td.setInData(Beos);
		ucs.updataTableDes(td);

	}
}
