// Stand-in for the platform's cn.egssoft.common.service.ServiceRequest: a service call, naming
// the service and the channel, with its body values by key.
package cn.egssoft.common.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceRequest {
	private String serviceId;
	private String channelId;
	private String userId;
	private final Map<String, Object> body = new HashMap<String, Object>();

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getUserId() {
		return userId;
	}

	public Object getBodyValue(String key) {
		return body.get(key);
	}

	public void setBodyValue(String key, Object value) {
		body.put(key, value);
	}
}
