// Stand-in for the platform's ADM.md.PMDataTypeNode: one data type, with its database type (DTN)
// and program type (PTN).
package ADM.md;

import ADM.po.PMTreeElement_B;

public class PMDataTypeNode extends PMStandardCodeNode {
	private static final long serialVersionUID = 1L;

	private String DTN;
	private String PTN;

	/** A new data type under the parent; callers pass null for the third argument. */
	public PMDataTypeNode(PMTreeElement_B parent, String text, String x) {
		super(parent, text, x);
	}

	public String getDTN() { return DTN; }
	public void setDTN(String dtn) { DTN = dtn; }
	public String getPTN() { return PTN; }
	public void setPTN(String ptn) { PTN = ptn; }
}
