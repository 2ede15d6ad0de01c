// Stand-in for the platform's ADM.db.PMDBNode: one data source: the JDBC driver class (Code),
// URL, user and password, a driver jar to load and its database type.
package ADM.db;

import ADM.po.PMTreeNode;

public class PMDBNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private String URL;
	private String Uname;
	private String Pwd;
	private String Driver;
	/** The GUID of the database type (a node of the app's database configuration, code e.g. "MySQL"). */
	private String DbType;

	public String getURL() { return URL; }
	public String getUname() { return Uname; }
	public String getPwd() { return Pwd; }
	/** The path of a JDBC driver jar chosen to be loaded. */
	public String getDriver() { return Driver; }
	public String getDbType() { return DbType; }
}
