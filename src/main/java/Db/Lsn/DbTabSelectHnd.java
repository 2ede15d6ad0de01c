/*
 * Reacts to tab selection. A single click is routed to the double-click handler, which dispatches
 * on the tab's UseCode. The ManagInfo and UnSaveRecord tabs list the changed but unsaved roots,
 * mark each one selected and switch to the UnSaveRecord tab. historyTAB loads the history entries
 * of the current root into hisTable.
 */
package Db.Lsn;

import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDGUItable;
import ADM.md.PMHistoryRoot;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;

import UB.pubEPL.UBCG;

import cn.sgi.pf.ParmFactory;

import java.util.List;

import org.eclipse.swt.widgets.Item;

import sgi.basePi.ABTreeRoot_I;

/**
* @ClassName:DbTabSelectHnd
* @Description:标签页选择处理
*/
public class DbTabSelectHnd  implements AFTabItemSelectListener_I{

	@Override
	public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {
		Item item = (Item) value;
		// Tabs that carry no UseCode data value are ignored.
		String id = (String)item.getData("UseCode");
		if(id == null){
			return;
		}
		if(id.equals("ManagInfo") || id.equals("UnSaveRecord")){
			loadUnSave(ucs,objFct,value);
		}else if(id.equals("historyTAB")){
			// The root's class name is looked up first, because the current root is stored under
			// that class name with the key CurrentRoot.
			String classType = (String) objFct.getAObj(String.class.getName(), "RootType", new Object[0]);
			ABTreeRoot_I root = 	(ABTreeRoot_I) objFct.getAObj(classType, "CurrentRoot", new Object[0]);
			if(root == null){
				return;
			}
			String sysCode = ((PMTreeRoot)root).getSysCode();
			List datas = ParmFactory.Factory.gainAllHistoryPams(sysCode, root.gainGUID());
			UBVDGUItable table = (UBVDGUItable)ucs.getCtlDesByUseCode("historyTAB", "hisTable");
			table.setContainClz(PMHistoryRoot.class.getName());
			table.setStyleName("historytable");
			table.setInData(datas);
			ucs.updataTableDes(table);
		}
	}

	@Override
	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {
		dblclick(ucs,objFct,value);
	}

	/**
	 * @Title: loadUnSave
	 * @Description: 加载更改未保存的设置
	 */
    public void loadUnSave(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception {
    	// Every changed root is flagged selected before it is shown, so each row enters the table
    	// with its selection flag set.
    	List<ABTreeRoot_I> data = PECommMethod.gainChangedRoot();
    	for(int i=0;i<data.size();i++){
    		PMTreeElement_B rt = (PMTreeElement_B)data.get(i);
    		rt.setSlt(true);
    	}
    	//将内容放到未保存多的那个表格之中
    	if(data != null && data.size() > 0){
	    	// The first element's runtime class is used as the row class for the whole list.
	    	Object node = data.get(0);
	    	UBVDGUItable td  = (UBVDGUItable)ucs.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
	    	if(td == null){
	    		return;
	    	}
	    	td.setContainClz(node.getClass().getName());
	    	td.setStyleName("UnSaveList");
	    	td.setInData(data);
	    	ucs.updataTableDes(td);
	    	ucs.changeTabItem("UnSaveRecord");
    	}else{
    		// With nothing changed, the table is still given the empty list, which replaces any
    		// earlier rows. This branch goes through UBCG.VPPrsor instead of ucs and leaves the
    		// row class as it was.
    		UBVDGUItable td  = (UBVDGUItable)UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
    		if(td == null){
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
}
