// Stand-in for the platform's cn.egssoft.eap.client.EbcClient, the client of the enterprise
// service bus. No bus is reachable here, so every call answers with a failure response naming
// the service and channel of the request.
package cn.egssoft.eap.client;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.common.service.ServiceResponse;

public class EbcClient {
	public static ServiceResponse call(ServiceRequest req) {
		ServiceResponse res = new ServiceResponse();
		res.setRespCode("9999999999");
		res.setRespMsg("服务总线不可达, 服务 " + req.getServiceId() + " (渠道 " + req.getChannelId() + ") 未能调用");
		return res;
	}

	public static Future<ServiceResponse> ayncCall(ServiceRequest req) {
		return CompletableFuture.completedFuture(call(req));
	}
}
