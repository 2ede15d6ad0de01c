// Stand-in for the platform's ADM.md.PMResourceRoot: a resource root (a parameter root of TT "RP").
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.md;

import ADM.po.PMTreeRoot;

public class PMResourceRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMResourceRoot() {
		super("RP");
	}
}
