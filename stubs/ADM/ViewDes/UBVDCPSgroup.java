// Stand-in for the platform's ADM.ViewDes.UBVDCPSgroup: a group container of a view.
package ADM.ViewDes;

public class UBVDCPSgroup extends UBVDCPS {
	private static final long serialVersionUID = 1L;
}
