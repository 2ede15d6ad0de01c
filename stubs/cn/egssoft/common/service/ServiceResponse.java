// Stand-in for the platform's cn.egssoft.common.service.ServiceResponse: a service's answer, a
// response code ("0000000000" is success), a message and the body values by key.
package cn.egssoft.common.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceResponse {
	private String respCode;
	private String respMsg;
	private final Map<String, Object> body = new HashMap<String, Object>();

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public Object getBodyValue(String key) {
		return body.get(key);
	}

	public void setBodyValue(String key, Object value) {
		body.put(key, value);
	}
}
