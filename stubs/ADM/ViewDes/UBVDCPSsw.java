// Stand-in for the platform's ADM.ViewDes.UBVDCPSsw: a stacked (switched) container of a view.
package ADM.ViewDes;

public class UBVDCPSsw extends UBVDCPS {
	private static final long serialVersionUID = 1L;
}
