// Stand-in for the platform's ADM.ViewDes.UBShowItemCmp: orders show items as a form's grid is
// read: column by column and, in a column, row by row.
package ADM.ViewDes;

import java.util.Comparator;

public class UBShowItemCmp implements Comparator<UBShowItem> {
	public int compare(UBShowItem a, UBShowItem b) {
		return a.getCol() != b.getCol() ? Integer.compare(a.getCol(), b.getCol()) : Integer.compare(a.getRow(), b.getRow());
	}
}
