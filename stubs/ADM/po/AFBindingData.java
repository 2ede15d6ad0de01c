// Stand-in for the platform's ADM.po.AFBindingData: which object-factory entry (class name and
// instance name) a view or control is bound to, the member (field) a control shows, and the class
// as a combo value (ClzCo: key the class description GUID, the class ID ClzID).
package ADM.po;

import java.io.Serializable;

public class AFBindingData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String clz;
	private String instanceName;
	private String members;
	private AFComboObj ClzCo;

	public String getClz() { return clz; }
	public void setClz(String clz) { this.clz = clz; }
	public String getInstanceName() { return instanceName; }
	public void setInstanceName(String instanceName) { this.instanceName = instanceName; }
	public String getMembers() { return members; }
	public void setMembers(String members) { this.members = members; }
	public AFComboObj getClzCo() { return ClzCo; }
	public void setClzCo(AFComboObj clzCo) { ClzCo = clzCo; }

	/** The class's ID: the key of ClzCo, else the class name. */
	public String getClzID() { return ClzCo != null && ClzCo.getKey() != null ? ClzCo.getKey() : clz; }
}
