// Stand-in for the platform's ADM.po.AFBindingData: which object-factory entry (class name and
// instance name) a view is bound to, and the member (field) a control of it shows.
package ADM.po;

import java.io.Serializable;

public class AFBindingData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String clz;
	private String instanceName;
	private String members;

	public String getClz() { return clz; }
	public void setClz(String clz) { this.clz = clz; }
	public String getInstanceName() { return instanceName; }
	public void setInstanceName(String instanceName) { this.instanceName = instanceName; }
	public String getMembers() { return members; }
	public void setMembers(String members) { this.members = members; }
}
