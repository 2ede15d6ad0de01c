package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static runner.ScreenRun.run;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ADM.db.PMDBNode;
import ADM.db.PMDBRoot;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import UB.pub.UBUtility;
import cn.sgi.pf.ParmFactory;
import jxl.Workbook;

/** The table designer's jobs (screen td): tables and columns, scripts, the database, code and exports. */
public class DtTableJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The MariaDB of this machine, as .ci/services starts it. */
	private static final String URL = "jdbc:mariadb://localhost:3306/backend";

	private static final String[] CUSTOMER = { "select SysTree 主表", "select STree csp#TD100001" };

	private static String[] script(String[] head, String... tail) {
		String[] all = new String[head.length + tail.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(tail, 0, all, head.length, tail.length);
		return all;
	}

	/** A data source on this machine's MariaDB, of database type "MySQL", as a user enters it; its GUID. */
	private String dataSource() throws Exception {
		run(tmp.getRoot(), "td");
		PMStandardCodeRoot types = new PMStandardCodeRoot(null, "数据库类型");
		types.setAp("csp");
		types.setID("dttypes");
		types.setSysCode("DB");
		new PMStandardCodeNode(types, "MySQL", null).setSC("MySQL");
		ParmFactory.Factory.save(types);
		PMDBRoot dbs = (PMDBRoot) ParmFactory.Factory.getItemByGUID("csp#DB1");
		if (dbs == null) {
			dbs = new PMDBRoot();
			dbs.setAp("csp");
		}
		PMDBNode db = new PMDBNode();
		db.setParent(dbs);
		dbs.addChilder(db);
		db.setSC("dttest");
		db.setName("dttest");
		db.setCode("org.mariadb.jdbc.Driver");
		String[][] typed = { { "URL", URL }, { "Uname", "backend" }, { "Pwd", "backend" }, { "DBType", "csp#SCdttypes,MySQL" } };
		for (String[] f : typed) {
			UBUtility.field(PMDBNode.class, f[0]).set(db, f[1]);
		}
		dbs.makeDirty();
		ParmFactory.Factory.save(dbs);
		try (Connection c = DriverManager.getConnection(URL, "backend", "backend"); Statement st = c.createStatement()) {
			st.execute("DROP TABLE IF EXISTS Customer");
			for (String p : new String[] { "Add", "Delete", "Update", "GetListByCondition", "GetByKey" }) {
				st.execute("DROP PROCEDURE IF EXISTS Customer" + p);
			}
		}
		return db.getGUID();
	}

	@Test
	public void theScriptsAreMadeAndRunOnTheTablesDatabase() throws Exception {
		String out = run(tmp.getRoot(), "td", script(CUSTOMER, "button makeSQL"));
		assertTrue(out, out.contains("> button makeSQL\ndialog info \"错误\" \"请选择一个数据库\""));
		String db = dataSource();
		out = run(tmp.getRoot(), "td", script(CUSTOMER, "type DataBase " + db, "button makeSQL", "button CreateTable",
				"button CreateProcedure", "type Index true", "button makeSQL", "button CreateIndex")).replace("\r\n", "\n");
		assertTrue(out, out.contains("Sql=create table `Customer`(\n`id` int not null,\n`name` varchar(50) null,\n"
				+ "constraint PK_Customer primary key (`id`))"));
		assertTrue(out, out.contains("CREATE PROCEDURE CustomerAdd(IN p_id int,IN p_name varchar(50))\nBEGIN\n"
				+ "\tINSERT INTO `Customer`(`id`,`name`) VALUES(p_id,p_name);\nEND"));
		assertTrue(out, out.contains("dialog \"\" \"表Customer生成成功\" -> OK"));
		assertTrue(out, out.contains("dialog \"消息\" \"存储过程CustomerSelectByKey创建成功\" -> OK"));
		assertTrue(out, out.contains("IndexSQL=create index IX_Customer on Customer (id)"));
		assertTrue(out, out.contains("dialog \"\" \"索引Customer生成成功\" -> OK"));
		try (Connection c = DriverManager.getConnection(URL, "backend", "backend"); Statement st = c.createStatement()) {
			st.execute("CALL CustomerAdd(7, '张三')");
			st.execute("CALL CustomerUpdate(7, '李四')");
			try (ResultSet rs = st.executeQuery("CALL CustomerGetByKey(7)")) {
				assertTrue(rs.next());
				assertEquals("李四", rs.getString("name"));
			}
		}
		out = run(tmp.getRoot(), "td", script(CUSTOMER, "answer 1", "button DeleteTable", "button DeleteTable", "button DeleteTable"));
		assertTrue(out, out.contains("-> Cancel\nreturned 0"));
		assertTrue(out, out.contains("dialog info \"成功\" \"表：Customer成功删除\""));
		assertTrue(out, out.contains("dialog info \"失败\" \"表：Customer删除失败\""));
	}
}
