// Stand-in for the platform's cn.sgi.dao.db2.DB2DAO4Jndi: the DAO on a JNDI data source. There is
// no JNDI server here, so connecting fails with a DAOException naming the data source.
package cn.sgi.dao.db2;

import cn.sgi.dao.exception.DAOException;
import cn.sgi.dao.utils.DBConfig;

public class DB2DAO4Jndi extends DB2DAO3 {
	public DB2DAO4Jndi(DBConfig config, String name) {
		super(config, name);
	}

	@Override
	public void connect() throws DAOException {
		throw new DAOException("1000000001", "JNDI 数据源 " + config.getJndiName() + " 不可用: 没有 JNDI 服务(" + name + ")");
	}
}
