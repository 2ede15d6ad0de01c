// Stand-in for the platform's ADM.ViewDes.UBVDCPSmc: a multi-column container of a view.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.ViewDes;

public class UBVDCPSmc extends UBVDCtl {
	private static final long serialVersionUID = 1L;
}
