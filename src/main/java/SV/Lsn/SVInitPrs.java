/*
 * Opens the SV category screen: finds the category for the current application code and type "SV",
 * fills the system tree and clears the sub-tree. When the category exists, it sets the title,
 * publishes its type code as TopType and server type "B", and stores ap and TT in the service.
 * SVCatTreeLsn depends on TopType and #ServerType set here.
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

public class SVInitPrs implements AFAppPrs_I {

    public void doPrscess (AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv) throws Exception {
        PMTreeElement_B editTT = null;
        String ap = SdUtil.gainAppCode();
        String TT = "SV";
        String ttGuid = PEadoUtility.gainCatByAP(ap, TT);
        editTT = ParmFactory.Factory.getItemByGUID(ttGuid);
        SdUtil.initSysTree(ucv, "SysInfo", "SysTree", editTT);
        SdUtil.clearSubTree(ucv, "SCPS", "SubTree");
        // The trees are reset before this check, so the screen is cleared even when no category
        // exists.
        if(editTT == null){
        	return ;
        }
        ucv.setText(editTT.getText());
        PMStandardCodeNode tt = (PMStandardCodeNode) ParmFactory.Factory.getItemByGUID(editTT.getCode());
        String TTCode = tt.getSC();
        SVCG.ExcFct.sendObj(TTCode, "TopType");
        ucs.putData("@elmTreeUseCode", "SubTree");
        // The server type goes to both the local and the shared factory, so listeners using either
        // can read it.
        objFct.sendObj("B", "#ServerType");
        SVCG.ExcFct.sendObj("B", "#ServerType");
        ucs.putData("@ap", ap);
        ucs.putData("@TT", TT);
    }

}
