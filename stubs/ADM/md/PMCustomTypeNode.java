// Stand-in for the platform's ADM.md.PMCustomTypeNode: one custom type: the GUID of its class
// description (ClzID), with the class name (Name), code and text.
package ADM.md;

import ADM.po.PMTreeNode;

public class PMCustomTypeNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private String ClzID;

	public String getClzID() { return ClzID; }
	public void setClzID(String clzID) { ClzID = clzID; }
}
