// Stand-in for the platform's ADM.md.PMStandardCodeNode: one code (node or leaf) of a
// standard-code root.
package ADM.md;

import ADM.po.PMTreeNode;
import sgi.basePi.ABTreeElement_I;

public class PMStandardCodeNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	public PMStandardCodeNode() {
	}

	/** A new code under the parent; callers pass null for the third argument. */
	public PMStandardCodeNode(ABTreeElement_I parent, String text, String x) {
		super(parent, text);
	}
}
