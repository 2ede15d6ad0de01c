/*
 * Handles the confirm and close buttons of the add-consumer dialog. Confirm validates the form
 * object held under AddConsumer against the shared RootTree list. It then either shows the
 * collected errors and keeps the dialog open, or turns the form object into a tree root, appends
 * it to RootTree and saves it. Both paths that close the dialog put a blank ChannelManager back
 * under AddConsumer, so the next opening starts empty.
 */
package cm.lsn;

import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.Lsn.SVCG;

import bt.BTMsgIcon;

import cn.egssoft.pub.model.ChannelManager;
import cn.landerex.util.StringUtils;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

/**
 * 增加消费端确认点击监听器
 *
 */
public class AddConsumerEnterLsn implements AFButtonListener_I {
	@Override
	public int doWork(char clickType, char clickDataType, AFpiUCService_I ucs, AFfrObjFactory objFct,
                      String buttonCode) {
		if (buttonCode.equals("addEnterBtn")) {
			ChannelManager cmRoot = (ChannelManager) objFct.getAObj(ChannelManager.class.getName(), "AddConsumer");
			List<ABTreeRoot_I> treeRoot = (List<ABTreeRoot_I>) SVCG.ExcFct.getAObj(ArrayList.class.getName(),
                    "RootTree");
			StringBuffer lean = valiDate(ucs, cmRoot, treeRoot);
			if (!StringUtils.isEmpty(lean.toString())) {
				// Each message ends with a full-width comma, so the last character is cut before
				// display. For example, if only the registry address is missing, one message is
				// shown with its comma removed.
				String str = lean.substring(0, lean.length() - 1);
				if (!StringUtils.isEmpty(str)) {
					ucs.popCustomDialog("添加集群信息提示", str, BTMsgIcon.ERROR, new String[] { "确定" }, 0);
					// Returning here skips the close and reset below, so the user can correct the
					// form in place.
					return 0;
				}
			}
			if (cmRoot != null) {
				cmRoot.setAp("csp");
				cmRoot.setSysCode("consumer");
				cmRoot.setSC("consumer");
				// The ID is set to the entered number, which is what valiDate compares new numbers
				// against on later adds.
				cmRoot.setID(cmRoot.getNumber());
				cmRoot.setText(cmRoot.getName());
				cmRoot.setParent(null);
				cmRoot.setType("ROOT");
				// Appending to the RootTree list keeps later duplicate checks current without
				// reloading from ParmFactory.
				treeRoot.add(cmRoot);
				ParmFactory.Factory.save(cmRoot);
			}
			ucs.closeUIDDlg();
			objFct.sendObj(new ChannelManager(), "AddConsumer");
			ucs.refreshWVbyData("AddConsumerWV");
		}
		if (buttonCode.equals("addCloseBtn")) {
			ucs.closeUIDDlg();
			objFct.sendObj(new ChannelManager(), "AddConsumer");
			ucs.refreshWVbyData("AddConsumerWV");
		}
		return 0;
	}

	/**
	 * 验证添加信息是否符合条件
	 *
	 * @param ucs
	 * @param cm
	 * @param treeRoot
	 */
	private StringBuffer valiDate(AFpiUCService_I ucs, ChannelManager cm, List<ABTreeRoot_I> treeRoot) {

		// 验证编号
		StringBuffer msg = new StringBuffer();
		// Every problem appends its own comma-terminated message, and a duplicate appends once per
		// matching root. For example, an empty number and an empty registry address give two
		// messages, and the name check still runs.
		String cid = cm.getNumber();
		if (!StringUtils.isEmpty(cid)) {
			for (ABTreeRoot_I abTree : treeRoot) {
				ChannelManager root = (ChannelManager) abTree;
				String id = root.getID();
				if (id.equals(cid)) {
					msg.append("编号已存在，");
				}
			}
		} else {
			msg.append("编号不能为空，");
		}
		// 验证消费端名称
		String cname = cm.getName();
		if (!StringUtils.isEmpty(cname)) {
			for (ABTreeRoot_I abTree : treeRoot) {
				ChannelManager root = (ChannelManager) abTree;
				String name = root.getName();
				if (cname.equals(name)) {
					msg.append("消费端名称已存在，");
				}
			}
		} else {
			msg.append("消费端名称不能为空，");
		}
		// 验证注册中心
		String address = cm.getRegistryAddress();
		if (StringUtils.isEmpty(address)) {
			msg.append("注册中心不能为空，");
		}
		return msg;
	}
}
