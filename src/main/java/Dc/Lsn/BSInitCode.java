/*
 * Runs as an app process step for the "CBS" category: resolves the app's tree element and sets up
 * the system tree from it. It clears the sub tree, then publishes the element's standard code as
 * "TopType" when an element exists.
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

public class BSInitCode implements AFAppPrs_I {
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv) throws Exception {
		// 任务域
		PMTreeElement_B editTT = null;
		String ap = SdUtil.gainAppCode();
		String ttGuid = PEadoUtility.gainCatByAP(ap, "CBS");
		editTT = ParmFactory.Factory.getItemByGUID(ttGuid);
		SdUtil.initSysTree(ucv, "SysInfo", "SysTree", editTT);
		SdUtil.clearSubTree(ucv, "SCPS", "STree");
		// Reached after both tree calls, so a null element still yields a set-up, cleared view.
		if (editTT == null) {
			return;
		}
		// Follows the element's code as a GUID to a standard code node and reads its code string.
		PMStandardCodeNode tt = (PMStandardCodeNode) ParmFactory.Factory.getItemByGUID(editTT.getCode());
		String TTCode = tt.getSC();
		DcCG.ExcFct.sendObj(TTCode, "TopType");
	}
}
