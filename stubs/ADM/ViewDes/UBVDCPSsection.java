// Stand-in for the platform's ADM.ViewDes.UBVDCPSsection: the time-section container of a view.
package ADM.ViewDes;

public class UBVDCPSsection extends UBVDCPS {
	private static final long serialVersionUID = 1L;
}
