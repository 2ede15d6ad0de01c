/*
 * Handles a double-click in a table. A service root is selected in "SubTree". A data group is
 * shown in the "DG" view with its items in "DIList". A data item is shown in the "DI" view. The
 * group and item views are driven by binding data that names the object-factory instance
 * ("CurrentGroup" or "CurrentItem") and its class.
 */
package SV.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.md.PMServiceRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;

import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

public class SVTableDoubleClick implements AFpiSelectedListener_I{

	/**
	 * The list, show-data and binding objects are reused on every call, so each branch clears the
	 * list before adding the single entry again.
	 */
	private List<AFShowData> sds = new ArrayList<AFShowData>();
	private AFShowData sd = new AFShowData();
	private AFBindingData bd = new AFBindingData();

	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object[] element) throws Exception {
		if(element.length<1){
			return;
		}
		// The three type checks are independent; an element that matches none of them does
		// nothing.
		if(element[0] instanceof PMServiceRoot){
			ucs.toTreeSelection("SubTree", element);
		}
		if(element[0] instanceof PMServiceDataGroup){
			PMServiceDataGroup group = (PMServiceDataGroup) element[0];
			sds.clear();
			objFct.sendObj(group, "CurrentGroup");
			bd.setClz(group.getClass().getName());
			bd.setInstanceName("CurrentGroup");
			sd.setBD(bd);
			sd.setStyleName("Main");
			sds.add(sd);
			try {
				ucs.changeWindowShowData("DG", sds);
				UBVDGUItable table = (UBVDGUItable) ucs.gainCtlByUseCode("DIList");
				table.setContainClz(PMServiceDataItem.class.getName());
				table.setInData(group.gainChildren());
				ucs.updataTableDes(table);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(element[0] instanceof PMServiceDataItem){
			PMServiceDataItem item = (PMServiceDataItem) element[0];
			sds.clear();
			objFct.sendObj(item, "CurrentItem");
			bd.setClz(item.getClass().getName());
			bd.setInstanceName("CurrentItem");
			sd.setBD(bd);
			sd.setStyleName("Main");
			sds.add(sd);
			try {
				ucs.changeWindowShowData("DI", sds);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
