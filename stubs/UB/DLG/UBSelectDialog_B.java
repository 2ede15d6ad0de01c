// Stand-in for the platform's UB.DLG.UBSelectDialog_B: the selection dialog the host opens for a
// dialog combo (put in the popup's data as "@DialogObject"). It holds the ID of the value the
// combo had (getSltID), the value picked so far (setSelectVal) and, once a value is confirmed
// (selected), hands it to the host's callback and closes.
package UB.DLG;

import java.util.function.Consumer;

import ADM.po.AFComboObj;

public class UBSelectDialog_B {
	private final String sltID;
	private final Consumer<AFComboObj> onSelected;
	private final Runnable onClose;
	private AFComboObj selectVal;

	public UBSelectDialog_B(String sltID, Consumer<AFComboObj> onSelected, Runnable onClose) {
		this.sltID = sltID;
		this.onSelected = onSelected;
		this.onClose = onClose;
	}

	public String getSltID() { return sltID; }
	public AFComboObj getSelectVal() { return selectVal; }
	public void setSelectVal(AFComboObj v) { selectVal = v; }

	/** Confirms the value: the combo takes it and the dialog closes. */
	public void selected(AFComboObj v) {
		selectVal = v;
		onSelected.accept(v);
		close();
	}

	public void close() {
		onClose.run();
	}
}
