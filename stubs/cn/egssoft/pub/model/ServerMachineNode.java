// Stand-in for the platform's cn.egssoft.pub.model.ServerMachineNode: a server of a Dubbo
// consumer or provider (a member of its root): its number, name, address and SFTP login. The
// server number is its member code (SC), so each server has its own GUID under the root.
package cn.egssoft.pub.model;

import ADM.po.PMTreeNode;

public class ServerMachineNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private String ServerName;
	private String ServerIP;
	private String FtpPort;
	private String FtpUserName;
	private String FtpPassWord;

	public String getSID() { return SC; }
	public void setSID(String sid) { SC = sid; }
	public String getServerName() { return ServerName; }
	public String getServerIP() { return ServerIP; }
	public String getFtpPort() { return FtpPort; }
	public String getFtpUserName() { return FtpUserName; }
	public String getFtpPassWord() { return FtpPassWord; }
}
