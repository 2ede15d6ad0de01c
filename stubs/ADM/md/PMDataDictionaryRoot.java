// Stand-in for the platform's ADM.md.PMDataDictionaryRoot: the data dictionary of an app, an "MD" root (ID 1002).
package ADM.md;

import ADM.po.PMTreeRoot;

public class PMDataDictionaryRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMDataDictionaryRoot() {
		super("MD");
	}
}
