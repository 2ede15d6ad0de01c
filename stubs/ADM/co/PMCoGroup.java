// Stand-in for the platform's ADM.co.PMCoGroup: a group of a custom-code root.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.co;

import ADM.po.PMTreeNode;

public class PMCoGroup extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
