// Stand-in for the platform's cn.sgi.dao.db2.DB2DAO3: the JDBC DAO. It connects with the
// config's URL, user and password through DriverManager and runs statements as
// PreparedStatements.
package cn.sgi.dao.db2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import cn.sgi.dao.SgiDAO_I;
import cn.sgi.dao.exception.DAOException;
import cn.sgi.dao.model.DAOResObj;
import cn.sgi.dao.utils.DBConfig;

public class DB2DAO3 implements SgiDAO_I {
	protected final DBConfig config;
	protected final String name;
	private Connection conn;

	public DB2DAO3(DBConfig config, String name) {
		this.config = config;
		this.name = name;
	}

	/** Opens a new connection, closing the previous one. */
	public void connect() throws DAOException {
		disconnect();
		try {
			conn = DriverManager.getConnection(config.getUrl(), config.getUser(), config.getPwd());
			if (config.getDbname() != null && !config.getDbname().isEmpty()) {
				conn.setCatalog(config.getDbname());
			}
		} catch (SQLException e) {
			throw new DAOException("1000000001", "数据库连接失败(" + name + "): " + e.getMessage());
		}
	}

	private PreparedStatement prepare(String sql, Object[] params) throws DAOException, SQLException {
		if (conn == null) {
			throw new DAOException("1000000002", "数据库未连接(" + name + ")");
		}
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; params != null && i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	/** The statement stays open with its ResultSet until disconnect. */
	public DAOResObj executeSQLSelect(String sql, String name, Object[] params) throws DAOException {
		try {
			return new DAOResObj(true, prepare(sql, params).executeQuery());
		} catch (SQLException e) {
			return new DAOResObj(false, e);
		}
	}

	public DAOResObj executeSQLNonQuery(String sql, String name, Object[] params) throws DAOException {
		try (PreparedStatement ps = prepare(sql, params)) {
			return new DAOResObj(true, ps.executeUpdate());
		} catch (SQLException e) {
			return new DAOResObj(false, e);
		}
	}

	public void disconnect() {
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
				System.err.println(e);
			}
			conn = null;
		}
	}
}
