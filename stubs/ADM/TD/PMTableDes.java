// Stand-in for the platform's ADM.TD.PMTableDes: a table description (TT "TD") whose columns are
// PMTableFieldDes members, with the data source it belongs to (DataBase), the database (catalog)
// name of the table (DbName) and the scripts generated for it.
package ADM.TD;

import java.util.ArrayList;
import java.util.List;

import ADM.db.PMDBNode;
import ADM.db.PMDBRoot;
import ADM.po.AFComboObj;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;
import cn.sgi.pf.ParmFactory;

public class PMTableDes extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	private String DataBase;
	private String DbName;
	private String Sql;
	private String IndexSQL;
	private String Procedure;
	/** The JDBC driver jar (a file of Const.drivPath), index mode and the subsystem code. */
	private String Driver;
	private boolean Index;
	private String SubSys;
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
	public void setDataBase(String dataBase) { DataBase = dataBase; }
	public void setSql(String sql) { Sql = sql; }
	public void setIndexSQL(String indexSQL) { IndexSQL = indexSQL; }
	public void setProcedure(String procedure) { Procedure = procedure; }
	public String getDriver() { return Driver; }
	public void setDriver(String driver) { Driver = driver; }
	public boolean isIndex() { return Index; }
	public void setSubSys(String subSys) { SubSys = subSys; }

	/** The data source of DataBase; null when there is none. */
	public PMDBNode gainDb() {
		PMTreeElement_B db = DataBase == null ? null : ParmFactory.Factory.getItemByGUID(DataBase);
		return db instanceof PMDBNode ? (PMDBNode) db : null;
	}

	/** The app's data sources (the children of its PMDBRoot); empty when it has none. */
	public List getDataBases() {
		PMDBRoot r = new PMDBRoot();
		PMTreeElement_B root = ParmFactory.Factory.getItemByGUID(getAp() + "#" + r.getTT() + r.getID());
		return root == null ? new ArrayList() : root.gainChildren();
	}
	public AFComboObj getNamedDOne() { return NamedDOne; }
	public AFComboObj getNamedDTwo() { return NamedDTwo; }
	public AFComboObj getNoun() { return Noun; }
	public boolean isDBO() { return DBO; }
	/** Links the table to the class description built from it, an edit of the table. */
	public void setBEO(String beo) {
		BEO = beo;
		makeDirty();
	}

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
