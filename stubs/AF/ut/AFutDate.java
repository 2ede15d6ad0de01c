// Stand-in for the platform's AF.ut.AFutDate: date utilities.
package AF.ut;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AFutDate {
	/** The current date and time in the pattern (java.text.SimpleDateFormat letters). */
	public static String getCurrentDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
