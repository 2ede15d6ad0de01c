/*
 * Button handler that clones the window named by CMCG.CurrentWV into the shared exec object under
 * @wvtamp, then closes the dialog. It returns -1 if no such window is registered and 0 otherwise.
 * If cloning throws an IOException, null is stored instead.
 */
package Du.Lsn;

import ADM.ViewDes.UBVDWV;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.pi.UBWVinfo;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import cn.landerex.util.CMCG;

import java.io.IOException;

/** 
 * 模型综合窗口中的点选业务组中的事件
 */
public class DuWvModelBtnLsn implements AFButtonListener_I{

	public int doWork(char type, char mode, AFpiUCService_I ucs,
			AFfrObjFactory objFct, String buttonCode) {
		// CMCG.CurrentWV is set by the tree listener when a leaf node is selected.
		UBWVinfo info = ucs.getWVinfo(CMCG.CurrentWV);
		if(info==null){
    		return -1;
    	}
    	UBVDWV wv = info.getWV();
    	UBVDWV cloneWV = null;
		try {
			cloneWV = (UBVDWV) AFUtility.cloneObj(wv);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
			UBExcObj excObj = (UBExcObj) ucs.gainData("@ExcObj");
			if(excObj!=null){
				excObj.putData("@wvtamp", cloneWV);
			}
		ucs.closeUIDDlg();
		return 0;
	}
}
