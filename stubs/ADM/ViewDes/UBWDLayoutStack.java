// Stand-in for the platform's ADM.ViewDes.UBWDLayoutStack: the stack layout of a container.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.ViewDes;

public class UBWDLayoutStack extends UBWDLayout {
	private static final long serialVersionUID = 1L;
}
