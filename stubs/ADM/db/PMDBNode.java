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
	/** The database type chosen for it: the GUID of a node of the database-type configuration. */
	private String DBType;

	public String getURL() { return URL; }
	public String getUname() { return Uname; }
	public String getPwd() { return Pwd; }
	/** The path of a JDBC driver jar chosen to be loaded. */
	public String getDriver() { return Driver; }
	public String getDBType() { return DBType; }
}
