// Stand-in for the platform's ADM.md.PMCustomTypeRoot: an app's list of custom types (an "MD"
// root: ap#MD1004 the class descriptions, ap#MD1005 the types), grouped by system code.
package ADM.md;

import ADM.po.PMTreeRoot;

public class PMCustomTypeRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMCustomTypeRoot() {
		super("MD");
	}
}
