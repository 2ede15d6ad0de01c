// Stand-in for the platform's pub.SearchUtility: finds the records whose named properties match
// a search description.
package pub;

import java.util.List;

import UB.pub.UBUtility;

public class SearchUtility {
	/**
	 * Adds to result each record of data (in order) one of whose properties (read by getX, gainX
	 * or field X) matches des: the whole value equals the key, or, for a part-word search, the
	 * value contains it; case counts only when des says so.
	 */
	public static void serachRecord(UBUtility utl, List data, List result, SearchDes des, String[] keys) {
		String key = des.isMatchCase() ? des.getKey() : des.getKey().toLowerCase();
		for (Object rec : data) {
			for (String k : keys) {
				Object v = UBUtility.getProperty(rec, k);
				String s = v == null ? null : des.isMatchCase() ? v.toString() : v.toString().toLowerCase();
				if (s != null && (s.equals(key) || !des.isMatchWholeWord() && des.isMatchPartWord() && s.contains(key))) {
					result.add(rec);
					break;
				}
			}
		}
	}
}
