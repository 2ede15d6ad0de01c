// Stand-in for the platform's ADM.ViewDes.UBVDCPStab: a tab container of a view.
package ADM.ViewDes;

public class UBVDCPStab extends UBVDCPS {
	private static final long serialVersionUID = 1L;
}
