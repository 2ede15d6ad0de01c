// Stand-in for the platform's UB.pub.UBUtility3: the properties of the class a data-show
// description describes, as combo items: each readable property (a getX or isX method) named X,
// in name order, as key shown and value kept; and whether a class is the platform's (not the JDK's).
package UB.pub;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import ADM.DSD.UBClzDSD;
import ADM.po.AFKeyValue;
import cn.sgi.pf.ParmFactory;

public class UBUtility3 {
	public static List<AFKeyValue> getProperties(UBClzDSD dsd) throws ClassNotFoundException {
		List<AFKeyValue> items = new ArrayList<AFKeyValue>();
		String clz = ParmFactory.Factory.getClzNameByDSD(dsd.getGUID());
		if (clz == null) {
			return items;
		}
		TreeSet<String> names = new TreeSet<String>();
		for (Method m : Class.forName(clz).getMethods()) {
			String n = m.getName();
			if (m.getParameterCount() == 0 && !n.equals("getClass") && n.matches("(get|is)[A-Z].*")) {
				names.add(n.substring(n.startsWith("is") ? 2 : 3));
			}
		}
		for (String n : names) {
			AFKeyValue kv = new AFKeyValue();
			kv.setKey(n);
			kv.setValue(n);
			items.add(kv);
		}
		return items;
	}

	/** True when the class is not one of the Java platform's own (which the JDK's platform class loader finds). */
	public static boolean isSGIClz(String clzName) {
		try {
			ClassLoader.getPlatformClassLoader().loadClass(clzName);
			return false;
		} catch (ClassNotFoundException | LinkageError e) {
			return true;
		}
	}
}
