// Stand-in for the platform's UB.CCTL.UBCCombo: the host's drawn editable combo: an SWT combo
// whose items are combo values (shown by their value).
package UB.CCTL;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

import ADM.po.AFComboObj;

public class UBCCombo extends Composite {
	private final Combo combo;
	private List<AFComboObj> items = new ArrayList<AFComboObj>();

	public UBCCombo(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		combo = new Combo(this, SWT.DROP_DOWN);
	}

	/** Replaces the items the combo offers. */
	public void resetSltIem(List<AFComboObj> list) {
		items = new ArrayList<AFComboObj>(list);
		combo.removeAll();
		for (AFComboObj o : items) {
			combo.add(o.getValue() == null ? "" : o.getValue());
		}
	}

	public List<AFComboObj> getItems() {
		return items;
	}
}
