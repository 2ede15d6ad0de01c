// Stand-in for the platform's ADM.md.PMDataElementRoot: the data elements of an app, an "MD" root (ID 1001).
package ADM.md;

import ADM.po.PMTreeRoot;

public class PMDataElementRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMDataElementRoot() {
		super("MD");
	}
}
