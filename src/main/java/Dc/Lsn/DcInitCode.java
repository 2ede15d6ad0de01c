/*
 * Prepares the code editor for the running application: it finds the application's category GUID,
 * loads the system tree and clears the STree subtree. It then publishes the matching standard code
 * node's code as "TopType".
 */
package Dc.Lsn;

import ADM.Public.PEadoUtility;
import ADM.ViewDes.UBVDWV;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.DcCG;
import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

public class DcInitCode implements AFAppPrs_I{

	@Override
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,UBVDWV ucv)throws Exception {
		PMTreeElement_B editTT = null;
		String TTCode = null;
		//选择当前软件运行的应用
		String ap = SdUtil.gainAppCode();
		String ttGuid =  PEadoUtility.gainCatByAP(ap,"C");
		//查找应用
		editTT = ParmFactory.Factory.getItemByGUID(ttGuid);
		//读取应用原型树
	    SdUtil.initSysTree(ucv,"SysInfo", "SysTree", editTT);
	    SdUtil.clearSubTree(ucv, "SCPS","STree");	    
	    // Tree setup and subtree clearing still run when no item is found; only the TopType
	    // publication is skipped.
	    if(editTT == null ) return;
	    PMStandardCodeNode tt = (PMStandardCodeNode)ParmFactory.Factory.getItemByGUID(editTT.getCode());	
	    TTCode = tt.getSC();
	    DcCG.ExcFct.sendObj(TTCode, "TopType");
	}

}
