// Stand-in for the platform's ADM.TD.PMTableFieldDes: a column of a table description: its name
// in code (ShowName), database type, naming words and data dictionary entry; the CanFlag column
// marks it as part of the primary key.
package ADM.TD;

import java.util.Locale;

import ADM.po.AFComboObj;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeNode;
import cn.sgi.pf.ParmFactory;

public class PMTableFieldDes extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private boolean CanFlag;
	private String ShowName;
	private String DatabaseType;
	private AFComboObj NamedDOne;
	private AFComboObj NamedDTwo;
	private AFComboObj DataDictionary;
	/** Length (precision), scale, identity, nullable, default value, UUID key. */
	private String Length;
	private String Scale;
	private boolean Identity;
	private boolean CanNull;
	private String DV;
	private boolean Uuid;
	/** A foreign key: the GUID of the table it refers to (FT) and of that table's column (FTK). */
	private boolean CanFK;
	private String FT;
	private String FTK;

	public boolean isCanFlag() { return CanFlag; }
	public String getShowName() { return ShowName; }
	public String getDatabaseType() { return DatabaseType; }
	public AFComboObj getNamedDOne() { return NamedDOne; }
	public AFComboObj getNamedDTwo() { return NamedDTwo; }
	public AFComboObj getDataDictionary() { return DataDictionary; }
	public String getLength() { return Length; }
	public String getScale() { return Scale; }
	public boolean isIdentity() { return Identity; }
	public boolean isCanNull() { return CanNull; }
	public String getDV() { return DV; }
	public boolean isUuid() { return Uuid; }
	public boolean isCanFK() { return CanFK; }
	public String getFT() { return FT; }

	/** The code (table name) of the table the foreign key refers to; null when there is none. */
	public String getFTValue() {
		PMTreeElement_B t = FT == null ? null : ParmFactory.Factory.getItemByGUID(FT);
		return t == null ? null : t.getSC();
	}

	/** The column name of the column the foreign key refers to; null when there is none. */
	public String getFTKValue() {
		PMTreeElement_B c = FTK == null ? null : ParmFactory.Factory.getItemByGUID(FTK);
		return c instanceof PMTableFieldDes ? ((PMTableFieldDes) c).getShowName() : null;
	}

	/** The Java type of the column's database type (its length aside), an object type that callers test for null; a RuntimeException for a type it does not know. */
	public String getClassType() {
		String t = DatabaseType == null ? "" : DatabaseType.replaceAll("\\(.*", "").trim().toLowerCase(Locale.ROOT);
		switch (t) {
		case "char": case "varchar": case "varchar2": case "nvarchar": case "nchar": case "text": case "clob": case "longtext":
			return "String";
		case "int": case "integer": case "smallint": case "tinyint":
			return "Integer";
		case "bigint":
			return "Long";
		case "decimal": case "numeric": case "number":
			return "java.math.BigDecimal";
		case "float": case "double": case "real":
			return "Double";
		case "date": case "datetime": case "timestamp": case "time":
			return "java.util.Date";
		case "bit": case "boolean":
			return "Boolean";
		default:
			throw new RuntimeException("未知的字段类型: " + DatabaseType);
		}
	}
}
