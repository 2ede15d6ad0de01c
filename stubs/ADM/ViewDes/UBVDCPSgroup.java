// Stand-in for the platform's ADM.ViewDes.UBVDCPSgroup: a group container of a view.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.ViewDes;

public class UBVDCPSgroup extends UBVDCtl {
	private static final long serialVersionUID = 1L;
}
