// Stand-in for the platform's ADM.ViewDes.UBWDLayoutFill: the fill layout of a container.
package ADM.ViewDes;

public class UBWDLayoutFill extends UBWDLayout {
	private static final long serialVersionUID = 1L;
}
