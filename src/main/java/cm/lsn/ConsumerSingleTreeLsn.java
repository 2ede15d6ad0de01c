/*
 * Responds to a selection in the consumer tree, and only the first selected element is used. When
 * that element is a ChannelManager, it is published under "DisplayConsumer", the service and
 * server tables are filled, the tool buttons are set and the stack switches to "consumerWV". When
 * it is a ServerMachineNode, it is published under "UpdServer" and the update and upload buttons
 * are enabled. The upload listener later reads back both "DisplayConsumer" and "UpdServer".
 */
package cm.lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMServiceRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.pub.model.ChannelManager;
import cn.egssoft.pub.model.ServerMachineNode;
import cn.egssoft.pub.util.ServiceUtil;

import java.util.ArrayList;
import java.util.List;

import sgi.basePo.ABTreeElement_B;

public class ConsumerSingleTreeLsn implements AFpiSelectedListener_I{

	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		
		// A null or empty selection returns without touching any view or button.
		if (element == null)
			return;
		if (element.length < 1)
			return;
		
		Object tn = element[0];
		
		if(tn instanceof ChannelManager){
			
			ChannelManager cmRoot = (ChannelManager) tn;
			objFct.sendObj(cmRoot, "DisplayConsumer");
			ucs.refreshWVbyData("DisplayConsumerWV");
			
			
			ucs.setCtlEnabled("ConsumerToolsWV", "updConsumerBtn", true);
			ucs.setCtlEnabled("ConsumerToolsWV", "delConsumerBtn", true);
			ucs.setCtlEnabled("ConsumerServerToolWV", "addServerBtn", true);
			ucs.setCtlEnabled("ConsumerServiceToolWV", "addServiceBtn", true);
			ucs.setCtlEnabled("ConsumerServerToolWV", "updServerBtn", false);
			// Upload reads the "UpdServer" object, which only the server branch below publishes,
			// so upload stays off while a consumer is selected.
			ucs.setCtlEnabled("ConsumerToolWV", "uploadBtn", false);
			
			
			//生成服务表格
			List<String> sid = cmRoot.getServiceId();
			// Without service ids an empty list is still sent, so the table is cleared instead of
			// keeping the previous consumer's rows.
			if(sid != null && sid.size() > 0){
				
				//根据ServiceId生成PMServiceRoot
				List<PMServiceRoot> pmRoots = getPMServiceRet(sid);
				objFct.sendObj(pmRoots, "ServiceList");
				ucs.upDataTable("serviceList");
				
				ucs.setCtlEnabled("ConsumerToolsWV", "ConsumerConfigBtn", true);
				ucs.setCtlEnabled("ConsumerServiceToolWV", "delServiceBtn", true);
			}else{
				objFct.sendObj(new ArrayList<PMServiceRoot>(), "ServiceList");
				ucs.upDataTable("serviceList");
				
				ucs.setCtlEnabled("ConsumerToolsWV", "ConsumerConfigBtn", false);
				ucs.setCtlEnabled("ConsumerServiceToolWV", "delServiceBtn", false);
			}
			
			
			//生成服务器集群表格
			List<ABTreeElement_B> serverNode =  cmRoot.gainAllLeaf();
			// The server table is filled from the consumer's leaf nodes; an empty list is sent
			// when there are none, so stale rows are cleared.
			if(serverNode != null && serverNode.size() > 0){
				objFct.sendObj(serverNode, "ServerList");
				ucs.upDataTable("serverList");
				ucs.setCtlEnabled("ConsumerServerToolWV", "delServerBtn", true);
			}else{
				objFct.sendObj(new ArrayList<ABTreeElement_B>(), "ServerList");
				ucs.upDataTable("serverList");
				ucs.setCtlEnabled("ConsumerServerToolWV", "updServerBtn", false);
				ucs.setCtlEnabled("ConsumerServerToolWV", "delServerBtn", false);
			}
			
			
			
			
			ucs.changeStackLayout("consumerWV");
		}
		if(tn instanceof ServerMachineNode){
			ServerMachineNode server = (ServerMachineNode) tn ;
			objFct.sendObj(server, "UpdServer");
			ucs.setCtlEnabled("ConsumerServerToolWV", "addServerBtn", false);
			ucs.setCtlEnabled("ConsumerServerToolWV", "updServerBtn", true);
			ucs.setCtlEnabled("ConsumerToolWV", "uploadBtn", true);
			
		}
	}
	
	
	/**
	 * A single ServiceRequest is reused and its id is overwritten on each pass. The result keeps
	 * the order of sid and holds one entry per id, and any null lookup result is added as it is.
	 */
	public List<PMServiceRoot> getPMServiceRet(List<String> sid ){
		 ServiceRequest request = new ServiceRequest();
		 List<PMServiceRoot> pmRoots = new ArrayList<PMServiceRoot>();
			for(int i = 0;i < sid.size();i++){
				request.setServiceId(sid.get(i));
				PMServiceRoot serRoots = ServiceUtil.getServiceByRequest(request);
				pmRoots.add(serRoots);
			}
			return pmRoots;
	}

}
