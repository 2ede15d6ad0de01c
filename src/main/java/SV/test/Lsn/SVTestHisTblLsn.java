/*
 * Handles row selection in the history table. When the control's use code is "SrvTestTab", the
 * first selected SrvTestDetail is shown in the detail view. Showing it stores the record under the
 * "srvtest1182" factory key and refreshes "DetailWV". It then replaces the contents of the
 * "SWTPanel" composite with a fresh SrvTTabModP and fills its fields with the response and request
 * cached for the record's ID. These steps match the detail button in SVTestBtnLsn, so selecting a
 * row and pressing that button give the same view.
 */
package SV.test.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMServiceRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;

import SV.swt.mod.SrvTTabModP;

import cn.egssoft.pub.model.SrvTestDetail;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SVTestHisTblLsn implements AFpiSelectedListener_I {

	
	
	AFpiUCService_I ucs;

    AFfrObjFactory objFct;

	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		this.ucs = ucs;
		this.objFct = objFct;
		
		// An empty selection does nothing, and element[0] is read only after this check.
		if(element.length<1)
		{
			return ;
		}
		String useCode = ctlD.getUseCode();
		if("SrvTestTab".equals(useCode))
		{
			SrvTestDetail detail =(SrvTestDetail)element[0];
			doSrvTestTab(detail);
		}
		
	}
	
	public void doSrvTestTab(SrvTestDetail detail)
	{
    	
		this.objFct.sendObj(detail, "srvtest1182");
  	  
  	  //刷新工作视图.显示不同内容
  	  this.ucs.refreshWV("DetailWV");
  	////////////////////////////////////////////////////扩展的部分.
    	   Composite com  =this.ucs.getWVinfo("SWTPanel").getCps();
        	
        	// Existing controls are disposed first so that each selection replaces the previous
        	// panel rather than adding to it.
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
      	
      	
      	new SrvTTabModP(this.ucs, this.objFct,com ,0,detail.getID(),false,root,null);
      	//填值进去
      	
          CacheUtils.setOutTextValue_His(root,CacheUtils.getRes(detail.getID()));
          CacheUtils.setInputTextValue_His(root,CacheUtils.getReq(detail.getID()));
        	
        	
          
        	com.layout();

		
}
	
}
