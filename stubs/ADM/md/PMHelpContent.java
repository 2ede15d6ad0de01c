// Stand-in for the platform's ADM.md.PMHelpContent: an online help content (a parameter root of TT "HP").
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.md;

import ADM.po.PMTreeRoot;

public class PMHelpContent extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMHelpContent() {
		super("HP");
	}
}
