// Stand-in for com.csp.user.ShowUser, the implementation of the service showuser (用户显示名) that
// the local test route calls (bean "showuser" of springConf/testService.xml): it answers with the
// display name made of the request's user name and user ID.
package com.csp.user;

import cn.egssoft.common.service.IService;
import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.common.service.ServiceResponse;

public class ShowUser implements IService {
	public ServiceResponse invoke(ServiceRequest req) {
		String name = req.getBodyValue("userName") + "（" + req.getBodyValue("userId") + "）";
		ServiceResponse res = new ServiceResponse();
		res.setRespCode("0000000000");
		res.setRespMsg("显示名 " + name);
		res.setBodyValue("userName", name);
		return res;
	}
}
