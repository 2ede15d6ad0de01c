// Stand-in for the platform's ADM.DSD.UBStyleDes: a display style of a class's data-show
// description; its SC is the style name a view is bound with, its children the fields shown
// (UBFieldDSD) and Rows the row count of its form layout.
package ADM.DSD;

import ADM.po.PMTreeNode;
import sgi.basePi.ABTreeElement_I;

public class UBStyleDes extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private int Rows;

	public UBStyleDes() {
	}

	/** A new style under the DSD; callers pass "" for the third argument. */
	public UBStyleDes(ABTreeElement_I parent, String text, String x) {
		super(parent, text);
	}

	public int getRows() { return Rows; }
	public void setRows(int rows) { Rows = rows; }
}
