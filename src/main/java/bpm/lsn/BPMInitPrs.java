/*
 * Initialises the system view by finding the SPM category for the current application, loading the
 * system tree from it and emptying the work-area subtree. If a category exists, the view takes its
 * text. The standard code of the category that its code points to is then published as "TopType"
 * for BPMCatTreeLsn.
 */
package bpm.lsn;

import ADM.Public.PEadoUtility;
import ADM.ViewDes.UBVDWV;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

public class BPMInitPrs implements AFAppPrs_I {

	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDWV ucv) throws Exception {
		PMTreeElement_B editTT = null;
		String ap = SdUtil.gainAppCode();
		String ttGuid = PEadoUtility.gainCatByAP(ap, "SPM");
		editTT =(PMTreeElement_B) ParmFactory.Factory.getItemByGUID(ttGuid);
		SdUtil.initSysTree(ucv, "SysInfo", "SysTree", editTT);
		// 清空工作区
		SdUtil.clearSubTree(ucv, "SCPS", "SubTree");

		if (editTT == null)
			return;
		ucv.setText(editTT.getText());
		PMStandardCodeNode tt = (PMStandardCodeNode) ParmFactory.Factory.getItemByGUID(editTT.getCode());
		String TTCode = tt.getSC();
		BPMCG.ExcFct.sendObj(TTCode, "TopType");
	}
}
