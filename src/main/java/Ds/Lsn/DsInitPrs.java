/*
 * At start-up, finds the application's DSD category tree and registers its resource root as
 * "dResource" for getDRKeyByText. It then fills SysInfo.SysTree, clears SCPS.STree, and stores the
 * top type code under "TopType", which DsCatTreeDC reads.
 */
package Ds.Lsn;

import ADM.Public.PEadoUtility;
import ADM.ViewDes.UBVDWV;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

public class DsInitPrs implements AFAppPrs_I {

	@Override
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDWV ucv) throws Exception {
		String ap = SdUtil.gainAppCode();
		String ttGuid = PEadoUtility.gainCatByAP(ap,"DSD");
		PMTreeElement_B editTT = null;
		editTT = ParmFactory.Factory.getItemByGUID(ttGuid);
		PMTreeElement_B dResource = null;
		dResource = ParmFactory.Factory.getItemByGUID(ap + "#RP1");
		objFct.sendObj(dResource, "dResource");
		SdUtil.initSysTree(ucv, "SysInfo", "SysTree", editTT);
		SdUtil.clearSubTree(ucv, "SCPS", "STree");// 清除编辑树
		// With no category tree, the title and TopType stay unset.
		if (editTT == null)
			return;
		ucv.setText(editTT.getText());
		PMStandardCodeNode tt = (PMStandardCodeNode) ParmFactory.Factory
				.getItemByGUID(editTT.getCode());
		String TTCode = tt.getSC();
		ucs.putData("TopType", TTCode);

	}

}
