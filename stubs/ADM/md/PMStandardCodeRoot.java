// Stand-in for the platform's ADM.md.PMStandardCodeRoot: a standard-code group (TT "SC"), also
// the form of the category trees (e.g. csp#SC0sc1).
package ADM.md;

import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;
import sgi.basePo.ABTreeElement_B;

public class PMStandardCodeRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	/** Extra settings, "name=value;name=value". */
	private String EFAnn;

	public PMStandardCodeRoot() {
		super("SC");
	}

	/** A new group under the parent (none for a root), with its name. */
	public PMStandardCodeRoot(PMTreeElement_B parent, String name) {
		this();
		setName(name);
		setParent(parent);
	}

	public String getEFAnn() { return EFAnn; }

	/** The first code at any depth whose SC is sc; null if none. */
	public ABTreeElement_B gainMemberBySC(String sc) {
		return memberBySC(this, sc);
	}

	private static ABTreeElement_B memberBySC(ABTreeElement_B e, String sc) {
		for (Object c : e.gainChildren()) {
			ABTreeElement_B m = sc != null && sc.equals(((ABTreeElement_B) c).getSC()) ? (ABTreeElement_B) c : memberBySC((ABTreeElement_B) c, sc);
			if (m != null) {
				return m;
			}
		}
		return null;
	}
}
