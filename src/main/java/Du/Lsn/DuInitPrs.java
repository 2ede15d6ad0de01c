/*
 * At start-up, loads the tree element found for the current app code under "UID", initializes
 * SysTree with it and clears STree, then publishes the SC of the standard-code node that element's
 * code points to under "TopType" on CMCG.ExcFct. DuSerCatTreeDC.getTT reads that value back as its
 * fallback.
 */
package Du.Lsn;

import ADM.Public.PEadoUtility;
import ADM.ViewDes.UBVDWV;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.CMCG;
import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

public class DuInitPrs implements AFAppPrs_I {

	 public void doPrscess(AFpiUCService_I  ucs,AFfrObjFactory objFct,UBVDWV  ucv) throws Exception{
		 PMTreeElement_B editTT=null;
		 String ap=SdUtil.gainAppCode();
		 String ttGuid=PEadoUtility.gainCatByAP(ap, "UID");
		 editTT = (PMTreeElement_B)ParmFactory.Factory.getItemByGUID(ttGuid);
		 SdUtil.initSysTree(  ucv,   "SysInfo",   "SysTree",   editTT);
		 SdUtil.clearSubTree(  ucv,   "SCPS",   "STree");
		 // initSysTree and clearSubTree run before this check, so they are called even when editTT
		 // is null; only the "TopType" publish is skipped.
		 if(editTT==null)
			 return;
		 PMStandardCodeNode tt=(PMStandardCodeNode)ParmFactory.Factory.getItemByGUID(editTT.getCode());
		 String TTCode= tt.getSC();
		 
		 CMCG.ExcFct.sendObj(TTCode, "TopType");
		 
	 }
}
