// Stand-in for the platform's ADM.md.PMClazMethodCateNode: a method group of a class description;
// its children are methods and constructors.
package ADM.md;

import java.util.List;

import ADM.pi.PMClazDesCate_I;
import ADM.po.PMTreeNode;
import sgi.basePi.ABTreeElement_I;

public class PMClazMethodCateNode extends PMTreeNode implements PMClazDesCate_I {
	private static final long serialVersionUID = 1L;

	public PMClazMethodCateNode() {
	}

	/** A new group under the parent, named and titled name; callers pass null for the third argument. */
	public PMClazMethodCateNode(ABTreeElement_I parent, String name, String x) {
		super(parent, name);
		setName(name);
	}

	/** The methods (constructors aside) of this group, as a new list. */
	public List<PMClazMethodNode> getMethods() {
		List<PMClazMethodNode> l = gainChildren(PMClazMethodNode.class);
		l.removeIf(m -> m instanceof PMClazConstructorNode);
		return l;
	}

	/** The constructors of this group, as a new list. */
	public List<PMClazConstructorNode> getConstructors() {
		return gainChildren(PMClazConstructorNode.class);
	}

	/** Takes the methods (constructors aside) out of this group. */
	public void clearMethodCate() {
		for (PMClazMethodNode m : getMethods()) {
			removeChild(m);
		}
	}

	/** Takes the constructors out of this group. */
	public void clearConstructorCate() {
		for (PMClazConstructorNode c : getConstructors()) {
			removeChild(c);
		}
	}
}
