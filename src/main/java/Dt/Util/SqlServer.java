/*
 * Writes SQL Server statements for a table description: one CREATE TABLE and five CREATE PROCEDURE
 * texts, each built by walking the table's columns from gainAllLeaf in order. Every method sizes a
 * type the same way: varchar, char, nvarchar and varbinary get (length), decimal and numeric get
 * (length,scale), and other types are written bare. Procedure texts open with a dashed header
 * naming the table text and the current time formatted yyyy-MM-dd-HH-mm, and are named from the
 * table's SC plus Add, Delete, Update, GetListByCondition or GetByKey. Lists are built with a
 * comma after every item and the last comma trimmed with DelLastComma. The delete, update and
 * by-key procedures filter on the column flagged by isCanFlag.
 */
package Dt.Util;

import ADM.TD.PMTableDes;
import ADM.TD.PMTableFieldDes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import sgi.basePo.ABTreeElement_B;

class SqlServer {
	 static String generateCreateSQL(PMTableDes table){
		 //SQlServer
		 DtStringPlus createSQL = new DtStringPlus();
		 String primaryKey = null;
		 String foreignKey = null;
		 String foreignTable = null;
		 String foreignColumn = null;
		 DtStringPlus foreignSQL = new DtStringPlus();
		 // Table and column names are bracketed here, but the key and foreign-key clauses below
		 // use names without brackets.
		 createSQL.Append("create table ["+table.getSC()+"](");
		 createSQL.AppendLine("");
		 // Only one primary key is kept, and a later flagged column overwrites an earlier one.
		 // checkTable allows only one key column. Each foreign-key column gets its own constraint.
		 List<ABTreeElement_B> columns = table.gainAllLeaf();
		 Iterator iterator = columns.iterator();
		 PMTableFieldDes column;
		 while (iterator.hasNext()) {
			 column = (PMTableFieldDes) iterator.next();
			 // Trace: an identity Id int not null gives "[Id] int IDENTITY(1,1)  not null," and a
			 // nullable Name varchar of length 50 gives "[Name] varchar(50)  null,".
			 createSQL.Append("["+column.getShowName()+"] ");
			 String dataType = column.getDatabaseType();
			 createSQL.Append(dataType);
			 if(dataType.equalsIgnoreCase("varchar")
					 ||dataType.equalsIgnoreCase("char")
					 ||dataType.equalsIgnoreCase("nvarchar")
					 ||dataType.equalsIgnoreCase("varbinary"))
			 {
				 createSQL.Append("("+column.getLength()+") ");
			 }
				 //numeric是和decimal等效的
			 else if(dataType.equalsIgnoreCase("decimal")||dataType.equalsIgnoreCase("numeric"))
			 {
				 createSQL.Append("("+column.getLength()+","+column.getScale()+") ");
			 }
			 if(column.isIdentity())
			 {
				 createSQL.Append(" IDENTITY(1,1) ");
			 }
			 if(column.isCanNull())
			 {
				 createSQL.Append(" null");
			 }
			 else
			 {
				 createSQL.Append(" not null");
			 }
			 if (column.getDV()!=null) 
			 {
				 // The default is single-quoted whatever the column type, so a value 0 is written
				 // as default '0'.
				 createSQL.Append(" default '"+column.getDV()+"'");
			 }
			 if (column.isCanFlag()) 
			 {
				primaryKey = column.getShowName();
			 }
			 if (column.isCanFK()) 
			 {
				foreignKey = column.getShowName();
				foreignTable = column.getFTValue();
				foreignColumn = column.getFTKValue();
				// A foreign-key column lacking its referenced table or column is still written as
				// a plain column, only without a constraint.
				if (foreignKey != null && foreignTable != null && foreignColumn != null) {
					foreignSQL.Append("constraint FK_"+foreignKey+" foreign key ("+foreignKey+") references "+foreignTable+" ("+foreignColumn+"),");
					foreignSQL.AppendLine("");
				}
			 }
			 createSQL.Append(",");
			 createSQL.AppendLine("");
		 }
		 // Constraint clauses follow all columns: the key first, then the collected foreign keys,
		 // each ending in a comma like the columns, which is why the last comma must be trimmed
		 // before the closing parenthesis.
		 if (primaryKey != null) 
		 {
			 createSQL.Append("constraint PK_"+table.getSC()+" primary key ("+primaryKey+"),");
			 createSQL.AppendLine("");
		 }
		 createSQL.Append(foreignSQL.toString());
		 //两个逗号在逻辑上是没有错的，但是sql server却不认,尾部的逗号还是删除好
		 createSQL.DelLastComma();
		 createSQL.Append(")");
		 return createSQL.toString();
	 }
	 static String generateAddPro(PMTableDes table)
	 {
		 DtStringPlus addPro = new DtStringPlus();
		 DtStringPlus columns = new DtStringPlus();
		 DtStringPlus params = new DtStringPlus();
		 String tableName = table.getSC();
		 addPro.AppendLine("------------------------------------");
		 addPro.AppendLine("--用途：增加: " + table.getText() + "记录 ");
		 addPro.AppendLine("--时间：" + new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new Date()));
		 addPro.AppendLine("------------------------------------");
		 addPro.AppendLine("CREATE PROCEDURE "+tableName+"Add");
		 List<ABTreeElement_B> columns2 = table.gainAllLeaf();
		 Iterator iterator = columns2.iterator();
		 PMTableFieldDes column;
		 while (iterator.hasNext()) 
		 {
			 column = (PMTableFieldDes) iterator.next();
			 String dataType = column.getDatabaseType();
			 String colName = column.getShowName();
			 // Identity and timestamp columns get no parameter and are left out of the INSERT,
			 // since SQL Server supplies their values itself.
			 if(!column.isIdentity()&&!dataType.equalsIgnoreCase("timestamp"))
			 {
				 if(dataType.equalsIgnoreCase("varchar")
						 ||dataType.equalsIgnoreCase("char")
						 ||dataType.equalsIgnoreCase("nvarchar")
						 ||dataType.equalsIgnoreCase("varbinary"))
				 {
					 addPro.AppendLine("@"+colName+" "+column.getDatabaseType()+"("+column.getLength()+") ,");
					 columns.Append("["+colName+"],");
					 params.Append("@"+colName+",");
				 }
				 else if(column.getDatabaseType().equalsIgnoreCase("decimal")||column.getDatabaseType().equalsIgnoreCase("numeric"))
				 {
					 addPro.AppendLine("@"+colName+" "+column.getDatabaseType()+"("+column.getLength()+","+column.getScale()+") ,");
					 columns.Append("["+colName+"],");
					 params.Append("@"+colName+",");
				 }
				 else
				 {
					 addPro.AppendLine("@"+colName+" "+column.getDatabaseType()+" ,");
					 columns.Append("["+colName+"],");
					 params.Append("@"+colName+",");
				 }
			 }
		 }
		 // The last comma is trimmed from each of the three builders before they are joined.
		 // Example: Name varchar(50) and Age int give parameters "@Name varchar(50)" and "@Age
		 // int", columns [Name],[Age] and values @Name,@Age.
		 addPro.DelLastComma();
		 columns.DelLastComma();
		 params.DelLastComma();
		 addPro.AppendLine("");
		 addPro.AppendLine(" AS ");
		 addPro.appendSpaceLine(1, "INSERT INTO ["+tableName+"](");
		 addPro.appendSpaceLine(1, columns.toString());
		 addPro.appendSpaceLine(1, ")VALUES(");
		 addPro.appendSpaceLine(1, params.toString());
		 addPro.appendSpaceLine(1, ")");
		 return addPro.toString();
	 }
	 static String generateDelPro(PMTableDes table)
	 {
		 DtStringPlus delPro = new DtStringPlus();
		 String tableName = table.getSC();
		 delPro.AppendLine("------------------------------------");
		 delPro.AppendLine("--用途：删除: " + table.getText() + "记录 ");
		 delPro.AppendLine("--时间：" + new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new Date()));
		 delPro.AppendLine("------------------------------------");
		 delPro.AppendLine("CREATE PROCEDURE "+tableName+"Delete");
		 List<ABTreeElement_B> columns2 = table.gainAllLeaf();
		 Iterator iterator = columns2.iterator();
		 PMTableFieldDes column;
		 String primaryKey = null;
		 while (iterator.hasNext()) 
		 {
			 column = (PMTableFieldDes) iterator.next();
			 // Only key columns are declared, each line ending in AS directly, so with the single
			 // key that checkTable allows the procedure takes one parameter.
			 if(column.isCanFlag())
			 {
				 String dataType = column.getDatabaseType();
				 String colName = column.getShowName();
				 primaryKey = colName;
				 if(dataType.equalsIgnoreCase("varchar")
						 ||dataType.equalsIgnoreCase("char")
						 ||dataType.equalsIgnoreCase("nvarchar")
						 ||dataType.equalsIgnoreCase("varbinary"))
				 {
					 delPro.AppendLine("@"+colName+" "+dataType+"("+column.getLength()+") "+"AS");
				 }
				 else if(dataType.equalsIgnoreCase("decimal")||dataType.equalsIgnoreCase("numeric"))
				 {
					 delPro.AppendLine("@"+colName+" "+dataType+"("+column.getLength()+","+column.getScale()+") "+"AS");
				 }
				 else
				 {
					 delPro.AppendLine("@"+colName+" "+dataType+" AS");
				 }
			 }
		 }
		 delPro.appendSpaceLine(1, "DELETE From ["+tableName+"]");
		 delPro.appendSpaceLine(1, " WHERE ");
		 // primaryKey stays null when no column is flagged as key, and this text is built from it
		 // either way, so a key column is expected.
		 delPro.AppendLine("["+primaryKey+"] =@"+primaryKey);
		 return delPro.toString();
	 }
	 static String generateUpPro(PMTableDes table)
	 {
		 DtStringPlus upPro = new DtStringPlus();
		 DtStringPlus plus = new DtStringPlus();
		 String tableName = table.getSC();
		 upPro.AppendLine("------------------------------------");
		 upPro.AppendLine("--用途：修改: " + table.getText() + "记录 ");
		 upPro.AppendLine("--时间：" + new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new Date()));
		 upPro.AppendLine("------------------------------------");
		 upPro.AppendLine("CREATE PROCEDURE "+tableName+"Update");
		 List<ABTreeElement_B> columns2 = table.gainAllLeaf();
		 Iterator iterator = columns2.iterator();
		 PMTableFieldDes column;
		 String primaryKey = null;
		 while (iterator.hasNext()) 
		 {
			 column = (PMTableFieldDes) iterator.next();
			 String dataType = column.getDatabaseType();
			 String colName = column.getShowName();
			 // The key column is declared even when it is an identity column, because the WHERE
			 // clause needs it; other identity columns and all timestamp columns are neither
			 // parameters nor SET targets.
			 if((!column.isIdentity()||column.isCanFlag())&&!dataType.equalsIgnoreCase("timestamp"))
			 {
				 if(dataType.equalsIgnoreCase("varchar")
						 ||dataType.equalsIgnoreCase("char")
						 ||dataType.equalsIgnoreCase("nvarchar")
						 ||dataType.equalsIgnoreCase("varbinary"))
				 {
					 upPro.AppendLine("@"+colName+" "+dataType+"("+column.getLength()+") ,");
				 }
				 else if(dataType.equalsIgnoreCase("decimal")||dataType.equalsIgnoreCase("numeric"))
				 {
					 upPro.AppendLine("@"+colName+" "+dataType+"("+column.getLength()+","+column.getScale()+") ,");
				 }
				 else
				 {
					 upPro.AppendLine("@"+colName+" "+dataType+" ,");
				 }
				 // Example: Id (identity, key), Name varchar(50), Ver timestamp give parameters
				 // @Id int and @Name varchar(50), SET [Name]=@Name and WHERE [Id] =@Id.
				 if(column.isCanFlag())
				 {
					 primaryKey = colName;
				 }
				 else
				 {
					 plus.Append("["+colName+"]="+"@"+colName+",");
				 }
			 }
		 }
		 upPro.DelLastComma();
		 plus.DelLastComma();
		 upPro.AppendLine("");
		 upPro.AppendLine(" AS ");
		 upPro.appendSpaceLine(1, "UPDATE ["+tableName+"] SET ");
		 upPro.appendSpaceLine(1, plus.toString());
		 upPro.appendSpaceLine(1, " WHERE ");
		 upPro.AppendLine("["+primaryKey+"] =@"+primaryKey);
		 return upPro.toString();
	 }
	 static String generateQryPro(PMTableDes table)
	 {
		 DtStringPlus qryPro = new DtStringPlus();
		 String tableName = table.getSC();
		 qryPro.AppendLine("------------------------------------");
		 qryPro.AppendLine("--用途：查询: " + table.getText() + "表的记录 ");
		 qryPro.AppendLine("--时间：" + new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new Date()));
		 qryPro.AppendLine("------------------------------------");
		 // The list procedure takes no parameters and has no WHERE clause; it returns every column
		 // except timestamp ones.
		 qryPro.AppendLine("CREATE PROCEDURE "+tableName+"GetListByCondition");
		 qryPro.AppendLine(" AS ");
		 qryPro.appendSpaceLine(1, "SELECT ");
		 List<ABTreeElement_B> columns2 = table.gainAllLeaf();
		 Iterator iterator = columns2.iterator();
		 PMTableFieldDes column;
		 while (iterator.hasNext()) 
		 {
			 column = (PMTableFieldDes) iterator.next();
			 if(column.getDatabaseType().equalsIgnoreCase("timestamp"))
			 {
				 //timestamp列不查询
			 }
			 else
			 {
				 qryPro.Append("["+column.getShowName()+"],");
			 }
		 }
		 qryPro.DelLastComma();
		 qryPro.appendSpaceLine(1, " FROM ["+tableName+"]");
		 return qryPro.toString();
	 }
	 static String generateQryByKeyPro(PMTableDes table)
	 {
		 DtStringPlus qryByKeyPro = new DtStringPlus();
		 DtStringPlus columns = new DtStringPlus();
		 String tableName = table.getSC();
		 qryByKeyPro.AppendLine("------------------------------------");
		 qryByKeyPro.AppendLine("--用途：通过主键查询: " + table.getText() + "记录 ");
		 qryByKeyPro.AppendLine("--时间：" + new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new Date()));
		 qryByKeyPro.AppendLine("------------------------------------");
		 qryByKeyPro.AppendLine("CREATE PROCEDURE "+tableName+"GetByKey");
		 List<ABTreeElement_B> columns2 = table.gainAllLeaf();
		 Iterator iterator = columns2.iterator();
		 PMTableFieldDes column;
		 String primaryKey = null;
		 while (iterator.hasNext()) 
		 {
			 column = (PMTableFieldDes) iterator.next();
			 String dataType = column.getDatabaseType();
			 String colName = column.getShowName();
			 // The key column becomes the sole parameter, declared without a trailing comma, and
			 // is always selected, even when its type is timestamp; other timestamp columns are
			 // left out of the SELECT.
			 if(column.isCanFlag())
			 {
				 primaryKey = colName;
				 if(dataType.equalsIgnoreCase("varchar")
						 ||dataType.equalsIgnoreCase("char")
						 ||dataType.equalsIgnoreCase("nvarchar")
						 ||dataType.equalsIgnoreCase("varbinary"))
				 {
					 qryByKeyPro.AppendLine("@"+colName+" "+dataType+"("+column.getLength()+")");
					 columns.Append("["+colName+"],");
				 }
				 else if(dataType.equalsIgnoreCase("decimal")||dataType.equalsIgnoreCase("numeric"))
				 {
					 qryByKeyPro.AppendLine("@"+colName+" "+dataType+"("+column.getLength()+","+column.getScale()+")");
					 columns.Append("["+colName+"],");
				 }
				 else
				 {
					 qryByKeyPro.AppendLine("@"+colName+" "+dataType);
					 columns.Append("["+colName+"],");
				 }
			 }
			 else
			 {
				 if(!dataType.equalsIgnoreCase("timestamp"))
				 {
					 columns.Append("["+colName+"],");
				 }
			 }
		 }
		 // Every selected name was appended with a comma, so the last one is removed before the
		 // list goes into the SELECT.
		 columns.DelLastComma();
		 qryByKeyPro.AppendLine(" AS ");
		 qryByKeyPro.appendSpaceLine(1, "SELECT ");
		 qryByKeyPro.appendSpaceLine(1, columns.toString());
		 qryByKeyPro.appendSpaceLine(1, " FROM ["+tableName+"]");
		 qryByKeyPro.appendSpaceLine(1, " WHERE ");
		 qryByKeyPro.AppendLine("["+primaryKey+"] =@"+primaryKey);
		 return qryByKeyPro.toString();
	 }
}
