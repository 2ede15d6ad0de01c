// Stand-in for the platform's cn.sgisoft.spm.util.WFServiceUtil: the workflow-service log and the
// links between a service and its workflow, which share the ID: <ap>#SV<ID> and <ap>#SPM<ID>.
package cn.sgisoft.spm.util;

import ADM.md.PMServiceRoot;
import AF.lg.AFlgLogger;
import AF.pub.AFexcDataArea;
import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.pub.util.ServiceUtil;
import cn.sgi.pf.ParmFactory;
import cn.sgisoft.spm.model.WFRoot;

public class WFServiceUtil {
	public static AFlgLogger Log = AFlgLogger.getLogger("SPM", "WFService");

	/** The GUID of the workflow of the service of this ID in the current app ("#AppCode"). */
	public static String getWFGuid(String serviceId) {
		return AFexcDataArea.getExcFct().gainData("#AppCode") + "#" + new WFRoot().getTT() + serviceId;
	}

	/** The key of a step's request in a workflow run, by the step's SC. */
	public static String getRequestKey(String sc) {
		return "#Req" + sc;
	}

	/** The key of a step's response in a workflow run, by the step's SC. */
	public static String getResponseKey(String sc) {
		return "#Res" + sc;
	}

	/** The service a workflow belongs to; null when there is none. */
	public static PMServiceRoot getServiceByWF(WFRoot wf) {
		Object srv = ParmFactory.Factory.getItem(wf.getAp() + "#" + new PMServiceRoot().getTT() + wf.getID());
		return srv instanceof PMServiceRoot ? (PMServiceRoot) srv : null;
	}

	/** The workflow of the service the request names; null when there is none. */
	public static WFRoot getWFByRequest(ServiceRequest req) {
		PMServiceRoot srv = ServiceUtil.getServiceByRequest(req);
		Object wf = srv == null ? null : ParmFactory.Factory.getItemByGUID(getWFGuid(srv.getID()));
		return wf instanceof WFRoot ? (WFRoot) wf : null;
	}
}
