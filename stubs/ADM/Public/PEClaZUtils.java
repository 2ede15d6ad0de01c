// Stand-in for the platform's ADM.Public.PEClaZUtils: class-description helpers; here the test
// for a GUID of the current form, "<ap>#<TT><digits>" (app code in lower case, top type in upper
// case), with or without a member path after a comma; and a name with its first letter in upper case.
package ADM.Public;

public class PEClaZUtils {
	public static boolean isNewGUID(String guid) {
		return guid != null && guid.matches("[a-z]*#[A-Z]+[0-9]+(,.*)?");
	}

	/** The text with its first letter in upper case; "" for null or "". */
	public static String upperCaseFirstChar(String s) {
		return s == null || s.isEmpty() ? "" : s.substring(0, 1).toUpperCase() + s.substring(1);
	}
}
