// Stand-in for the platform's ADM.co.PMCODItem: an item of a code-generation description.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.co;

import ADM.po.PMTreeNode;

public class PMCODItem extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
