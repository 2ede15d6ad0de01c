// Stand-in for the platform's ADM.qvc.PMQVCDesRoot: a quality-control configuration (a parameter root of TT "QVC").
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.qvc;

import ADM.po.PMTreeRoot;

public class PMQVCDesRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMQVCDesRoot() {
		super("QVC");
	}
}
