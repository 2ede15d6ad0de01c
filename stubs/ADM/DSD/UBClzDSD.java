// Stand-in for the platform's ADM.DSD.UBClzDSD: the data-show description (DSD) of a class, a
// parameter root of TT "DSD" whose children are its display styles (UBStyleDes). Its SC is the
// described class's simple name, its sysCode the class's package; Rows is the default row count
// of the styles' form layout.
package ADM.DSD;

import ADM.po.PMTreeRoot;
import sgi.basePi.ABTreeElement_I;
import sgi.basePo.ABTreeElement_B;

public class UBClzDSD extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	private int Rows;

	public UBClzDSD() {
		super("DSD");
	}

	/** A new DSD with its text; callers pass null for the parent and "" for the third argument. */
	public UBClzDSD(ABTreeElement_I parent, String text, String x) {
		this();
		setText(text);
		setParent((ABTreeElement_B) parent);
	}

	public int getRows() { return Rows; }
	public void setRows(int rows) { Rows = rows; }
}
