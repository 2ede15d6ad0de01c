// Stand-in for the platform's ADM.md.PMNamingDictionaryNode: one naming word, with its full
// name and abbreviation.
package ADM.md;

import ADM.po.PMTreeElement_B;

public class PMNamingDictionaryNode extends PMStandardCodeNode {
	private static final long serialVersionUID = 1L;

	private String FullName;
	private String NameAbbreviation;

	/** A new naming word under the parent; callers pass null for the third argument. */
	public PMNamingDictionaryNode(PMTreeElement_B parent, String text, String x) {
		super(parent, text, x);
	}

	public String getFullName() { return FullName; }
	public void setFullName(String fullName) { FullName = fullName; }
	public String getNameAbbreviation() { return NameAbbreviation; }
	public void setNameAbbreviation(String nameAbbreviation) { NameAbbreviation = nameAbbreviation; }
}
