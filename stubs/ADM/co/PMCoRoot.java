// Stand-in for the platform's ADM.co.PMCoRoot: a custom-code root (a parameter root of TT "CO").
// No members are called on it here: it is an XStream alias target and the type of DBOOperator.DBCORoot.
package ADM.co;

import ADM.po.PMTreeRoot;

public class PMCoRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMCoRoot() {
		super("CO");
	}
}
