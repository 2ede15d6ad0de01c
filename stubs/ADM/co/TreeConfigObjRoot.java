// Stand-in for the platform's ADM.co.TreeConfigObjRoot: a dynamic tree configuration (a parameter root of TT "TCO").
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.co;

import ADM.po.PMTreeRoot;

public class TreeConfigObjRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public TreeConfigObjRoot() {
		super("TCO");
	}
}
