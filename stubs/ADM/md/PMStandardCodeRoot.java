// Stand-in for the platform's ADM.md.PMStandardCodeRoot: a standard-code group (TT "SC"), also
// the form of the category trees (e.g. csp#SC0sc1).
package ADM.md;

import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;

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
}
