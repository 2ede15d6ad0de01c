// Stand-in for the platform's ADM.po.AFComboObj: the value of a reference combo: the key (a
// GUID), the value, the text shown, a comment and a second key (TKey) the callers keep beside them.
package ADM.po;

import java.io.Serializable;

public class AFComboObj implements Serializable {
	private static final long serialVersionUID = 1L;

	private String Key;
	private String Value;
	private String TKey;
	private String Text;
	private String Ann;

	public AFComboObj() {
	}

	public AFComboObj(String key, String value, String text, String ann) {
		Key = key;
		Value = value;
		Text = text;
		Ann = ann;
	}

	public String getKey() { return Key; }
	public void setKey(String key) { Key = key; }
	public String getValue() { return Value; }
	public void setValue(String value) { Value = value; }
	public String getTKey() { return TKey; }
	public void setTKey(String tKey) { TKey = tKey; }
	public String getText() { return Text; }
	public void setText(String text) { Text = text; }
	public String getAnn() { return Ann; }
	public void setAnn(String ann) { Ann = ann; }
}
