// Stand-in for the platform's ADM.ViewDes.UBVDGUIbutton: a button control.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.ViewDes;

public class UBVDGUIbutton extends UBVDGUI {
	private static final long serialVersionUID = 1L;
}
