// Stand-in for the platform's ADM.Server.SERBeo: a business object (BEO) a screen uses: the GUID
// of its class description (ClzID), the class as a combo value (ClzCo, TKey the class text) and
// the object-factory instance name it is kept under.
package ADM.Server;

import java.io.Serializable;

import ADM.po.AFComboObj;

public class SERBeo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ClzID;
	private AFComboObj ClzCo = new AFComboObj();
	private String InstanceName;

	public String getClzID() { return ClzID; }
	public void setClzID(String clzID) { ClzID = clzID; }
	public AFComboObj getClzCo() { return ClzCo; }
	public void setClzCo(AFComboObj clzCo) { ClzCo = clzCo; }
	public String getInstanceName() { return InstanceName; }
	public void setInstanceName(String instanceName) { InstanceName = instanceName; }
}
