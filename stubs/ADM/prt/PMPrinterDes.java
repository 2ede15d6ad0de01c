// Stand-in for the platform's ADM.prt.PMPrinterDes: one printer of a printer description.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.prt;

import ADM.po.PMTreeNode;

public class PMPrinterDes extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
