// Stand-in for the platform's cn.egssoft.pub.model.ClusterManagementRoot: a Dubbo provider
// ("cluster"), a parameter root of TT "X" (app "csp", system "cluster") with its registry,
// protocol and Dubbo settings, the local and server paths of its generated XML, the IDs of the
// services it offers, and its servers (ServerMachineNode members).
package cn.egssoft.pub.model;

import java.util.List;

import ADM.po.PMTreeRoot;

public class ClusterManagementRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	private String CMID;
	private String ClusterName;
	private String RegistryAddress;
	private String AppName;
	private String DubboName;
	private String Port;
	private String Telnet;
	private String MonitorProtocol;
	private String FilterName;
	private String TimeOut;
	private String WindowsPath;
	private String LinuxPath;
	private List<String> SvList;

	public ClusterManagementRoot() {
		super("X");
	}

	public String getCMID() { return CMID; }
	public String getClusterName() { return ClusterName; }
	public String getRegistryAddress() { return RegistryAddress; }
	public String getAppName() { return AppName; }
	public String getDubboName() { return DubboName; }
	public String getPort() { return Port; }
	public String getTelnet() { return Telnet; }
	public String getMonitorProtocol() { return MonitorProtocol; }
	public String getFilterName() { return FilterName; }
	public String getTimeOut() { return TimeOut; }
	public String getWindowsPath() { return WindowsPath; }
	public String getLinuxPath() { return LinuxPath; }
	public List<String> getSvList() { return SvList; }
	public void setSvList(List<String> svList) { SvList = svList; }
}
