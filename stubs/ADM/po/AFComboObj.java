// Stand-in for the platform's ADM.po.AFComboObj: the value of a reference combo: the key (a
// GUID), the value, the text shown and a second key (TKey) the callers keep beside them.
package ADM.po;

import java.io.Serializable;

public class AFComboObj implements Serializable {
	private static final long serialVersionUID = 1L;

	private String Key;
	private String Value;
	private String Text;
	private String TKey;

	public AFComboObj() {
	}

	public AFComboObj(String key, String value, String text, String tKey) {
		Key = key;
		Value = value;
		Text = text;
		TKey = tKey;
	}

	public String getKey() { return Key; }
	public void setKey(String key) { Key = key; }
	public String getValue() { return Value; }
	public void setValue(String value) { Value = value; }
	public String getText() { return Text; }
	public void setText(String text) { Text = text; }
	public String getTKey() { return TKey; }
	public void setTKey(String tKey) { TKey = tKey; }
}
