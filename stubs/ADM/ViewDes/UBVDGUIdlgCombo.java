// Stand-in for the platform's ADM.ViewDes.UBVDGUIdlgCombo: a combo control that picks its value
// in a dialog; the window attributes (size, title) of that dialog, and the code it opens at.
package ADM.ViewDes;

public class UBVDGUIdlgCombo extends UBVDGUI {
	private static final long serialVersionUID = 1L;

	protected UBWindowAtt WinAtt;
	protected String dftCode;

	public UBWindowAtt getWinAtt() { return WinAtt; }
	public void setWinAtt(UBWindowAtt winAtt) { WinAtt = winAtt; }
	public String getDftCode() { return dftCode; }
	public void setDftCode(String dftCode) { this.dftCode = dftCode; }
}
