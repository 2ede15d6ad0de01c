// Stand-in for the platform's cn.sgi.dao.exception.DAOException: a database-access failure with
// an error code and a message.
package cn.sgi.dao.exception;

public class DAOException extends Exception {
	private static final long serialVersionUID = 1L;

	public DAOException(String code, String msg) {
		super(code + ": " + msg);
	}
}
