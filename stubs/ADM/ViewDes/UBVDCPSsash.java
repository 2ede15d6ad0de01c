// Stand-in for the platform's ADM.ViewDes.UBVDCPSsash: a sash (split) container of a view.
package ADM.ViewDes;

public class UBVDCPSsash extends UBVDCPS {
	private static final long serialVersionUID = 1L;
}
