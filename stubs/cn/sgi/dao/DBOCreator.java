// Stand-in for the platform's cn.sgi.dao.DBOCreator: runs a table's DDL over JDBC on the database
// its description names (db is the GUID of a PMDBNode: URL, user, password). The stored
// procedures are taken from the table's generated procedure script by name, <SC><kind>.
package cn.sgi.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ADM.TD.PMTableDes;
import ADM.db.PMDBNode;
import cn.sgi.pf.ParmFactory;

public class DBOCreator {
	/** A new connection to the database of GUID db. */
	public static Connection open(String db) throws Exception {
		Object node = ParmFactory.Factory.getItemByGUID(db);
		if (!(node instanceof PMDBNode)) {
			throw new Exception("数据库未定义: " + db);
		}
		PMDBNode n = (PMDBNode) node;
		return DriverManager.getConnection(n.getURL(), n.getUname(), n.getPwd());
	}

	/** The table description of GUID guid. */
	public static PMTableDes table(String guid) throws Exception {
		Object t = ParmFactory.Factory.getItemByGUID(guid);
		if (!(t instanceof PMTableDes)) {
			throw new Exception("表未定义: " + guid);
		}
		return (PMTableDes) t;
	}

	public static void execute(String db, String sql) throws Exception {
		try (Connection c = open(db); Statement st = c.createStatement()) {
			st.execute(sql);
		}
	}

	public void createTable(String guid, String db, String sql) throws Exception {
		execute(db, sql);
	}

	public void createIndex(String db, String sql) throws Exception {
		execute(db, sql);
	}

	public void createSPAdd(String guid, String db) throws Exception {
		createSP(guid, db, "Add");
	}

	public void createSPDelete(String guid, String db) throws Exception {
		createSP(guid, db, "Delete");
	}

	public void createSPUpdate(String guid, String db) throws Exception {
		createSP(guid, db, "Update");
	}

	public void createSPSelectAll(String guid, String db) throws Exception {
		createSP(guid, db, "GetListByCondition");
	}

	public void createSPSelectByKey(String guid, String db) throws Exception {
		createSP(guid, db, "GetByKey");
	}

	private static final Pattern HEAD = Pattern.compile("(?i)\\s*CREATE\\s+(OR\\s+REPLACE\\s+)?PROCEDURE\\s+([\\w.]+).*");

	/**
	 * Runs the statement of the procedure script that starts with "CREATE [OR REPLACE] PROCEDURE
	 * <SC><kind>", up to the next procedure; "--" comment lines are left out.
	 */
	private void createSP(String guid, String db, String kind) throws Exception {
		PMTableDes t = table(guid);
		String name = t.getSC() + kind;
		StringBuilder sql = null;
		for (String line : String.valueOf(t.getProcedure()).split("\\r?\\n")) {
			Matcher m = HEAD.matcher(line);
			if (m.matches()) {
				if (sql != null) {
					break;
				}
				if (m.group(2).equalsIgnoreCase(name)) {
					sql = new StringBuilder();
				}
			}
			if (sql != null && !line.trim().startsWith("--")) {
				sql.append(line).append('\n');
			}
		}
		if (sql == null) {
			throw new Exception("存储过程脚本中没有 " + name);
		}
		execute(db, sql.toString());
	}
}
