/*
 * Builds the single-service test view when it opens. It reads the service root and the workflow
 * root from the "@ExcObj" passed in by the parent window, republishes them in the controller, and
 * places a SrvTMainPanel that fills the "SrvTestWV" composite. If "@ExcObj" is missing, it prints
 * a message and builds nothing.
 */
package SV.test.Lsn;

import ADM.ViewDes.UBVDWV;
import ADM.md.PMServiceRoot;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;

import SV.swt.mod.SrvTMainPanel;

import cn.sgisoft.spm.model.WFRoot;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class SVTestInitPrs implements AFAppPrs_I
{

	@Override
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,UBVDWV ucv) throws Exception
	{
		UBExcObj exo= (UBExcObj) ucs.gainData("@ExcObj");
    	if(exo ==null)
    	{
    		System.out.println("initUpProcess()出现错误.母窗口没有UBExcObj参数传入!");
    		return;
    	}
    	
    	PMServiceRoot root = (PMServiceRoot) exo.gainData("#SrvRoot");
    	WFRoot wfo = (WFRoot) exo.gainData("#SpmRoot");
    	
    	// The service root is republished under "#ServerRoot", a different key from the "#SrvRoot"
    	// it was read from, while "#SpmRoot" keeps its name.
    	ucs.putData("#ServerRoot", root);
    	ucs.putData("#SpmRoot", wfo);
    	
    	Composite com  =ucs.getWVinfo("SrvTestWV").getCps();
    	
    	com.setLayout(new FillLayout());
    	
    	new SrvTMainPanel(ucs, objFct, com,0,root);
	}

}
