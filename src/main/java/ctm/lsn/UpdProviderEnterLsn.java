/*
 * Handles confirm and close for the edit-cluster dialog. The object it edits is the
 * ClusterManagementRoot bound as "UpdProvider". Confirm checks that the name and the registry
 * address are filled in, and shows the collected errors while keeping the dialog open. If the
 * checks pass, it sets the tree label to the cluster name, saves, closes the dialog and resets
 * "UpdProvider". Close does the same reset without saving.
 */
package ctm.lsn;

import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.Lsn.SVCG;

import bt.BTMsgIcon;

import cn.egssoft.pub.model.ClusterManagementRoot;
import cn.landerex.util.StringUtils;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

public class UpdProviderEnterLsn implements AFButtonListener_I {
	
	@Override
	public int doWork(char type, char mode, AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode) {
		if (buttonCode.equals("updEnterBtn")) {
			ClusterManagementRoot updRoot = (ClusterManagementRoot) objFct.getAObj(ClusterManagementRoot.class.getName(), "UpdProvider");
			List<ABTreeRoot_I> treeRoot = (List<ABTreeRoot_I>) SVCG.ExcFct.getAObj(ArrayList.class.getName(), "RootTree");
			StringBuffer lean = valiDate(ucs, updRoot ,treeRoot);
			if (!StringUtils.isEmpty(lean.toString())) {
				// Each message ends with a full-width comma, and the substring drops the last one:
				// a missing name alone gives "服务端名称不能为空，", shown without its final comma.
				String str = lean.substring(0, lean.length()-1);
				if (!StringUtils.isEmpty(str)) {
					ucs.popCustomDialog("修改服务端信息提示", str, BTMsgIcon.ERROR, new String[]{"确定"}, 0);
					return 0;
				}
			}
			if (updRoot != null) {
				// The tree node label follows the edited cluster name, so a renamed cluster shows
				// its new name after the save.
				updRoot.setText(updRoot.getClusterName());
				ParmFactory.Factory.save(updRoot);
			}
			ucs.closeUIDDlg();
			// A fresh empty root replaces "UpdProvider" and the view is refreshed, so the next
			// time the dialog opens it starts blank.
			objFct.sendObj(new ClusterManagementRoot(), "UpdProvider");
			ucs.refreshWVbyData("UpdProviderWV");
		}
		if (buttonCode.equals("updCloseBtn")) {		
			ucs.closeUIDDlg();
			objFct.sendObj(new ClusterManagementRoot(), "UpdProvider");
			ucs.refreshWVbyData("UpdProviderWV");
		}
		return 0;
	}
	
	/**
	 * Returns the error messages joined together, each ending in "，". An empty buffer means both
	 * checks passed.
	 */
	private StringBuffer valiDate(AFpiUCService_I ucs, ClusterManagementRoot cm, List<ABTreeRoot_I> treeRoot) {
		StringBuffer msg = new StringBuffer();
		
		String cname = cm.getClusterName();
		if (StringUtils.isEmpty(cname)) {
			msg.append("服务端名称不能为空，");
		} 
		String address = cm.getRegistryAddress();
		if (StringUtils.isEmpty(address)) {
			msg.append("注册中心不能为空，");
		}
		
		return msg;
	}
}
