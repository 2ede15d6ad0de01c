// Stand-in for the platform's ADM.md.PMServiceDataGroup: a data group of a service: input,
// output or both (IOB "I", "O", "B"), single or multi-row, its data set ID; it holds items and
// nested groups; the business object (BEO) class it carries and the instance name it is kept under.
package ADM.md;

import ADM.po.AFComboObj;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeNode;

public class PMServiceDataGroup extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private String IOB;
	private boolean Mult;
	private String DataSetId;
	/** The business-entity class the group maps to (key: its class-description GUID). */
	private AFComboObj BEOClzName;
	private String BEOInstanceName;

	public PMServiceDataGroup() {
	}

	/** A new group under the parent (none when null); callers pass null for the third argument. */
	public PMServiceDataGroup(PMTreeElement_B parent, String text, String x) {
		super(parent, text);
	}

	public String getIOB() { return IOB; }
	public void setIOB(String iob) { IOB = iob; }
	public boolean isMult() { return Mult; }
	public void setMult(boolean mult) { Mult = mult; }
	public String getDataSetId() { return DataSetId; }
	public void setDataSetId(String dataSetId) { DataSetId = dataSetId; }
	public AFComboObj getBEOClzName() { return BEOClzName; }
	public String getBeoGUID() { return BEOClzName == null ? null : BEOClzName.getKey(); }
	public String getBeoText() { return BEOClzName == null ? null : BEOClzName.getText(); }
	public String getBEOInstanceName() { return BEOInstanceName; }
}
