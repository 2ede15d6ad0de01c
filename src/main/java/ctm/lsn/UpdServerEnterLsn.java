/*
 * Gives one confirm and one close handler to the server popup, which is opened from both the
 * provider panel and the consumer panel. The "flag" string in SVCG.ExcFct picks the parent.
 * "consumer" uses the ChannelManager held as "DisplayConsumer", and "provider" uses the
 * ClusterManagementRoot held as "DisplayProvider". The edited "UpdServer" node takes its server
 * name as its tree label and is set under that parent, and then the parent is saved. Close instead
 * resets "UpdServer" to an empty node.
 */
package ctm.lsn;

import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.Lsn.SVCG;

import cn.egssoft.pub.model.ChannelManager;
import cn.egssoft.pub.model.ClusterManagementRoot;
import cn.egssoft.pub.model.ServerMachineNode;
import cn.sgi.pf.ParmFactory;

/**
 * <p> 交易    :   服务器弹出框确定键与关闭监听后面的方法<br>          
 */

public class UpdServerEnterLsn implements AFButtonListener_I {	

	@Override
	public int doWork(char type, char mode, AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode) {
		if (buttonCode.equals("updEnterBtn")) {
			// The caller sets "flag" before opening the popup, for example ProviderServerLsn sets
			// "provider". Any other value matches neither branch, so nothing is saved and the
			// dialog just closes.
			String lean=(String) SVCG.ExcFct.getAObj(String.class.getName(), "flag");
			if(lean.equals("consumer")){//消费端的服务器
				consumer(objFct);
			}if(lean.equals("provider")){//服务端的服务器
				provider(objFct);
			}
			ucs.closeUIDDlg();
			return 0;
		}if(buttonCode.equals("updCloseBtn")){		
			objFct.sendObj(new ServerMachineNode(), "UpdServer");//清空服务器数据
			ucs.refreshWVbyData("AddServerWV");//刷新服务器界面
			ucs.closeUIDDlg();//关闭弹出框
		}
		return 0;
	}
	//修改消费端服务器的信息
	private void consumer(AFfrObjFactory objFct) {
		ServerMachineNode updServer = (ServerMachineNode) objFct.getAObj(ServerMachineNode.class.getName(),"UpdServer");//传值过来
		ChannelManager root = (ChannelManager) objFct.getAObj(ChannelManager.class.getName(), "DisplayConsumer");

		updServer.setText(updServer.getServerName());//选中节点名称修改为文本框中内容
		// The node is attached to the channel currently displayed, and that channel, not the node
		// itself, is what gets saved.
		updServer.setParent(root);
		ParmFactory.Factory.save(root);
		
	}
	
	private void provider(AFfrObjFactory objFct) {
		ServerMachineNode updServer = (ServerMachineNode) objFct.getAObj(ServerMachineNode.class.getName(),"UpdServer");//传值过来
		ClusterManagementRoot root = (ClusterManagementRoot) objFct.getAObj(ClusterManagementRoot.class.getName(), "DisplayProvider");

		updServer.setText(updServer.getServerName());//选中节点名称修改为文本框中内容
		// The same steps as the consumer case, but the parent is the cluster root currently shown
		// on the provider panel.
		updServer.setParent(root);
		ParmFactory.Factory.save(root);
		
	}
}
