// Stand-in for the platform's ADM.TD.PMTableFieldDes: a column of a table description: its name
// in code (ShowName), database type, naming words and data dictionary entry; the CanFlag column
// marks it as part of the primary key.
package ADM.TD;

import java.util.Locale;

import ADM.po.AFComboObj;
import ADM.po.PMTreeNode;

public class PMTableFieldDes extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private boolean CanFlag;
	private String ShowName;
	private String DatabaseType;
	private AFComboObj NamedDOne;
	private AFComboObj NamedDTwo;
	private AFComboObj DataDictionary;

	public boolean isCanFlag() { return CanFlag; }
	public String getShowName() { return ShowName; }
	public String getDatabaseType() { return DatabaseType; }
	public AFComboObj getNamedDOne() { return NamedDOne; }
	public AFComboObj getNamedDTwo() { return NamedDTwo; }
	public AFComboObj getDataDictionary() { return DataDictionary; }

	/** The Java type of the column's database type (its length aside); a RuntimeException for a type it does not know. */
	public String getClassType() {
		String t = DatabaseType == null ? "" : DatabaseType.replaceAll("\\(.*", "").trim().toLowerCase(Locale.ROOT);
		switch (t) {
		case "char": case "varchar": case "varchar2": case "nvarchar": case "nchar": case "text": case "clob": case "longtext":
			return "String";
		case "int": case "integer": case "smallint": case "tinyint":
			return "int";
		case "bigint":
			return "long";
		case "decimal": case "numeric": case "number":
			return "java.math.BigDecimal";
		case "float": case "double": case "real":
			return "double";
		case "date": case "datetime": case "timestamp": case "time":
			return "java.util.Date";
		case "bit": case "boolean":
			return "boolean";
		default:
			throw new RuntimeException("未知的字段类型: " + DatabaseType);
		}
	}
}
