/*
 * Opens the UI named by uid in the UMService_I stored under "#UIC" in the execution data area, or,
 * when none is stored, pops it up through the given service.
 */
package cn.landerex.util;

import ADM.pi.AFpiUCService_I;
import ADM.pi.UMService_I;

import AF.pub.AFexcDataArea;
import AF.pub.UBExcObj;

public class UIProcessor {

    public static void openUCV(AFpiUCService_I ucs,String uid,UBExcObj data){
        AFexcDataArea dataArea = AFexcDataArea.getExcFct();
        UMService_I service = (UMService_I)dataArea.gainData("#UIC");
        if(service == null){
            ucs.popupUID(uid,data,true);
        }else{
            service.openUCV(uid,data,true);
        }
    }
}
