// Stand-in for the platform's sgi.basePo.ABPFUtility: tells a parameter GUID from other names.
package sgi.basePo;

public class ABPFUtility {
	/**
	 * True when s is the GUID of a root of type tt: "ap#" + tt + ID, where the ID does not start
	 * with an upper-case letter (so "sd#C1" is of type C, "sd#CBS1" is not).
	 */
	public static boolean isGUID(String tt, String s) {
		return s != null && s.matches("[A-Za-z0-9_]+#" + java.util.regex.Pattern.quote(tt) + "[^A-Z,#][^,#]*");
	}
}
