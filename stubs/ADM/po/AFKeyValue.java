// Stand-in for the platform's ADM.po.AFKeyValue: a key and its value, e.g. one item of a combo.
package ADM.po;

import java.io.Serializable;

public class AFKeyValue implements Serializable {
	private static final long serialVersionUID = 1L;

	private String key;
	private String value;

	public AFKeyValue() {
	}

	public AFKeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}
