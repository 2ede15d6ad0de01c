/*
 * Holds shared constants. With dtTT "#MD" and dtId "1000", dtNam is "#MD1000", which callers
 * prefix with the app code; drivPath is the working directory plus "/app".
 */
package Dbs.lsn;

/**
* @ClassName:Const
* @Description:常量
*/
public class Const {
	public static final String dtId = "1000";
	public static final String dtTT = "#MD";
	public static final String dtSyscode = "DT";//数据类型的系统代码
	public static final String dtNam = dtTT+dtId;
	public static final String dbdtSysCode = "DbDT";//数据库类型的系统代码
	public static final String drivPath = System.getProperty("user.dir")+"/app";
	public static final String model = "model";
	public static final String ORMapping = "mapper";
	public static final String DAO = "dao";
}
