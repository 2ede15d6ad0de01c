// Stand-in for the platform's ADM.md.PMMenuRoot: a menu (a parameter root of TT "MM").
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.md;

import ADM.po.PMTreeRoot;

public class PMMenuRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMMenuRoot() {
		super("MM");
	}
}
