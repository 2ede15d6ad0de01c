// Stand-in for the platform's ADM.ViewDes.UBVDPrsDes: how a view or control is presented.
// No members are called on it here; the designer creates it and binds it to a view.
package ADM.ViewDes;

import java.io.Serializable;

public class UBVDPrsDes implements Serializable {
	private static final long serialVersionUID = 1L;
}
