// Stand-in for the platform's ADM.ViewDes.UBWindowAtt: the window attributes of a dialog a control opens.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.ViewDes;

import java.io.Serializable;

public class UBWindowAtt implements Serializable {
	private static final long serialVersionUID = 1L;
}
