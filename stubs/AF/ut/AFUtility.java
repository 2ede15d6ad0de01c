// Stand-in for the platform's AF.ut.AFUtility: general helpers.
package AF.ut;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.TreeSet;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.collections.CollectionConverter;
import com.thoughtworks.xstream.security.AnyTypePermission;

public class AFUtility {
	/** The full stack trace of e. */
	public static String getExceptionMsg(Throwable e, char mode, int lines) {
		if (e == null) {
			return null;
		}
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/** The package part of a full class name ("" for a class without one). */
	public static String getPkgNameByClassName(String clzName) {
		int dot = clzName.lastIndexOf('.');
		return dot < 0 ? "" : clzName.substring(0, dot);
	}

	public static void throwErr(String msg) throws Exception {
		throw new Exception(msg);
	}

	/** A deep copy through Java serialisation. */
	public static Object cloneObj(Object o) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(o);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return in.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}

	/** A deep copy through XStream. */
	public static Object cloneObjByXstream(Object o) {
		XStream xs = xstream();
		return xs.fromXML(xs.toXML(o));
	}

	/** s cut or padded with spaces to n characters (null counts as empty). */
	public static String formatString(String s, int n) {
		String v = s == null ? "" : s;
		return v.length() >= n ? v.substring(0, n) : String.format("%-" + n + "s", v);
	}

	/** The object an XStream XML file holds. */
	public static Object unserializerFromFileByX(String file) {
		return xstream().fromXML(new java.io.File(file));
	}

	/**
	 * An XStream for any type. A TreeSet is read as a plain collection (sorted by its natural
	 * order): XStream's own TreeSet converter reaches into java.util, which Java 17 keeps closed.
	 */
	public static XStream xstream() {
		XStream xs = new XStream();
		xs.addPermission(AnyTypePermission.ANY);
		xs.registerConverter(new CollectionConverter(xs.getMapper(), TreeSet.class));
		return xs;
	}
}
