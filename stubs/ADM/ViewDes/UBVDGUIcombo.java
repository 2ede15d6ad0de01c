// Stand-in for the platform's ADM.ViewDes.UBVDGUIcombo: a combo control; with a CGUID it lists
// the members of that parameter root; else its items (key shown, value kept) and default code;
// VC is the number of characters it shows.
package ADM.ViewDes;

import java.util.ArrayList;
import java.util.List;

import ADM.po.AFKeyValue;

public class UBVDGUIcombo extends UBVDGUI {
	private static final long serialVersionUID = 1L;

	protected String CGUID;
	protected List<AFKeyValue> items = new ArrayList<AFKeyValue>();
	protected String dftCode;
	protected int VC;

	public String getCGUID() { return CGUID; }
	public void setCGUID(String cguid) { CGUID = cguid; }
	public List<AFKeyValue> getItems() { return items; }
	public void setItems(List<AFKeyValue> items) { this.items = items; }
	public void setDftCode(String dftCode) { this.dftCode = dftCode; }
	/** The number of items the drop-down shows at once. */
	public int getVC() { return VC; }
	public void setVC(int vc) { VC = vc; }
}
