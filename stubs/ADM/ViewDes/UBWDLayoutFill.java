// Stand-in for the platform's ADM.ViewDes.UBWDLayoutFill: the fill layout of a container.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.ViewDes;

public class UBWDLayoutFill extends UBWDLayout {
	private static final long serialVersionUID = 1L;
}
