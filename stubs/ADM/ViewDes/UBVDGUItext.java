// Stand-in for the platform's ADM.ViewDes.UBVDGUItext: a text control.
package ADM.ViewDes;

public class UBVDGUItext extends UBVDGUI {
	private static final long serialVersionUID = 1L;
}
