/*
 * Handles the server toolbar buttons of the provider panel. Add and update put "provider" under
 * "flag" in the shared SVCG.ExcFct factory and open a server popup, then refresh the tree and the
 * server table. Delete removes the selected table rows from the cluster root held as
 * "DisplayProvider", saves that root and refreshes. displayServer reloads that root's leaves into
 * "ServerList" and ties the delete button to whether any leaves remain.
 */
package ctm.lsn;

import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.Lsn.SVCG;

import cn.egssoft.pub.model.ClusterManagementRoot;
import cn.egssoft.pub.model.ServerMachineNode;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import sgi.basePo.ABTreeElement_B;

/**
 * <p> 交易    :     服务端控制按钮  <br>          
 */

public class ProviderServerLsn implements AFButtonListener_I {	

	@Override
	public int doWork(char type, char mode, AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode) {
		if (buttonCode.equals("addServerBtn")) {//服务端中的新增服务器
			// UpdServerEnterLsn reads this "flag" value when the popup is confirmed, and
			// "provider" makes it attach the saved server to the "DisplayProvider" root instead of
			// the consumer channel.
			SVCG.ExcFct.sendObj("provider", "flag");
			ucs.popupUID("sd#UIDserver001", null);//新增服务器弹出框
			//"flag"为弹出框保存服务器信息时使用的标志
			ucs.refreshTree("ctmTreeWV", "TreeCode");//刷新树结构
			displayServer(ucs, objFct);//保存服务端信息后传到主界面上
		}if(buttonCode.equals("updServerBtn")){//服务端中的修改服务器
			SVCG.ExcFct.sendObj("provider", "flag");
			ucs.popupUID("sd#UIDserver002", null);//修改服务器弹出框
			//"flag"为弹出框保存服务器信息时使用的标志
			ucs.refreshTree("ctmTreeWV", "TreeCode");//刷新树结构
			displayServer(ucs, objFct);//保存服务端信息后传到主界面上
		}if(buttonCode.equals("delServerBtn")){//服务端中的删除服务器
			// Each selected row is cast to ServerMachineNode and detached from the root. With an
			// empty selection nothing is saved or refreshed.
			ClusterManagementRoot treeRoot = (ClusterManagementRoot) objFct.getAObj(ClusterManagementRoot.class.getName(), "DisplayProvider");
			Object[] obj = ucs.getTableSelection("serverList");
			if(obj != null && obj.length > 0){
				for(int i = 0 ; i < obj.length ; i++){
					ServerMachineNode serverNode = (ServerMachineNode) obj[i];
					treeRoot.removeChild(serverNode);
				}
				ParmFactory.Factory.save(treeRoot);
				ucs.refreshTree("ctmTreeWV", "TreeCode");
				displayServer(ucs, objFct);//保存服务端信息后传到主界面上
				return 0;
			}
		}
		return 0;
	}
	

	/**
	 * Sends an empty list rather than nothing when the root has no leaves, so the table is cleared
	 * and delete is disabled. Any exception is only printed, so the button handler still returns
	 * 0.
	 */
	private void displayServer(AFpiUCService_I ucs, AFfrObjFactory objFct){
		try {
			ClusterManagementRoot root = (ClusterManagementRoot) objFct.getAObj(ClusterManagementRoot.class.getName(), "DisplayProvider");
			List<ABTreeElement_B> servers = root.gainAllLeaf();
			if(servers!=null && servers.size()>0){
				objFct.sendObj(servers,  "ServerList");
				ucs.upDataTable("serverList");
				ucs.setCtlEnabled("ProviderServerToolWV", "delServerBtn", true);
			}else{
				objFct.sendObj(new ArrayList<ABTreeElement_B>(),  "ServerList");
				ucs.upDataTable("serverList");
				ucs.setCtlEnabled("ProviderServerToolWV", "delServerBtn", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
