/*
 * Handles tab selection and double-click in the same way, dispatching on the tab item's "UseCode"
 * data. "SqlTable" clears the SQL and procedure of the current root table and rebinds the SqlTable
 * window to it. "TriggerTabWV" clears the SQL of the "showTrigger" table and refreshes that view.
 * "ManagInfo" or "UnSaveRecord" reloads the unsaved-records table from the changed roots and
 * switches to that tab.
 */
package Dt.Lsn;

import ADM.Public.PECommMethod;
import ADM.TD.PMTableDes;
import ADM.ViewDes.UBVDGUItable;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;

import AF.rf.AFfrObjFactory;

import UB.pubEPL.UBCG;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Item;

import sgi.basePi.ABTreeRoot_I;

public class DtTabSelectHnd implements AFTabItemSelectListener_I {

	@SuppressWarnings("unchecked")
	public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {
		 Item item = (Item) value; 
		 String id =(String) item.getData("UseCode");
		 if (id == null)
				return;
		 
		 // The use codes are distinct strings, so at most one of these branches runs.
		 if(id.equals("SqlTable"))
			 clrSqlTable(ucs, objFct);
		 if(id.equals("ManagInfo")||id.equals("UnSaveRecord"))
			 loadUnSave(ucs, objFct,value);
		 if(id.equals("TriggerTabWV"))
			 clsTriggerWV(ucs, objFct);

	}


	@SuppressWarnings("unchecked")
	private void clrSqlTable(AFpiUCService_I ucs, AFfrObjFactory objFct){
		PMTableDes root = (PMTableDes) objFct.getAObj(PMTableDes.class.getName(), "CurrentRoot");
		if(root==null)
			return ;
		root.setSql(null);
		root.setProcedure(null);
		// The binding names the root's class and the "CurrentRoot" instance, the same key the root
		// was read from.
		List<AFShowData> sds = new ArrayList<AFShowData>();
		AFShowData sd = new AFShowData();
		AFBindingData bd = new AFBindingData();
		bd.setClz(root.getClass().getName());
		bd.setInstanceName("CurrentRoot");
		sd.setBD(bd);
		sd.setStyleName("SqlTable");
		sds.add(sd);
		try {
			// A failure to change the window data is printed and not rethrown.
			ucs.changeWindowShowData("SqlTable", sds); 
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	@SuppressWarnings("unchecked")
	private void clsTriggerWV(AFpiUCService_I ucs, AFfrObjFactory objFct){
		PMTableDes root = (PMTableDes) objFct.getAObj(PMTableDes.class.getName(), "showTrigger");
		if(root==null)
			return ;
		root.setSql(null); 
		ucs.refreshWV("TriggerTabWV");
	}	

	/**
	 * 更新未提交的列表
	 * 
	 * @param ucs
	 * @param objFct
	 * @param value
	 */
	@SuppressWarnings("unchecked")
	private void loadUnSave(AFpiUCService_I ucs, AFfrObjFactory objFct,
													Object value)
													throws Exception {

		List<ABTreeRoot_I> data = PECommMethod.gainChangedRoot();
		if (data != null && data.size() > 0) {
			// The first changed root decides the contained class for the whole table.
			Object node = (Object) data.get(0);
			UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if (td == null)
				return ;
			td.setContainClz(node.getClass().getName());
			td.setStyleName("UnSaveList");
			td.setInData(data);
			ucs.updataTableDes(td);
			ucs.changeTabItem("UnSaveRecord");
		} else {

			// With no changes, the table is updated through the global UBCG.VPPrsor instead of the
			// passed service. The contained class is left as it was, and the data is set to the
			// null or empty list.
			UBVDGUItable td = (UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if (td == null)
				return ;
			td.setStyleName("UnSaveList");
			td.setInData(data);
			UBCG.VPPrsor.updataTableDes(td);
			UBCG.VPPrsor.changeTabItem("UnSaveRecord");
		}
	}

	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {
		// Selecting a tab runs exactly the double-click handling.
		dblclick(ucs, objFct,value);
	}
	 
}
