// Stand-in for the platform's ADM.Public.PEadoUtility: the GUID of an app's category tree.
package ADM.Public;

public class PEadoUtility {
	/** The category tree of app ap for the type tt: the standard-code root ap#SC0 + tt. */
	public static String gainCatByAP(String ap, String tt) {
		return ap + "#SC0" + tt.toLowerCase();
	}
}
