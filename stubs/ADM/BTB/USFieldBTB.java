// Stand-in for the platform's ADM.BTB.USFieldBTB: a field of a message description.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.BTB;

import ADM.po.PMTreeNode;

public class USFieldBTB extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
