// Stand-in for the platform's ADM.ViewDes.UBDragDes: what a tree control accepts dropped on it.
// No members are called on it here; the designer creates it and binds it to a view.
package ADM.ViewDes;

import java.io.Serializable;

public class UBDragDes implements Serializable {
	private static final long serialVersionUID = 1L;
}
