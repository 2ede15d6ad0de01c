/*
 * Runs as an app process step for the "CBEO" category: resolves the app's tree element, sets up
 * the system tree with it and clears the sub tree. If an element was found, its standard code is
 * published under "TopType".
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

public class BEOInitCode implements AFAppPrs_I {
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv) throws Exception {
		//任务域
		PMTreeElement_B editTT = null;
		String ap = SdUtil.gainAppCode();
		String ttGuid = PEadoUtility.gainCatByAP(ap, "CBEO");
		editTT = ParmFactory.Factory.getItemByGUID(ttGuid);
		SdUtil.initSysTree(ucv, "SysInfo", "SysTree", editTT);
		SdUtil.clearSubTree(ucv, "SCPS", "STree");
		// A missing element still leaves the system tree set up and the sub tree cleared.
		if (editTT == null) {
			return;
		}
		// getCode holds a GUID; the item it names must be a standard code node for the cast to
		// succeed.
		PMStandardCodeNode tt = (PMStandardCodeNode) ParmFactory.Factory.getItemByGUID(editTT.getCode());
		String TTCode = tt.getSC();
		DcCG.ExcFct.sendObj(TTCode, "TopType");
	}
}
