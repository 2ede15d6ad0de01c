// Stand-in for the platform's ADM.Factory.ABGuidOld: tells a parameter GUID from other text.
package ADM.Factory;

import sgi.basePo.ABPFUtility;

public class ABGuidOld {
	/** True for the GUID of a root or of a member of one ("ap#" + TT + ID [",path"]). */
	public static boolean isGUID(String s) {
		return ABPFUtility.gainGuidObj(s == null ? null : s.split(",")[0]) != null;
	}
}
