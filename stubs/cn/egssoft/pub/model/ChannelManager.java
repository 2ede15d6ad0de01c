// Stand-in for the platform's cn.egssoft.pub.model.ChannelManager: a Dubbo consumer ("channel"),
// a parameter root of TT "XX" (app "csp", system "consumer") with its registry and Dubbo settings,
// the local and server paths of its generated XML, the IDs of the services it calls, and its
// servers (ServerMachineNode members).
package cn.egssoft.pub.model;

import java.util.List;

import ADM.po.PMTreeRoot;

public class ChannelManager extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	private String Number;
	private String RegistryAddress;
	private String AppName;
	private String MonitorProtocol;
	private String FilterName;
	private String TimeOut;
	private String ClientTimeout;
	private String WindowsPath;
	private String LinuxPath;
	private List<String> ServiceId;

	public ChannelManager() {
		super("XX");
	}

	public String getNumber() { return Number; }
	public String getRegistryAddress() { return RegistryAddress; }
	public String getAppName() { return AppName; }
	public String getMonitorProtocol() { return MonitorProtocol; }
	public String getFilterName() { return FilterName; }
	public String getTimeOut() { return TimeOut; }
	public String getClientTimeout() { return ClientTimeout; }
	public String getWindowsPath() { return WindowsPath; }
	public String getLinuxPath() { return LinuxPath; }
	public List<String> getServiceId() { return ServiceId; }
	public void setServiceId(List<String> serviceId) { ServiceId = serviceId; }
}
