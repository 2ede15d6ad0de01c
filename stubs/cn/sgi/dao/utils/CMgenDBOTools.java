// Stand-in for the platform's cn.sgi.dao.utils.CMgenDBOTools: the source text of what a DBO (a
// class of a table description that extends cn.sgi.dao.BaseDBO) adds to its JavaBean: a constant
// for the table name and one a column, a constructor, and the table name and key columns.
package cn.sgi.dao.utils;

import java.util.ArrayList;
import java.util.List;

import ADM.TD.PMTableDes;
import ADM.TD.PMTableFieldDes;
import ADM.md.PMClzDesRoot;

public class CMgenDBOTools {
	/** A field of a DBO: public static final String constants. */
	public static class DBOFieldStrWrapper {
		private final String name;
		private final String value;
		private final String memo;

		DBOFieldStrWrapper(String name, String value, String memo) {
			this.name = name;
			this.value = value;
			this.memo = memo;
		}

		public String getFieldName() { return name; }
		public String getFieldType() { return "String"; }
		public String getFieldMemo() { return memo; }
		public String getDefaultVal() { return "\"" + value + "\""; }
		public boolean isPrivate() { return false; }
		public boolean isProtected() { return false; }
		public boolean isPublic() { return true; }
		public boolean isStatic() { return true; }
		public boolean isFinal() { return true; }
		public boolean isTransient() { return false; }
		public boolean isNative() { return false; }
		public boolean isSynchronized() { return false; }
	}

	/** A method of a DBO; the return type is null for a constructor. Each argument is {type, name}. */
	public static class DBOFunStrWrapper {
		private final String name;
		private final String returnType;
		private final String body;
		private final String memo;

		DBOFunStrWrapper(String name, String returnType, String body, String memo) {
			this.name = name;
			this.returnType = returnType;
			this.body = body;
			this.memo = memo;
		}

		public String getFuncName() { return name; }
		public String getFuncReturnType() { return returnType; }
		public String getFuncBody() { return body; }
		public String getFuncMemo() { return memo; }
		public List<String[]> getFuncArgs() { return new ArrayList<String[]>(); }
	}

	private static List<PMTableFieldDes> columns(PMTableDes td) {
		List<PMTableFieldDes> l = new ArrayList<PMTableFieldDes>();
		for (Object o : td.gainChildren()) {
			if (o instanceof PMTableFieldDes) {
				l.add((PMTableFieldDes) o);
			}
		}
		return l;
	}

	public static List<DBOFieldStrWrapper> getDBOFields(PMTableDes td, PMClzDesRoot cd) {
		List<DBOFieldStrWrapper> l = new ArrayList<DBOFieldStrWrapper>();
		l.add(new DBOFieldStrWrapper("TABLE_NAME", td.getSC(), "表 " + td.getText()));
		for (PMTableFieldDes f : columns(td)) {
			l.add(new DBOFieldStrWrapper("COL_" + f.getSC().toUpperCase(), f.getSC(), "字段 " + f.getText()));
		}
		return l;
	}

	public static List<DBOFunStrWrapper> getDBOFunStrs(PMTableDes td, PMClzDesRoot cd) {
		StringBuilder keys = new StringBuilder();
		for (PMTableFieldDes f : columns(td)) {
			if (f.isCanFlag()) {
				keys.append(keys.length() == 0 ? "" : ", ").append("COL_").append(f.getSC().toUpperCase());
			}
		}
		List<DBOFunStrWrapper> l = new ArrayList<DBOFunStrWrapper>();
		l.add(new DBOFunStrWrapper(cd.getClazName(), null, "super();", "构造方法"));
		l.add(new DBOFunStrWrapper("getTableName", "String", "return TABLE_NAME;", "表名"));
		l.add(new DBOFunStrWrapper("getKeys", "String[]", "return new String[] { " + keys + " };", "主键字段"));
		return l;
	}
}
