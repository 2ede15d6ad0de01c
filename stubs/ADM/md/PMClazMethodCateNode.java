// Stand-in for the platform's ADM.md.PMClazMethodCateNode: a method group of a class description.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.md;

import ADM.po.PMTreeNode;

public class PMClazMethodCateNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
