// Stand-in for the platform's UB.CCTL.UBDlgCombo: the SWT control of a dialog combo, a field
// showing the chosen item's text (the dialog that picks it is the host's).
package UB.CCTL;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class UBDlgCombo extends Composite {
	private final Text text;

	public UBDlgCombo(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		text = new Text(this, SWT.BORDER);
	}

	public String getText() { return text.getText(); }
	public void setText(String s) { text.setText(s); }
}
