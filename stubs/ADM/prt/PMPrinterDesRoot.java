// Stand-in for the platform's ADM.prt.PMPrinterDesRoot: a printer description (a parameter root of TT "PRTER").
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.prt;

import ADM.po.PMTreeRoot;

public class PMPrinterDesRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMPrinterDesRoot() {
		super("PRTER");
	}
}
