// Stand-in for the platform's UB.pub.UBUtility2: finds a control in a screen or view
// description before it is drawn, and lists a class's bean properties as combo items.
package UB.pub;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDWV;
import ADM.po.AFKeyValue;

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

	/** The properties of clz that have a getter (getX or isX), as items (X, X), sorted by name. */
	public static List<AFKeyValue> getProperties(Class clz) {
		List<AFKeyValue> items = new ArrayList<AFKeyValue>();
		for (Method m : clz.getMethods()) {
			String n = m.getName();
			int from = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : -1;
			if (from > 0 && n.length() > from && m.getParameterCount() == 0 && !n.equals("getClass")) {
				items.add(new AFKeyValue(n.substring(from), n.substring(from)));
			}
		}
		items.sort((a, b) -> a.getKey().compareTo(b.getKey()));
		return items;
	}
}
