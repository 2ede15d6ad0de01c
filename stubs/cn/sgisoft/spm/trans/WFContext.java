// Stand-in for the platform's cn.sgisoft.spm.trans.WFContext: the named parameters a workflow
// carries (e.g. "#RootRes").
package cn.sgisoft.spm.trans;

import java.io.Serializable;
import java.util.HashMap;

public class WFContext implements Serializable {
	private static final long serialVersionUID = 1L;

	private HashMap<String, Object> parameters = new HashMap<String, Object>();

	public void putParameter(String name, Object value) {
		parameters.put(name, value);
	}

	public Object getParameter(String name) {
		return parameters.get(name);
	}
}
