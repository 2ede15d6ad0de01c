// Stand-in for the platform's AF.pub.AFKeyVal: a named set of values (menu init parameters).
package AF.pub;

import java.util.HashMap;
import java.util.Map;

public class AFKeyVal {
	private final Map<String, String> data = new HashMap<String, String>();

	public String getData(String key) {
		return data.get(key);
	}

}
