/*
 * These tests drive the standard-code screen "sc" (and "parm", for history) through ScreenRun.run
 * with scripted steps. Each run starts in its own temporary folder, and each test checks the
 * returned transcript text or the files written under that folder's repo. Most scripts are
 * prefixed with SEX through script(), so the session begins with the csp#SCsex root selected. Lock
 * and conflict cases use a second ABParmFactory acting under the system property parm.user, then
 * run the screen again. An "answer" step is queued before the button that opens its dialog.
 */
package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static runner.ScreenRun.run;
import static runner.ScreenRun.script;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ADM.Factory.ABParmFactory;
import jxl.Sheet;
import jxl.Workbook;
import sgi.basePi.ABTreeRoot_I;

/** Deleting, locking, publishing, the unsaved list, history, export, move and Excel jobs of the designers. */
public class DbManageJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Script prefix that picks the 通用代码 system and then its csp#SCsex root; tests append their own
	 * steps after it.
	 */
	private static final String[] SEX = { "select SysTree 通用代码", "select STree csp#SCsex" };

	/**
	 * Clears parm.user after every test, so a test that fails between setting and clearing it
	 * cannot make later runs act as the other user.
	 */
	@After
	public void user() {
		System.clearProperty("parm.user");
	}

	@Test
	public void deletingNeedsARootAndAConfirmation() throws Exception {
		// Trace: the first Delete is on leaf csp#SCsex,1 and is refused because it is not a root.
		// The queued "answer 1" is used by the first confirmation, which the transcript shows as
		// Cancel. The next Delete has no queued answer, shows OK and removes the root. The last
		// Delete prints no dialog and returns 0.
		String out = run(tmp.getRoot(), "sc", script(SEX, "select STree csp#SCsex,1", "button Delete",
				"select STree csp#SCsex", "answer 1", "button Delete", "button Delete", "button Delete"));
		assertTrue(out, out.contains("dialog error \"错误提示\" \"当前操作节点不是根节点,不能执行删除!"));
		assertTrue(out, out.contains("dialog \"确认删除\" \"您确定要删除 [性别] 吗?\" -> Cancel"));
		assertTrue(out, out.contains("-> OK\ntree SCPS/STree\n  行政区划 [csp#SCarea]\n    北京市"));
		assertTrue(out, out.endsWith("> button Delete\nreturned 0\n"));
		assertTrue(!new File(tmp.getRoot(), "repo/csp/SC/csp#SCsex.xml").exists());
	}

	@Test
	public void editRequestsAnswerLockedOutOfDateAndNew() throws Exception {
		// A first run stores csp#SCsex under the temporary folder, so the second factory can read
		// it.
		run(tmp.getRoot(), "sc", SEX);
		ABParmFactory other = new ABParmFactory();
		// The lock is taken as a different user; the property is cleared again so the screen run
		// below acts as the default user.
		System.setProperty("parm.user", "someone-else");
		ABTreeRoot_I sex = (ABTreeRoot_I) other.getItem("csp#SCsex");
		other.editFileRequest(sex);
		System.clearProperty("parm.user");
		String out = run(tmp.getRoot(), "sc", script(SEX, "button EditRequest"));
		assertTrue(out, out.contains("dialog \"文件已锁\" \"申请失败：该参数文件正在被编辑或锁定文件失败\""));
		// Releasing the lock and saving as the other user (save returns 0) leaves a stored copy
		// newer than the one the screen loads.
		System.setProperty("parm.user", "someone-else");
		other.releaseLock(sex);
		sex.makeDirty();
		assertEquals(0, other.save(sex));
		System.clearProperty("parm.user");
		// The first EditRequest meets the newer stored copy. The second is on xxx, the placeholder
		// root of the empty 业务代码 system, which has no stored file.
		out = run(tmp.getRoot(), "sc", script(SEX, "button EditRequest", "select SysTree 业务代码", "select STree xxx",
				"button EditRequest"));
		assertTrue(out, out.contains("dialog \"文件过时\" \"该文件与本地文件不同步，需更新...\" -> OK\ntree SCPS/STree"));
		assertTrue(out, out.contains("dialog \"提示\" \"该参数文件已被删除或是新的参数文件，请确认！\" -> OK"));
	}

	@Test
	public void publishingCopiesTheStoredRoot() throws Exception {
		String out = run(tmp.getRoot(), "sc", script(SEX, "button Issue"));
		assertTrue(out, out.contains("dialog \"发布成功\" \"参数发布成功\" -> OK"));
		assertTrue(new File(tmp.getRoot(), "repo/.issued/csp/csp#SCsex.xml").isFile());
	}

	@Test
	public void theUnsavedListSavesAndRevertsThePickedRoots() throws Exception {
		String out = run(tmp.getRoot(), "sc", script(SEX, "type SCText 性别X", "select STree csp#SCarea", "type SCText 区划X",
				"tab ManagInfo", "button UnAll_Choose", "check UnSavedTable 0 on", "button Save_No", "tab UnSaveRecord",
				"button All_Choose", "button Cancle_No", "select SysTree 通用代码", "select STree csp#SCsex",
				"type SCText 性别Y", "tab UnSaveRecord", "select UnSavedTable 0 double", "button Cancle"));
		assertTrue(out, out.contains("table SavedTable ADM.md.PMStandardCodeRoot style=SaveList rows=1\n  0: 性别X [csp#SCsex]"));
		assertTrue(out, out.contains("> tab UnSaveRecord\ntab UnSaveRecord\ntable UnSavedTable ADM.md.PMStandardCodeRoot style=UnSaveList rows=1\n  0: 区划X [csp#SCarea] (selected)"));
		assertTrue(out, out.contains("> button Cancle_No\ntable UnSavedTable ADM.md.PMStandardCodeRoot style=UnSaveList rows=0"));
		assertTrue(out, out.contains("  行政区划 [csp#SCarea]"));
		String xml = new String(Files.readAllBytes(tmp.getRoot().toPath().resolve("repo/csp/SC/csp#SCsex.xml")), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<Text>性别Y</Text>"));
	}

	@Test
	public void historyListsTheSavedVersions() throws Exception {
		// Two saves of csp#SC0td give two history rows in save order: 表类型2, then 表类型3.
		String out = run(tmp.getRoot(), "parm", "select SysTree 分类树", "select STree csp#SC0td", "type RootText 表类型2",
				"button Save", "type RootText 表类型3", "button Save", "tab historyTAB");
		assertTrue(out, out.contains("table hisTable ADM.md.PMHistoryRoot style=historytable rows=2\n  0: 表类型2 [csp#SC0td]\n  1: 表类型3"));
	}

	@Test
	public void exportingWritesOneRootOrAllRootsAsParameterFiles() throws Exception {
		File dir = tmp.newFolder("out");
		String out = run(tmp.getRoot(), "sc", script(SEX, "answer " + dir, "answer 否", "button ExportParm", "answer cancel",
				"button ExportCatParm"));
		assertTrue(out, out.contains("\"已将描述文件导出到 " + dir + "  是否打开保存目录?\" [是, 否] -> 否"));
		String xml = new String(Files.readAllBytes(dir.toPath().resolve("HHpdb/csp/SC/comm/csp#SCsex")), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("男"));
		assertTrue(!new File(dir, "HHpdb/csp/SC/comm/csp#SCarea").exists());
		// a folder answered by its name alone is the one in the working directory (the build's "target" here),
		// as a real dialog's absolute path
		File here = new File("target/HHpdb/csp/SC/comm/csp#SCarea");
		// Removes a file left by an earlier build, so isFile below proves this run wrote it.
		here.delete();
		run(tmp.getRoot(), "sc", script(SEX, "answer target", "answer 否", "button ExportCatParm"));
		assertTrue(here.isFile());
	}

	@Test
	public void movingARootTakesItToTheSystemPickedInThePopup() throws Exception {
		// moveParm opens popup screen sd#UID190. Picking 业务代码 there closes it and moves the root,
		// so reselecting 业务代码 lists 性别.
		String out = run(tmp.getRoot(), "sc", script(SEX, "button moveParm", "select PopSysTree 业务代码", "select SysTree 业务代码"));
		assertTrue(out, out.contains("screen sd#UID190\ntree PopSysInfo/PopSysTree\n  标准代码分类 [csp#SC0sc1]"));
		assertTrue(out, out.contains("close sd#UID190\ntree SCPS/STree\n  行政区划 [csp#SCarea]"));
		assertTrue(out, out.contains("> select SysTree 业务代码\nselected 业务代码 [csp#SC0sc1,biz]\ntree SCPS/STree\n  性别 [csp#SCsex]"));
	}

	@Test
	public void standardCodesGoToExcelAndComeBack() throws Exception {
		File dir = tmp.newFolder("xls");
		// Trace: Export and ExportAll write workbooks to dir, "answer 0" confirms deleting the
		// root, and improtAll reads 通用代码.xls back from that folder. Reselecting 通用代码 shows 性别
		// again with both leaves.
		String out = run(tmp.getRoot(), "sc", script(SEX, "answer " + dir, "answer 否", "button Export", "answer " + dir,
				"answer 否", "button ExportAll", "answer 0", "button Delete", "answer " + dir + "/通用代码.xls", "button improtAll",
				"select SysTree 通用代码"));
		Workbook all = Workbook.getWorkbook(new File(dir, "标准代码.xls"));
		// Sheet 1 holds the code rows: header in row 0, and the last row is the 女 code.
		Sheet codes = all.getSheet(1);
		assertEquals("[*分组编码, *代码, *名称, *次序, 说明]", row(codes, 0));
		assertEquals("[sex, 2, 女, 2, ]", row(codes, codes.getRows() - 1));
		assertTrue(out, out.contains("dialog info \"提示\" \"标准代码成功！\""));
		assertTrue(out, out.endsWith("  性别 [csp#SCsex]\n    男 [csp#SCsex,1]\n    女 [csp#SCsex,2]\n"));
	}

	/**
	 * Joins the contents of row r in List.toString form, so an empty cell appears as nothing
	 * between commas, as in "[sex, 2, 女, 2, ]".
	 */
	private static String row(Sheet sheet, int r) {
		java.util.List<String> cells = new java.util.ArrayList<String>();
		for (jxl.Cell c : sheet.getRow(r)) {
			cells.add(c.getContents());
		}
		return cells.toString();
	}

	@Test
	public void theTemplateIsDownloadedAsTheImportReadsIt() throws Exception {
		File dir = tmp.newFolder("tpl");
		// No SEX prefix; the template download needs no root selected.
		String out = run(tmp.getRoot(), "sc", "answer " + dir, "answer 否", "button scModel");
		assertTrue(out, out.contains("模板下载成功!路径[" + dir + "/标准代码模板.xls]"));
		Workbook tpl = Workbook.getWorkbook(new File(dir, "标准代码模板.xls"));
		assertEquals("*次序", tpl.getSheet(1).getCell(3, 0).getContents());
	}

	@Test
	public void clearingLayoutDataNeedsAFieldDescription() throws Exception {
		// With no field description, DeleteLayoutData returns -1 and shows no dialog.
		String out = run(tmp.getRoot(), "sc", "button DeleteLayoutData");
		assertTrue(out, out.endsWith("> button DeleteLayoutData\nreturned -1\n"));
	}
}
