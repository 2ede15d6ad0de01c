/*
 * Initialises the system tree for the current application. It resolves the application's category
 * with the key sc1 and stops quietly if it is absent. Otherwise it fills SysInfo/SysTree from it,
 * clears the STree selection in SCPS and publishes the top type code under TopType, which
 * DbPrsSysTreeDC reads on its first selection.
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

public class DbPrsDinitPrs1 implements AFAppPrs_I {

	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv)
			throws Exception {
		PMTreeElement_B editTT = null;
		PMTreeElement_B editTT2 = null;
		List<PMTreeElement_B> tts = new ArrayList<PMTreeElement_B>();
		String ttGuid = "";
		String ap = "";
		String cat = "";
		UBExcObj exo = (UBExcObj) ucs.gainData("@ExcObj");
		
		ap = SdUtil.gainAppCode();
		ttGuid = PEadoUtility.gainCatByAP(ap, "sc1");
		editTT = ParmFactory.Factory
				.getItemByGUID(ttGuid);
		if (editTT == null) {
			return;
		}
		tts.add(editTT);
		// For the sd application a second category is also required; without it nothing is
		// initialised.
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
		PMStandardCodeNode tt = (PMStandardCodeNode) ParmFactory.Factory.getItemByGUID(editTT.getCode());

		String TTCode = tt.getSC();
		// Example: a top code of ts is published as SC.
		if(TTCode.equals("ts")){
			TTCode = "SC";
		}
		//初始化树形控件
		SdUtil.initSysTree(ucv, "SysInfo", "SysTree",
				editTT);
		//初始化搜索树，清空选中的节点
		SdUtil.clearSubTree(ucv, "SCPS", "STree");
		DbCMCG.ExcFct.sendObj(TTCode, "TopType");
	}
}
