// Stand-in for the platform's UB.CCTL.UBCCombo: the SWT widget of an editable combo control
// (UBVDGUIccombo); a Composite.
package UB.CCTL;

import org.eclipse.swt.widgets.Composite;

public class UBCCombo extends Composite {
	public UBCCombo(Composite parent, int style) {
		super(parent, style);
	}
}
