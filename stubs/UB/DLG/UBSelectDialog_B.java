// Stand-in for the platform's UB.DLG.UBSelectDialog_B: the selection dialog a dialog-combo control
// opens ("@DialogObject" in the dialog's data). It knows the ID of the value the control holds
// (getSltID); the dialog's listeners hand it the value picked so far (setSelectVal) or the chosen
// one (selected), which closes the dialog; the host gives that value to the control that opened it.
package UB.DLG;

public class UBSelectDialog_B {
	private final String sltID;
	private final Runnable onClose;
	private Object selectVal;
	private boolean selected;

	public UBSelectDialog_B() {
		this(null, null);
	}

	/** A dialog for a control holding the value sltID; onClose closes the host's popup. */
	public UBSelectDialog_B(String sltID, Runnable onClose) {
		this.sltID = sltID;
		this.onClose = onClose;
	}

	public String getSltID() {
		return sltID;
	}

	public void setSelectVal(Object val) {
		selectVal = val;
	}

	public Object getSelectVal() {
		return selectVal;
	}

	/** The user chose val: the dialog is done and closes. */
	public void selected(Object val) {
		selectVal = val;
		selected = true;
		close();
	}

	public boolean isSelected() {
		return selected;
	}

	public void close() {
		if (onClose != null) {
			onClose.run();
		}
	}
}
