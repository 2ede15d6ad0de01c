/*
 * Sets up the window. It looks up the catalog GUID for the app code and "RP", loads that item,
 * fills SysTree from it and clears STree. It then titles the window with the item's text and sends
 * to DrRMCG.ExcFct, as TopType, the SC of the standard code node named by the item's code. With no
 * item found, the tree setup still runs before the early return.
 */
package Dr.Lsn;

import ADM.Public.PEadoUtility;
import ADM.ViewDes.UBVDWV;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

	public class DrInitPrs implements AFAppPrs_I{
		public void doPrscess(AFpiUCService_I ucs,AFfrObjFactory objFct,UBVDWV ucv) throws Exception{
			PMTreeElement_B editTT=null;
			String TTCode=null;
			String ap=SdUtil.gainAppCode();
			String ttGuid=PEadoUtility.gainCatByAP(ap,"RP");
			editTT=(PMTreeElement_B)ParmFactory.Factory.getItemByGUID(ttGuid);
			SdUtil.initSysTree(ucv, "SysInfo", "SysTree",editTT);
			SdUtil.clearSubTree(ucv, "SCPS", "STree");
			if(editTT==null)return;
			ucv.setText(editTT.getText());
			PMStandardCodeNode tt=(PMStandardCodeNode)ParmFactory.Factory.getItemByGUID(editTT.getCode());
			TTCode=tt.getSC();
			DrRMCG.ExcFct.sendObj(TTCode, "TopType");
		}
	}
