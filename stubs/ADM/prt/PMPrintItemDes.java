// Stand-in for the platform's ADM.prt.PMPrintItemDes: an item of a print design.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.prt;

import ADM.po.PMTreeNode;

public class PMPrintItemDes extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
