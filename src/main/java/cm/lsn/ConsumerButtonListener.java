/*
 * Dispatches the consumer toolbar buttons by code. Add opens the add dialog, and update copies the
 * displayed consumer into the update slot and opens its dialog. Delete removes a consumer only
 * when it has no servers and no services, and config writes that consumer's XML file to its local
 * path and shows it. State passes through the objFct slots DisplayConsumer and UpdConsumer; a
 * return of 1 marks a refused or failed action, and 0 marks everything else.
 */
package cm.lsn;

import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import bt.BTMsgIcon;

import cm.utils.ConsumerFileUtil;

import cn.egssoft.pub.model.ChannelManager;
import cn.landerex.util.StringUtils;
import cn.sgi.pf.ParmFactory;

import java.io.File;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;
import sgi.basePo.ABTreeElement_B;

public class ConsumerButtonListener implements AFButtonListener_I {

	@Override
	public int doWork(char clickType, char clickDataType, AFpiUCService_I ucs, AFfrObjFactory objFct,
                      String buttonCode) {
		if (buttonCode.equals("addConsumerBtn")) {
			ucs.popupUID("sd#UIDaddConsumerWV", null);
			ucs.refreshTree("cmTreeWV", "TreeCode");
		}
		if (buttonCode.equals("updConsumerBtn")) {
			ChannelManager updRoot = (ChannelManager) objFct.getAObj(ChannelManager.class.getName(), "DisplayConsumer");
			// The update dialog reads its data from UpdConsumer, so the object must be sent and
			// its view refreshed before the popup.
			objFct.sendObj(updRoot, "UpdConsumer");
			ucs.refreshWVbyData("UpdConsumerWV");
			ucs.popupUID("sd#UIDupdConsumerWV", null);
			ucs.refreshTree("cmTreeWV", "TreeCode");
			// After the popup call returns, the same object is sent back under DisplayConsumer so
			// the display view shows any edits.
			objFct.sendObj(updRoot, "DisplayConsumer");
			ucs.refreshWVbyData("DisplayConsumerWV");
		}
		if (buttonCode.equals("delConsumerBtn")) {
			ChannelManager delRoot = (ChannelManager) objFct.getAObj(ChannelManager.class.getName(), "DisplayConsumer");
			if (delRoot != null) {
				// Leaves are the consumer's server nodes. Deletion needs both no leaves and no
				// linked service ids, and either kind of link gives the same error and a return of
				// 1.
				List<ABTreeElement_B> element = delRoot.gainAllLeaf();
				if (element == null || element.size() < 1) {
					List<String> svList = delRoot.getServiceId();
					if (svList != null && svList.size() > 0) {
						ucs.popCustomDialog("删除消费端信息提示", "该消费端关联有服务或者服务器，不能删除", BTMsgIcon.ERROR,
								new String[] { "确定" }, 0);
						return 1;
					}
					ParmFactory.Factory.delete(delRoot);
					ucs.deleteRoot("cmTreeWV", "TreeCode", delRoot);
					// A blank ChannelManager clears the display panel after the record and its
					// tree root are removed.
					objFct.sendObj(new ChannelManager(), "DisplayConsumer");
					ucs.refreshWVbyData("DisplayConsumerWV");
				} else {
					ucs.popCustomDialog("删除消费端信息提示", "该消费端关联有服务或者服务器，不能删除", BTMsgIcon.ERROR,
							new String[] { "确定" }, 0);
					return 1;
				}
			}
			// This recheck also runs when no consumer was displayed. Once no consumer remains, the
			// buttons that need one are disabled.
			List<ABTreeRoot_I> consumer = ParmFactory.Factory.getAllInSys("XX", "csp", "consumer");
			if (consumer != null) {
				if (consumer.size() == 0) {
					ucs.setCtlEnabled("ConsumerToolsWV", "updConsumerBtn", false);
					ucs.setCtlEnabled("ConsumerToolsWV", "delConsumerBtn", false);
					ucs.setCtlEnabled("ConsumerServerToolWV", "addServerBtn", false);
					ucs.setCtlEnabled("ConsumerServiceToolWV", "addServiceBtn", false);
				}
			}
		}
		if (buttonCode.equals("ConsumerConfigBtn")) {
			ChannelManager cmRoot = (ChannelManager) objFct.getAObj(ChannelManager.class.getName(), "DisplayConsumer");
			String filepath = cmRoot.getWindowsPath();
			// An empty path and a relative path get the same error, so only an absolute path
			// reaches generateXml.
			if (StringUtils.isEmpty(filepath)) {
				ucs.popCustomDialog("创建配置文件信息提示", "本地文件路径不存在", BTMsgIcon.ERROR, new String[] { "是" }, 0);
				return 1;
			} else {
				File file = new File(filepath);
				if (file.isAbsolute()) { // 是否是绝对路径
					if (!StringUtils.isEmpty(filepath)) {
						try {
							// The file is shown on "urlCode" once written; an exception from
							// generateXml is shown with its message and returns 1.
							// 写配置文件
							boolean lean = ConsumerFileUtil.generateXml(filepath, cmRoot);
							ucs.setURL("urlCode", filepath);
							ucs.changeStackLayout("ConsumerConfigWV");
							System.out.println(lean);
						} catch (Exception e) {
							ucs.popCustomDialog("创建配置文件信息提示", "创建文档出错：" + e.getMessage(), BTMsgIcon.ERROR,
									new String[] { "是" }, 0);
							return 1;
						}

					}

				} else {
					ucs.popCustomDialog("创建配置文件信息提示", "本地文件路径不存在", BTMsgIcon.ERROR, new String[] { "是" }, 0);
					return 1;
				}
			}
		}
		return 0;
	}

}
