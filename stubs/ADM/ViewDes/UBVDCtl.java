// Stand-in for the platform's ADM.ViewDes.UBVDCtl: the description of one control of a view:
// its use code, the field of the view's bound object it shows, the listener class the host
// calls for it, its grid layout data, its place in a form (X column, Y row; 0 while unplaced)
// and the drawn SWT control (getCtl).
package ADM.ViewDes;

import org.eclipse.swt.widgets.Control;

import ADM.po.PMTreeElement_B;

public class UBVDCtl extends PMTreeElement_B {
	private static final long serialVersionUID = 1L;

	protected String UseCode;
	protected String field;
	protected String listener;
	protected transient Control ctl;
	protected UBWDGridData gd;
	public int X;
	public int Y;

	public String getUseCode() { return UseCode; }
	public void setUseCode(String useCode) { UseCode = useCode; }
	public String getField() { return field; }
	public void setField(String field) { this.field = field; }
	public String getListener() { return listener; }
	public void setListener(String listener) { this.listener = listener; }
	public Control getCtl() { return ctl; }
	public void setCtl(Control ctl) { this.ctl = ctl; }
	public UBWDGridData getGd() { return gd; }
	public void setGd(UBWDGridData gd) { this.gd = gd; }
}
