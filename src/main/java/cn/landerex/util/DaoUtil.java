/*
 * Builds database configurations from per-name properties files under props/dbCfg in the working
 * directory and turns them into DAOs. getDAO(index, logParam) loads or looks up the DBConfig and
 * initialises the connection pool with it. It then registers the config in DAOFactory.GMap under
 * index and returns a JDBC or JNDI DAO depending on the config. The parameterless getDAO always
 * uses index "18" and the "UAM" file. The static props map is consulted before any file is read.
 */
package cn.landerex.util;

import cn.sgi.dao.DAOFactory;
import cn.sgi.dao.SgiDAO_I;
import cn.sgi.dao.db2.DB2DAO3;
import cn.sgi.dao.db2.DB2DAO4Jndi;
import cn.sgi.dao.exception.DAOException;
import cn.sgi.dao.utils.ConnPool;
import cn.sgi.dao.utils.DBConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class DaoUtil {
	public static HashMap<String, DBConfig> props = new HashMap<String, DBConfig>();
	/**
	 * Resolved once when the class loads, so a later change of user.dir does not move the lookup
	 * directory.
	 */
	public static String path = System.getProperty("user.dir") + "/props/dbCfg/";

	/**
	 * 根据logParam获得对应dbcfg文件的数据库配置对象
	 * 
	 * @param logParam
	 * @return
	 * @throws DAOException
	 */
	public static DBConfig init(String logParam) throws DAOException {
		// For example, logParam "UAM" resolves to <user.dir>/props/dbCfg/UAM.properties.
		String FileName = path + logParam + ".properties";
		// An entry already in props is returned without touching the file. Otherwise the file is
		// parsed.
		DBConfig dbConfig = props.get(logParam);
		if (dbConfig == null)
			dbConfig = getPropertiesByName(logParam, FileName);
		return dbConfig;
	}

	/**
	 * 解析Config配置文件构造 DBConfig对象。一个配置文件构造一个DBConfig对象
	 * 
	 * @param logParam
	 * @param FileName
	 * @return
	 * @throws DAOException
	 */
	@SuppressWarnings("unused")
	public synchronized static DBConfig getPropertiesByName(String logParam, String FileName) throws DAOException {
		Properties tt = new Properties();
		File file = new File(FileName);
		// A missing file becomes DAOException code 1000000003 before any read. Read errors are
		// wrapped with the same code and the exception message.
		if (!file.exists())
			throw new DAOException("1000000003", "在目录" + path + "下，未找到数据库配置文件：" + logParam + ".properties");
		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(FileName));
			tt.load(in);
			in.close();
		} catch (Exception e) {
			throw new DAOException("1000000003", e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}

		// 是否jndi参数
		String isJndi = tt.getProperty("isJndi");
		// 数据连接池标识
		String num = tt.getProperty("num");
		// 数据源类型
		String dbtype = tt.getProperty("dbtype");
		// 是否从数据库指定数据源名称 isdbname dbname
		String dbname = tt.getProperty("dbname");
		String isdbname = tt.getProperty("isdbname");
		// dbname is kept only when isdbname, after trimming, is exactly "true" or "T". For
		// example, "True" or an absent key blanks it to "".
		if (isdbname != null && (isdbname.trim().equals("true") || isdbname.trim().equals("T"))) {
		} else {
			dbname = "";
		}
		DBConfig dbConfig = null;
		// jndi
		if (isJndi != null && (isJndi.trim().equals("true") || isJndi.trim().equals("T"))) {
			String jndiNam = tt.getProperty("jndiNam");
			dbConfig = DBConfig.getJndiConfig(num, jndiNam, dbname, dbtype);
		} else {
			String driver = tt.getProperty("driver");
			String url = tt.getProperty("url");
			String uname = tt.getProperty("uname");
			String pwd = tt.getProperty("pwd");

			dbConfig = DBConfig.getJdbcConfig(num, dbname, url, uname, pwd, driver, dbtype);
		}
		return dbConfig;
	}

	/**
	 * 获取默认的dao
	 * 
	 * @return
	 * @throws DAOException
	 */
	public static SgiDAO_I getDAO() throws DAOException {
		// 使用一个数据库服务
		try {
			// Fixed pool index "18" with the "UAM" properties file.
			SgiDAO_I dao = getDAO("18", "UAM");
			return dao;
		} catch (DAOException e) {
			throw e;
		}
	}

	/**
	 * 根据logParam获取dao
	 * 
	 * @param index
	 * @param logParam
	 * @return
	 * @throws DAOException
	 */
	public synchronized static SgiDAO_I getDAO(String index, String logParam) throws DAOException {
		// 得到数据库连接
		DBConfig config = init(logParam);
		// The pool is initialised with a one-element list before the config is registered under
		// index and before the DAO is built.
		initRCD(config);
		DAOFactory.GMap.put(index, config);

		SgiDAO_I dao = null;
		if (config == null) {
			System.out.println("config为空!");
		}
		// 判断jndi参数，如果有则初始化jndi的dao
		if (!config.isJndi()) {
			dao = new DB2DAO3(config, logParam);
		} else {
			dao = new DB2DAO4Jndi(config, logParam);
		}
		return dao;
	}

	/**
	 * Synchronized on the class, like getDAO, so pool initialisation calls do not overlap with
	 * each other.
	 */
	public synchronized static void initRCD(DBConfig config) {
		List<DBConfig> configs = new ArrayList<DBConfig>();
		configs.add(config);
		ConnPool.initial(configs);
	}
}
