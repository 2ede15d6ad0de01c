// Stand-in for the platform's AF.pub.UBExcObj: the exchange object a screen hands to a popup.
package AF.pub;

import java.util.HashMap;
import java.util.Map;

public class UBExcObj {
	private final Map<String, Object> data = new HashMap<String, Object>();

	public Object gainData(String key) {
		return data.get(key);
	}

	public void putData(String key, Object value) {
		data.put(key, value);
	}

	/** The entries, as the runner prints them. */
	public String toString() {
		return data.toString();
	}
}
