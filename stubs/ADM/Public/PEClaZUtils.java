// Stand-in for the platform's ADM.Public.PEClaZUtils: helpers for class names.
package ADM.Public;

public class PEClaZUtils {
	/** The text with its first letter in upper case; "" for null or "". */
	public static String upperCaseFirstChar(String s) {
		return s == null || s.isEmpty() ? "" : s.substring(0, 1).toUpperCase() + s.substring(1);
	}
}
