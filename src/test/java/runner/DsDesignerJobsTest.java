/*
 * Drives the display-description designer screen "ds", mostly through ds(), which puts the pick of
 * system 显示描述模型 before the given steps. That system holds the stored DSD csp#DSD1001, with style
 * Main, and a DSD csp#DSD1002 made for UBFieldDSD that is not yet stored. Some tests also call
 * ABParmFactory directly to lock, read or save roots as another user, named by the parm.user
 * property.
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

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ADM.DSD.UBClzDSD;
import ADM.DSD.UBFieldDSD;
import ADM.Factory.ABParmFactory;
import ADM.ViewDes.UBVDGUIcombo;

/** The display-description designer (Ds), run from the start. */
public class DsDesignerJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A style key is the DSD root, a comma, then the style code.
	 */
	private static final String SYS = "select SysTree 显示描述模型";
	private static final String MAIN = "select STree csp#DSD1001,Main";

	private String ds(String... script) throws Exception {
		return run(tmp.getRoot(), "ds", script(new String[] { SYS }, script));
	}

	/**
	 * Where the root with the given id is stored in the repository.
	 */
	private File stored(String guid) {
		return new File(tmp.getRoot(), "repo/csp/DSD/" + guid + ".xml");
	}

	/**
	 * Clears the properties a test may set, so that a failing test leaves no other user or app
	 * behind.
	 */
	@After
	public void user() {
		System.clearProperty("parm.user");
		System.clearProperty("app");
	}

	@Test
	public void openingShowsTheDsdCategoryTree() throws Exception {
		String out = run(tmp.getRoot(), "ds");
		assertTrue(out, out.contains("tree SysInfo/SysTree\n  数据显示描述分类 [csp#SC0dsd]\n    平台模型 [csp#SC0dsd,plat]\n"
				+ "      显示描述模型 [csp#SC0dsd,plat`ADM.DSD]\n    示例 [csp#SC0dsd,csp.demo]\n"));
		// an app without a DSD category opens with empty trees
		System.setProperty("app", "xyz");
		// Only the screen line is printed.
		assertEquals("screen ds\n", run(tmp.getRoot(), "ds"));
	}

	@Test
	public void aSystemListsItsDsdsAndMakesThoseOfMarkedClasses() throws Exception {
		// 平台模型 has systems under it, so picking it only prints its selection. SYS then lists both
		// DSDs, and a field of DSD1002 is picked.
		String out = run(tmp.getRoot(), "ds", "select SysTree 平台模型", SYS, "select STree csp#DSD1002,Main`SNo",
				"select SysTree 示例");
		// a node with systems under it lists nothing
		assertTrue(out, out.contains("> select SysTree 平台模型\nselected 平台模型 [csp#SC0dsd,plat]\n> select"));
		// the stored DSD, then the one made for UBFieldDSD: its simple-typed fields, its super type's after them
		assertTrue(out, out.contains("  显示样式的显示描述 [csp#DSD1001]\n    主样式 [csp#DSD1001,Main]\n"));
		assertTrue(out, out.contains("  显示字段??? 请保存 [csp#DSD1002]\n    UBFieldDSD的主DSD [csp#DSD1002,Main]\n"
				+ "      代码 [csp#DSD1002,Main`SC]\n      序号 [csp#DSD1002,Main`SNo]\n      控件类型 [csp#DSD1002,Main`CtlType]\n"
				+ "      名称 [csp#DSD1002,Main`Text]\n      说明 [csp#DSD1002,Main`Ann]\n"));
		// a getter without a setter makes the control read-only; the data element gives the length
		assertTrue(out, out.contains("CtlName=SNo CtlText=序号 CtlAnn=序号 CtlX=0 CtlY=0 CtlLimit=4 CtlDec=0 CtlReadOnly=true"));
		// A system with no stored DSD gets a new root xxx with a generated id.
		assertTrue(out, out.matches("(?s).*> select SysTree 示例\n.*tree SCPS/STree\n  xxx \\[csp#DSDn[0-9a-z]+\\]\n"));
	}

	@Test
	public void aRootOrStyleShowsItsMembersAndAFieldItsControl() throws Exception {
		// The style is picked twice in a row, then the field Text is picked.
		String out = ds("select STree csp#DSD1001", MAIN, MAIN, "select STree csp#DSD1001,Main`Text");
		assertTrue(out, out.contains("wv InfoType <- ADM.DSD.UBClzDSD:CurrentNode InfoID=1001 InfoSC=UBStyleDes"));
		assertTrue(out, out.contains("table Codes ADM.DSD.UBFieldDSD style= rows=3\n  0: 代码 [csp#DSD1001,Main`SC]"));
		// the same style again only brings its table to front
		assertTrue(out, out.contains("> " + MAIN + "\nselected 主样式 [csp#DSD1001,Main]\ntab CodeTable\n> "));
		// the field's SC is picked from the properties of the class the DSD describes
		assertTrue(out, out.contains("wv InfoType <- ADM.DSD.UBFieldDSD:FieldDSD InfoID=null InfoSC=Text"));
		// (?s) lets the pattern span lines, and only some of the offered names are fixed.
		assertTrue(out, out.matches("(?s).*combo InfoSC \\[Ann, .*Rows, SC, .*Text, Type\\].*"));
		// a field without a control type takes the one of its control's class
		assertTrue(out, out.contains("showdata GUIEdit <- ADM.ViewDes.UBVDGUItext:CurrentCtl style=\n"
				+ "wv GUIEdit <- ADM.ViewDes.UBVDGUItext:CurrentCtl CtlName=Text CtlText=名称"));
	}

	@Test
	public void aFieldPickedInTheTableShowsItsControl() throws Exception {
		// Picking row 0 of the Codes table selects SC and shows its text control, with a limit of
		// 20 and editable.
		String out = ds("select STree csp#DSD1002,Main", "select Codes 0");
		assertTrue(out, out.endsWith("> select Codes 0\nselected 代码 [csp#DSD1002,Main`SC]\nshowdata GUIEdit <- ADM.ViewDes.UBVDGUItext:CurrentCtl style=\n"
				+ "wv GUIEdit <- ADM.ViewDes.UBVDGUItext:CurrentCtl CtlName=SC CtlText=代码 CtlAnn=代码 CtlX=0 CtlY=0 CtlLimit=20 CtlDec=0 CtlReadOnly=false\n"));
	}

	@Test
	public void aRootPickedAgainAfterOneOfItsFieldsShowsTheRootAgain() throws Exception {
		String out = ds("select STree csp#DSD1001", "select STree csp#DSD1001,Main`SC", "select STree csp#DSD1001");
		// Cuts the transcript down to the last step, so the root's view must come after the
		// field's.
		String last = out.substring(out.lastIndexOf("> "));
		assertTrue(out, last.contains("wv InfoType <- ADM.DSD.UBClzDSD:CurrentNode InfoID=1001"));
	}

	@Test
	public void aNewControlTypeReplacesTheFieldsControl() throws Exception {
		// The typed value names the combo control type. The field is then left and picked again
		// before saving.
		String out = ds("select STree csp#DSD1001,Main`SC", "type CtlType@GUIEditWV ts#SC2,UID`Root`SCr`NodeType`GUI_Combo",
				"select STree csp#DSD1001,Main`Text", "select STree csp#DSD1001,Main`SC", "button Save");
		assertTrue(out, out.contains("typed CtlType@GUIEditWV = ts#SC2,UID`Root`SCr`NodeType`GUI_Combo\n"
				+ "showdata GUIEdit <- ADM.ViewDes.UBVDGUIcombo:CurrentCtl style=\nwv GUIEdit <- ADM.ViewDes.UBVDGUIcombo:CurrentCtl CtlName=SC CtlText=代码"));
		// the field keeps its new type: picked again, it shows the same control
		assertEquals(2, out.split("wv GUIEdit <- ADM.ViewDes.UBVDGUIcombo:CurrentCtl CtlName=SC").length - 1);
		// After the save, the root read back through the factory holds the combo control on SC.
		UBClzDSD dsd = (UBClzDSD) new ABParmFactory().getItem("csp#DSD1001");
		assertTrue(((UBFieldDSD) dsd.gainMember("Main`SC")).getCtl() instanceof UBVDGUIcombo);
	}

	@Test
	public void aStyleIsPreviewedAsAFormAndAsATable() throws Exception {
		// The form preview prints row,column for each field. rowsWV 0 followed by ReConfirmLayout
		// lays it out again, and the table preview lists the same fields as columns.
		String out = ds(MAIN, "tab PrvSty", "tab PrvTabSty", "type rowsWV 0", "button ReConfirmLayout", "button Save");
		assertTrue(out, out.contains("wv PrvSty <- ADM.DSD.UBStyleDes:PrvStyObj style=Main (edit)\n  1,1 代码 [SC] UBVDGUItext = null\n"
				+ "  2,1 名称 [Text] UBVDGUItext = null\n  1,2 行数 [Rows] UBVDGUItext = 0\n"));
		assertTrue(out, out.contains("table tabStly ADM.DSD.UBStyleDes style=Main rows=0\n  columns: 代码 [SC], 名称 [Text], 行数 [Rows]\n"
				+ "redraw wv PrvTabSty: tabStly (UBVDGUItable)"));
		// no row count means four rows
		assertTrue(out, out.contains("(edit)\n  1,1 代码 [SC] UBVDGUItext = null\n  2,1 名称 [Text] UBVDGUItext = null\n  3,1 行数 [Rows]"));
	}

	@Test
	public void gridDataIsKeptOnTheControlUntilCleared() throws Exception {
		// DeleteLayoutData with no field picked returns -1. A span typed on SC is still there
		// after picking Text and then SC again; clearing it returns 0, and after saving the grid
		// data reads all zeros.
		String out = ds("button DeleteLayoutData", "select STree csp#DSD1001,Main`SC", "tab LayoutData", "type GdHSpan 2",
				"select STree csp#DSD1001,Main`Text", "select STree csp#DSD1001,Main`SC", "tab LayoutData",
				"button DeleteLayoutData", "button Save", "tab LayoutData");
		assertTrue(out, out.contains("> button DeleteLayoutData\nreturned -1\n"));
		assertTrue(out, out.contains("> tab LayoutData\ntab LayoutData\nshowdata LayoutData <- ADM.ViewDes.UBWDGridData:GridData style=\n"
				+ "wv LayoutData <- ADM.ViewDes.UBWDGridData:GridData GdHSpan=2 GdVSpan=0"));
		assertTrue(out, out.contains("> button DeleteLayoutData\ntab GUIEdit\nreturned 0\n> button Save"));
		assertTrue(out, out.endsWith("GridData GdHSpan=0 GdVSpan=0 GdWidth=0 GdHeight=0\n"));
	}

	@Test
	public void thePreviewsPlacesOrderTheFields() throws Exception {
		// ConfirmLayout before any preview returns -1. Text is moved to X 2, Y 1 and Rows to X 1,
		// Y 2, so the preview shows Text at 1,2 and Rows at 2,1. With one row the fields are taken
		// column by column, SC, Rows, Text, and placed at 1,1, 1,2 and 1,3.
		String out = ds(MAIN, "button ConfirmLayout", "tab PrvSty", "select STree csp#DSD1001,Main`Text", "type CtlX 2", "type CtlY 1",
				"select STree csp#DSD1001,Main`Rows", "type CtlX 1", "type CtlY 2", MAIN, "tab PrvSty", "button ConfirmLayout",
				"type rowsWV 1", "button ReConfirmLayout", "button Save");
		assertTrue(out, out.contains("> button ConfirmLayout\nreturned -1\n"));
		assertTrue(out, out.contains("(edit)\n  1,1 代码 [SC] UBVDGUItext = null\n  1,2 名称 [Text] UBVDGUItext = null\n  2,1 行数 [Rows]"));
		assertTrue(out, out.contains("(edit)\n  1,1 代码 [SC] UBVDGUItext = null\n  1,2 行数 [Rows] UBVDGUItext = 0\n  1,3 名称 [Text]"));
		assertTrue(out, out.contains("      代码 [csp#DSD1001,Main`SC]\n      行数 [csp#DSD1001,Main`Rows]\n      名称 [csp#DSD1001,Main`Text]\n"));
		// The new order is kept in the saved root: Rows gets sequence number 10, and Text, third
		// on the single row, gets X 3.
		UBClzDSD dsd = (UBClzDSD) new ABParmFactory().getItem("csp#DSD1001");
		assertEquals(10, ((UBFieldDSD) dsd.gainMember("Main`Rows")).getSNo());
		assertEquals(3, ((UBFieldDSD) dsd.gainMember("Main`Text")).getCtl().X);
	}

	@Test
	public void aDsdIsSavedAndARootDeleted() throws Exception {
		// An id starting with a capital letter is refused, then 1002 saves. Deleting style Main is
		// refused because it is not a root; deleting the root removes its file and leaves DSD1001
		// in the tree.
		String out = ds("select STree csp#DSD1002", "type InfoID X1002", "button Save", "type InfoID 1002", "button Save",
				"select STree csp#DSD1002,Main", "button Delete", "select STree csp#DSD1002", "button Delete");
		assertTrue(out, out.contains("dialog \"\" \"ID首字母不能为大写,请核实!\" -> OK"));
		assertTrue(out, out.contains("dialog \"提示信息\" \"参数保存成功！\" -> OK"));
		assertTrue(out, out.contains("dialog error \"错误提示\" \"当前操作节点不是根节点,不能执行删除!"));
		assertTrue(out, out.contains("dialog \"确认删除\" \"您确定要删除 [显示字段??? 请保存] 吗?\" -> OK\ntree SCPS/STree\n  显示样式的显示描述 [csp#DSD1001]"));
		assertFalse(stored("csp#DSD1002").exists());
	}

	@Test
	public void anEditLockIsRefusedWhileSomeoneElseHoldsIt() throws Exception {
		// The screen runs once before the factory is used directly.
		ds("select STree csp#DSD1001");
		// Another user takes the edit lock on DSD1001, so this run's request is refused. DSD1002
		// was never stored, so its request is refused with its own message.
		System.setProperty("parm.user", "someone-else");
		new ABParmFactory().editFileRequest((UBClzDSD) new ABParmFactory().getItem("csp#DSD1001"));
		System.clearProperty("parm.user");
		String out = ds("select STree csp#DSD1001", "button EditRequest", "select STree csp#DSD1002", "button EditRequest");
		assertTrue(out, out.contains("dialog \"文件已锁\" \"申请失败：该参数文件正在被编辑或锁定文件失败\" -> OK"));
		assertTrue(out, out.contains("dialog \"提示\" \"该参数文件已被删除或是新的参数文件，请确认！\" -> OK"));
		// someone else saves it: the request finds this copy out of date and reads it again
		System.setProperty("parm.user", "someone-else");
		// The other user releases the lock, changes the text and saves, and save returns 0.
		ABParmFactory other = new ABParmFactory();
		UBClzDSD dsd = (UBClzDSD) other.getItem("csp#DSD1001");
		other.releaseLock(dsd);
		dsd.setText("别人改过");
		dsd.setDirty(true);
		assertEquals(0, other.save(dsd));
		System.clearProperty("parm.user");
		out = run(tmp.getRoot(), "ds", SYS, "select STree csp#DSD1001", "button EditRequest");
		assertTrue(out, out.contains("dialog \"文件过时\" \"该文件与本地文件不同步，需更新...\" -> OK\ntree SCPS/STree\n  别人改过 [csp#DSD1001]"));
	}

	@Test
	public void aSavedDsdIsPublished() throws Exception {
		// Publishing puts the stored root under repo/.issued/csp. DSD1002 was never stored, so
		// publishing it fails.
		String out = ds("select STree csp#DSD1001", "button Issue", "select STree csp#DSD1002", "button Issue");
		assertTrue(out, out.contains("dialog \"发布成功\" \"参数发布成功\" -> OK"));
		assertTrue(out, out.contains("dialog \"发布失败\" \"参数发布失败\" -> OK"));
		assertTrue(new File(tmp.getRoot(), "repo/.issued/csp/csp#DSD1001.xml").isFile());
	}

	@Test
	public void theUnsavedListSavesAndRevertsThePickedRoots() throws Exception {
		// Both roots are edited and listed as checked on the UnSaveRecord tab. Only the first is
		// then checked and saved, together with the style's row count of 3, and the other is
		// reverted, which brings DSD1002 back to its generated style Main.
		String out = ds("select STree csp#DSD1001", "type InfoText 样式", MAIN, "type rowsWV 3", "select STree csp#DSD1002",
				"type InfoText 字段", "tab UnSaveRecord", "button UnAll_Choose", "check UnSavedTable 0 on", "button Save_No",
				"button All_Choose", "button Cancle_No");
		assertTrue(out, out.contains("  0: 样式 [csp#DSD1001] (selected)\n  1: 字段 [csp#DSD1002] (selected)\n"));
		assertTrue(out, out.contains("table SavedTable ADM.DSD.UBClzDSD style=SaveList rows=1\n  0: 样式 [csp#DSD1001]\n"));
		assertTrue(out, out.contains("table UnSavedTable ADM.DSD.UBClzDSD style=UnSaveList rows=0\n"));
		assertTrue(out, out.contains("    UBFieldDSD的主DSD [csp#DSD1002,Main]"));
		String xml = new String(Files.readAllBytes(stored("csp#DSD1001").toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<Text>样式</Text>") && xml.contains("<Rows>3</Rows>"));
	}

	@Test
	public void aRootThatFailsToSaveInTheUnsavedListIsReportedAndTheOthersAreSaved() throws Exception {
		// Another user holds the lock on DSD1001, so saving the list reports that root and still
		// stores DSD1002.
		ds("select STree csp#DSD1001");
		System.setProperty("parm.user", "someone-else");
		new ABParmFactory().editFileRequest((UBClzDSD) new ABParmFactory().getItem("csp#DSD1001"));
		System.clearProperty("parm.user");
		String out = ds("select STree csp#DSD1001", "type InfoText 样式", "select STree csp#DSD1002", "type InfoText 字段",
				"tab UnSaveRecord", "button Save_No");
		assertTrue(out, out.contains("dialog error \"错误提示\" \"保存失败:csp#DSD1001\""));
		assertTrue(stored("csp#DSD1002").exists());
	}

	@Test
	public void historyListsTheSavedVersions() throws Exception {
		// Two saves give two history rows, oldest first.
		String out = ds("select STree csp#DSD1001", "type InfoText 样式", "button Save", "type InfoText 样式2", "button Save",
				"tab historyTAB");
		assertTrue(out, out.endsWith("table hisTable ADM.md.PMHistoryRoot style=historytable rows=2\n  0: 样式 [csp#DSD1001]\n  1: 样式2 [csp#DSD1001]\n"));
	}

	@Test
	public void exportWritesTheCurrentDsdOrTheWholeSystem() throws Exception {
		File dir = tmp.newFolder("out");
		// Both exports first run with nothing picked and report errors. With SYS and DSD1001
		// picked, ExportParm writes that root, and ExportCatParm writes every root of the system
		// under HHpdb/csp/DSD/ADM.DSD, including DSD1002, which was never saved.
		String out = run(tmp.getRoot(), "ds", "button ExportParm", "button ExportCatParm", SYS, "select STree csp#DSD1001",
				"answer " + dir, "answer 否", "button ExportParm", "answer " + dir, "answer 否", "button ExportCatParm");
		assertTrue(out, out.contains("dialog info \"错误\" \"要导出的数据根节点不存在,或节点名称未定义，请核实.\""));
		assertTrue(out, out.contains("dialog error \"错误提示\" \"导出参数异常:未指定导出数据!\""));
		assertTrue(new File(dir, "HHpdb/csp/DSD/ADM.DSD/csp#DSD1001").isFile());
		assertTrue(new File(dir, "HHpdb/csp/DSD/ADM.DSD/csp#DSD1002").isFile());
	}
}
