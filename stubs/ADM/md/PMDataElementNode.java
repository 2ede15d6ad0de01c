// Stand-in for the platform's ADM.md.PMDataElementNode: one data element: its data type (DTID,
// the GUID of a PMDataTypeNode, with that type's text and comment), length and decimals.
package ADM.md;

import ADM.po.PMTreeElement_B;

public class PMDataElementNode extends PMStandardCodeNode {
	private static final long serialVersionUID = 1L;

	private String DTID;
	private String DTID8A;
	private String DTID8T;
	private int Length;
	private int DecimalLength;

	/** A new data element under the parent; callers pass null for the third argument. */
	public PMDataElementNode(PMTreeElement_B parent, String text, String x) {
		super(parent, text, x);
	}

	public String getDTID() { return DTID; }

	/** The data type DTID names, from the repository; null if unknown. */
	public PMDataTypeNode gainDT() {
		return (PMDataTypeNode) cn.sgi.pf.ParmFactory.Factory.getItemByGUID(DTID);
	}
	public void setDTID(String dtid) { DTID = dtid; }
	public void setDTID8A(String dtid8a) { DTID8A = dtid8a; }
	public String getDTID8T() { return DTID8T; }
	public void setDTID8T(String dtid8t) { DTID8T = dtid8t; }
	public int getLength() { return Length; }
	public void setLength(int length) { Length = length; }
	public int getDecimalLength() { return DecimalLength; }
	public void setDecimalLength(int decimalLength) { DecimalLength = decimalLength; }
}
