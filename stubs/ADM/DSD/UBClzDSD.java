// Stand-in for the platform's ADM.DSD.UBClzDSD: the data-show description of a class (a parameter root of TT "DSD").
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.DSD;

import ADM.po.PMTreeRoot;

public class UBClzDSD extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public UBClzDSD() {
		super("DSD");
	}
}
