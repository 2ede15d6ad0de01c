// Stand-in for the platform's ADM.co.TreeConfigObjNode: a node of a dynamic tree configuration.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.co;

import ADM.po.PMTreeNode;

public class TreeConfigObjNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
