// Stand-in for the platform's ADM.ViewDes.UBShowItemCmp: orders show items as they stand in the
// view, row by row and, in a row, column by column.
package ADM.ViewDes;

import java.util.Comparator;

public class UBShowItemCmp implements Comparator<UBShowItem> {
	public int compare(UBShowItem a, UBShowItem b) {
		return a.getRow() != b.getRow() ? Integer.compare(a.getRow(), b.getRow()) : Integer.compare(a.getCol(), b.getCol());
	}
}
