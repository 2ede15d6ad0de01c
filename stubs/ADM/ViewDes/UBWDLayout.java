// Stand-in for the platform's ADM.ViewDes.UBWDLayout: the layout of a view (fill, row, grid,
// stack).
package ADM.ViewDes;

import java.io.Serializable;

public abstract class UBWDLayout implements Serializable {
	private static final long serialVersionUID = 1L;
}
