// Stand-in for the platform's AF.pub.AFexcDataArea: the process-wide data area ("#AppCode" is the
// current app code, set by the runner).
package AF.pub;

import java.util.HashMap;
import java.util.Map;

public class AFexcDataArea {
	private static final AFexcDataArea excFct = new AFexcDataArea();
	private final Map<String, Object> data = new HashMap<String, Object>();

	public static AFexcDataArea getExcFct() {
		return excFct;
	}

	public Object gainData(String key) {
		return data.get(key);
	}

	public void putData(String key, Object value) {
		data.put(key, value);
	}
}
