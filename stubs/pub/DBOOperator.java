// Stand-in for the platform's pub.DBOOperator: checks for and drops a table and its stored
// procedures (<SC>Add, Delete, Update, GetListByCondition, GetByKey: the names the
// table designer's generator gives them) over JDBC, on the database and
// for the table description named by GUID (see DBOCreator).
package pub;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

import ADM.co.PMCoRoot;
import cn.sgi.dao.DBOCreator;

public class DBOOperator {
	/** The platform's database-object root; nothing here sets it. */
	public static PMCoRoot DBCORoot;

	private static String name(String guid, String kind) throws Exception {
		return DBOCreator.table(guid).getSC() + kind;
	}

	/** Looks the name up as written, in lower and in upper case, in the connection's catalog. */
	private static boolean exists(String db, String name, boolean proc) throws Exception {
		try (Connection c = DBOCreator.open(db)) {
			DatabaseMetaData m = c.getMetaData();
			for (String n : new String[] { name, name.toLowerCase(), name.toUpperCase() }) {
				try (ResultSet rs = proc ? m.getProcedures(c.getCatalog(), null, n)
						: m.getTables(c.getCatalog(), null, n, new String[] { "TABLE" })) {
					if (rs.next()) {
						return true;
					}
				}
			}
			return false;
		}
	}

	private static void dropPro(String guid, String db, String kind) throws Exception {
		DBOCreator.execute(db, "DROP PROCEDURE " + name(guid, kind));
	}

	public boolean isTableExist(String guid, String db) throws Exception {
		return exists(db, name(guid, ""), false);
	}

	/** Drops the table: 1 when done, 0 when the database refuses (the reason is printed). */
	public int deleteTable(String guid, String db) throws Exception {
		try {
			DBOCreator.execute(db, "DROP TABLE " + name(guid, ""));
			return 1;
		} catch (SQLException e) {
			System.err.println(e);
			return 0;
		}
	}

	public boolean isProAddExist(String guid, String db) throws Exception {
		return exists(db, name(guid, "Add"), true);
	}

	public boolean isProDelExist(String guid, String db) throws Exception {
		return exists(db, name(guid, "Delete"), true);
	}

	public boolean isProUpExist(String guid, String db) throws Exception {
		return exists(db, name(guid, "Update"), true);
	}

	public boolean isProQryExist(String guid, String db) throws Exception {
		return exists(db, name(guid, "GetListByCondition"), true);
	}

	public boolean isProQryByKeyExist(String guid, String db) throws Exception {
		return exists(db, name(guid, "GetByKey"), true);
	}

	public void deleteAddPro(String guid, String db) throws Exception {
		dropPro(guid, db, "Add");
	}

	public void deleteDelPro(String guid, String db) throws Exception {
		dropPro(guid, db, "Delete");
	}

	public void deleteUpPro(String guid, String db) throws Exception {
		dropPro(guid, db, "Update");
	}

	public void deleteQryPro(String guid, String db) throws Exception {
		dropPro(guid, db, "GetListByCondition");
	}

	public void deleteQryByKeyPro(String guid, String db) throws Exception {
		dropPro(guid, db, "GetByKey");
	}
}
