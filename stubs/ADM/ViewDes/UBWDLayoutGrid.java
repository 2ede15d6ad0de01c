// Stand-in for the platform's ADM.ViewDes.UBWDLayoutGrid: the grid layout of a view: its number
// of rows (RowAmt); the controls fill its columns in turn, each down its rows.
package ADM.ViewDes;

public class UBWDLayoutGrid extends UBWDLayout {
	private static final long serialVersionUID = 1L;

	private int RowAmt;

	public int getRowAmt() { return RowAmt; }
	public void setRowAmt(int rowAmt) { RowAmt = rowAmt; }
}
