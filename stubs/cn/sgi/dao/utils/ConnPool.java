// Stand-in for the platform's cn.sgi.dao.utils.ConnPool: prepares the databases of the given
// configs. Connections are opened by each DAO through DriverManager, so this only loads the
// named JDBC driver classes.
package cn.sgi.dao.utils;

import java.util.List;

public class ConnPool {
	public static void initial(List<DBConfig> configs) {
		for (DBConfig c : configs) {
			if (c.getDriver() == null || c.getDriver().trim().isEmpty()) {
				continue;
			}
			try {
				Class.forName(c.getDriver().trim());
			} catch (ClassNotFoundException e) {
				System.err.println("JDBC driver not found: " + c.getDriver());
			}
		}
	}
}
