// Stand-in for the platform's cn.egssoft.pub.util.ServiceUtil: finds the service definition a
// request names, the PMServiceRoot of that ID in the current app (GUID <#AppCode>#SV<ID>).
package cn.egssoft.pub.util;

import ADM.md.PMServiceRoot;
import AF.pub.AFexcDataArea;
import cn.egssoft.common.service.ServiceRequest;
import cn.sgi.pf.ParmFactory;

public class ServiceUtil {
	/** The service, or null when the app has none of that ID. */
	public static PMServiceRoot getServiceByRequest(ServiceRequest req) {
		Object ap = AFexcDataArea.getExcFct().gainData("#AppCode");
		Object root = ParmFactory.Factory.getItem(ap + "#" + new PMServiceRoot().getTT() + req.getServiceId());
		return root instanceof PMServiceRoot ? (PMServiceRoot) root : null;
	}
}
