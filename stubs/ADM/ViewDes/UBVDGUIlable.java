// Stand-in for the platform's ADM.ViewDes.UBVDGUIlable: a label control.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.ViewDes;

public class UBVDGUIlable extends UBVDGUI {
	private static final long serialVersionUID = 1L;
}
