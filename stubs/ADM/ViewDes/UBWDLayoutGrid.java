// Stand-in for the platform's ADM.ViewDes.UBWDLayoutGrid: the grid layout of a container.
package ADM.ViewDes;

public class UBWDLayoutGrid extends UBWDLayout {
	private static final long serialVersionUID = 1L;
}
