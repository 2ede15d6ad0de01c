// Stand-in for the platform's ADM.ViewDes.UBVDCPStoolsBar: a tool bar of a view.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.ViewDes;

public class UBVDCPStoolsBar extends UBVDCtl {
	private static final long serialVersionUID = 1L;
}
