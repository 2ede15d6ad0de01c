/*
 * Same start-up steps as DbPrsDinitPrs1, but the application's category is looked up with the key
 * SC. A missing category ends the call without changes; otherwise the system tree is filled, the
 * search tree is cleared and the top type code is published as TopType.
 */
package Db.Lsn;

import ADM.Public.PEadoUtility;
import ADM.ViewDes.UBVDWV;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;

import cn.landerex.util.DbCMCG;
import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

public class DbPrsDinitPrs2 implements AFAppPrs_I {

	@Override
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv) throws Exception {
		PMTreeElement_B editTT = null;
		PMTreeElement_B editTT2 = null;
		List<PMTreeElement_B> tts = new ArrayList<PMTreeElement_B>();
		String ttGuid = "";
		String ap = "";
		String cat = "";
		UBExcObj exo = (UBExcObj) ucs.gainData("@ExcObj");
		
		ap = SdUtil.gainAppCode();
		ttGuid = PEadoUtility.gainCatByAP(ap, "SC");
		editTT = ParmFactory.Factory
				.getItemByGUID(ttGuid);
		if (editTT == null) {
			return;
		}
		tts.add(editTT);
		// sd also needs the ts category; if that is missing, nothing is initialised.
		if ("sd".equalsIgnoreCase(ap)) {
			ttGuid = PEadoUtility.gainCatByAP("ts", "SC");
			editTT2 = ParmFactory.Factory
					.getItemByGUID(ttGuid);
			if (editTT2 == null) {
				return;
			}
			if (editTT2 != null) {
				tts.add(editTT2);
			}
		}
		// The category's code is itself a GUID, naming the code node whose SC value becomes the
		// top type.
		PMStandardCodeNode tt = (PMStandardCodeNode) ParmFactory.Factory.getItemByGUID(editTT.getCode());

		String TTCode = tt.getSC();
		if(TTCode.equals("ts")){
			TTCode = "SC";
		}
		SdUtil.initSysTree(ucv, "SysInfo", "SysTree",
				editTT);
		SdUtil.clearSubTree(ucv, "SCPS", "STree");
		DbCMCG.ExcFct.sendObj(TTCode, "TopType");
	}
}
