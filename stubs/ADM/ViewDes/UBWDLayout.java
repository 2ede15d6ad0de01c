// Stand-in for the platform's ADM.ViewDes.UBWDLayout: the base of the layouts of a view or
// container (fill, grid, row, stack, column, table); the designer picks the class by its ID.
package ADM.ViewDes;

import java.io.Serializable;

public class UBWDLayout implements Serializable {
	private static final long serialVersionUID = 1L;
}
