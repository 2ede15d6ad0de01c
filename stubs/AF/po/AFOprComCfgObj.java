// Stand-in for the platform's AF.po.AFOprComCfgObj: reads a configuration file (a properties file
// in UTF-8, its path taken from the working directory) into an AFComCfgObj.
package AF.po;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class AFOprComCfgObj {
	/** The settings of file path; none when it is missing or can't be read. */
	public static AFComCfgObj getCO(String path) {
		Properties p = new Properties();
		File f = new File(path);
		if (f.isFile()) {
			try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
				p.load(r);
			} catch (Exception e) {
				System.err.println("配置文件" + path + "读取失败: " + e);
			}
		}
		return new AFComCfgObj(p);
	}
}
