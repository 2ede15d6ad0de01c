// Stand-in for the platform's ADM.md.PMBusRoot: the data bus of an app, an "MD" root (ID 1006).
package ADM.md;

import ADM.po.PMTreeRoot;

public class PMBusRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMBusRoot() {
		super("MD");
	}
}
