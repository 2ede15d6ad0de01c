/*
 * Builds MySQL DDL and stored-procedure text for one table description, taking its leaf elements
 * as column descriptors in their stored order. Each generator collects column fragments with
 * trailing commas in DtStringPlus buffers, then trims the last comma before closing the list. head
 * supplies the header shared by the procedures, and type, timestamp, key and selected are the
 * shared helpers.
 */
package Dt.Util;

import ADM.TD.PMTableDes;
import ADM.TD.PMTableFieldDes;

import java.text.SimpleDateFormat;
import java.util.Date;

import sgi.basePo.ABTreeElement_B;

/**
 * The MySQL (and MariaDB) scripts: the same table and the same five procedures as SqlServer, in
 * MySQL's syntax. A procedure's parameters are the column names with "p_" before them, since in
 * MySQL a parameter of a column's own name would stand for the column in the statement.
 */
class MySQL {
    /** The column's type, with its length, or its precision and scale. */
    private static String type(PMTableFieldDes column) {
        // varchar with length 50 gives varchar(50), and decimal with length 10 and scale 2 gives
        // decimal(10,2). Any other type is returned as stored.
        String dataType = column.getDatabaseType();
        if (dataType.equalsIgnoreCase("varchar") || dataType.equalsIgnoreCase("char")
                || dataType.equalsIgnoreCase("nvarchar") || dataType.equalsIgnoreCase("varbinary")) {
            return dataType + "(" + column.getLength() + ")";
        } else if (dataType.equalsIgnoreCase("decimal") || dataType.equalsIgnoreCase("numeric")) {
            return dataType + "(" + column.getLength() + "," + column.getScale() + ")";
        }
        return dataType;
    }

    private static boolean timestamp(PMTableFieldDes column) {
        return column.getDatabaseType().equalsIgnoreCase("timestamp");
    }

    /** The key column; null for a table without one, which gets no procedure that needs a key. */
    private static PMTableFieldDes key(PMTableDes table) {
        // Only the first flagged column counts here; generateCreateSQL instead keeps the last one
        // flagged.
        for (Object e : table.gainAllLeaf()) {
            if (((PMTableFieldDes) e).isCanFlag()) {
                return (PMTableFieldDes) e;
            }
        }
        return null;
    }

    /**
     * The header is two comment lines, the purpose and the current time to the minute, then the
     * opened parameter list, e.g. CREATE PROCEDURE UserAdd( for SC User and name Add. Callers
     * append the parameters and the closing parenthesis.
     */
    private static DtStringPlus head(PMTableDes table, String use, String name) {
        DtStringPlus pro = new DtStringPlus();
        pro.AppendLine("-- 用途：" + use + ": " + table.getText() + "记录 ");
        pro.AppendLine("-- 时间：" + new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new Date()));
        pro.Append("CREATE PROCEDURE " + table.getSC() + name + "(");
        return pro;
    }

    static String generateCreateSQL(PMTableDes table) {
        DtStringPlus createSQL = new DtStringPlus();
        createSQL.AppendLine("create table `" + table.getSC() + "`(");
        String primaryKey = null;
        String foreignKey = null;
        String foreignTable = null;
        String foreignColumn = null;
        DtStringPlus foreignSQL = new DtStringPlus();
        for (Object e : table.gainAllLeaf()) {
            PMTableFieldDes column = (PMTableFieldDes) e;
            // Column names come from getShowName, while the table name comes from getSC.
            createSQL.Append("`" + column.getShowName() + "` " + type(column));
            createSQL.Append(column.isCanNull() ? " null" : " not null");
            if (column.isIdentity()) {
                createSQL.Append(" auto_increment");
            }
            // Every default value is quoted as a string literal, numeric ones included.
            if (column.getDV() != null) {
                createSQL.Append(" default '" + column.getDV() + "'");
            }
            if (column.isCanFlag()) {
                primaryKey = column.getShowName();
            }
            if (column.isCanFK()) {
                foreignKey = column.getShowName();
                foreignTable = column.getFTValue();
                foreignColumn = column.getFTKValue();
                // A foreign key line is written only when the column, referenced table and
                // referenced column are all non-null; the line ends in a comma for the trim below.
                if (foreignKey != null && foreignTable != null && foreignColumn != null) {
                    foreignSQL.AppendLine("constraint FK_" + foreignKey + " foreign key (`" + foreignKey + "`) references `"
                            + foreignTable + "` (`" + foreignColumn + "`),");
                }
            }
            createSQL.AppendLine(",");
        }
        if (primaryKey != null) {
            createSQL.AppendLine("constraint PK_" + table.getSC() + " primary key (`" + primaryKey + "`),");
        }
        createSQL.Append(foreignSQL.toString());
        // Each column and constraint line ends in ",\r\n". Cutting at the last comma also removes
        // its line break, so ")" follows the final entry directly.
        createSQL.DelLastComma();
        createSQL.Append(")");
        return createSQL.toString();
    }

    static String generateAddPro(PMTableDes table) {
        DtStringPlus addPro = head(table, "增加", "Add");
        DtStringPlus columns = new DtStringPlus();
        DtStringPlus params = new DtStringPlus();
        for (Object e : table.gainAllLeaf()) {
            PMTableFieldDes column = (PMTableFieldDes) e;
            // Identity and timestamp columns are left out of the insert, so the database fills
            // them.
            if (!column.isIdentity() && !timestamp(column)) {
                addPro.Append("IN p_" + column.getShowName() + " " + type(column) + ",");
                columns.Append("`" + column.getShowName() + "`,");
                params.Append("p_" + column.getShowName() + ",");
            }
        }
        addPro.DelLastComma();
        columns.DelLastComma();
        params.DelLastComma();
        addPro.AppendLine(")");
        addPro.AppendLine("BEGIN");
        addPro.appendSpaceLine(1, "INSERT INTO `" + table.getSC() + "`(" + columns + ") VALUES(" + params + ");");
        addPro.AppendLine("END");
        return addPro.toString();
    }

    static String generateDelPro(PMTableDes table) {
        PMTableFieldDes key = key(table);
        if (key == null) {
            return "";
        }
        DtStringPlus delPro = head(table, "删除", "Delete");
        // This single parameter closes the list that head opened, e.g. IN p_id int).
        delPro.AppendLine("IN p_" + key.getShowName() + " " + type(key) + ")");
        delPro.AppendLine("BEGIN");
        delPro.appendSpaceLine(1, "DELETE FROM `" + table.getSC() + "` WHERE `" + key.getShowName() + "` = p_" + key.getShowName() + ";");
        delPro.AppendLine("END");
        return delPro.toString();
    }

    static String generateUpPro(PMTableDes table) {
        PMTableFieldDes key = key(table);
        if (key == null) {
            return "";
        }
        DtStringPlus upPro = head(table, "修改", "Update");
        DtStringPlus plus = new DtStringPlus();
        for (Object e : table.gainAllLeaf()) {
            PMTableFieldDes column = (PMTableFieldDes) e;
            // && binds tighter than ||, so a column becomes a parameter when it is neither
            // identity nor timestamp, or when it is the key. An identity key still gets a
            // parameter for the WHERE clause, but only non-key columns enter SET.
            if (!column.isIdentity() && !timestamp(column) || column == key) {
                upPro.Append("IN p_" + column.getShowName() + " " + type(column) + ",");
                if (column != key) {
                    plus.Append("`" + column.getShowName() + "` = p_" + column.getShowName() + ",");
                }
            }
        }
        upPro.DelLastComma();
        plus.DelLastComma();
        upPro.AppendLine(")");
        upPro.AppendLine("BEGIN");
        upPro.appendSpaceLine(1, "UPDATE `" + table.getSC() + "` SET " + plus + " WHERE `" + key.getShowName() + "` = p_"
                + key.getShowName() + ";");
        upPro.AppendLine("END");
        return upPro.toString();
    }

    /** Every column but the timestamp ones, for the two queries. */
    private static String selected(PMTableDes table) {
        DtStringPlus columns = new DtStringPlus();
        for (Object e : table.gainAllLeaf()) {
            if (!timestamp((PMTableFieldDes) e)) {
                columns.Append("`" + ((PMTableFieldDes) e).getShowName() + "`,");
            }
        }
        columns.DelLastComma();
        return columns.toString();
    }

    static String generateQryPro(PMTableDes table) {
        DtStringPlus qryPro = head(table, "查询", "GetListByCondition");
        // Takes no parameters and selects every row of the table.
        qryPro.AppendLine(")");
        qryPro.AppendLine("BEGIN");
        qryPro.appendSpaceLine(1, "SELECT " + selected(table) + " FROM `" + table.getSC() + "`;");
        qryPro.AppendLine("END");
        return qryPro.toString();
    }

    static String generateQryByKeyPro(PMTableDes table) {
        PMTableFieldDes key = key(table);
        if (key == null) {
            return "";
        }
        DtStringPlus qryByKeyPro = head(table, "通过主键查询", "GetByKey");
        qryByKeyPro.AppendLine("IN p_" + key.getShowName() + " " + type(key) + ")");
        qryByKeyPro.AppendLine("BEGIN");
        qryByKeyPro.appendSpaceLine(1, "SELECT " + selected(table) + " FROM `" + table.getSC() + "` WHERE `"
                + key.getShowName() + "` = p_" + key.getShowName() + ";");
        qryByKeyPro.AppendLine("END");
        return qryByKeyPro.toString();
    }
}
