// Stand-in for the platform's UB.pub.UBUtility2: finds a control in a screen or view
// description before it is drawn.
package UB.pub;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDWV;

public class UBUtility2 {
	/** The control ctl of view wv under desc (desc itself may be that view); null if absent. */
	public static UBVDCtl gainCtlbyUserCode(UBVDWV desc, String wv, String ctl) {
		if (desc == null) {
			return null;
		}
		if (wv.equals(desc.getUseCode())) {
			for (Object c : desc.gainChildren()) {
				if (ctl.equals(((UBVDCtl) c).getUseCode())) {
					return (UBVDCtl) c;
				}
			}
		}
		for (Object c : desc.gainChildren()) {
			if (c instanceof UBVDWV) {
				UBVDCtl found = gainCtlbyUserCode((UBVDWV) c, wv, ctl);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
