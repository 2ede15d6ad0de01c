// Stand-in for the platform's ADM.prt.PMprpRoot: a data-property root (a parameter root of TT "PRP").
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.prt;

import ADM.po.PMTreeRoot;

public class PMprpRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMprpRoot() {
		super("PRP");
	}
}
