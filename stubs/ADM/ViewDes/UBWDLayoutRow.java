// Stand-in for the platform's ADM.ViewDes.UBWDLayoutRow: the row layout of a container.
package ADM.ViewDes;

public class UBWDLayoutRow extends UBWDLayout {
	private static final long serialVersionUID = 1L;
}
