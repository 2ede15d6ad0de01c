// Stand-in for the platform's ADM.co.PMCODRoot: a code-generation description (a parameter root of TT "COD").
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.co;

import ADM.po.PMTreeRoot;

public class PMCODRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMCODRoot() {
		super("COD");
	}
}
