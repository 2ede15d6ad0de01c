// Stand-in for the platform's ADM.BTB.MSGdesRoot: a message description (a parameter root of TT "MSG").
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.BTB;

import ADM.po.PMTreeRoot;

public class MSGdesRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public MSGdesRoot() {
		super("MSG");
	}
}
