// Stand-in for the platform's UB.DLG.UBSelectDialog_B: the selection dialog a dialog-combo control
// opens ("@DialogObject" in the dialog's data). The dialog's listeners hand it the chosen value;
// the host gives that value to the control that opened the dialog once the dialog closes.
package UB.DLG;

public class UBSelectDialog_B {
	private Object selectVal;
	private boolean selected;

	public void setSelectVal(Object val) {
		selectVal = val;
	}

	public Object getSelectVal() {
		return selectVal;
	}

	/** The user chose val: the dialog is done. */
	public void selected(Object val) {
		selectVal = val;
		selected = true;
	}

	public boolean isSelected() {
		return selected;
	}
}
