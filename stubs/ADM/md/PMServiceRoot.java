// Stand-in for the platform's ADM.md.PMServiceRoot: a service definition (TT "SV"): service type,
// class full name (SID), external service ID (SSID), channel, async and mock (Msg) flags, agent,
// its Dubbo settings; its members are the input/output groups (PMServiceDataGroup).
package ADM.md;

import ADM.po.PMTreeRoot;

public class PMServiceRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	private String ServiceType;
	private String SID;
	private String SSID;
	private String Channel;
	private String AgentID;
	private boolean Async;
	private boolean Msg;
	private PMDubboNode DubboNode;
	private long Timeout;

	public PMServiceRoot() {
		super("SV");
	}

	public String getServiceType() { return ServiceType; }
	public void setServiceType(String serviceType) { ServiceType = serviceType; }
	public String getSID() { return SID; }
	public void setSID(String sid) { SID = sid; }
	public String getSSID() { return SSID; }
	public void setSSID(String ssid) { SSID = ssid; }
	public String getChannel() { return Channel; }
	public void setChannel(String channel) { Channel = channel; }
	public String getAgentID() { return AgentID; }
	public boolean isAsync() { return Async; }
	public void setAsync(boolean async) { Async = async; }
	public boolean isMsg() { return Msg; }
	public void setMsg(boolean msg) { Msg = msg; }
	public PMDubboNode getDubboNode() { return DubboNode; }
	public long getTimeout() { return Timeout; }
	public void setDubboNode(PMDubboNode dubboNode) { DubboNode = dubboNode; }
}
