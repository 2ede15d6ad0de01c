// Stand-in for the platform's sgi.basePo.ABPFUtility: parameter-factory helpers.
package sgi.basePo;

public class ABPFUtility {
	/** True when s is the GUID of a root of top type tt, or of a member of one: "ap#" + tt + ID [",path"], the ID not starting with an upper-case letter. */
	public static boolean isGUID(String tt, String s) {
		return s != null && s.matches("[a-z]+#" + tt + "[a-z0-9_][A-Za-z0-9_]*(,.*)?");
	}
}
