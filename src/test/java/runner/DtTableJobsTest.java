/*
 * Drives the table designer screen "td" and the data-source screen "dbs" through ScreenRun.run,
 * with a fresh temporary folder as the root, and checks the text transcript each run returns. Some
 * tests also check files written under that root or under the working directory, and rows in a
 * live MariaDB. CUSTOMER is the table most tests start from, and script joins it with each test's
 * own steps. Before each test, newSession clears state that would otherwise carry over between
 * runs in the same JVM. dataSource saves the MariaDB settings and drops the Customer table and
 * procedures, so table creation always starts from nothing.
 */
package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static runner.ScreenRun.run;
import static runner.ScreenRun.script;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ADM.md.PMStandardCodeNode;
import ADM.Public.PECommMethod;
import Dt.Lsn.DtCMCG;
import jxl.Workbook;
import sgi.basePi.ABTreeRoot_I;

/** The table designer's jobs (screen td): tables and columns, scripts, the database, code and exports. */
public class DtTableJobsTest {
	/**
	 * JUnit gives each test a new root, passed as the first argument of every run; paths such as
	 * repo/csp/TD/... are checked under it and removed after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The MariaDB of this machine, as .ci/services starts it. */
	private static final String URL = "jdbc:mariadb://localhost:3306/backend";

	/**
	 * Picks a category in SysTree and then the table with id csp#TD100001; later assertions use
	 * this id in repo paths and in transcript lines.
	 */
	private static final String[] CUSTOMER = { "select SysTree 主表", "select STree csp#TD100001" };

	/** Each test as a new session of the designer: nothing left unsaved, no system picked. */
	@Before
	public void newSession() {
		// Changed roots are held by PECommMethod outside any one run, so each is removed;
		// otherwise the unsaved list in aTableIsEditedSavedRevertedMovedAndDeleted would hold more
		// than its expected single row.
		for (Object r : PECommMethod.gainChangedRoot()) {
			PECommMethod.removeChangedRoot((ABTreeRoot_I) r);
		}
		// Drops the stored object kept under PMStandardCodeNode's class name and the key
		// "currentCat".
		DtCMCG.ExcFct.removeObj(PMStandardCodeNode.class.getName(), "currentCat");
	}

	/** The MariaDB data source of the seed, given this machine's address, user and password on the data-source screen. */
	private String dataSource() throws Exception {
		// Types the MariaDB entry's type, URL, user and password on dbs and saves it; the
		// assertion fails with the whole transcript as its message if the save message is missing.
		String out = run(tmp.getRoot(), "dbs", "select SysTree MariaDB", "type dbtyp MariaDB", "type DbURL " + URL,
				"type DbUser backend", "type DbPwd backend", "button Save");
		assertTrue(out, out.contains("参数保存成功"));
		// IF EXISTS lets both a first run and a rerun start without the table; each procedure name
		// is "Customer" plus a suffix, e.g. CustomerAdd.
		try (Connection c = DriverManager.getConnection(URL, "backend", "backend"); Statement st = c.createStatement()) {
			st.execute("DROP TABLE IF EXISTS Customer");
			for (String p : new String[] { "Add", "Delete", "Update", "GetListByCondition", "GetByKey" }) {
				st.execute("DROP PROCEDURE IF EXISTS Customer" + p);
			}
		}
		// This is the MariaDB entry's id as the data-source tree shows it ("MariaDB
		// [csp#DB1,maria]"), and callers type it into the DataBase field.
		return "csp#DB1,maria";
	}

	@Test
	public void theScriptsAreMadeAndRunOnTheTablesDatabase() throws Exception {
		// With no database set on the table, makeSQL stops at once with an error dialog; the
		// expectation puts the dialog directly after the echoed command.
		String out = run(tmp.getRoot(), "td", script(CUSTOMER, "button makeSQL"));
		assertTrue(out, out.contains("> button makeSQL\ndialog info \"错误\" \"请选择一个数据库\""));
		// SQL Server's update procedure takes an identity key (the key is then left as it was)
		run(tmp.getRoot(), "dbs", "select CfgTree PostgreSQL", "type CfgDbType SqlServer", "button CfgSave", "select SysTree PostgreSQL",
				"type dbtyp PostgreSQL", "button Save");
		// Identity is set on column 0 and the table is pointed at the pg entry, which is now typed
		// SqlServer. Identity is typed back to false after makeSQL. Replacing \r\n makes the
		// multi-line expectation match whatever line ends the generator writes.
		out = run(tmp.getRoot(), "td", script(CUSTOMER, "select Codes 0", "type Identity true", "type DataBase csp#DB1,pg",
				"button makeSQL", "type Identity false")).replace("\r\n", "\n");
		assertTrue(out, out.contains("CREATE PROCEDURE CustomerUpdate\n@id int ,\n@name varchar(50) \n AS \n\tUPDATE [Customer] SET \n"
				+ "\t[name]=@name\n\t WHERE \n[id] =@id"));
		String db = dataSource();
		// Order matters: makeSQL comes before CreateTable and CreateProcedure. Index is then set
		// to true and makeSQL is run again before CreateIndex, which is when the IndexSQL line for
		// column id appears in the transcript.
		out = run(tmp.getRoot(), "td", script(CUSTOMER, "type DataBase " + db, "button makeSQL", "button CreateTable",
				"button CreateProcedure", "type Index true", "button makeSQL", "button CreateIndex")).replace("\r\n", "\n");
		// MariaDB output quotes names with backticks, while the SQL Server procedure above uses
		// square brackets.
		assertTrue(out, out.contains("Sql=create table `Customer`(\n`id` int not null,\n`name` varchar(50) null,\n"
				+ "constraint PK_Customer primary key (`id`))"));
		assertTrue(out, out.contains("CREATE PROCEDURE CustomerAdd(IN p_id int,IN p_name varchar(50))\nBEGIN\n"
				+ "\tINSERT INTO `Customer`(`id`,`name`) VALUES(p_id,p_name);\nEND"));
		assertTrue(out, out.contains("dialog \"\" \"表Customer生成成功\" -> OK"));
		assertTrue(out, out.contains("dialog \"消息\" \"存储过程CustomerSelectByKey创建成功\" -> OK"));
		assertTrue(out, out.contains("IndexSQL=create index IX_Customer on Customer (id)"));
		assertTrue(out, out.contains("dialog \"\" \"索引Customer生成成功\" -> OK"));
		// Calls the created procedures over JDBC: add row 7, rename it, then read it by key. The
		// name must be the updated one, which shows that the update procedure's WHERE on id
		// reaches the row.
		try (Connection c = DriverManager.getConnection(URL, "backend", "backend"); Statement st = c.createStatement()) {
			st.execute("CALL CustomerAdd(7, '张三')");
			st.execute("CALL CustomerUpdate(7, '李四')");
			try (ResultSet rs = st.executeQuery("CALL CustomerGetByKey(7)")) {
				assertTrue(rs.next());
				assertEquals("李四", rs.getString("name"));
			}
		}
		// The queued "answer 1" meets the first confirmation, which the transcript shows as
		// Cancel. The second DeleteTable drops the table, and the third, with the table gone,
		// reports failure.
		out = run(tmp.getRoot(), "td", script(CUSTOMER, "answer 1", "button DeleteTable", "button DeleteTable", "button DeleteTable"));
		assertTrue(out, out.contains("-> Cancel\nreturned 0"));
		assertTrue(out, out.contains("dialog info \"成功\" \"表：Customer成功删除\""));
		assertTrue(out, out.contains("dialog info \"失败\" \"表：Customer删除失败\""));
	}

	@Test
	public void myBatisCodeIsGeneratedFromTheLiveTable() throws Exception {
		String db = dataSource();
		// Finds the jar that holds the MariaDB driver class from its code source, so the Loading
		// step can be answered with a real file path.
		File jar = new File(org.mariadb.jdbc.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// The first makeMybatisBEO runs before a database is set and must give the
		// missing-database notice. The second runs after the table exists and the driver jar is
		// loaded, and the table is deleted at the end.
		String out = run(tmp.getRoot(), "td", script(CUSTOMER, "button makeMybatisBEO", "type DataBase " + db, "button makeSQL",
				"button CreateTable", "answer " + jar, "button Loading", "button makeMybatisBEO", "button DeleteTable"));
		assertTrue(out, out.contains("> button makeMybatisBEO\ndialog info \"提示\" \"表关联数据库不存在！\""));
		assertTrue(out, out.contains("dialog info \"提示\" \"驱动载入成功！\" -> OK"));
		assertTrue(out, out.contains("> button makeMybatisBEO\ndialog info \"提示\" \"代码生成成功！\" -> OK\nreturned 0\n"));
		// the model and the mapper are read from the table in the database
		String model = new String(Files.readAllBytes(new File("mybatis/src/Main/model/Customer.java").toPath()), StandardCharsets.UTF_8);
		assertTrue(model, model.contains("private Integer id;") && model.contains("private String name;"));
		assertTrue(new File("mybatis/src/Main/mapper/CustomerMapper.xml").isFile());
	}

	@Test
	public void theDataSourceIsChosenByItsName() throws Exception {
		dataSource();
		// The DataBase field also accepts the entry's display name, and makeSQL then writes
		// MariaDB-quoted SQL.
		String out = run(tmp.getRoot(), "td", script(CUSTOMER, "type DataBase MariaDB", "button makeSQL"));
		assertTrue(out, out.contains("Sql=create table `Customer`("));
		// After DbName is set to local and saved, the tree still lists the entry as MariaDB with
		// id csp#DB1,maria. The next run finds it by typing local, and the MyBatis configuration
		// is written under mybatis/local.
		out = run(tmp.getRoot(), "dbs", "select SysTree MariaDB", "type DbName local", "button Save");
		assertTrue(out, out.contains("> button Save\ntree SysInfo/SysTree\n  数据源 [csp#DB1]\n    PostgreSQL [csp#DB1,pg]\n    MariaDB [csp#DB1,maria]"));
		out = run(tmp.getRoot(), "td", script(CUSTOMER, "type DataBase local", "button makeMybatisBEO"));
		assertTrue(out, out.contains("dialog info \"提示\" \"代码生成成功！\""));
		assertTrue(new File("mybatis/local/localConfiguration.xml").isFile());
	}

	@Test
	public void aTableIsEditedSavedRevertedMovedAndDeleted() throws Exception {
		// Selects column 1, types length 80, saves, then asks to edit. The expected CodeEdit
		// binding line, recorded at selection, carries FiledLength=50.
		String out = run(tmp.getRoot(), "td", script(CUSTOMER, "select Codes 1", "type FiledLength 80", "button Save",
				"button EditRequest"));
		assertTrue(out, out.contains("wv CodeEdit <- ADM.TD.PMTableFieldDes:CurrentLeaf ShowName@CodeEditWV=name Name@CodeEditWV=名称 "
				+ "DatabaseType@CodeEditWV=varchar FiledLength=50"));
		assertTrue(out, out.contains("dialog \"提示信息\" \"参数保存成功！\" -> OK"));
		// EditRequest leaves a .lock file beside the table's stored XML.
		assertTrue(new File(tmp.getRoot(), "repo/csp/TD/csp#TD100001.xml.lock").isFile());
		// Renames the table, opens it from the unsaved list and cancels, moves it to the 历史表
		// category through the popup tree, selects it there and deletes it. The queued answer
		// meets the first Delete, and the second one removes it.
		out = run(tmp.getRoot(), "td", script(CUSTOMER, "type TableText 客户表", "tab UnSaveRecord", "select UnSavedTable 0 double",
				"button Cancel", "button moveParm", "select PopSysTree 历史表", "select SysTree 历史表",
				"select STree csp#TD100001", "answer 1", "button Delete", "button Delete"));
		assertTrue(out, out.contains("table UnSavedTable ADM.TD.PMTableDes style=UnSaveList rows=1\n  0: 客户表 [csp#TD100001]"));
		// After the move, the original category's tree lists only csp#TD100101.
		assertTrue(out, out.contains("close sd#UID190\ntree SCPS/STree\n  订单 [csp#TD100101]"));
		assertTrue(out, out.contains("> select SysTree 历史表\nselected 历史表 [csp#SC0td,Hist]\ntree SCPS/STree\n  客户表 [csp#TD100001]"));
		assertTrue(out, out.contains("dialog \"确认删除\" \"您确定要删除 [客户表] 吗?\" -> Cancel"));
		assertFalse(new File(tmp.getRoot(), "repo/csp/TD/csp#TD100001.xml").exists());
		// endsWith checks that the final delete leaves the tree empty and that nothing follows the
		// return.
		assertTrue(out, out.endsWith("tree SCPS/STree\nreturned 0\n"));
	}

	@Test
	public void theDescriptionsAreExportedAndTheEntityTriggerAndDdsAreWritten() throws Exception {
		File dir = tmp.newFolder("out");
		// With no table selected, ExportAll refuses with an error dialog.
		String out = run(tmp.getRoot(), "td", "button ExportAll");
		assertTrue(out, out.contains("dialog info \"错误\" \"请选择叶子节点做全部导出!\""));
		// Each button's dialogs are answered by the steps queued before it: first the output
		// directory, then the choice "否" at the follow-up prompt.
		out = run(tmp.getRoot(), "td", script(CUSTOMER, "tab Generator", "button creatTrigger", "answer " + dir, "answer 否",
				"button Export", "answer " + dir, "answer 否", "button ExportAll", "answer " + dir, "answer 否", "button makeDDS",
				"answer " + dir, "answer 否", "button makeHibernateBEO", "answer " + dir, "answer 否", "button ExportCatParm"));
		assertTrue(out, out.contains("wv Generator <- ADM.TD.PMTableDes:CurrentRoot MapperPackage=Mainmapper DaoPackage=Maindao"));
		assertTrue(out, out.contains("insert into Customer_HIS  (id,name,OPT_TYPE) \n\t\tvalues (:old.id,:old.name,'D');"));
		// jxl reads the exported workbook; the single table's sheet is named from its text and
		// table name.
		assertEquals("客户(Customer)", Workbook.getWorkbook(new File(dir, "客户.xls")).getSheet(0).getName());
		// The category export holds 2 sheets, one more than the table export above.
		assertEquals(2, Workbook.getWorkbook(new File(dir, "主表.xls")).getNumberOfSheets());
		assertTrue(new File(dir, "HHpdb/csp/TD/Main/csp#TD100101").isFile());
		// makeDDS writes a file named UFDB.Customer, read back as UTF-8.
		String dds = new String(Files.readAllBytes(new File(dir, "UFDB.Customer").toPath()), StandardCharsets.UTF_8);
		assertTrue(dds, dds.contains("name      R               REFFLD(CUSTNAME)") && dds.contains("TEXT('名称')"));
		String beo = new String(Files.readAllBytes(new File(dir, "Main/Customer.java").toPath()), StandardCharsets.UTF_8);
		// This entity is not normalised, and the expectations mix \n and \r\n, matching the line
		// ends the generator writes in each part.
		assertTrue(beo, beo.contains("@Table(name = \"Customer\", catalog = \"backend\")\npublic class Customer extends HBaseEntity {"));
		assertTrue(beo, beo.contains("obj[1] = id;\r\n        objes.add(obj);"));
	}

	@Test
	public void theEntityOfANumberColumnOrOneWithoutALengthIsJava() throws Exception {
		File dir = tmp.newFolder("out");
		// Changes column 1, name, to bigint before makeHibernateBEO. The entity maps it to Long
		// while keeping length 50, and id, which has no length, gets a bare @Column and Integer.
		run(tmp.getRoot(), "td", script(CUSTOMER, "select Codes 1", "type DatabaseType@CodeEditWV bigint", "answer " + dir, "answer 否",
				"button makeHibernateBEO"));
		String beo = new String(Files.readAllBytes(new File(dir, "Main/Customer.java").toPath()), StandardCharsets.UTF_8);
		assertTrue(beo, beo.contains("@Column(name = \"id\")\n\tprivate Integer id;"));
		assertTrue(beo, beo.contains("@Column(name = \"name\", length = 50)\n\tprivate Long name;"));
	}
}
