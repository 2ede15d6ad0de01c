// Stand-in for the platform's ADM.TD.PMTableFieldDes: a column of a table description; the
// CanFlag column marks it as part of the primary key.
package ADM.TD;

import ADM.po.PMTreeNode;

public class PMTableFieldDes extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private boolean CanFlag;

	public boolean isCanFlag() { return CanFlag; }
}
