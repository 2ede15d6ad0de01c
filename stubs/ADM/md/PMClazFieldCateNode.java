// Stand-in for the platform's ADM.md.PMClazFieldCateNode: a field group of a class description;
// its children are the fields.
package ADM.md;

import java.util.List;

import ADM.pi.PMClazDesCate_I;
import ADM.po.PMTreeNode;
import sgi.basePi.ABTreeElement_I;

public class PMClazFieldCateNode extends PMTreeNode implements PMClazDesCate_I {
	private static final long serialVersionUID = 1L;

	public PMClazFieldCateNode() {
	}

	/** A new group under the parent, named and titled name; callers pass null for the third argument. */
	public PMClazFieldCateNode(ABTreeElement_I parent, String name, String x) {
		super(parent, name);
		setName(name);
	}

	/** The fields of this group, as a new list. */
	public List<PMClazFieldNode> getFields() {
		return gainChildren(PMClazFieldNode.class);
	}

	/** Takes the fields out of this group. */
	public void clearFieldCate() {
		for (PMClazFieldNode f : getFields()) {
			removeChild(f);
		}
	}
}
