// Stand-in for the platform's UB.pub.UBUtility3: class-name helpers of the UI builder.
package UB.pub;

public class UBUtility3 {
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
