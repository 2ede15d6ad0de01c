// Stand-in for the platform's cn.sgi.dao.utils.DBConfig: the settings of one database, either a
// JDBC URL with user, password and driver, or a JNDI data-source name (there is no JNDI server
// here, so a JNDI config fails when its DAO connects). The pool number and database type are
// not needed: the JDBC driver follows from the URL.
package cn.sgi.dao.utils;

public class DBConfig {
	private String jndiName;
	private String dbname;
	private String url;
	private String user;
	private String pwd;
	private String driver;

	public static DBConfig getJdbcConfig(String num, String dbname, String url, String user, String pwd,
			String driver, String dbtype) {
		DBConfig c = new DBConfig();
		c.dbname = dbname;
		c.url = url;
		c.user = user;
		c.pwd = pwd;
		c.driver = driver;
		return c;
	}

	public static DBConfig getJndiConfig(String num, String jndiName, String dbname, String dbtype) {
		DBConfig c = new DBConfig();
		c.jndiName = jndiName;
		c.dbname = dbname;
		return c;
	}

	public boolean isJndi() {
		return jndiName != null;
	}

	public String getJndiName() {
		return jndiName;
	}

	/** The database (catalog) to switch to after connecting; empty for the URL's own. */
	public String getDbname() {
		return dbname;
	}

	public String getUrl() {
		return url;
	}

	public String getUser() {
		return user;
	}

	public String getPwd() {
		return pwd;
	}

	public String getDriver() {
		return driver;
	}
}
