// Stand-in for the platform's ADM.md.PMServiceDataGroup: a data group of a service: input,
// output or both (IOB "I", "O", "B"), single or multi-row, its data set ID; it holds items and
// nested groups; the business object (BEO) class it carries: its GUID, text and instance name.
package ADM.md;

import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeNode;

public class PMServiceDataGroup extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private String IOB;
	private boolean Mult;
	private String DataSetId;
	private String BeoGUID;
	private String BeoText;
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
	public String getBeoGUID() { return BeoGUID; }
	public void setBeoGUID(String beoGUID) { BeoGUID = beoGUID; }
	public String getBeoText() { return BeoText; }
	public void setBeoText(String beoText) { BeoText = beoText; }
	public String getBEOInstanceName() { return BEOInstanceName; }
	public void setBEOInstanceName(String beoInstanceName) { BEOInstanceName = beoInstanceName; }
}
