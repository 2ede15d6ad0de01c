// Stand-in for the platform's ADM.ViewDes.UBVDCPSform: a form container of a view, laid out by
// columns (layout type 'C') or as a table.
package ADM.ViewDes;

public class UBVDCPSform extends UBVDCPS {
	private static final long serialVersionUID = 1L;

	protected UBWDLayout Lyt;
	protected char LytType = 'C';

	public UBWDLayout getLyt() { return Lyt; }
	public void setLyt(UBWDLayout lyt) { Lyt = lyt; }
	public char getLytType() { return LytType; }
	public void setLytType(char lytType) { LytType = lytType; }
}
