/*
 * Handles selection and double-click on tab items by reading each item's "UseCode" data;
 * "ManagInfo" or "UnSaveRecord" fill the unsaved-records table. loadUnSave takes the changed roots
 * from PECommMethod, marks each one selected, points the "UnSavedTable" description at that list
 * with style "UnSaveList", pushes the description back and switches to the "UnSaveRecord" tab.
 * loadSaved does the same for saved roots, the "SavedTable" control and the "SaveRecord" tab, but
 * nothing in this class calls it.
 */
package Dr.Lsn;

import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDGUItable;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import UB.pubEPL.UBCG;

import java.util.List;

import org.eclipse.swt.widgets.Item;

import sgi.basePi.ABTreeRoot_I;

public class DrTabSelectHnd implements AFTabItemSelectListener_I {
	
	
	/**
	 * value is cast to an SWT Item, so any other object throws ClassCastException; items without
	 * "UseCode" data and items with other codes do nothing.
	 */
	public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct,Object value) throws Exception {
		//获得当前的项
			Item item=(Item) value;
			//获得Item的用户码
			String id=(String) item.getData("UseCode");
			if (id==null){
				return;
			}
			if (id.equals("ManagInfo")||id.equals("UnSaveRecord")){
				//未保存的数据列表
				loadUnSave(ucs,objFct,value);
			}
	}
	
	
	
	/**
	 * A single click is passed to dblclick, so both gestures behave the same.
	 */
	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct,Object value) throws Exception {
		//与双击的处理相同
				dblclick(ucs,objFct,value);   
	}
	
	
	
	
	
	public void loadUnSave(AFpiUCService_I ucs, AFfrObjFactory objFct,Object value) throws Exception{
		
		//数据
		List<ABTreeRoot_I> data=PECommMethod.gainChangedRoot();
		for (int i=0;i<data.size();i++){
			// Each changed root is cast to PMTreeElement_B and set selected, so the list opens
			// with every row marked.
			PMTreeElement_B rt=(PMTreeElement_B) data.get(i);
			rt.setSlt(true);
		}
		
		if (data!=null&&data.size()>0){
			Object node=data.get(0);

			UBVDGUItable td=(UBVDGUItable) ucs.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			//如果找不到表格，说明界面有问题
			if (td==null){
				return;
			}
			// The table is typed by the class of the first element only; for example, a list of
			// two PMResourceRoot instances gives that class name.
			td.setContainClz(node.getClass().getName());
			td.setStyleName("UnSaveList");
			td.setInData(data);
			ucs.updataTableDes(td);
			
			//刷新界面
			ucs.changeTabItem("UnSaveRecord");
			
		}else{
			// An empty list has no element to take a class from, so ADM.md.PMResourceRoot is set
			// by hand. The description is read and updated through UBCG.VPPrsor instead of ucs,
			// and the empty list is still set so the table shows no rows.
			UBVDGUItable td=(UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			//如果找不到表格，说明界面有问题
			if (td==null){
				return;
			}
			
			td.setContainClz("ADM.md.PMResourceRoot");
			td.setStyleName("UnSaveList");
			td.setInData(data);
			UBCG.VPPrsor.updataTableDes(td);
			
			//刷新界面
			try {
				
				// A failure to switch tab here is printed and swallowed, while in the other branch
				// it reaches the caller.
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	public void loadSaved(AFpiUCService_I ucs, AFfrObjFactory objFct,Object value) throws Exception{
		
		//数据
		List<ABTreeRoot_I> data=PECommMethod.gainSavedRoot();
		// Unlike loadUnSave, rows are not marked selected here, and the style name stays
		// "UnSaveList".
		if (data!=null&&data.size()>0){
			Object node=data.get(0);

			UBVDGUItable td=(UBVDGUItable) ucs.getCtlDesByUseCode("SaveRecord", "SavedTable");
			//如果找不到表格，说明界面有问题
			if (td==null){
				return;
			}
			td.setContainClz(node.getClass().getName());
			td.setStyleName("UnSaveList");
			td.setInData(data);
			ucs.updataTableDes(td);
			
			//刷新界面
			ucs.changeTabItem("SaveRecord");
			
		}else{
			UBVDGUItable td=(UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode("SaveRecord", "SavedTable");
			//如果找不到表格，说明界面有问题
			if (td==null){
				return;
			}
			
			// With an empty list the container class is left as it already was on the description.
			td.setStyleName("UnSaveList");
			td.setInData(data);
			UBCG.VPPrsor.updataTableDes(td);
			
			//刷新界面
			try {
				
				UBCG.VPPrsor.changeTabItem("SaveRecord");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	}
}
