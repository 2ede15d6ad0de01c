// Stand-in for the platform's ADM.ViewDes.UBVDGUI: the description of a data control (text,
// combo, table, tree, chart...): its binding to an object-factory entry and its display settings.
package ADM.ViewDes;

import ADM.po.AFBindingData;

public class UBVDGUI extends UBVDCtl {
	private static final long serialVersionUID = 1L;

	protected AFBindingData BD;
	protected UBVDPrsDes PrsDes = new UBVDPrsDes();

	public AFBindingData getBD() { return BD; }
	public void setBD(AFBindingData bd) { BD = bd; }
	public UBVDPrsDes getPrsDes() { return PrsDes; }
	public void setPrsDes(UBVDPrsDes prsDes) { PrsDes = prsDes; }
}
