// Stand-in for the platform's ADM.prt.PMPrintItemsDes: an item list of a print design.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.prt;

import ADM.po.PMTreeNode;

public class PMPrintItemsDes extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
