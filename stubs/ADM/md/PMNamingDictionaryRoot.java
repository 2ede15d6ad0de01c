// Stand-in for the platform's ADM.md.PMNamingDictionaryRoot: the naming dictionary of an app, an "MD" root (ID 1003).
package ADM.md;

import ADM.po.PMTreeRoot;

public class PMNamingDictionaryRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMNamingDictionaryRoot() {
		super("MD");
	}
}
