// Stand-in for the platform's ADM.prt.PMPrintDesRoot: a print design (a parameter root of TT "PRT").
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.prt;

import ADM.po.PMTreeRoot;

public class PMPrintDesRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMPrintDesRoot() {
		super("PRT");
	}
}
