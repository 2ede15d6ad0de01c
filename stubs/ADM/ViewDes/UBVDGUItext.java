// Stand-in for the platform's ADM.ViewDes.UBVDGUItext: a text control, with its input rules:
// length limit, integer and decimal digits, input data type (IDT), limit type (LT), thousands
// separator and read-only state.
package ADM.ViewDes;

import sgi.basePi.ABTreeElement_I;
import sgi.basePo.ABTreeElement_B;

public class UBVDGUItext extends UBVDGUI {
	private static final long serialVersionUID = 1L;

	private int Limit;
	private int Int;
	private int Dec;
	private char IDT;
	private char LT;
	private boolean MillSpt;
	private boolean ReadOnly;

	public UBVDGUItext() {
	}

	/** A new text control with its label and type, under the parent (or none). */
	public UBVDGUItext(ABTreeElement_I parent, String text, String type) {
		setText(text);
		setType(type);
		setParent((ABTreeElement_B) parent);
	}

	public int getLimit() { return Limit; }
	public void setLimit(int limit) { Limit = limit; }
	public void setInt(int i) { Int = i; }
	public int getDec() { return Dec; }
	public void setDec(int dec) { Dec = dec; }
	public void setIDT(char idt) { IDT = idt; }
	public void setLT(char lt) { LT = lt; }
	public void setMillSpt(boolean millSpt) { MillSpt = millSpt; }
	public void setReadOnly(boolean readOnly) { ReadOnly = readOnly; }
}
