// Stand-in for the platform's ADM.md.PMDataTypeRoot: the data types of an app, an "MD" root (ID 1000).
package ADM.md;

import ADM.po.PMTreeRoot;

public class PMDataTypeRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMDataTypeRoot() {
		super("MD");
	}
}
