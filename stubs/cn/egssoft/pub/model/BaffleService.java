// Stand-in for the platform's cn.egssoft.pub.model.BaffleService, the mock-response service. The
// mock answers are kept in a separate baffle root, not in the service model, and that root is not
// served here, so it answers with a failure naming the service in the body value "@ServiceId".
package cn.egssoft.pub.model;

import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.common.service.ServiceResponse;

public class BaffleService {
	public static ServiceResponse bfservice(ServiceRequest req) {
		ServiceResponse res = new ServiceResponse();
		res.setRespCode("9999999999");
		res.setRespMsg("服务 " + req.getBodyValue("@ServiceId") + " 没有可用的挡板数据");
		return res;
	}
}
