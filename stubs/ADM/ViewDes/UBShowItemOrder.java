// Stand-in for the platform's ADM.ViewDes.UBShowItemOrder: the order in which a view shows its items.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.ViewDes;

import java.io.Serializable;

public class UBShowItemOrder implements Serializable {
	private static final long serialVersionUID = 1L;
}
