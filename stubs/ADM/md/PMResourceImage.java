// Stand-in for the platform's ADM.md.PMResourceImage: an image resource.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.md;

import ADM.po.PMTreeNode;

public class PMResourceImage extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
