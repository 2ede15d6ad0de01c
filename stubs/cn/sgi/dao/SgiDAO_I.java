// Stand-in for the platform's cn.sgi.dao.SgiDAO_I: a DAO on one database connection.
package cn.sgi.dao;

import cn.sgi.dao.exception.DAOException;
import cn.sgi.dao.model.DAOResObj;

public interface SgiDAO_I {
	void connect() throws DAOException;

	/** Runs a query with params as its "?" parameters; the value is the open ResultSet. */
	DAOResObj executeSQLSelect(String sql, String name, Object[] params) throws DAOException;

	/** Runs an update with params as its "?" parameters; the value is the update count. */
	DAOResObj executeSQLNonQuery(String sql, String name, Object[] params) throws DAOException;

	void disconnect();
}
