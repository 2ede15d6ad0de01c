/*
 * Responds to tab selection in the test screen according to the tab's "UseCode" data. Selecting a
 * tab and double-clicking it are handled the same way. The "SrvTestHisWV" tab reloads the history
 * table from CacheUtils for the current service, and "histdetail" calls a handler with an empty
 * body. Tabs with no use code or any other code are ignored.
 */
package SV.test.Lsn;

import ADM.md.PMServiceRoot;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;

import cn.egssoft.pub.model.SrvTestDetail;
import cn.landerex.util.SdUtil;

import java.util.List;

import org.eclipse.swt.widgets.Item;

public class SVTestTabLsn implements AFTabItemSelectListener_I {

	
	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception 
    {
        dblclick(ucs,objFct,value);
    }

    public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception 
    {
        // value is cast to an SWT Item, so the caller must pass the selected tab item.
        Item item = (Item)value;

        String id = (String)item.getData("UseCode");
        
        if(id==null)
        {
        	return;
        }
        
        if("SrvTestHisWV".equals(id))
        {
        	doSrvTestHis(ucs,objFct);
        	
        }
        if("histdetail".equals(id))
        {
        	dohistdetail(ucs,objFct);
        	
        }

    }
    
    public void doSrvTestHis(AFpiUCService_I ucs, AFfrObjFactory objFct)
    {
    	UBExcObj exo = (UBExcObj) ucs.gainData("@ExcObj");
    	PMServiceRoot root = (PMServiceRoot) exo.gainData("#SrvRoot");
    	
    	// History is looked up by the "#SrvRoot" service and written into the "SrvTestTab" table
    	// of the "SrvTHWV" view, the same target that the delete buttons refresh.
    	List<SrvTestDetail> details = CacheUtils.getHisLst(root);
    	
    	 SdUtil.refurbishTable(ucs,SrvTestDetail.class.getName(),details ,"SrvTHWV","SrvTestTab","Main-Lst");
    	
    	
    	
    }
    
    public void dohistdetail(AFpiUCService_I ucs, AFfrObjFactory objFct)
    {
    	
    	
    	
    }

}
