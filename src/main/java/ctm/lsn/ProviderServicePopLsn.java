/*
 * On confirm, collects the selected rows of "popSrvTabl" and then "popSrvTabl2" into one list. It
 * publishes that list as "svList" in SVCG.ExcFct, where ProviderServiceLsn reads it after the
 * popup. Close only dismisses the dialog and publishes nothing.
 */
package ctm.lsn;

import ADM.md.PMServiceRoot;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.Lsn.SVCG;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 交易    :    服务端弹出框确定键与关闭监听后面的方法<br>          
 */

public class ProviderServicePopLsn implements AFButtonListener_I {	

	@Override
	public int doWork(char type, char mode, AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode) {
		if (buttonCode.equals("popEnterBtn")) {
			String arr[] = new String[]{"popSrvTabl","popSrvTabl2"};
			List<PMServiceRoot> svRootLst = new ArrayList<PMServiceRoot>();
			for (int i = 0 ; i < arr.length ; i++){
				Object[] objArr = ucs.getTableSelection(arr[i]);
				// Rows selected in both tables appear twice here; ProviderServiceLsn drops
				// repeated IDs when it merges them.
				for (int j = 0 ; j < objArr.length ; j++){
					svRootLst.add((PMServiceRoot) objArr [j]);
				}
			}
			SVCG.ExcFct.sendObj(svRootLst,"svList");
			ucs.closeUIDDlg();
		}if(buttonCode.equals("popCloseBtn")){
			ucs.closeUIDDlg();
		}
		return 0;
	}
}
