// Stand-in for the platform's ADM.md.PMClazConstructorNode: a constructor of a class description,
// a method whose name, unless set, is the class name of its class description.
package ADM.md;

import sgi.basePi.ABTreeElement_I;

public class PMClazConstructorNode extends PMClazMethodNode {
	private static final long serialVersionUID = 1L;

	/** A new constructor under the group; callers pass "" or null for the third argument. */
	public PMClazConstructorNode(ABTreeElement_I parent, String name, String x) {
		super(parent, name, x);
	}

	public String getMethodName() {
		String n = super.getMethodName();
		if ((n == null || n.isEmpty()) && gainRoot() instanceof PMClzDesRoot) {
			return ((PMClzDesRoot) gainRoot()).getClazName();
		}
		return n;
	}
}
