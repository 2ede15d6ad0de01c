/*
 * Prepares the screen for the current application code. It looks up the app's "TD" category, loads
 * that tree element into the "SysTree" tree and clears the "STree" subtree. When the element
 * exists, its text becomes the view's text. The SC of the standard code node it refers to is
 * stored as "TopType" in the shared factory, where DtSysTreeDC reads it later.
 */
package Dt.Lsn;

import ADM.Public.PEadoUtility;
import ADM.ViewDes.UBVDWV;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

@SuppressWarnings("unchecked")
public class DtInitPrs implements AFAppPrs_I {

	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDWV ucv) throws Exception {
		PMTreeElement_B editTT = null;
		String ap = SdUtil.gainAppCode();
		String ttGuid = PEadoUtility.gainCatByAP(ap, "TD");
		editTT = (PMTreeElement_B) ParmFactory.Factory.getItemByGUID(ttGuid);
		SdUtil.initSysTree(ucv, "SysInfo", "SysTree", editTT);

		SdUtil.clearSubTree(ucv, "SCPS", "STree"); // 清空子树

		System.out.println("ap:" + ap);
		// The tree is set up and the subtree cleared even when no element is found.
		if (editTT == null)
			return;

		ucv.setText(editTT.getText());
		PMStandardCodeNode tt = (PMStandardCodeNode) ParmFactory.Factory
				.getItemByGUID(editTT.getCode());
		String TTCode = tt.getSC();
		DtCMCG.ExcFct.sendObj(TTCode, "TopType");

	}

}
