// Stand-in for the platform's ADM.TD.PMTableDes: a table description (TT "TD") whose columns are
// PMTableFieldDes members, with the data source it belongs to (DataBase), the database (catalog)
// name of the table (DbName) and the scripts generated for it.
package ADM.TD;

import ADM.po.AFComboObj;
import ADM.po.PMTreeRoot;

public class PMTableDes extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	private String DataBase;
	private String DbName;
	private String Sql;
	private String IndexSQL;
	private String Procedure;
	/** The naming words of the JavaBean built from the table, whether it is a DBO, and the GUID of that class description. */
	private AFComboObj NamedDOne;
	private AFComboObj NamedDTwo;
	private AFComboObj Noun;
	private boolean DBO;
	private String BEO;

	public PMTableDes() {
		super("TD");
	}

	public String getDataBase() { return DataBase; }
	public String getDbName() { return DbName; }
	public String getSql() { return Sql; }
	public String getIndexSQL() { return IndexSQL; }
	public String getProcedure() { return Procedure; }
	public AFComboObj getNamedDOne() { return NamedDOne; }
	public AFComboObj getNamedDTwo() { return NamedDTwo; }
	public AFComboObj getNoun() { return Noun; }
	public boolean isDBO() { return DBO; }
	public void setBEO(String beo) { BEO = beo; }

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
