// Stand-in for the platform's ADM.md.PMUserInfoNode: the logged-in user, whose name becomes a
// saved root's author and mender.
package ADM.md;

import ADM.po.PMTreeNode;

public class PMUserInfoNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
