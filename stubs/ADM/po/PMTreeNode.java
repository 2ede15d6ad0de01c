// Stand-in for the platform's ADM.po.PMTreeNode: a member (node or leaf) of a parameter root.
package ADM.po;

import sgi.basePi.ABTreeElement_I;

public class PMTreeNode extends PMTreeElement_B {
	private static final long serialVersionUID = 1L;

	public PMTreeNode() {
	}

	public PMTreeNode(ABTreeElement_I parent, String text) {
		super(parent, text);
	}
}
