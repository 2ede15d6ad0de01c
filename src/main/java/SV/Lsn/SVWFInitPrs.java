/*
 * Initialises the workflow service window. It finds the "SV2" category tree for the current
 * application, loads it into the system tree and clears the subtree. It then publishes the
 * category's standard code as "TopType" and the server type "L" for other listeners.
 */
package SV.Lsn;

import ADM.Public.PEadoUtility;
import ADM.ViewDes.UBVDWV;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

public class SVWFInitPrs implements AFAppPrs_I{
	
	@Override
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDWV ucv) throws Exception{
		PMTreeElement_B editTT = null;
		String ap = SdUtil.gainAppCode();
		String ttGuid = PEadoUtility.gainCatByAP(ap,"SV2");
		editTT = ParmFactory.Factory.getItemByGUID(ttGuid);
		// 初始化系统树
		SdUtil.initSysTree(ucv, "SysInfo", "SysTree", editTT);
		// 清空子树
		SdUtil.clearSubTree(ucv, "SCPS", "SubTree");
		
		// Both tree calls above still run when no category exists; only the title and the shared
		// values below are skipped.
		if( editTT == null )
			return;
		
		ucv.setText(editTT.getText());
		PMStandardCodeNode tt = (PMStandardCodeNode) ParmFactory.Factory.getItemByGUID(editTT.getCode());
		String TTCode = tt.getSC();
		
		SVCG.ExcFct.sendObj(TTCode, "TopType");
		ucs.putData("TopType", TTCode);
		objFct.sendObj("L", "#ServerType");
		SVCG.ExcFct.sendObj("L", "#ServerType");
		
		ucs.putData("@ap", ap);
		ucs.putData("@TT", "SV2");
	}

}
