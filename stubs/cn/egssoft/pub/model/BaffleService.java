// Stand-in for the platform's cn.egssoft.pub.model.BaffleService, the mock-response service: it
// answers a call of the service whose ID is the body value "@ServiceId" with the flagged node of
// that service's baffle (SVBalffeRoot): its response XML read back; a failure when there is none.
package cn.egssoft.pub.model;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.AnyTypePermission;

import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.common.service.ServiceResponse;

public class BaffleService {
	public static ServiceResponse bfservice(ServiceRequest req) {
		String id = String.valueOf(req.getBodyValue("@ServiceId"));
		SVBalffeRoot root = new SVBalffeRoot().getRoot(id);
		for (SVBalffeNode n : root == null ? new java.util.ArrayList<SVBalffeNode>() : root.getNodeList()) {
			if (n.isFlag() && n.getRes() != null) {
				XStream xs = new XStream();
				xs.addPermission(AnyTypePermission.ANY);
				return (ServiceResponse) xs.fromXML(n.getRes());
			}
		}
		ServiceResponse res = new ServiceResponse();
		res.setRespCode("9999999999");
		res.setRespMsg("服务 " + id + " 没有可用的挡板数据");
		return res;
	}
}
