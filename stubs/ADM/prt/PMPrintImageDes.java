// Stand-in for the platform's ADM.prt.PMPrintImageDes: an image of a print design.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.prt;

import ADM.po.PMTreeNode;

public class PMPrintImageDes extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
