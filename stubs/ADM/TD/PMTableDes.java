// Stand-in for the platform's ADM.TD.PMTableDes: a table description (TT "TD") whose columns are
// PMTableFieldDes members, with the data source it belongs to (DataBase), the database (catalog)
// name of the table (DbName) and the scripts generated for it.
package ADM.TD;

import ADM.po.PMTreeRoot;

public class PMTableDes extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	private String DataBase;
	private String DbName;
	private String Sql;
	private String IndexSQL;
	private String Procedure;

	public PMTableDes() {
		super("TD");
	}

	public String getDataBase() { return DataBase; }
	public String getDbName() { return DbName; }
	public String getSql() { return Sql; }
	public String getIndexSQL() { return IndexSQL; }
	public String getProcedure() { return Procedure; }

	/** True when some column is marked as a primary-key column. */
	public boolean hasPK() {
		for (Object f : gainAllLeaf()) {
			if (f instanceof PMTableFieldDes && ((PMTableFieldDes) f).isCanFlag()) {
				return true;
			}
		}
		return false;
	}
}
