/*
 * Reacts to a tree selection by looking only at its first element. A cluster root is published as
 * "DisplayProvider", sets the toolbars and loads its services and servers into the "serviceList"
 * and "serverList" tables. A server node is published as "UpdServer", which UpdServerEnterLsn and
 * UploadFileLsn read, and it enables update and upload while disabling add. Selecting a server
 * does not touch "DisplayProvider", so those listeners work against the cluster root that was
 * selected last.
 */
package ctm.lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMServiceRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.pub.model.ClusterManagementRoot;
import cn.egssoft.pub.model.ServerMachineNode;
import cn.egssoft.pub.util.ServiceUtil;

import java.util.ArrayList;
import java.util.List;

import sgi.basePo.ABTreeElement_B;

/**
 * <p> 交易    :       树形结构中选中事件刷新方法  服务端<br>          
 */

public class ProviderSingleTreeLsn implements AFpiSelectedListener_I {

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, Object[] element) throws Exception {
		// A null or empty selection changes nothing in the panels.
		if(element == null){
			return;
		}
		if(element.length < 1){
			return;
		}
		Object tn = element[0];
		if(tn instanceof ClusterManagementRoot){//选中服务端集群根节点
			ClusterManagementRoot cmRoot  = (ClusterManagementRoot) tn;//转换为集群管理根节点
			objFct.sendObj(cmRoot, "DisplayProvider");//添加服务端值
			ucs.refreshWVbyData("displayProviderWV");//刷新服务端信息的主窗口面板
			ucs.setCtlEnabled("ClusterToolsWV", "updProviderBtn",true);//修改服务端按钮启用
			ucs.setCtlEnabled("ClusterToolsWV", "delProviderBtn",true);//删除服务端按钮启用
			ucs.setCtlEnabled("ProviderServerToolWV", "addServerBtn",true);//服务端添加服务器按钮启用
			ucs.setCtlEnabled("ProviderServiceToolWV", "addServiceBtn",true);//服务端添加服务按钮启用
			// Update-server and upload act on "UpdServer", which only a server-node selection
			// sets, so both stay off while a cluster root is selected.
			ucs.setCtlEnabled("ProviderServerToolWV", "updServerBtn", false);
			ucs.setCtlEnabled("PreviewToolWV", "uploadBtn", false);
			ucs.changeStackLayout("ClusterTabWV");//切换到多选项卡布局
			
			// The config button and delete-service button are enabled only when the root stores at
			// least one service ID. Otherwise an empty list clears the table.
			List<String> sid = cmRoot.getSvList();
			if(sid != null && sid.size()>0){
				List<PMServiceRoot> pmRoots = getPMServiceRet(sid);
				objFct.sendObj(pmRoots, "ServiceList");
				ucs.upDataTable("serviceList");
				ucs.setCtlEnabled("ClusterToolsWV", "ProviderConfigBtn", true);
				ucs.setCtlEnabled("ProviderServiceToolWV", "delServiceBtn", true);
			}else{
				objFct.sendObj(new ArrayList<PMServiceRoot>(), "ServiceList");
				ucs.upDataTable("serviceList");
				ucs.setCtlEnabled("ClusterToolsWV", "ProviderConfigBtn", false);
				ucs.setCtlEnabled("ProviderServiceToolWV", "delServiceBtn", false);
			}
			// Servers are the root's leaves, which ProviderServerLsn removes on delete; with none,
			// update and delete are both disabled.
			List<ABTreeElement_B> serverNode = cmRoot.gainAllLeaf();
			if(serverNode != null && serverNode.size() > 0){
				objFct.sendObj(serverNode, "ServerList");
				ucs.upDataTable("serverList");
				ucs.setCtlEnabled("ProviderServerToolWV", "delServerBtn", true);
			}else{
				objFct.sendObj(new ArrayList<ABTreeElement_B>(), "ServerList");
				ucs.upDataTable("serverList");
				ucs.setCtlEnabled("ProviderServerToolWV", "updServerBtn", false);
				ucs.setCtlEnabled("ProviderServerToolWV", "delServerBtn", false);
			}
			
			ucs.changeStackLayout("ClusterTabWV");//切换到多选项卡布局
			
		}
		if(tn instanceof ServerMachineNode) {//选中服务器节点
			ServerMachineNode server = (ServerMachineNode)tn;//转换为服务器节点
			// Enabling upload here relies on the "DisplayProvider" root chosen earlier for the
			// upload paths.
			objFct.sendObj(server, "UpdServer");//传递选中的服务器
			ucs.setCtlEnabled("ProviderServerToolWV", "addServerBtn", false);
			ucs.setCtlEnabled("ProviderServerToolWV", "updServerBtn", true);
			ucs.setCtlEnabled("PreviewToolWV", "uploadBtn", true);
		}

	}
	
	/**
	 * Resolves each service ID in order with one reused request. It returns a list of the same
	 * size as the ID list.
	 */
	public List<PMServiceRoot> getPMServiceRet(List<String> sid){
		ServiceRequest request = new ServiceRequest();
		List<PMServiceRoot> pmRoots = new ArrayList<PMServiceRoot>();
		for(int i = 0 ; i < sid.size() ; i++){
			request.setServiceId(sid.get(i));	
			PMServiceRoot serRoots = ServiceUtil.getServiceByRequest(request);
			pmRoots.add(serRoots);
		}
		return pmRoots;
	}

}
