// Stand-in for the platform's ADM.ViewDes.UBVDGUIbrowser: a browser control.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.ViewDes;

public class UBVDGUIbrowser extends UBVDCtl {
	private static final long serialVersionUID = 1L;
}
