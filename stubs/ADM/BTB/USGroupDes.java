// Stand-in for the platform's ADM.BTB.USGroupDes: a field group of a message description.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.BTB;

import ADM.po.PMTreeNode;

public class USGroupDes extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
