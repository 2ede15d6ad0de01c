// Stand-in for the platform's ADM.po.PMTreeRoot: a parameter root (ABTreeRoot_I) that the
// repository saves, with its top type TT set by each subclass.
package ADM.po;

import sgi.basePi.ABTreeRoot_I;

public class PMTreeRoot extends PMTreeElement_B implements ABTreeRoot_I {
	private static final long serialVersionUID = 1L;

	public PMTreeRoot() {
	}

	public PMTreeRoot(String tt) {
		TT = tt;
	}
}
