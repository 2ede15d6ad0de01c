// Stand-in for the platform's ADM.ViewDes.UBWDLayout: the layout of a view or container (fill,
// row, grid, stack; column or table for a form); the designer picks the class by its ID.
package ADM.ViewDes;

import java.io.Serializable;

public abstract class UBWDLayout implements Serializable {
	private static final long serialVersionUID = 1L;
}
