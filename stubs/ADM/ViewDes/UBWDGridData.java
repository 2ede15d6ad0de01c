// Stand-in for the platform's ADM.ViewDes.UBWDGridData: the grid-layout data of a control.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.ViewDes;

import java.io.Serializable;

public class UBWDGridData implements Serializable {
	private static final long serialVersionUID = 1L;
}
