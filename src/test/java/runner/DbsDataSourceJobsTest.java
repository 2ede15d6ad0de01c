/*
 * These tests run the data-source screen "dbs" through DdMetadataJobsTest.run in a temporary
 * folder and check the transcript and the XML stored under repo. Connection tests type URLs and
 * credentials for local PostgreSQL and MariaDB servers and read the dialog text. Driver loading
 * copies a jar under app/ of the working directory. Saving a database type's configuration writes
 * a data-type map named after the metadata and the type.
 */
package runner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The data sources (Dbs), run from the start on screen "dbs"; the connection tests reach the
 * PostgreSQL and MariaDB servers on localhost (.ci/services) with what the script types in.
 */
public class DbsDataSourceJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Runs the "dbs" screen from this test's temporary folder with the given steps.
	 */
	private String dbs(String... script) throws Exception {
		return DdMetadataJobsTest.run(tmp.getRoot(), "dbs", script);
	}

	/**
	 * Reads a stored file under repo/ as UTF-8 text.
	 */
	private String stored(String path) throws Exception {
		return new String(Files.readAllBytes(new File(tmp.getRoot(), "repo/" + path).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void openingShowsTheDataSourcesAndTheDatabaseTypes() throws Exception {
		String out = dbs();
		assertTrue(out, out.contains("tree SysInfo/SysTree\n  数据源 [csp#DB1]\n    PostgreSQL [csp#DB1,pg]\n    MariaDB [csp#DB1,maria]"));
		assertTrue(out, out.contains("tree CfgWV/CfgTree\n  数据库参数配置 [csp#SC0#DB]\n    PostgreSQL [csp#SC0#DB,PG]\n    MariaDB [csp#SC0#DB,MySQL]"));
	}

	@Test
	public void browsingListsTheDataSourcesAndShowsOne() throws Exception {
		// Row 1 of dbNullTabl is MariaDB; selecting it also selects the tree node and fills DbCfg.
		String out = dbs("select SysTree csp#DB1", "select dbNullTabl 1", "tab DbsCfg");
		assertTrue(out, out.contains("table dbNullTabl null style=null rows=2\n  0: PostgreSQL [csp#DB1,pg]\n  1: MariaDB [csp#DB1,maria]"));
		assertTrue(out, out.contains("tree selection SysTree MariaDB [csp#DB1,maria]\nwv DbCfg <- ADM.db.PMDBNode:CurrntDBNode DbName=MariaDB dbtyp=null DbDriver=org.mariadb.jdbc.Driver"));
		assertTrue(out, out.matches("(?s).*> tab DbsCfg\n.*wv dbNull <- java.util.List:CurrntTableSty\n.*  1: MariaDB \\[csp#DB1,maria\\]\n"));
	}

	@Test
	public void savingKeepsWhatWasTypedAndRedrawsTheTree() throws Exception {
		String out = dbs("select SysTree PostgreSQL", "type dbtyp PostgreSQL", "type DbURL jdbc:postgresql://localhost:5432/backend",
				"button Save");
		assertTrue(out, out.contains("> button Save\ntree SysInfo/SysTree\n  数据源 [csp#DB1]\n"));
		assertTrue(out, out.contains("dialog \"提示信息\" \"参数保存成功！\" -> OK"));
		String xml = stored("csp/DB/csp#DB1.xml");
		assertTrue(xml, xml.contains("<URL>jdbc:postgresql://localhost:5432/backend</URL>") && xml.contains("<DBType>csp#SC0#DB,PG</DBType>"));
	}

	@Test
	public void testingAConnection() throws Exception {
		// Trace: the right password connects; the wrong one shows the server's message; the
		// unknown driver class fails to load; then MariaDB with its URL connects last.
		String out = dbs("select SysTree PostgreSQL", "type DbURL jdbc:postgresql://localhost:5432/backend", "type DbUser backend",
				"type DbPwd backend", "button testLink", "type DbPwd wrong", "button testLink", "type DbDriver org.nosuch.Driver",
				"button testLink", "select SysTree MariaDB", "type DbURL jdbc:mariadb://localhost:3306/backend", "type DbUser backend",
				"type DbPwd backend", "button testLink");
		assertTrue(out, out.contains("> button testLink\ndialog info \"提示\" \"数据库连接成功！\" -> OK"));
		assertTrue(out, out.contains("dialog info \"提示\" \"数据库连接失败！\nFATAL: password authentication failed for user \"backend\"\" -> OK"));
		assertTrue(out, out.contains("dialog info \"提示\" \"找不到驱动程序类 ，加载驱动失败！\norg.nosuch.Driver\" -> OK"));
		assertTrue(out, out.endsWith("> button testLink\ndialog info \"提示\" \"数据库连接成功！\" -> OK\nreturned 0\n"));
	}

	@Test
	public void loadingADriverJarCopiesItUnderTheApp() throws Exception {
		// Path of the jar on the test classpath that holds org.postgresql.Driver.
		String jar = new File(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		String userDir = System.getProperty("user.dir");
		// user.dir points at the temporary folder so the copied jar lands in its app/; the finally
		// block restores it.
		System.setProperty("user.dir", tmp.getRoot().getPath());
		String out;
		try {
			// Loading with no jar asks for one first, then a missing none.jar is reported, then
			// the real jar loads.
			out = dbs("button Loading", "type DriverJar " + tmp.getRoot() + "/none.jar", "button Loading",
					"type DriverJar " + jar, "button Loading");
		} finally {
			System.setProperty("user.dir", userDir);
		}
		assertTrue(out, out.contains("dialog info \"提示\" \"请先选择驱动程序！\" -> OK"));
		assertTrue(out, out.contains("dialog info \"提示\" \"载入驱动不存在！\" -> OK"));
		assertTrue(out, out.contains("dialog info \"提示\" \"驱动载入成功！\" -> OK"));
		// The copy's length equals the source jar's.
		assertTrue(new File(tmp.getRoot(), "app/" + new File(jar).getName()).length() == new File(jar).length());
	}

	@Test
	public void aDatabaseTypeGetsADataTypeMapFromTheMetadata() throws Exception {
		// Row 0 of CfgRootTabl is PG, and row 1 of CfgDbDtTable is str, shown as varchar.
		String out = dbs("tab DbsPrms", "select CfgRootTabl 0", "select CfgDbDtTable 1", "type DtDTN text");
		assertTrue(out, out.contains("table CfgRootTabl null style=null rows=2\n  0: PostgreSQL [csp#SC0#DB,PG]"));
		assertTrue(out, out.contains("tree selection CfgTree PostgreSQL [csp#SC0#DB,PG]\nwv CfgNode <- ADM.md.PMStandardCodeNode:DBCfgCurrntNode CfgDbType=PG"));
		assertTrue(out, out.contains("tree DTCfgWV/DTCfgTree\n  数据类型 [csp#MDnull]\n    整数 [csp#MDnull,int]\n    字符串 [csp#MDnull,str]"));
		assertTrue(out, out.contains("wv CfgDtNode <- ADM.md.PMDataTypeNode:CfgDTNodCrrNode DtSC=str DtDTN=varchar DtPTN=String"));
	}

	@Test
	public void savingTheConfigurationSavesTheMapUnderTheType() throws Exception {
		// The map code comes from the metadata id and the type: csp#MD1000 plus PG gives
		// csp#MD1000PG, which is stored as SC4Nxt.
		String out = dbs("select CfgTree PostgreSQL", "select CfgDbDtTable 1", "type DtDTN text", "type CfgDbType PG", "button CfgSave");
		assertTrue(out, out.contains("refresh ctl DbDtCode = csp#MD1000PG"));
		assertTrue(out, out.contains("tree DTCfgWV/DTCfgTree\n  PG数据类型 [csp#MD1000PG]\n    整数 [csp#MD1000PG,int]"));
		assertTrue(stored("csp/SC/csp#SC0#DB.xml").contains("<SC4Nxt>csp#MD1000PG</SC4Nxt>"));
		assertTrue(stored("csp/MD/csp#MD1000PG.xml").contains("<DTN>text</DTN>"));

		// A fresh folder whose csp#MD1000.xml is deleted makes CfgSave refuse with the
		// metadata-undefined dialog and save nothing.
		File second = tmp.newFolder("second");
		DdMetadataJobsTest.run(second, "dbs");
		new File(second, "repo/csp/MD/csp#MD1000.xml").delete();
		out = DdMetadataJobsTest.run(second, "dbs", "button CfgSave");
		assertTrue(out, out.contains("dialog info \"提示信息\" \"元数据未定义，请先定义元数据！\" -> OK"));
		assertFalse(out, out.contains("参数保存成功"));
	}

	@Test
	public void theMapsTakeTheDataTypesInTheMetadatasGroups() throws Exception {
		// After the PG map is saved, importing the example metadata workbook on "dd" adds 长整数.
		// Both the PG map and MariaDB's unmapped csp#MDnull tree then show it.
		dbs("select CfgTree PostgreSQL", "type CfgDbType PG", "button CfgSave");
		DdMetadataJobsTest.run(tmp.getRoot(), "dd", "select SysTree 数据类型", "answer examples/元数据示例.xls", "button mainImport");
		String out = dbs("select CfgTree PostgreSQL", "select CfgTree MariaDB");
		assertTrue(out, out.contains("    长整数 [csp#MD1000PG,long]\n"));
		assertTrue(out, out.contains("    长整数 [csp#MDnull,long]\n"));
		assertTrue(stored("csp/MD/csp#MD1000PG.xml").contains("<SC>long</SC>"));
	}
}
