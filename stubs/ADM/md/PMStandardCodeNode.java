// Stand-in for the platform's ADM.md.PMStandardCodeNode: one code (node or leaf) of a
// standard-code root, or of a category tree.
package ADM.md;

import ADM.po.PMTreeNode;
import sgi.basePi.ABTreeElement_I;

public class PMStandardCodeNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	/** For a system of the class designer: its source folder, subsystem code and the class type it holds ("BS" for services). */
	private String CodePath;
	private String SubSys;
	private String ClassType;

	public PMStandardCodeNode() {
	}

	/** A new code under the parent; callers pass null for the third argument. */
	public PMStandardCodeNode(ABTreeElement_I parent, String text, String x) {
		super(parent, text);
	}

	public String getCodePath() { return CodePath; }
	public String getSubSys() { return SubSys; }
	/** The class type the system holds; "" when none is set. */
	public String containClassType() { return ClassType == null ? "" : ClassType; }
}
