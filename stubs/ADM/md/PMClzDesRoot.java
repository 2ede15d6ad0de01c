// Stand-in for the platform's ADM.md.PMClzDesRoot: a class description (a parameter root of TT "C").
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.md;

import ADM.po.PMTreeRoot;

public class PMClzDesRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMClzDesRoot() {
		super("C");
	}
}
