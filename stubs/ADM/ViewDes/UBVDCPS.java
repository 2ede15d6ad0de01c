// Stand-in for the platform's ADM.ViewDes.UBVDCPS: the description of a container (composite)
// of a view: group, tab, sash, stack, form, tool bar; its children are the controls it holds.
package ADM.ViewDes;

public class UBVDCPS extends UBVDCtl {
	private static final long serialVersionUID = 1L;
}
