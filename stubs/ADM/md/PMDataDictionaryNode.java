// Stand-in for the platform's ADM.md.PMDataDictionaryNode: one data dictionary entry: its data
// element (DEID, a GUID), its main naming word (ND, a GUID), each with its text, and an optional
// prefix word (PreND).
package ADM.md;

import ADM.po.AFComboObj;
import ADM.po.PMTreeElement_B;
import cn.sgi.pf.ParmFactory;

public class PMDataDictionaryNode extends PMStandardCodeNode {
	private static final long serialVersionUID = 1L;

	private String DEID;
	private String DEID8T;
	private String ND;
	private String ND8T;
	private AFComboObj PreND;

	/** A new entry under the parent; callers pass null for the third argument. */
	public PMDataDictionaryNode(PMTreeElement_B parent, String text, String x) {
		super(parent, text, x);
	}

	public String getDEID() { return DEID; }
	public void setDEID(String deid) { DEID = deid; }
	public void setDEID8T(String deid8t) { DEID8T = deid8t; }
	public String getND() { return ND; }
	public void setND(String nd) { ND = nd; }
	public void setND8T(String nd8t) { ND8T = nd8t; }
	public AFComboObj getPreND() { return PreND; }
	public void setPreND(AFComboObj preND) { PreND = preND; }

	/** The data element DEID names, from the repository; null if unknown. */
	public PMDataElementNode gainDE() {
		return (PMDataElementNode) ParmFactory.Factory.getItemByGUID(DEID);
	}

	/** The main naming word ND names, from the repository; null if unknown. */
	public PMNamingDictionaryNode gainND() {
		return (PMNamingDictionaryNode) ParmFactory.Factory.getItemByGUID(ND);
	}
}
