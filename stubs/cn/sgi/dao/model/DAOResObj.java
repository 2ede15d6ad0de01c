// Stand-in for the platform's cn.sgi.dao.model.DAOResObj: the result of one DAO statement, a
// success flag and a value (the ResultSet of a query, the update count of a non-query, or the
// SQLException of a failed statement).
package cn.sgi.dao.model;

public class DAOResObj {
	private final boolean succ;
	private final Object value;

	public DAOResObj(boolean succ, Object value) {
		this.succ = succ;
		this.value = value;
	}

	public boolean IsSucc() {
		return succ;
	}

	public Object getValue() {
		return value;
	}
}
