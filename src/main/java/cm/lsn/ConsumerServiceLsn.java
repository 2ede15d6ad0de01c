/*
 * Links services to, and unlinks them from, the consumer held under DisplayConsumer. Add opens a
 * selection dialog and reads the chosen PMServiceRoot list that ConsumerServicePopLsn stores under
 * svList. It merges their IDs into the consumer's service ids, saves, and republishes the
 * ServiceList table. Delete removes the selected rows' IDs and table entries, saves, and closes
 * the dialog.
 */
package cm.lsn;

import ADM.md.PMServiceRoot;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.Lsn.SVCG;

import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.pub.model.ChannelManager;
import cn.egssoft.pub.util.ServiceUtil;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

public class ConsumerServiceLsn implements AFButtonListener_I {

    @Override
    public int doWork(char clickType, char clickDataType, AFpiUCService_I ucs, AFfrObjFactory objFct,
                      String buttonCode) {
        if (buttonCode.equals("addServiceBtn")) {
            // Clearing svList first means a dialog closed without confirming leaves nothing to
            // read, so no earlier selection gets added again.
            SVCG.ExcFct.removeObj(ArrayList.class.getName(), "svList");
            ucs.popupUID("sd#UIDconsumer_service", null);
            ChannelManager cm = (ChannelManager) objFct.getAObj(ChannelManager.class.getName(), "DisplayConsumer");
            List<PMServiceRoot> ServerList = (List<PMServiceRoot>) SVCG.ExcFct.getAObj(ArrayList.class.getName(), "svList");
            if (ServerList != null && ServerList.size() > 0) {
                List<String> serviceId = cm.getServiceId();
                // IDs are added only if absent, so stored [A] with A and B chosen becomes [A, B].
                // A null or empty stored list is replaced by a new one holding the first ID, and
                // later IDs go through the contains check.
                for (PMServiceRoot root : ServerList) {
                    String rid = root.getID();
                    if (serviceId != null && serviceId.size() > 0) {
                        if (!serviceId.contains(rid)) {
                            serviceId.add(rid);
                        }
                    } else {
                        serviceId = new ArrayList<String>();
                        serviceId.add(rid);
                    }
                }
                cm.setServiceId(serviceId);
                ParmFactory.Factory.save(cm);
                // The table is rebuilt from the full merged id list, with one lookup per ID, not
                // just from the new picks.
                List<PMServiceRoot> pmRoot = getPMServiceRet(serviceId);
                objFct.sendObj(pmRoot, "ServiceList");
                ucs.refreshTree("cmTreeWV", "TreeCode");
                ucs.upDataTable("serviceList");
                ucs.setCtlEnabled("ConsumerServiceToolWV", "delServiceBtn", true);
            }
        }
        if (buttonCode.equals("delServiceBtn")) {
            ChannelManager cm = (ChannelManager) objFct.getAObj(ChannelManager.class.getName(), "DisplayConsumer");
            Object[] service = ucs.getTableSelection("serviceList");
            if (service != null && service.length > 0) {
                List<String> sid = cm.getServiceId();
                for (int i = 0; i < sid.size(); i++) {
                    for (int j = 0; j < service.length; j++) {
                        PMServiceRoot pmRoot = (PMServiceRoot) service[j];
                        // On a match, the ID is removed at i and i steps back, so the element
                        // shifted into i is checked next. For example, [A, B, C] with B selected
                        // removes index 1, then compares C at index 1. The same row object is also
                        // removed from the ServiceList list behind the table.
                        if (pmRoot.getID().equals(sid.get(i))) {
                            sid.remove(i);
                            List list = (List) objFct.getAObj(ArrayList.class.getName(), "ServiceList");
                            list.remove(pmRoot);
                            i--;
                            break;
                        }
                    }

                }
                ParmFactory.Factory.save(cm);
                ucs.upDataTable("serviceList");
                if (sid.size() <= 0 || sid == null) {
                    ucs.setCtlEnabled("ConsumerServiceToolWV", "delServiceBtn", false);
                }
            }
            // The dialog close runs even when nothing was selected.
            ucs.closeUIDDlg();
        }
        return 0;
    }

    /**
     * Reuses one ServiceRequest, setting each ID in turn, and returns the lookup results in the
     * same order as the ids.
     */
    public List<PMServiceRoot> getPMServiceRet(List<String> sid) {
        ServiceRequest request = new ServiceRequest();
        List<PMServiceRoot> pmRoots = new ArrayList<PMServiceRoot>();
        for (int i = 0; i < sid.size(); i++) {
            request.setServiceId(sid.get(i));
            PMServiceRoot serRoots = ServiceUtil.getServiceByRequest(request);
            pmRoots.add(serRoots);
        }
        return pmRoots;
    }

}
