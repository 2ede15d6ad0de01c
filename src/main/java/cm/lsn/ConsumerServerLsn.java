/*
 * Handles the add, update and delete buttons for the servers under the displayed consumer, then
 * rebuilds the server table through displayServer. Add and update only open dialogs. Delete
 * removes the selected ServerMachineNode children from the DisplayConsumer object and saves that
 * consumer once.
 */
package cm.lsn;

import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.Lsn.SVCG;

import cn.egssoft.pub.model.ChannelManager;
import cn.egssoft.pub.model.ServerMachineNode;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import sgi.basePo.ABTreeElement_B;

public class ConsumerServerLsn implements AFButtonListener_I {

	@Override
	public int doWork(char clickType, char clickDataType, AFpiUCService_I ucs, AFfrObjFactory objFct,
                      String buttonCode) {
		if (buttonCode.equals("addServerBtn")) {
			// Before either server dialog opens, the string consumer is stored under the key flag
			// in the shared SVCG store.
			SVCG.ExcFct.sendObj("consumer", "flag");
			ucs.popupUID("sd#UIDserver001", null);
			ucs.refreshTree("cmTreeWV", "TreeCode");
			displayServer(ucs, objFct);
		}
		if (buttonCode.equals("updServerBtn")) {
			SVCG.ExcFct.sendObj("consumer", "flag");
			ucs.popupUID("sd#UIDserver002", null);
			ucs.refreshTree("cmTreeWV", "TreeCode");
			displayServer(ucs, objFct);
		}
		if (buttonCode.equals("delServerBtn")) {
			ChannelManager treeRoot = (ChannelManager) objFct.getAObj(ChannelManager.class.getName(), "DisplayConsumer");
			Object[] obj = ucs.getTableSelection("serverList");
			if (obj != null && obj.length > 0) {
				for (int i = 0; i < obj.length; i++) {
					ServerMachineNode serverNode = (ServerMachineNode) obj[i];
					// Each selected row is removed as a child of the consumer. An empty selection
					// skips both the save and the refresh.
					treeRoot.removeChild(serverNode);
				}
				ParmFactory.Factory.save(treeRoot);
				ucs.refreshTree("cmTreeWV", "TreeCode");
				displayServer(ucs, objFct);
			}
		}
		return 0;
	}

	/**
	 * Publishes the consumer's leaf nodes under ServerList, refreshes serverList, and enables
	 * delete only when at least one server exists. Otherwise an empty list is sent so the table
	 * clears. Any exception is only printed.
	 */
	private void displayServer(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		try {
			ChannelManager root = (ChannelManager) objFct.getAObj(ChannelManager.class.getName(), "DisplayConsumer");
			List<ABTreeElement_B> servers = root.gainAllLeaf();
			if (servers != null && servers.size() > 0) {
				objFct.sendObj(servers, "ServerList");
				ucs.upDataTable("serverList");
				ucs.setCtlEnabled("ConsumerServerToolWV", "delServerBtn", true);
			} else {
				objFct.sendObj(new ArrayList(), "ServerList");
				ucs.upDataTable("serverList");
				ucs.setCtlEnabled("ConsumerServerToolWV", "delServerBtn", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
