// Stand-in for the platform's ADM.ViewDes.UBWDLayoutStack: the stack layout of a container.
package ADM.ViewDes;

public class UBWDLayoutStack extends UBWDLayout {
	private static final long serialVersionUID = 1L;
}
