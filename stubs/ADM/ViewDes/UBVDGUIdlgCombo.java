// Stand-in for the platform's ADM.ViewDes.UBVDGUIdlgCombo: a combo control that picks its value in a dialog.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.ViewDes;

public class UBVDGUIdlgCombo extends UBVDCtl {
	private static final long serialVersionUID = 1L;
}
