/*
 * Handles the confirm and cancel buttons of the consumer edit dialog. Confirm reads the edited
 * ChannelManager stored under "UpdConsumer" and checks its name and registry address. If a check
 * fails, it shows the joined messages in an error dialog and leaves the dialog open; otherwise it
 * copies the name into the node text, saves the node and closes the dialog. Every path that closes
 * the dialog then replaces "UpdConsumer" with an empty ChannelManager and refreshes its view.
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

public class UpdConsumerEnterLsn implements AFButtonListener_I{

	@Override
	public int doWork(char type, char mode, AFpiUCService_I ucs,
			AFfrObjFactory objFct, String buttonCode) {
		if(buttonCode.equals("updEnterBtn")){
			System.out.println("确定修改消费端信息");
			ChannelManager updRoot = (ChannelManager)objFct.getAObj(ChannelManager.class.getName(),"UpdConsumer");
			@SuppressWarnings("unchecked")
			List<ABTreeRoot_I> treeRoot = (List<ABTreeRoot_I>) SVCG.ExcFct.getAObj(ArrayList.class.getName(), "RootTree");
			StringBuffer msg  = valiDate(ucs,updRoot,treeRoot);
			//去掉末尾的逗号
			if(!StringUtils.isEmpty(msg.toString())){
				// Each message ends with a full-width comma, so dropping the last character
				// removes the trailing one; when both checks fail, the two messages stay joined by
				// the first comma.
				String errorMsg = msg.substring(0, msg.length()-1);
				if(!StringUtils.isEmpty(errorMsg)){
					ucs.popCustomDialog("添加集群信息提示", errorMsg, BTMsgIcon.ERROR,new String[] { "确定" }, 0);
					// Returning here skips closing the dialog, so the user can correct the fields.
					return 0;
				}
			}
			
			if(updRoot != null){
				// The displayed node text follows the edited name before the node is saved.
				updRoot.setText(updRoot.getName());
				//保存结点
				ParmFactory.Factory.save(updRoot);
			}
			ucs.closeUIDDlg();
			objFct.sendObj(new ChannelManager(), "UpdConsumer");
			ucs.refreshWVbyData("UpdConsumerWV");
		}
		if(buttonCode.equals("updCloseBtn")){
			System.out.println("取消修改消费端信息");
			ucs.closeUIDDlg();
			objFct.sendObj(new ChannelManager(), "UpdConsumer");
			ucs.refreshWVbyData("UpdConsumerWV");
		}
		return 0;
	}
	
	/**
	 * Collects one message for each failed check, and an empty buffer means the input is valid.
	 */
	private StringBuffer valiDate(AFpiUCService_I ucs ,ChannelManager cm,List<ABTreeRoot_I> treeRoot ){
		StringBuffer msg = new StringBuffer();
		String cname = cm.getName();
		if(StringUtils.isEmpty(cname)){
			msg.append("渠道名称不能为空，");
		}
		String address = cm.getRegistryAddress();
		if(StringUtils.isEmpty(address)){
			msg.append("注册中心不能为空，");
		}
		
		return msg;
	}

}
