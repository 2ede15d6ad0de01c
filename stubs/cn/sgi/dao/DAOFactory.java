// Stand-in for the platform's cn.sgi.dao.DAOFactory: GMap holds the database configs registered
// under their DAO index (e.g. "18").
package cn.sgi.dao;

import java.util.HashMap;
import java.util.Map;

import cn.sgi.dao.utils.DBConfig;

public class DAOFactory {
	public static final Map<String, DBConfig> GMap = new HashMap<String, DBConfig>();
}
