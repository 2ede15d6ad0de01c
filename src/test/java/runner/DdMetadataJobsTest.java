/*
 * Drives the metadata designer screen "dd" through scripted steps and checks the transcript it
 * returns and the files left in a repository under a fresh temporary folder. Most tests first
 * import the example workbook through imported(), which fills the kinds with roots such as
 * csp#MD1001 for data elements, csp#MD1002 for the data dictionary and csp#MD1006 for the bus. An
 * "answer" step is queued before the button whose prompt it replies to.
 */
package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static runner.ScreenRun.script;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jxl.Sheet;
import jxl.Workbook;

/** The metadata designer (Dd), run from the start on screen "dd". */
public class DdMetadataJobsTest {
	/**
	 * A new folder per test, so roots saved, deleted or exported in one test never reach another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs the metadata designer with the script on the repository under dir; the dialogs' line ends as "\n". */
	static String run(File dir, String screen, String... script) throws Exception {
		// Static so that DdSessionJobsTest can drive the same screen with the same line-end
		// handling.
		return ScreenRun.run(dir, screen, script).replace("\r", "");
	}

	/** Imports the example workbook (all five kinds), then runs the script. */
	private String imported(String... script) throws Exception {
		// The data-type kind is picked first, and the workbook path is queued as the reply to
		// mainImport's file prompt.
		return run(tmp.getRoot(), "dd", script(new String[] { "select SysTree 数据类型", "answer examples/元数据示例.xls", "button mainImport" }, script));
	}

	/**
	 * The folder path as text, used to build answer steps and the paths expected in dialog text.
	 */
	private String dir() {
		return tmp.getRoot().getPath();
	}

	@Test
	public void openingShowsTheFiveKinds() throws Exception {
		// The opening tree holds the category csp#SC0md with one child per kind, keyed DT, DE, ND,
		// DD and BUS.
		String out = run(tmp.getRoot(), "dd");
		assertTrue(out, out.contains("tree SysInfo/SysTree\n  元数据 [csp#SC0md]\n    数据类型 [csp#SC0md,DT]\n    数据元 [csp#SC0md,DE]\n"
				+ "    命名字典 [csp#SC0md,ND]\n    数据字典 [csp#SC0md,DD]\n    数据总线 [csp#SC0md,BUS]"));
	}

	@Test
	public void choosingAKindListsItsRootAndANewKindGetsAnUnsavedOne() throws Exception {
		// On an empty repository the data-type root csp#MD1000 already exists with its integer
		// leaf. The data-element kind has no stored root, so it shows a new csp#MD1001 with no
		// table rows.
		String out = run(tmp.getRoot(), "dd", "select SysTree 数据类型", "select SysTree 数据元");
		assertTrue(out, out.contains("tree SCPS/SubTree\n  数据类型 [csp#MD1000]\n    整数 [csp#MD1000,int]"));
		assertTrue(out, out.contains("table mdList ADM.md.PMDataTypeNode style= rows=4"));
		assertTrue(out, out.contains("tree SCPS/SubTree\n  数据元 [csp#MD1001]\nshowdata master <- ADM.md.PMDataElementRoot:CurrentRoot style=Main"));
		assertTrue(out, out.contains("table mdList ADM.md.PMDataElementNode style=DETable rows=0"));
		// The new root stays in the session until it is saved, as savingWritesANewKindsRoot shows.
		assertFalse(new File(dir(), "repo/csp/MD/csp#MD1001.xml").exists());
	}

	@Test
	public void browsingShowsRootsGroupsLeavesAndTableRows() throws Exception {
		// A key joins the root and the path with a comma, and a group code and a leaf code with a
		// backquote: csp#MD1001,base`age is leaf age in group base. Double-clicking the root lists
		// every leaf beneath it, the grouped age included, which gives three rows.
		String out = imported("select SysTree 数据元", "select SubTree csp#MD1001,base", "select SubTree csp#MD1001,base`age",
				"select mdList 0", "select SubTree csp#MD1001 double");
		// A group binds the master view to a PMStandardCodeNode that shows code base and text 基础.
		assertTrue(out, out.contains("wv master <- ADM.md.PMStandardCodeNode:CurrentLeaf MSC=base MText=基础"));
		// Picking a leaf lists that leaf as the table's one row and brings the view stack mdwv2
		// forward.
		assertTrue(out, out.contains("table mdList ADM.md.PMDataElementNode style=DETable rows=1\n  0: 年龄 [csp#MD1001,base`age]\nstack mdwv2"));
		assertTrue(out, out.contains("showdata detail <- ADM.md.PMDataElementNode:CurrentLeaf style=Main\n"));
		assertTrue(out, out.contains("tree selection SubTree 年龄 [csp#MD1001,base`age]"));
		assertTrue(out, out.contains("> select SubTree csp#MD1001 double\n"));
		assertTrue(out, out.endsWith("table mdList ADM.md.PMDataElementNode style=DETable rows=3\n  0: 年龄 [csp#MD1001,base`age]\n  1: 金额 [csp#MD1001,amount]\n  2: 次数 [csp#MD1001,count]\n"));
	}

	@Test
	public void theDataElementNameComboNamesTheElement() throws Exception {
		// The name typed into the combo survives leaving and re-picking the leaf: the second pick
		// shows MName=客户 beside the unchanged code and text.
		String out = imported("select SysTree 数据元", "select SubTree 年龄", "type DE-NameCombo 客户", "select SubTree 年龄");
		assertTrue(out, out.endsWith("wv master <- ADM.md.PMDataElementNode:CurrentLeaf MSC=age MText=年龄 MName=客户 MAnn=\n"
				+ "showdata detail <- ADM.md.PMDataElementNode:CurrentLeaf style=DetailInfo\nwv detail <- ADM.md.PMDataElementNode:CurrentLeaf DSC=age DText=年龄 DAnn=\n"));
	}

	@Test
	public void theDictionaryNameIsThePrefixAndMainAbbreviations() throws Exception {
		// The entry's name is built from abbreviations. Prefix 客户 with main 名称 gives CustName, and
		// clearing the prefix (a type step with no value) leaves just Name. Each re-pick of 金额
		// prints the name in force at that point.
		String out = imported("select SysTree 数据字典", "select SubTree 金额", "type DD-PND 客户", "type DD-ND 名称", "select SubTree 金额",
				"type DD-PND", "select SubTree 金额");
		assertTrue(out, out.contains("> type DD-PND\n"));
		// (?s) lets .* span line breaks, so the regex checks only that the two names appear in
		// this order.
		assertTrue(out, out.matches("(?s).*MSC=amt MText=金额 MName=CustName .*MSC=amt MText=金额 MName=Name .*"));
	}

	@Test
	public void choosingABusItemsElementShowsItsLengths() throws Exception {
		// Choosing the element 金额 for the bus item 客户年龄 refreshes the two length controls, to 12
		// and 2 here, as the last output.
		String out = imported("select SysTree 数据总线", "select SubTree 客户年龄", "type BUS-DE 金额");
		assertTrue(out, out.endsWith("refresh ctl length = 12\nrefresh ctl dLength = 2\n"));
	}

	@Test
	public void savingWritesANewKindsRoot() throws Exception {
		String out = run(tmp.getRoot(), "dd", "select SysTree 数据元", "button save");
		// Before the success dialog, the new root shows as selected in the list on the SaveRecord
		// tab.
		assertTrue(out, out.contains(": 数据元 [csp#MD1001] (selected)\ntab SaveRecord\ndialog \"提示信息\" \"参数保存成功！\" -> OK"));
		assertTrue(new File(dir(), "repo/csp/MD/csp#MD1001.xml").exists());
	}

	@Test
	public void deletingNeedsTheRootAndAConfirmation() throws Exception {
		// Delete on group g1 is refused because g1 is not a root. On the root, the queued Cancel
		// keeps it, and the second delete, with no answer queued, is confirmed with OK.
		String out = imported("select SysTree 数据总线", "select SubTree csp#MD1006,g1", "button delete", "select SubTree csp#MD1006",
				"answer Cancel", "button delete", "button delete");
		assertTrue(out, out.contains("dialog error \"错误提示\" \"当前操作节点不是根节点,不能执行删除!"));
		assertTrue(out, out.contains("dialog \"确认删除\" \"您确定要删除 [数据总线] 吗?\" -> Cancel"));
		// After the confirmed delete the SubTree is empty and the button returns 0.
		assertTrue(out, out.endsWith("dialog \"确认删除\" \"您确定要删除 [数据总线] 吗?\" -> OK\ntree SCPS/SubTree\nreturned 0\n"));
		assertFalse(new File(dir(), "repo/csp/MD/csp#MD1006.xml").exists());
	}

	@Test
	public void importingReportsTheRowsItLeavesOut() throws Exception {
		// imported() has already run mainImport, and that report is checked first. The later
		// import of the missing file none.xls fails for the data-element kind.
		String out = imported("select SysTree 数据元", "answer " + dir() + "/none.xls", "button import");
		// The report names each row it leaves out, with the reason: an empty database type, a
		// non-numeric element length, the unknown data type nosuch, and a dictionary item whose
		// element nosuch does not exist.
		assertTrue(out, out.contains("dialog info \"提示信息\" \"数据类型导入成功！但个别数据项有问题：\n第4行数据,数据库类型为空,该行数据不导入\n"
				+ "数据元导入成功！但个别数据项有问题：\n第6行数据,数据元长度不是数字类型，请检查,该行数据不导入\n"
				+ "第7行数据,数据类型为:nosuch，在数据类型中未找到对应的数据项,该行数据不导入\n命名字典导入成功！\n"
				+ "数据字典导入成功！但个别数据项有问题：\n第5分组编码是:,代码是:lost参数数据元(nosuch)信息不存在\n数据总线导入成功！\n\" -> OK"));
		// a grouped data type is found by the elements that use it; rows left out leave no node behind
		assertTrue(out, out.contains("      年龄 [csp#MD1001,base`age]\n    金额 [csp#MD1001,amount]\n    次数 [csp#MD1001,count]\nshowdata"));
		assertTrue(out, out.contains("dialog info \"提示\" \"数据元导入失败！\n"));
		// The dictionary root stores its reference to the named-dictionary entry as the key
		// csp#MD1003,cust.
		String xml = new String(Files.readAllBytes(new File(dir(), "repo/csp/MD/csp#MD1002.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<Key>csp#MD1003,cust</Key>"));
	}

	@Test
	public void theBusCannotBeImportedBeforeTheDataElements() throws Exception {
		// On a fresh repository the bus import fails, because its items refer to data element
		// csp#MD1001, which the parameter factory cannot supply yet.
		String out = run(tmp.getRoot(), "dd", "select SysTree 数据总线", "answer examples/元数据示例.xls", "button import");
		assertTrue(out, out.contains("dialog info \"提示\" \"数据总线导入失败！\nID为：csp#MD1001数据元从参数工厂获取失败，取得参数为空！\" -> OK"));
	}

	@Test
	public void exportingAKindAndAllKindsWritesTheirSheetsAndImportsBackTheSame() throws Exception {
		// Each export takes two answers: first the folder, then 否 (no) to the question whether to
		// open the written file.
		String out = imported("select SysTree 数据字典", "answer " + dir(), "answer 否", "button export", "answer " + dir(), "answer 否",
				"button mainExport");
		assertTrue(out, out.contains("dialog QUESTION \"提示\" \"数据字典导出成功!  是否打开导出文件?\" [是, 否] -> 否"));
		assertTrue(out, out.contains("dialog QUESTION \"提示\" \"元数据导出成功!  是否打开导出文件?\" [是, 否] -> 否"));
		Workbook book = Workbook.getWorkbook(new File(dir(), "数据字典.xls"));
		Sheet dd = book.getSheet("数据字典");
		// jxl's getCell takes the column first and then the row. Row 2 of the dictionary sheet
		// carries custName, age, cust and name in columns 3, 5, 6 and 7.
		assertEquals("custName age cust name", dd.getCell(3, 2).getContents() + " " + dd.getCell(5, 2).getContents() + " "
				+ dd.getCell(6, 2).getContents() + " " + dd.getCell(7, 2).getContents());
		// Both cells of row 3 are empty, so joined together they give the empty string.
		assertEquals("", dd.getCell(1, 3).getContents() + dd.getCell(6, 3).getContents());
		Workbook all = Workbook.getWorkbook(new File(dir(), "元数据.xls"));
		// The all-kinds workbook holds one sheet per kind, in the tree's order.
		assertEquals("[数据类型, 数据元, 命名字典, 数据字典, 数据总线]", java.util.Arrays.toString(all.getSheetNames()));
		assertEquals("", all.getSheet("数据总线").getCell(1, 2).getContents());

		// A second folder gives a new, empty repository, so the re-import must rebuild the same
		// trees, groups included, from the exported workbook alone.
		File second = tmp.newFolder("second");
		String again = run(second, "dd", "select SysTree 数据类型", "answer " + dir() + "/元数据.xls", "button mainImport",
				"select SysTree 数据字典", "select SysTree 数据总线");
		assertTrue(again, again.contains("数据类型导入成功！\n数据元导入成功！\n命名字典导入成功！\n数据字典导入成功！\n数据总线导入成功！"));
		assertTrue(again, again.contains("tree SCPS/SubTree\n  数据字典 [csp#MD1002]\n    客户名称 [csp#MD1002,custName]\n    金额 [csp#MD1002,amt]\n"));
		assertTrue(again, again.contains("    客户年龄 [csp#MD1006,custAge]\n    一组 [csp#MD1006,g1]\n      金额 [csp#MD1006,g1`amt]\n"));
	}

	@Test
	public void templatesAreCopiedWhereTheUserChooses() throws Exception {
		// ddMod copies the named-dictionary template and mainddMod the whole template into the
		// folder given as the answer. Each then asks whether to open the copy.
		String out = run(tmp.getRoot(), "dd", "select SysTree 命名字典", "answer " + dir(), "answer 否", "button ddMod",
				"answer " + dir(), "answer 否", "button mainddMod");
		assertTrue(out, out.contains("\"模板下载成功!路径[" + dir() + "/命名字典模板.xls],是否打开模板文件?\" [是, 否] -> 否"));
		assertTrue(out, out.contains("\"模板下载成功!路径[" + dir() + "/元数据模版.xls],是否打开模板文件?\" [是, 否] -> 否"));
		Sheet nd = Workbook.getWorkbook(new File(dir(), "命名字典模板.xls")).getSheet("命名字典");
		assertEquals("*缩写", nd.getCell(5, 1).getContents());
		assertTrue(nd.getCell(0, 2).getContents().startsWith("end"));
	}

	@Test
	public void theRootIsExportedAsAParameterFile() throws Exception {
		// Works on an empty repository, since the data-type root exists from the start. The root
		// is written under HHpdb/csp/MD/DT with no file extension.
		String out = run(tmp.getRoot(), "dd", "select SysTree 数据类型", "answer " + dir(), "answer 否", "button paramExport");
		assertTrue(out, out.contains("\"已将描述文件导出到 " + dir() + "  是否打开保存目录?\" [是, 否] -> 否"));
		String xml = new String(Files.readAllBytes(new File(dir(), "HHpdb/csp/MD/DT/csp#MD1000").toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<DTN>varchar</DTN>"));
	}

	@Test
	public void backToTheMainPage() throws Exception {
		String out = run(tmp.getRoot(), "dd", "button rtnMain");
		assertTrue(out, out.contains("> button rtnMain\nstack mainTab\n"));
	}

	@Test
	public void historyListsTheSavedVersions() throws Exception {
		// The import counts as the first saved version, so renaming the root and saving once gives
		// two history rows, with the old text first.
		String out = imported("select SysTree 数据元", "select SubTree csp#MD1001", "type MText 数据元X", "button save", "tab historyTAB");
		assertTrue(out, out.endsWith("table hisTable ADM.md.PMHistoryRoot style=historytable rows=2\n  0: 数据元 [csp#MD1001]\n  1: 数据元X [csp#MD1001]\n"));
	}

	@Test
	public void historyAfterAKindIsPickedListsThatKindsRoot() throws Exception {
		// The history tab follows the kind picked: after switching to data types it lists
		// csp#MD1000.
		String out = imported("select SysTree 数据元", "tab historyTAB", "select SubTree csp#MD1001", "select SysTree 数据类型", "tab historyTAB");
		assertTrue(out, out.contains("table hisTable ADM.md.PMHistoryRoot style=historytable rows=1\n  0: 数据元 [csp#MD1001]\n"));
		assertTrue(out, out.endsWith("table hisTable ADM.md.PMHistoryRoot style=historytable rows=1\n  0: 数据类型 [csp#MD1000]\n"));
	}
}
