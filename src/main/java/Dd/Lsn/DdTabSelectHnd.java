/*
 * Handles tab selection by reading the "UseCode" stored on the SWT item; select simply delegates
 * to dblclick. "ManagInfo" and "UnSaveRecord" list the roots with unsaved changes, and
 * "historyTAB" loads history records for the root last published as "CurrentRoot". loadSaved
 * follows the same two-branch shape as loadUnSave for saved roots.
 */
package Dd.Lsn;

import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDGUItable;
import ADM.md.PMHistoryRoot;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;

import UB.pubEPL.UBCG;

import cn.sgi.pf.ParmFactory;

import java.util.List;

import org.eclipse.swt.widgets.Item;

import sgi.basePi.ABTreeRoot_I;

public class DdTabSelectHnd implements AFTabItemSelectListener_I {

	public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value)throws Exception{
		// The value must be an SWT Item, or the cast throws. Tabs without a "UseCode" are ignored.
		Item item = (Item) value;
		String id = (String) item.getData("UseCode");
		if(id == null){
			return;
		}
		if(id.equals("ManagInfo") || id.equals("UnSaveRecord")){
			loadUnSave(ucs, objFct, value);
		}else if(id.equals("historyTAB")){
			// Reads the class name and root that DdCatTreeLsn and DdSubTreeLsn send as "RootType"
			// and "CurrentRoot" when a kind or a root is selected. The result is cast to PMTreeRoot.
			String classType= (String) objFct.getAObj(String.class.getName(), "RootType");
			if(classType == null){
				return;
			}
			ABTreeRoot_I root = (ABTreeRoot_I) objFct.getAObj(classType,"CurrentRoot"); 
			if(root == null){
				return;
			}
			// The system code and the root's GUID together select which history records
			// ParmFactory returns.
			String sysCode = ((PMTreeRoot)root).getSysCode();
			List datas=ParmFactory.Factory.gainAllHistoryPams(sysCode,root.gainGUID());
			UBVDGUItable table = (UBVDGUItable) ucs.getCtlDesByUseCode(
					"historyTAB", "hisTable");
			table.setContainClz(PMHistoryRoot.class.getName());
			table.setStyleName("historytable");
			table.setInData(datas);
			ucs.updataTableDes(table);
		}
		
	}
	@Override
	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value)
			throws Exception {
	    dblclick(ucs, objFct, value);	

	}
	public void loadUnSave(AFpiUCService_I ucs, AFfrObjFactory objFct,Object value) throws Exception {
		List<ABTreeRoot_I> data = PECommMethod.gainChangedRoot();
		// When changed roots exist, the table comes from the passed service and its container
		// class is fixed to the standard code root. The view then switches to the "UnSaveRecord"
		// tab.
		if (data != null && data.size() > 0) {
			ABTreeRoot_I root = data.get(0);
			UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode(
					"UnSaveRecord", "UnSavedTable");
			if (td == null){
				return;
			}
			td.setContainClz("ADM.md.PMStandardCodeRoot");
			td.setStyleName("UnSaveList");
		    td.setInData(data);
			ucs.updataTableDes(td);
			ucs.changeTabItem("UnSaveRecord");
		}else{
			UBVDGUItable td = (UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode(
					"UnSaveRecord", "UnSavedTable");
			if (td == null){
				return;
			}
			td.setStyleName("UnSaveList");
		    td.setInData(data);
			UBCG.VPPrsor.updataTableDes(td);
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	
	/**
	 * Mirrors loadUnSave with "SaveRecord"/"SavedTable" and the saved-root list, and still applies
	 * the "UnSaveList" style.
	 */
	public void loadSaved(AFpiUCService_I ucs, AFfrObjFactory objFct,Object value) throws Exception {
		List<ABTreeRoot_I> data = PECommMethod.gainSavedRoot();
		if (data != null && data.size() > 0) {
			ABTreeRoot_I root = data.get(0);
			UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode(
					"SaveRecord", "SavedTable");
			if (td == null){
				return;
			}
			td.setContainClz("ADM.md.PMStandardCodeRoot");
			td.setStyleName("UnSaveList");
		    td.setInData(data);
			ucs.updataTableDes(td);
			ucs.changeTabItem("SaveRecord");
		}else{
			UBVDGUItable td = (UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode(
					"SaveRecord", "SavedTable");
			if (td == null){
				return;
			}
			td.setStyleName("UnSaveList");
		    td.setInData(data);
			UBCG.VPPrsor.updataTableDes(td);
			try {
				UBCG.VPPrsor.changeTabItem("SaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
