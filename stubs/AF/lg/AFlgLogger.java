// Stand-in for the platform's AF.lg.AFlgLogger: a named logger; writeLog prints the level, the
// logger's name and the message to System.err.
package AF.lg;

public class AFlgLogger {
	private final String name;

	private AFlgLogger(String name) {
		this.name = name;
	}

	public static AFlgLogger getLogger(String type, String name) {
		return new AFlgLogger(type + "/" + name);
	}

	public static void writeLog(AFlgLogLvl lvl, AFlgLogger logger, String msg) {
		System.err.println("[" + lvl + "] " + (logger == null ? "" : logger.name) + ": " + msg);
	}
}
