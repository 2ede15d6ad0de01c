/*
 * At start-up, finds the catalogue tree for the current application code and the "MD" code, builds
 * the "SysTree" control from it and clears "SubTree". When the tree exists, it sets the window
 * title, publishes its top type code as "TopType" for DdCatTreeLsn and stores the application code
 * as "@ap".
 */
package Dd.Lsn;

import ADM.Public.PEadoUtility;
import ADM.ViewDes.UBVDWV;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

/**
 * <p>Description: 初始化 </p>
 */

public class DdInitPrs implements AFAppPrs_I{

	public DdInitPrs() {
	}

	@Override
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDWV ucv) throws Exception {
		PMTreeElement_B editTT = null;
		String ap = SdUtil.gainAppCode();//获得当前应用领域
		String ttGuid = PEadoUtility.gainCatByAP(ap, "MD");//根据应用领域和目录code去查询相关目录树
		editTT=(PMTreeElement_B) ParmFactory.Factory.getItemByGUID(ttGuid);
		 SdUtil.initSysTree(ucv, "SysInfo", "SysTree", editTT);//构建 左1 区域的目录树
		//清空目录树 左2 区域
		SdUtil.clearSubTree(ucv, "SCPS", "SubTree");
		// "SubTree" is cleared even when no tree is found; only the steps below are skipped.
		if (editTT == null) {
			return;
		}
		ucv.setText(editTT.getText());//设置 左1 区域的目录树 名称
		PMStandardCodeNode tt=(PMStandardCodeNode) ParmFactory.Factory.getItemByGUID(editTT.getCode());//standard目录
		String TTCode=tt.getSC();
		DdCG.ExcFct.sendObj(TTCode, "TopType");
		ucs.putData("@ap", ap);
	}

}
