// Stand-in for the platform's cn.sgisoft.spm.wfl.WFKeyValue: one mapping of a workflow: a
// message field's key and the value (an expression) it takes.
package cn.sgisoft.spm.wfl;

import java.io.Serializable;

public class WFKeyValue implements Serializable {
	private static final long serialVersionUID = 1L;

	private String Key;
	private String Value;

	public String getKey() { return Key; }
	public void setKey(String key) { Key = key; }
	public String getValue() { return Value; }
	public void setValue(String value) { Value = value; }
}
