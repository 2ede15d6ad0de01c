/*
 * Handles the add-service and delete-service buttons of the provider panel. The IDs of the
 * cluster's services live in the svList of the "DisplayProvider" root. The resolved service
 * objects are shown through the "ServiceList" object bound to the "serviceList" table. Adding
 * takes the services the popup left in SVCG.ExcFct under "svList" and merges their IDs. Deleting
 * drops the selected rows from both the ID list and the displayed list.
 */
package ctm.lsn;

import ADM.md.PMServiceRoot;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.Lsn.SVCG;

import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.pub.model.ClusterManagementRoot;
import cn.egssoft.pub.util.ServiceUtil;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 交易    :   服务端主窗口的新增与删除服务方法类 <br>          
 */

public class ProviderServiceLsn implements AFButtonListener_I {	

	@Override
	public int doWork(char type, char mode, AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode) {
		if (buttonCode.equals("addServiceBtn")) {//服务端中的新增服务
			// The old "svList" is removed before the popup opens, so that closing the popup
			// without confirming leaves nothing, and no stale selection from an earlier run is
			// merged.
			SVCG.ExcFct.removeObj(ArrayList.class.getName(), "svList");
			ucs.popupUID("sd#UIDctmServer001", null);
			ClusterManagementRoot cm = (ClusterManagementRoot) objFct.getAObj(ClusterManagementRoot.class.getName(), "DisplayProvider");
			List<PMServiceRoot> serverList=(List<PMServiceRoot>) SVCG.ExcFct.getAObj(ArrayList.class.getName(), "svList");
			if(serverList != null && serverList.size() > 0){
				// IDs are added only when not already present, so a service chosen twice, or
				// chosen again later, is stored once.
				List<String> serviceId = cm.getSvList();
				for(PMServiceRoot root : serverList){
					String rid = root.getID();
					if(serviceId != null && serviceId.size()>0){
						if(!serviceId.contains(rid)){
							serviceId.add(rid);
						}
					}else{
						// When the root has no list yet, a new one is made; later IDs in the same
						// loop then pass through the contains check because the size is now above
						// zero.
						serviceId = new ArrayList<String>();
						serviceId.add(rid);
					}
				}
				// The list is set back on the root because it may be a newly created list rather
				// than the one the root already held.
				cm.setSvList(serviceId);
				ParmFactory.Factory.save(cm);
				// The whole ID list is resolved again, so the table shows every stored service and
				// not only the ones just added.
				List<PMServiceRoot> pmRoot = getPMServiceRet(serviceId);
				objFct.sendObj(pmRoot, "ServiceList");
				ucs.refreshTree("ctmTreeWV", "TreeCode");
				ucs.upDataTable("serviceList");
				ucs.setCtlEnabled("ProviderServiceToolWV", "delServiceBtn", true);
			}
		}if (buttonCode.equals("delServiceBtn")) {//服务端中的删除服务
			ClusterManagementRoot cm = (ClusterManagementRoot) objFct.getAObj(ClusterManagementRoot.class.getName(), "DisplayProvider");
			Object[] service = ucs.getTableSelection("serviceList");
			if(service != null && service.length > 0){
				List<String> sid = cm.getSvList();
				for(int i = 0; i < sid.size(); i++){
					for(int j = 0; j < service.length; j++){
						PMServiceRoot pmRoot = (PMServiceRoot) service[j];
						// When a match is removed, i-- makes the loop look at the same index
						// again. For example, with IDs [a,b,c] and b and c selected: b is removed
						// at i=1, i goes back to 0 and then rises to 1, where c now sits and is
						// also removed.
						if(pmRoot.getID().equals(sid.get(i))){
							sid.remove(i);
							List list = (List) objFct.getAObj(ArrayList.class.getName(), "ServiceList");
							list.remove(pmRoot);
							//删除后重新检查当前下标处的元素
							i--;
							break;
						}
					}
				}
				ParmFactory.Factory.save(cm);
				ucs.upDataTable("serviceList");
				if(sid.size()<=0 || sid==null){
					ucs.setCtlEnabled("ProviderServiceToolWV", "delServiceBtn", false);
				}
			}
			ucs.closeUIDDlg();
		}
		return 0;
	}
	
	/**
	 * One request object is reused, with its service ID reset on each pass. The result keeps the
	 * order and size of the ID list and holds whatever getServiceByRequest returns for each ID.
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
