/*
 * Uploads a file to the selected server over SFTP. The connection details come from the server
 * node held as "UpdServer", and both paths come from the cluster root held as "DisplayProvider".
 * The four connection fields must be non-empty. The cluster's Windows path is sent to its Linux
 * path directory, and the result is shown in a dialog. It returns 1 when the settings fail the
 * check or no connection is made, and 0 after an upload attempt.
 */
package ctm.lsn;

import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import bt.BTMsgIcon;

import cn.egssoft.pub.model.ClusterManagementRoot;
import cn.egssoft.pub.model.ServerMachineNode;
import cn.landerex.util.SftpUtils;
import cn.landerex.util.StringUtils;

import com.jcraft.jsch.ChannelSftp;

public class UploadFileLsn implements AFButtonListener_I {	

	@Override
	public int doWork(char type, char mode, AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode) {

		if (buttonCode.equals("uploadBtn")) {
			
			ClusterManagementRoot cluster = (ClusterManagementRoot) objFct.getAObj(ClusterManagementRoot.class.getName(), "DisplayProvider");
			ServerMachineNode server = (ServerMachineNode) objFct.getAObj(ServerMachineNode.class.getName(), "UpdServer");
			String host = server.getServerIP();//服务器IP地址
			String username = server.getFtpUserName();//用户名
			String password = server.getFtpPassWord();//密码
			String port = server.getFtpPort();//FTP端口
			String directory = cluster.getLinuxPath();//上传文件的路径
			// Only the four connection fields are checked here; the two paths are passed on as
			// they are.
			if (StringUtils.isEmpty(host)
					|| StringUtils.isEmpty(username)
						|| StringUtils.isEmpty(password)
							|| StringUtils.isEmpty(port)) {
				ucs.popCustomDialog("上传文件信息提示", "服务器IP，FTP用户，FTP密码，FTP端口设置有错", BTMsgIcon.ERROR, new String[]{"是"}, 0);
				return 1;
			}
			// A port that is not a number passes the emptiness check, but Integer.parseInt then
			// throws NumberFormatException before any connection is tried.
			ChannelSftp sftp = SftpUtils.connect(host, Integer.parseInt(port), username, password);
			if (sftp != null) {
				String msg = SftpUtils.upload(directory,
								cluster.getWindowsPath(),
									sftp);
				// An empty message from upload counts as success; any text it returns is shown as
				// the error.
				if (StringUtils.isEmpty(msg)) {
					ucs.popCustomDialog("上传文件信息提示", "上传"+cluster.getWindowsPath()+"文件成功", BTMsgIcon.INFORMATION, new String[]{"是"}, 0);
				} else {
					ucs.popCustomDialog("上传文件信息提示", msg, BTMsgIcon.ERROR, new String[]{"是"}, 0);
				}
				return 0;
			}	
			
			// A null channel from connect is reported with the same message as missing settings.
			ucs.popCustomDialog("上传文件信息提示", "服务器IP，FTP用户，FTP密码，FTP端口设置有错", BTMsgIcon.ERROR, new String[]{"是"}, 0);
			return 1;
		}
		return 0;
	}
}
