// Stand-in for the platform's sgi.basePo.ABPFUtility: parameter-factory helpers.
package sgi.basePo;

import ADM.po.AFGuid;

public class ABPFUtility {
	/** True when s is the GUID of a root of top type tt, or of a member of one: "ap#" + tt + ID [",path"], the ID not starting with an upper-case letter. */
	public static boolean isGUID(String tt, String s) {
		return s != null && s.matches("[a-z]+#" + tt + "[a-z0-9_][A-Za-z0-9_]*(,.*)?");
	}

	/** The parts of a root GUID "ap#" + TT + ID, the TT being its upper-case letters after '#'; null for another form. */
	public static AFGuid gainGuidObj(String guid) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("([^#]+)#([A-Z]+)([^,]+)").matcher(guid == null ? "" : guid);
		return m.matches() ? new AFGuid(m.group(1), m.group(2), m.group(3)) : null;
	}
}
