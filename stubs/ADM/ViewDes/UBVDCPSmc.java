// Stand-in for the platform's ADM.ViewDes.UBVDCPSmc: a multi-column container of a view.
package ADM.ViewDes;

public class UBVDCPSmc extends UBVDCPS {
	private static final long serialVersionUID = 1L;
}
