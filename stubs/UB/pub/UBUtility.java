// Stand-in for the platform's UB.pub.UBUtility: a helper bound to an object factory; it reads a
// named property of an object the way the host's bindings do.
package UB.pub;

import java.lang.reflect.Field;

import AF.rf.AFfrObjFactory;

public class UBUtility {
	public UBUtility() {
	}

	public UBUtility(AFfrObjFactory objFct) {
	}

	/** The value of property name of o: by getName(), isName(), gainName() or the field; null if none. */
	public static Object getProperty(Object o, String name) {
		for (String prefix : new String[] { "get", "is", "gain" }) {
			try {
				return o.getClass().getMethod(prefix + name).invoke(o);
			} catch (ReflectiveOperationException e) {
				// try the next form
			}
		}
		Field f = field(o.getClass(), name);
		try {
			return f == null ? null : f.get(o);
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	/** The field name declared in c or a superclass, made accessible; null if none. */
	public static Field field(Class<?> c, String name) {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}
}
