/*
 * Dispatches the buttons of the service-test screens: showing a saved test record in detail,
 * reusing its request as new input, and deleting records from the history table. Test records are
 * SrvTestDetail objects. The one being viewed travels between handlers through the object factory
 * under the key "srvtest1182", which the detail view writes and the detail-level buttons read
 * back. Cached requests, responses and history live in CacheUtils, keyed by record ID. The service
 * under test is the "#SrvRoot" entry of the UBExcObj that the parent passes as "@ExcObj".
 */
package SV.test.Lsn;

import ADM.md.PMServiceRoot;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;

import SV.swt.mod.SrvTTabModP;

import cn.egssoft.pub.model.SrvTestDetail;
import cn.landerex.util.SdUtil;

import java.util.List;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SVTestBtnLsn implements AFButtonListener_I {
	/** 用户控制器*/
    AFpiUCService_I ucs;
    
    /** 用户对象工厂*/
    AFfrObjFactory objFct;

    /**
     * The controller and factory from each call are kept in the fields for the private handlers.
     * The button code is compared with each known code in turn, an unknown code does nothing, and
     * 0 is returned in every case.
     */
    public int doWork(char type, char mode, AFpiUCService_I ucs,AFfrObjFactory objFct, String buttonCode) {
        this.ucs = ucs;
        this.objFct = objFct;
        if("DetailBtn".equals(buttonCode))
        {
        	doDetailBtn();
        }
        
        if("UseHisBtn".equals(buttonCode))
        {
        	doUseHisBtn();
        }
        if("DeleteBtn".equals(buttonCode))
        {
        	doDeleteBtn();
        }
        if("DeleteDetBtn".equals(buttonCode))
        {
        	doDeleteDetBtnBtn();
        }
        
        if("DtlUseHisBtn".equals(buttonCode))
        {
        	doDtlUseHisBtn();
        }

        return 0;
    }
    
    
    private void doDeleteDetBtnBtn() {
    	// Deletes the record currently shown in the detail view, read back from the key that
    	// doDetailBtn set. It then rebuilds the history table and switches the stack back to the
    	// history view; an exception from the switch is only printed.
    	SrvTestDetail detail = (SrvTestDetail)this.objFct.getAObj(SrvTestDetail.class.getName(), "srvtest1182", new Object[0]);
    	
    	List<SrvTestDetail> details =  CacheUtils.deleteDetail(detail);
    	 SdUtil.refurbishTable(this.ucs,SrvTestDetail.class.getName(),details ,"SrvTHWV","SrvTestTab","Main-Lst");
    	 try {
			this.ucs.changeStackLayout("SrvTHWV");
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
	}


	private void doDeleteBtn() {
		
		// Only the first selected row is deleted, even when several rows are selected.
		Object[] objs = this.ucs.getTableSelection("SrvTestTab");
		if(objs==null||objs.length==0)
		{
			this.ucs.popInformationDialog("提示信息","请选择要删除的记录.");
			return;
		}
		SrvTestDetail detail = (SrvTestDetail)objs[0];
		
		List<SrvTestDetail> details =  CacheUtils.deleteDetail(detail);
		
		 // The table is rebuilt from the list that CacheUtils returns after the deletion, not by
		 // removing the row in place.
		 SdUtil.refurbishTable(this.ucs,SrvTestDetail.class.getName(),details ,"SrvTHWV","SrvTestTab","Main-Lst");
		
		
	}


	public void doDetailBtn()
    {
    	
    	  Object[] objs = this.ucs.getTableSelection("SrvTestTab");
    	  if(objs==null||objs.length==0)
    	  {
    		  this.ucs.popInformationDialog("提示信息","请选择一条记录");
    		  return;
    	  }
    	  SrvTestDetail detail =(SrvTestDetail) objs[0];
    			  
    	  
    	  // The record is stored under the shared key before the view is refreshed, so the detail
    	  // view and the detail-level buttons can read it back.
    	  this.objFct.sendObj(detail, "srvtest1182");
    	  
    	  //刷新工作视图.显示不同内容
    	  this.ucs.refreshWV("DetailWV");
    	////////////////////////////////////////////////////扩展的部分.
      	   Composite com  =this.ucs.getWVinfo("SWTPanel").getCps();
          	
          	// The old child controls are disposed before a new SrvTTabModP is built in the same
          	// composite; without this, each press would add another panel beside the last.
          	Control[] ctrs = com.getChildren();
          	for(int i=0;i<ctrs.length;i++)
          	{
          		ctrs[i].dispose();
          	}
          	com.setLayout(new FillLayout());
          	UBExcObj exo= (UBExcObj) this.ucs.gainData("@ExcObj");
        	if(exo ==null)
        	{
        		System.out.println("initUpProcess()出现错误.母窗口没有UBExcObj参数传入!");
        		return;
        	}
        	
        	PMServiceRoot root = (PMServiceRoot) exo.gainData("#SrvRoot");
        	
        	
        	// The composite already has its FillLayout, so the new panel fills it. The cached
        	// values for this record ID are written in after creation, and com.layout() then sizes
        	// the result.
        	new SrvTTabModP(this.ucs, this.objFct,com ,0,detail.getID(),false,root,null);
        	//填值进去
        	
            CacheUtils.setOutTextValue_His(root,CacheUtils.getRes(detail.getID()));
            CacheUtils.setInputTextValue_His(root,CacheUtils.getReq(detail.getID()));
          	
          	
            
          	com.layout();
      	 ///////////////////////////////////////////////////////
    	
    	
    	return;
    	
    	
    }
	
	
	public void doUseHisBtn()
	{
		
		
		  Object[] objs = this.ucs.getTableSelection("SrvTestTab");
	  	  if(objs==null||objs.length==0)
	  	  {
	  		  this.ucs.popInformationDialog("提示信息","请选择一条记录");
	  		  return;
	  	  }
	  	  SrvTestDetail detail =(SrvTestDetail) objs[0];
		
		UBExcObj exo= (UBExcObj) this.ucs.gainData("@ExcObj");
    	if(exo ==null)
    	{
    		System.out.println("initUpProcess()出现错误.母窗口没有UBExcObj参数传入!");
    		return;
    	}
    	
    	// Only the cached request of the selected record is copied into the input fields of the
    	// main test view, which changeTabItem then brings to the front.
    	PMServiceRoot root = (PMServiceRoot) exo.gainData("#SrvRoot");
		//刷新
		CacheUtils.setInputTextValue(root, CacheUtils.getReq(detail.getID()));
		
		try {
			this.ucs.changeTabItem("SrvTestWV");
			
			// refDef runs only if the tab switch succeeds; an exception from either call is
			// printed and ignored.
			CacheUtils.refDef();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void doDtlUseHisBtn()
	{
		
		
		  // Works like doUseHisBtn, but takes the record from the shared key rather than from the
		  // table selection, and returns quietly when no record has been shown yet.
		  SrvTestDetail detail = (SrvTestDetail)this.objFct.getAObj(SrvTestDetail.class.getName(), "srvtest1182", new Object[0]);
		  if(detail==null)
		  {
			  return;
		  }
	  	  
		
		UBExcObj exo= (UBExcObj) this.ucs.gainData("@ExcObj");
    	if(exo ==null)
    	{
    		System.out.println("initUpProcess()出现错误.母窗口没有UBExcObj参数传入!");
    		return;
    	}
    	
    	PMServiceRoot root = (PMServiceRoot) exo.gainData("#SrvRoot");
		//刷新
		CacheUtils.setInputTextValue(root, CacheUtils.getReq(detail.getID()));
		
		try {
			this.ucs.changeTabItem("SrvTestWV");
			CacheUtils.refDef();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
