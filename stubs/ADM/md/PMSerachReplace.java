// Stand-in for the platform's ADM.md.PMSerachReplace: a search-and-replace entry of a resource root.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.md;

import ADM.po.PMTreeNode;

public class PMSerachReplace extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
