/*
 * Handles the confirm and close buttons of the add-server dialog. On confirm, the SVCG string
 * "flag" decides where the new ServerMachineNode from "AddServer" goes: "consumer" attaches it
 * under the ChannelManager in "DisplayConsumer", and "provider" attaches it under the
 * ClusterManagementRoot in "DisplayProvider". Both branches validate the node's ID and name
 * against the parent's existing leaves. They return 1 after showing an error dialog. Otherwise
 * they set the node's parent, save the parent, reset "AddServer", refresh the view and close the
 * dialog, returning 0. Any other flag value, or a null form object, leaves the dialog open and
 * returns 0.
 */
package ctm.lsn;

import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.Lsn.SVCG;

import bt.BTMsgIcon;

import cn.egssoft.pub.model.ChannelManager;
import cn.egssoft.pub.model.ClusterManagementRoot;
import cn.egssoft.pub.model.ServerMachineNode;
import cn.landerex.util.StringUtils;
import cn.sgi.pf.ParmFactory;

import java.util.Collections;
import java.util.List;

import sgi.basePo.ABTreeElement_B;

/** 
* @ClassName： AddServerEnterLsn  
*/
public class AddServerEnterLsn implements AFButtonListener_I {

	@Override
	public int doWork(char type, char mode, AFpiUCService_I ucs,
			AFfrObjFactory objFct, String buttonCode) {
		if(buttonCode.equals("addEnterBtn")){
			String lean = (String) SVCG.ExcFct.getAObj(String.class.getName(),
		            "flag");
			// If the flag is neither "consumer" nor "provider", nothing is done. The close branch
			// cannot match either, so the method returns 0.
			if(lean.equals("consumer")) {
				int result = consumer(ucs,objFct);
				return result;
			}else if(lean.equals("provider")) {
				int result = provider(ucs, objFct);
				return result;
			}
		}
		if(buttonCode.equals("addCloseBtn")){
			// The form object is reset before the refresh, so the dialog is blank when it is
			// opened again.
			objFct.sendObj(new ServerMachineNode(),"AddServer");
			ucs.refreshWVbyData("AddServerWV");
			ucs.closeUIDDlg();
		}
		return 0;
	}
	
	/** 消费端
	 */
	private int consumer(AFpiUCService_I ucs,
			AFfrObjFactory objFct) {
		ChannelManager ctmRoot = (ChannelManager) objFct.getAObj(ChannelManager.class.getName(),
                "DisplayConsumer");
		ServerMachineNode serverNode = (ServerMachineNode) objFct.getAObj(ServerMachineNode.class.getName(),
                "AddServer");
		List<ABTreeElement_B> elements = ctmRoot.gainAllLeaf();
        if(serverNode!=null){
            // With no existing leaves, only the empty ID and name checks can fail.
            if(elements==null) elements = Collections.emptyList();
            // After the fallback above, elements is never null, so validation always runs.
            if(elements!=null){
                StringBuffer strlean = valiDate(ucs,serverNode,elements);
                if(!StringUtils.isEmpty(strlean.toString()))
                {
                    // This removes the trailing "，" of the last message before showing the text.
                    String str = strlean.substring(0,strlean.length()-1);
                    if(!StringUtils.isEmpty(str)){
                        ucs.popCustomDialog("添加服务器信息提示", str, BTMsgIcon.ERROR, new String[]{"确定"},0);
                        return 1;
                    }
                }
            }
            // The leaf label is the server name. The parent root, not the node, is what gets
            // saved, with the node linked to it through setParent.
            serverNode.setText(serverNode.getServerName());
            serverNode.setParent(ctmRoot);
            ParmFactory.Factory.save(ctmRoot);
            //清空弹出框数据源
            objFct.sendObj(new ServerMachineNode(), "AddServer");
            //刷新table表
            ucs.refreshWVbyData("AddServerWV");
            //关闭弹出窗口
            ucs.closeUIDDlg();
        }
		return 0;
	}
	
	/** 服务端
	 */
	private int provider(AFpiUCService_I ucs,
			AFfrObjFactory objFct) {
		ClusterManagementRoot ctmRoot = (ClusterManagementRoot) objFct.getAObj(ClusterManagementRoot.class.getName(),
                "DisplayProvider");
		ServerMachineNode serverNode = (ServerMachineNode) objFct.getAObj(ServerMachineNode.class.getName(),
                "AddServer");
		List<ABTreeElement_B> elements = ctmRoot.gainAllLeaf();        
        if(serverNode!=null){
            // As in consumer, an absent leaf list becomes empty, so only the empty ID and empty
            // name checks can fail.
            if(elements==null) elements = Collections.emptyList();
            if(elements!=null){
                StringBuffer strlean = valiDate(ucs,serverNode,elements);
                if(!StringUtils.isEmpty(strlean.toString()))
                {
                    String str = strlean.substring(0,strlean.length()-1);
                    if(!StringUtils.isEmpty(str)){
                        ucs.popCustomDialog("添加服务器信息提示", str, BTMsgIcon.ERROR, new String[]{"确定"},0);
                        return 1;
                    }
                }
            }
            serverNode.setText(serverNode.getServerName());
            serverNode.setParent(ctmRoot);
            // The provider root is persisted with the new node linked beneath it.
            ParmFactory.Factory.save(ctmRoot);
            //清空弹出框数据源
            objFct.sendObj(new ServerMachineNode(), "AddServer");
            //刷新table表
            ucs.refreshWVbyData("AddServerWV");
            //关闭弹出窗口
            ucs.closeUIDDlg();
        } 
		return 0;
	}

	/** 校验函数：编号不能为空/服务器名称不能为空
	 * @param serverNode
	 * @param elements
	 */
	private StringBuffer valiDate(AFpiUCService_I ucs,ServerMachineNode serverNode, List<ABTreeElement_B> elements) {
		// Both checks always run, so one message can hold several errors. For example, an empty
		// SID and a duplicate name give "编号不能为空，服务器名称已存在，".
		StringBuffer msg = new StringBuffer();
		//校验：编号
        String sid = serverNode.getSID();
        if(!StringUtils.isEmpty(sid)){
            for(ABTreeElement_B ele:elements){
            	// Every leaf of the parent is assumed to be a ServerMachineNode.
            	ServerMachineNode sNode = (ServerMachineNode) ele;
                String id = sNode.getSID();
                if(id.equals(sid))
                    msg.append("编号已存在，");
            }
        }else{
            msg.append("编号不能为空，");
        }
        //校验：服务器名称
        String sname = serverNode.getServerName();
        if(!StringUtils.isEmpty(sname)){
            for(ABTreeElement_B ele:elements){
            	ServerMachineNode sNode = (ServerMachineNode) ele;
            	String name = sNode.getServerName();
                // This comparison starts from the form's name, so an existing leaf with a null
                // name simply does not match.
                if(sname.equals(name))
                    msg.append("服务器名称已存在，");
            }
        }else{
            msg.append("服务器名称不能为空，");
        }
        return msg;
	}
}
