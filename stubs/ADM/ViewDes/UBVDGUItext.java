// Stand-in for the platform's ADM.ViewDes.UBVDGUItext: a text control.
package ADM.ViewDes;

public class UBVDGUItext extends UBVDCtl {
	private static final long serialVersionUID = 1L;
}
