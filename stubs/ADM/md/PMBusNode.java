// Stand-in for the platform's ADM.md.PMBusNode: one data item of the data bus, bound to a data
// element (DTID: key = element GUID, value = element text, TKey = element SC); its length and
// decimals are that element's.
package ADM.md;

import ADM.po.AFComboObj;
import ADM.po.PMTreeElement_B;
import cn.sgi.pf.ParmFactory;

public class PMBusNode extends PMStandardCodeNode {
	private static final long serialVersionUID = 1L;

	private AFComboObj DTID;

	/** A new data item under the parent; callers pass null for the third argument. */
	public PMBusNode(PMTreeElement_B parent, String text, String x) {
		super(parent, text, x);
	}

	public AFComboObj getDTID() { return DTID; }
	public void setDTID(AFComboObj dtid) { DTID = dtid; }

	private PMDataElementNode element() {
		return DTID == null ? null : (PMDataElementNode) ParmFactory.Factory.getItemByGUID(DTID.getKey());
	}

	/** The length of the bound data element; 0 when there is none. */
	public int getLength() {
		PMDataElementNode de = element();
		return de == null ? 0 : de.getLength();
	}

	/** The decimals of the bound data element; 0 when there is none. */
	public int getDecimalLength() {
		PMDataElementNode de = element();
		return de == null ? 0 : de.getDecimalLength();
	}
}
