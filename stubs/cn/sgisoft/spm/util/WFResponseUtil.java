// Stand-in for the platform's cn.sgisoft.spm.util.WFResponseUtil: builds service responses.
package cn.sgisoft.spm.util;

import cn.egssoft.common.service.ServiceResponse;

public class WFResponseUtil {
	/** A failure response carrying msg. */
	public static ServiceResponse getErrorResponse(String msg) {
		ServiceResponse res = new ServiceResponse();
		res.setRespCode("9999999999");
		res.setRespMsg(msg);
		return res;
	}
}
