/*
 * Handles "uploadBtn" by sending the consumer's Windows-side path to its Linux directory over
 * SFTP. The consumer comes from the "DisplayConsumer" object, and the host, user, password and
 * port come from the "UpdServer" server node that the tree selection published. The outcome is
 * shown in a dialog, and the method returns 1 only when no SFTP channel could be opened.
 */
package cm.lsn;

import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import bt.BTMsgIcon;

import cn.egssoft.pub.model.ChannelManager;
import cn.egssoft.pub.model.ServerMachineNode;
import cn.landerex.util.SftpUtils;
import cn.landerex.util.StringUtils;

import com.jcraft.jsch.ChannelSftp;

public class UploadFileLsn implements AFButtonListener_I{

	@Override
	public int doWork(char type, char mode, AFpiUCService_I ucs,
			AFfrObjFactory objFct, String buttonCode) {
		if ( buttonCode.equals("uploadBtn")) {
			ChannelManager cm = (ChannelManager)objFct.getAObj(ChannelManager.class.getName(),"DisplayConsumer");
			ServerMachineNode server = (ServerMachineNode)objFct.getAObj(ServerMachineNode.class.getName(),"UpdServer");
			String host = server.getServerIP();
			String username = server.getFtpUserName();
			String password = server.getFtpPassWord();
			String port = server.getFtpPort();
			String directory = cm.getLinuxPath();
			// If any connection field is empty, the method returns 0 without a dialog.
			if(StringUtils.isEmpty(host)||StringUtils.isEmpty(username)||StringUtils.isEmpty(password)||StringUtils.isEmpty(port)){
				return 0 ;
			}
			// The port text is parsed as a decimal int, and non-numeric text throws
			// NumberFormatException.
			ChannelSftp sftp  = SftpUtils.connect(host,Integer.parseInt(port), username, password);
			if(sftp !=null){
				String msg = SftpUtils.upload(directory, cm.getWindowsPath(), sftp);
				// An empty message from upload means success; any other text is shown as the
				// error.
				if(StringUtils.isEmpty(msg)){
					ucs.popCustomDialog("上传文件信息提示", "上传"+cm.getWindowsPath()+"文件成功", BTMsgIcon.INFORMATION, new String[]{"是"}, 0);
				}else{
					ucs.popCustomDialog("上传文件信息提示", msg, BTMsgIcon.ERROR, new String[]{"是"}, 0);
				}
			}else{
				// A null channel is reported as a wrong server or FTP setting and gives the only
				// non-zero result.
				ucs.popCustomDialog("上传文件信息提示", "服务器IP，FTP用户，FTP密码，FTP端口设置有错", BTMsgIcon.ERROR, new String[]{"是"}, 0);
				return 1;
			}
			
		}
		return 0;
	}

}
