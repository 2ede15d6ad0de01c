// Stand-in for the platform's ADM.md.PMClazMethodNode: a method of a class description, with its
// name, return type (a combo value whose value is the type name) and comment.
package ADM.md;

import ADM.po.AFComboObj;
import ADM.po.PMTreeNode;

public class PMClazMethodNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private String MethodName;
	private AFComboObj ReturnType = new AFComboObj();
	private String Annot;

	public String getMethodName() { return MethodName; }
	public AFComboObj getReturnType() { return ReturnType; }
	public String getAnnot() { return Annot; }
}
