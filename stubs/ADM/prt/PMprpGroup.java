// Stand-in for the platform's ADM.prt.PMprpGroup: a group of a data-property root.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.prt;

import ADM.po.PMTreeNode;

public class PMprpGroup extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
