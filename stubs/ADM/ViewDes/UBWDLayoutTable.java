// Stand-in for the platform's ADM.ViewDes.UBWDLayoutTable: the table (form) layout of a container.
package ADM.ViewDes;

public class UBWDLayoutTable extends UBWDLayout {
	private static final long serialVersionUID = 1L;
}
