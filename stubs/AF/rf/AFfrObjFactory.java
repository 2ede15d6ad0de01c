// Stand-in for the platform's AF.rf.AFfrObjFactory: the object factory a screen's listeners share
// (and the static XxCG.ExcFct ones). Objects are kept by (class name, instance name); a look-up
// takes the exact class first, then an object of a subclass under that instance name.
package AF.rf;

import java.util.LinkedHashMap;
import java.util.Map;

public class AFfrObjFactory {
	private final Map<String, Object> objs = new LinkedHashMap<String, Object>();

	public AFfrObjFactory() {
	}

	public AFfrObjFactory(String name) {
	}

	private static String key(String clzName, String instName) {
		return clzName + "\u0000" + instName;
	}

	public void sendObj(Object obj, String instName) {
		if (obj != null) {
			objs.put(key(obj.getClass().getName(), instName), obj);
		}
	}

	public Object getAObj(String clzName, String instName) {
		if (clzName == null) {
			return null;
		}
		Object o = objs.get(key(clzName, instName));
		if (o != null) {
			return o;
		}
		Class<?> c = getClassByName(clzName);
		for (Map.Entry<String, Object> e : objs.entrySet()) {
			if (e.getKey().endsWith("\u0000" + instName) && c != null && c.isInstance(e.getValue())) {
				return e.getValue();
			}
		}
		return null;
	}

	public Object getAObj(String clzName, String instName, Object[] args) {
		return getAObj(clzName, instName);
	}

	public Object getOneObj(String clzName, String instName) {
		return getAObj(clzName, instName);
	}

	public Object getOneObj(String clzName, String instName, Object[] args) {
		return getAObj(clzName, instName);
	}

	public void removeObj(String clzName, String instName) {
		objs.remove(key(clzName, instName));
	}

	public Object creatObjectByName(String clzName) throws Exception {
		return Class.forName(clzName).getDeclaredConstructor().newInstance();
	}

	public void createNewObj(String clzName, String instName) throws Exception {
		sendObj(creatObjectByName(clzName), instName);
	}

	public void createNewObj(String clzName, String instName, Object[] args) throws Exception {
		createNewObj(clzName, instName);
	}

	public Class getClassByName(String clzName) {
		try {
			return Class.forName(clzName);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
