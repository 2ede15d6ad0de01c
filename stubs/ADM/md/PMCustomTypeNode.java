// Stand-in for the platform's ADM.md.PMCustomTypeNode: a custom data type listed in a category
// tree: the GUID of the class description it stands for (ClzID).
package ADM.md;

import ADM.po.PMTreeNode;

public class PMCustomTypeNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private String ClzID;

	public String getClzID() { return ClzID; }
	public void setClzID(String clzID) { ClzID = clzID; }
}
