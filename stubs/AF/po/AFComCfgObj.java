// Stand-in for the platform's AF.po.AFComCfgObj: one configuration file's settings (key=value lines).
package AF.po;

import java.util.Properties;

public class AFComCfgObj {
	private final Properties settings;

	AFComCfgObj(Properties settings) {
		this.settings = settings;
	}

	/** The setting's value; null when the file doesn't set it. */
	public String get(String key) {
		return settings.getProperty(key);
	}
}
