/*
 * Checks a table description when it is built and then produces CREATE TABLE, index and
 * stored-procedure text for it, handing each statement to a per-database class chosen by the type
 * string in DBType. Every constructor stores the table (and optionally the type) and then calls
 * checkTable, which throws an Exception with a Chinese message on the first rule broken. Each
 * generate method compares DBType case-insensitively against SqlServer, Oracle and MySQL and
 * returns null for any other value. generateProcedures runs the five procedure generators in the
 * order add, delete, update, list, by key and joins their texts.
 */
package Dt.Util;

import ADM.TD.PMTableDes;
import ADM.TD.PMTableFieldDes;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ADM.db.PMDBNode;
import ADM.po.PMTreeElement_B;
import cn.sgi.pf.ParmFactory;
import sgi.basePo.ABTreeElement_B;

public class SQLGenerator {
	private PMTableDes Table;
	/**
	 * Used when no type is passed; setDBType can replace it later.
	 */
	private String DBType="SQLServer";
	public SQLGenerator(PMTableDes paramTable) throws Exception
	{
		this.Table=paramTable;
		this.checkTable();
	}
	public SQLGenerator(PMTableDes paramTable,String DBType) throws Exception
	{
		this.Table=paramTable;
		this.DBType=DBType;
		this.checkTable();
	}
	/**
	 * The table of GUID tableGuid, for the database type of the data source of GUID dbGuid (the
	 * form the table designer calls).
	 */
	public SQLGenerator(String tableGuid, String dbGuid) throws Exception
	{
		// Both arguments are evaluated before delegating. A GUID resolving to an element that is
		// not a PMTableDes fails the cast, and a data source without a type fails in dbType,
		// before any check runs.
		this((PMTableDes) ParmFactory.Factory.getItemByGUID(tableGuid), dbType(dbGuid));
	}
	/** The code (e.g. "MySQL") of the database type configured for the data source of GUID dbGuid. */
	private static String dbType(String dbGuid) throws Exception
	{
		PMTreeElement_B db = ParmFactory.Factory.getItemByGUID(dbGuid);
		// Two lookups are needed: the data source node holds the GUID of its type element, and
		// that element's SC is the returned code. A node that is not a PMDBNode counts as having
		// no type.
		PMTreeElement_B type = db instanceof PMDBNode ? ParmFactory.Factory.getItemByGUID(((PMDBNode) db).getDBType()) : null;
		if (type == null) {
			throw new Exception("数据源未配置数据库类型");
		}
		return type.getSC();
	}
	/** An index over the key column, or over every column of a table without one. */
	public String generateIndex()
	{
		DtStringPlus columns = new DtStringPlus();
		// Names collect until the first key column; then the list restarts with that column alone.
		// Example: A, B (key), C gives (B), while A, B, C with no key gives (A,B,C).
		for (Object e : Table.gainAllLeaf()) {
			if (((PMTableFieldDes) e).isCanFlag()) {
				columns = new DtStringPlus();
				columns.Append(((PMTableFieldDes) e).getShowName() + ",");
				break;
			}
			columns.Append(((PMTableFieldDes) e).getShowName() + ",");
		}
		columns.DelLastComma();
		return "create index IX_" + Table.getSC() + " on " + Table.getSC() + " (" + columns + ")";
	}
	public String generateCreateSQL()
	{
		String createSQL = null;
	    // An unrecognised type matches no branch and returns null, as in each generate method
	    // below.
	    if (this.DBType.equalsIgnoreCase("SqlServer")) {
			createSQL = SqlServer.generateCreateSQL(Table);
		} else if (this.DBType.equalsIgnoreCase("Oracle")) {
			createSQL = Oracle.generateCreateSQL(Table);
		} else if (this.DBType.equalsIgnoreCase("MySQL")) {
			createSQL = MySQL.generateCreateSQL(Table);
		}
	    return createSQL;
	}
	public String generateProcedures() 
	{
		DtStringPlus procedures = new DtStringPlus();
		String addPro = generateAddPro();
		String delPro = generateDelPro();
		String upPro = generateUpPro();
		String qryPro = generateQryPro();
		String qryByKeyPro = generateQryByKeyPro();
		procedures.Append(addPro);
		procedures.Append(delPro);
		procedures.Append(upPro);
		procedures.Append(qryPro);
		procedures.Append(qryByKeyPro);
		
		return procedures.toString();
	}
	public String generateAddPro()
	{
		String pro = null;
		if (this.DBType.equalsIgnoreCase("SqlServer")) {
			pro = SqlServer.generateAddPro(Table);
		}
		if (this.DBType.equalsIgnoreCase("Oracle")) {
			pro = Oracle.generateAddPro(Table);
		}
		if (this.DBType.equalsIgnoreCase("MySQL")) {
			pro = MySQL.generateAddPro(Table);
		}

		return pro;
	}
	public String generateDelPro()
	{
		String pro = null;
		if (this.DBType.equalsIgnoreCase("SqlServer")) {
			pro = SqlServer.generateDelPro(Table);
		}
		if (this.DBType.equalsIgnoreCase("Oracle")) {
			pro = Oracle.generateDelPro(Table);
		}
		if (this.DBType.equalsIgnoreCase("MySQL")) {
			pro = MySQL.generateDelPro(Table);
		}

		return pro;
	}
	public String generateUpPro()
	{
		String pro = null;
		if (this.DBType.equalsIgnoreCase("SqlServer")) {
			pro = SqlServer.generateUpPro(Table);
		}
		if (this.DBType.equalsIgnoreCase("Oracle")) {
			pro = Oracle.generateUpPro(Table);
		}
		if (this.DBType.equalsIgnoreCase("MySQL")) {
			pro = MySQL.generateUpPro(Table);
		}

		return pro;
	}
	public String generateQryPro()
	{
		String pro = null;
		if (this.DBType.equalsIgnoreCase("SqlServer")) {
			pro = SqlServer.generateQryPro(Table);
		}
		if (this.DBType.equalsIgnoreCase("Oracle")) {
			pro = Oracle.generateQryPro(Table);
		}
		if (this.DBType.equalsIgnoreCase("MySQL")) {
			pro = MySQL.generateQryPro(Table);
		}

		return pro;
	}
	public String generateQryByKeyPro()
	{
		String pro = null;
		if (this.DBType.equalsIgnoreCase("SqlServer")) {
			pro = SqlServer.generateQryByKeyPro(Table);
		}
		if (this.DBType.equalsIgnoreCase("Oracle")) {
			pro = Oracle.generateQryByKeyPro(Table);
		}
		if (this.DBType.equalsIgnoreCase("MySQL")) {
			pro = MySQL.generateQryByKeyPro(Table);
		}	
		return pro;
	}
	public void  checkTable() throws Exception 
	{
		// checkColumns must run first because it alone guards against a null or empty column list;
		// checkPrimaryKey and the identity checks iterate gainAllLeaf without that guard.
		int colCode = this.checkColumns();
		if (colCode == 1) {
			throw new Exception("合法的表必须至少含一列");
		} else if (colCode == 2) {
			throw new Exception("列名不可为空");
		} else if (colCode == 3) {
			throw new Exception("列名必须唯一");
		}
        int pkCode = this.checkPrimaryKey();
        if (pkCode == 1) {
			throw new Exception("主键列只能有一个");
		} else if (pkCode == 2) {
			throw new Exception("主键列不可为空");
		}
        //数据库 的具体设置其实也是一种合法性检查
		int identityCode = -1;
		if(this.DBType.equalsIgnoreCase("SQLServer")||this.DBType.equalsIgnoreCase("MySQL"))
		{
			// Both types reach checkSQLServerIdentity, so they share its return codes.
			identityCode = this.DBType.equalsIgnoreCase("MySQL") ? this.checkMySQLIdentity() : this.checkSQLServerIdentity();
			if (identityCode == 1) {
				throw new Exception("标识列的数据类型错误");
			} else if (identityCode == 2) {
				throw new Exception("标识列不可为空");
			}else if (identityCode == 3) {
				throw new Exception("不能在标识列上创建默认值");
			}else if (identityCode == 4) {
				throw new Exception("标识列只能有一个");
			}
		}
		else if(this.DBType.equalsIgnoreCase("Oracle"))
		{
			identityCode = this.checkOracleIdentity();
		}
		else
		{
			throw new Exception("数据库类型不支持");
		}
		
		// The column and key checks return -1 only for a null Table.
		if (colCode == -1||identityCode == -1||pkCode == -1) {
			throw new Exception("表为空");
		}
		
	}
	/**
	 * Return codes: -1 null table, 1 no columns, 2 a null name, 3 a repeated name, 0 valid; the
	 * first failing column decides. Names compare exactly, so Id and ID both pass.
	 */
	private int checkColumns() {
		Set<String> colNams = new HashSet();
		String colNam;
		PMTableFieldDes column;
		if (this.Table != null) {
			List<ABTreeElement_B> columns = this.Table.gainAllLeaf();
			if (columns == null || columns.isEmpty()) {
				return 1;
			}
			Iterator iterator = columns.iterator();
			while (iterator.hasNext()) {
				column = (PMTableFieldDes) iterator.next();
				colNam = column.getShowName();
				if (colNam == null) {
					return 2;
				}
				boolean isUnique = colNams.add(colNam);
				if (!isUnique) {
					return 3;
				}
			}
			return 0;
		} else {
			return -1;
		}
	}
	/**
	 * Returns 1 when a second key column is met and 2 when the first key column allows null. A
	 * table with no key column returns 0, so no key is required here.
	 */
	private int checkPrimaryKey() {
		PMTableFieldDes column;
		boolean isPK;
		int pkCount = 0;
		if (this.Table != null) {
			List<ABTreeElement_B> columns = this.Table.gainAllLeaf();
			Iterator iterator = columns.iterator();
			while (iterator.hasNext()) {
				column = (PMTableFieldDes) iterator.next();
				isPK = column.isCanFlag();
				if (isPK) {
					pkCount++;
					if (pkCount > 1) {
						return 1;
					} else if (column.isCanNull()) {
						return 2;
					}
				}
			}
			return 0;
		} else {
			return -1;
		}
	}
	/**
	 * Each identity column is tested in order: a second one returns 4, a nullable one 2, one with
	 * a default 3, a non-integer type 1. Example: int, not null, no default passes; decimal with
	 * scale 2 returns 1. No identity column gives 0.
	 */
	private int checkSQLServerIdentity() {
		PMTableFieldDes column;
		boolean isIdentity;
		String dataType;
		int identityCount;
		if (this.Table != null) {
			List<ABTreeElement_B> columns = this.Table.gainAllLeaf();
			Iterator iterator = columns.iterator();
			identityCount = 0;
			while (iterator.hasNext()) {
				column = (PMTableFieldDes) iterator.next();
				isIdentity = column.isIdentity();
				if (isIdentity) {
					identityCount++;
					if(identityCount>1)
					{
						return 4;
					}
                    else if (column.isCanNull()) {
						return 2;
					}
					else if (column.getDV()!=null) {
						return 3;
					}
                    // Type names compare case-insensitively. numeric and decimal pass only when
                    // getScale() equals the string "0".
                    dataType = column.getDatabaseType();
					if (dataType.equalsIgnoreCase("int")||dataType.equalsIgnoreCase("bigint")
					||dataType.equalsIgnoreCase("smallint")||dataType.equalsIgnoreCase("tinyint")) {
						//符合条件
					}
					else if (dataType.equalsIgnoreCase("numeric")
							&& column.getScale().equals("0")) {
						//符合条件
					} else if (dataType.equalsIgnoreCase("decimal")
							&& column.getScale().equals("0")) {	
						//符合条件
					} else {
						return 1;
					}
				}

			}
			return 0;
		} else {
			return -1;
		}
	}
	/** SQL Server's identity rules; MySQL itself refuses an auto_increment column that is not of an integer type. */
	private int checkMySQLIdentity()
	{
		return this.checkSQLServerIdentity();
	}
	private int checkOracleIdentity()
	{
		//Oracle的检查尚未完成
		return  -1;
	}
	public String getDBType() {
		return DBType;
	}
	/**
	 * Only the field changes; checkTable is not rerun, so the new type's identity rules are not
	 * checked.
	 */
	public void setDBType(String dBType) {
		DBType = dBType;
	}
}
