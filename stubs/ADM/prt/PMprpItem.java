// Stand-in for the platform's ADM.prt.PMprpItem: an item of a data-property root.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.prt;

import ADM.po.PMTreeNode;

public class PMprpItem extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
