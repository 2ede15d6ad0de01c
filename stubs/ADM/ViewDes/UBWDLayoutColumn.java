// Stand-in for the platform's ADM.ViewDes.UBWDLayoutColumn: the column (form) layout of a container.
package ADM.ViewDes;

public class UBWDLayoutColumn extends UBWDLayout {
	private static final long serialVersionUID = 1L;
}
