package cn.landerex.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.HostKey;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.File;

/**
 * SFTP upload of a local file to a server directory (Dubbo consumer/provider configuration files),
 * on JSch with password login.
 */
public class SftpUtils {

	/**
	 * Opens a password session and its sftp channel. Returns null when the login or the channel
	 * fails; the reason is printed.
	 */
	public static ChannelSftp connect(String host, int port, String user, String pwd) {
		Session session = null;
		try {
			JSch jsch = new JSch();
			File known = new File(System.getProperty("user.home"), ".ssh/known_hosts");
			if (known.isFile()) {
				jsch.setKnownHosts(known.getPath());
			}
			// A host listed in known_hosts must show its listed key; an unlisted host is taken on
			// the key it shows.
			HostKey[] keys = jsch.getHostKeyRepository().getHostKey(port == 22 ? host : "[" + host + "]:" + port, null);
			session = jsch.getSession(user, host, port);
			session.setPassword(pwd);
			session.setConfig("StrictHostKeyChecking", keys != null && keys.length > 0 ? "yes" : "no");
			session.connect(30000);
			ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
			sftp.connect(30000);
			return sftp;
		} catch (Exception e) {
			System.err.println("SFTP连接" + host + ":" + port + "失败: " + e);
			if (session != null) {
				session.disconnect();
			}
			return null;
		}
	}

	/**
	 * Puts localFile into remoteDir under its own name, then closes the channel and its session.
	 * Returns null on success, otherwise the error text.
	 */
	public static String upload(String remoteDir, String localFile, ChannelSftp sftp) {
		try {
			File file = new File(localFile);
			if (!file.isFile()) {
				return "本地文件" + localFile + "不存在";
			}
			sftp.cd(remoteDir);
			sftp.put(file.getAbsolutePath(), file.getName());
			return null;
		} catch (Exception e) {
			return "上传" + localFile + "到" + remoteDir + "失败: " + e.getMessage();
		} finally {
			try {
				sftp.disconnect();
				sftp.getSession().disconnect();
			} catch (Exception e) {
				System.err.println(e);
			}
		}
	}
}
