// Stand-in for the platform's ADM.md.PMServiceDataItem: a data item of a service group, bound to
// a data-bus item (DD: key = bus node GUID, value = bus item code, TKey = its text), with the
// required flag, the check kind (Sig), the built-in check (Ctrl, a standard-code GUID) and the
// pattern or default value.
package ADM.md;

import ADM.po.AFComboObj;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeNode;

public class PMServiceDataItem extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private AFComboObj DD;
	private boolean Need;
	/** Check kind: '1' none, '2' built-in, '3' regular expression, '4' custom. */
	private char Sig = '1';
	private String Ctrl;
	private String DefaultValue;
	/** The field of the group's business-entity class the item maps to. */
	private String BEOField;

	public PMServiceDataItem() {
	}

	/** A new item under the parent; callers pass null for the third argument. */
	public PMServiceDataItem(PMTreeElement_B parent, String text, String x) {
		super(parent, text);
	}

	public AFComboObj getDD() { return DD; }
	public void setDD(AFComboObj dd) { DD = dd; }
	public boolean isNeed() { return Need; }
	public void setNeed(boolean need) { Need = need; }
	public char getSig() { return Sig; }
	public void setSig(char sig) { Sig = sig; }
	public String getCtrl() { return Ctrl; }
	public void setCtrl(String ctrl) { Ctrl = ctrl; }
	public String getDefaultValue() { return DefaultValue; }
	public void setDefaultValue(String defaultValue) { DefaultValue = defaultValue; }
	public void setBEOField(String beoField) { BEOField = beoField; }

	/** The code of the bound data-bus item (the DD value); null when unbound. */
	public String getBusKeyName() {
		return DD == null ? null : DD.getValue();
	}

	/** The item's key in a service request or response body: the code of its data-bus item. */
	public String gainKey() {
		return getBusKeyName();
	}
}
