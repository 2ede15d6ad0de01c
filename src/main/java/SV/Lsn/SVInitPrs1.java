/*
 * Opens the category screen for type "SV1" the same way SVInitPrs does for "SV": fills the system
 * tree and clears the sub-tree. When the category exists, it sets the title, publishes TopType and
 * server type "N", and stores ap and TT. New service roots created by SVCatTreeLsn from this
 * screen therefore get type "N".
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

public class SVInitPrs1 implements AFAppPrs_I {

    public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv) throws Exception {
        PMTreeElement_B editTT = null;
        String ap = SdUtil.gainAppCode();
        String TT = "SV1";
        String ttGuid = PEadoUtility.gainCatByAP(ap, "SV1");
        editTT = ParmFactory.Factory.getItemByGUID(ttGuid);
        SdUtil.initSysTree(ucv, "SysInfo", "SysTree", editTT);
        SdUtil.clearSubTree(ucv, "SCPS", "SubTree");
        // The trees are already reset at this point, so a missing category leaves an empty screen
        // with no TopType published.
        if(editTT == null){
        	return ;
        }
        ucv.setText(editTT.getText());
        PMStandardCodeNode tt = (PMStandardCodeNode) ParmFactory.Factory.getItemByGUID(editTT.getCode());
        String TTCode = tt.getSC();
        SVCG.ExcFct.sendObj(TTCode, "TopType");
        ucs.putData("@elmTreeUseCode", "SubTree");
        // "N" sent to both factories is what sets this screen apart from SVInitPrs, which sends
        // "B".
        objFct.sendObj("N", "#ServerType");
        SVCG.ExcFct.sendObj("N", "#ServerType");
        ucs.putData("@ap", ap);
        ucs.putData("@TT", TT);
    }

}
