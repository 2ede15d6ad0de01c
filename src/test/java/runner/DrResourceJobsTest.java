/*
 * Drives the resource designer screen "rp", whose system 界面资源 under category csp#SC0rp already has
 * a stored root csp#RP1 with leaves save, delete and export. Each test works on its own repository
 * in a temporary folder and checks the transcript, the stored root file, the history copies or the
 * exported files.
 */
package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static runner.ScreenRun.run;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jxl.Sheet;
import jxl.Workbook;

/** The resource designer's jobs (screen rp): systems, browsing, editing, save, delete and the exports. */
public class DrResourceJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aSystemListsItsRootsOrANewOne() throws Exception {
		String out = run(tmp.getRoot(), "rp", "select SysTree 界面资源");
		assertTrue(out, out.contains("tree SysInfo/SysTree\n  资源分类 [csp#SC0rp]\n    界面资源 [csp#SC0rp,res]\n"));
		assertTrue(out, out.contains("tree SCPS/STree\n  资源 [csp#RP1]\n    保存 [csp#RP1,save]\n"));
		// With the stored root removed, picking the system shows a new root named xxx with a
		// generated id, which the regex matches.
		new File(tmp.getRoot(), "repo/csp/RP/csp#RP1.xml").delete();
		out = run(tmp.getRoot(), "rp", "select SysTree 界面资源");
		assertTrue(out, out.matches("(?s).*tree SCPS/STree\n  xxx \\[csp#RP\\w+\\]\n"));
	}

	@Test
	public void aLeafPickedFirstListsItsSiblingsAndIsEdited() throws Exception {
		// A leaf picked straight from the system lists its siblings in Codes. Picking table row 2
		// binds export, and the closing double-click on the root shows the renamed save.
		String out = run(tmp.getRoot(), "rp", "select SysTree 界面资源", "select STree csp#RP1,save", "type ResText 保存文件",
				"select Codes 2", "select STree csp#RP1 double");
		assertTrue(out, out.contains("table Codes ADM.md.PMResourceText style= rows=3\n  0: 保存 [csp#RP1,save]"));
		assertTrue(out, out.contains("wv CodeEdit <- ADM.md.PMResourceText:CurrentLeaf ResSC=save ResText=保存\n"));
		// the table's row is bound and shown in the tree, which leaves the rest as it is
		assertTrue(out, out.contains("ResSC=export ResText=导出\ntree selection STree 导出 [csp#RP1,export]\n> select"));
		assertTrue(out, out.endsWith("rows=3\n  0: 保存文件 [csp#RP1,save]\n  1: 删除 [csp#RP1,delete]\n  2: 导出 [csp#RP1,export]\n"));
	}

	@Test
	public void aRootIsSavedAndDeleted() throws Exception {
		// Save keeps a copy under repo/.history/csp#RP1, and the delete confirmation names the
		// root by its edited text 资源2.
		String out = run(tmp.getRoot(), "rp", "select SysTree 界面资源", "select STree csp#RP1", "type RootText 资源2",
				"button Save", "button Delete");
		assertTrue(out, out.contains("dialog \"提示信息\" \"参数保存成功！\" -> OK"));
		File[] saved = new File(tmp.getRoot(), "repo/.history/csp#RP1").listFiles();
		assertTrue(new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8).contains("<Text>资源2</Text>"));
		assertTrue(out, out.endsWith("dialog \"确认删除\" \"您确定要删除 [资源2] 吗?\" -> OK\ntree SCPS/STree\nreturned 0\n"));
		assertTrue(!new File(tmp.getRoot(), "repo/csp/RP/csp#RP1.xml").exists());
	}

	@Test
	public void theUnsavedListSavesRevertsAndSavesThePickedRoot() throws Exception {
		// The checked row is saved with text 资源2, 资源3 is reverted by Cancle_No, and 资源4 is saved
		// through Cancle on the double-clicked row.
		String out = run(tmp.getRoot(), "rp", "select SysTree 界面资源", "select STree csp#RP1", "type RootText 资源2",
				"tab ManagInfo", "button UnAll_Choose", "check UnSavedTable 0 on", "button Save_No", "type RootText 资源3",
				"tab UnSaveRecord", "button Cancle_No", "type RootText 资源4", "tab UnSaveRecord",
				"select UnSavedTable 0 double", "button Cancle");
		assertTrue(out, out.contains("> tab ManagInfo\ntab ManagInfo\ntable UnSavedTable ADM.md.PMResourceRoot style=UnSaveList rows=1\n  0: 资源2 [csp#RP1] (selected)"));
		assertTrue(out, out.contains("table SavedTable ADM.md.PMResourceRoot style=SaveList rows=1\n  0: 资源2 [csp#RP1]\n"));
		assertTrue(out, out.contains("> button Cancle_No\ntable UnSavedTable ADM.md.PMResourceRoot style=UnSaveList rows=0\n"));
		String xml = new String(Files.readAllBytes(tmp.getRoot().toPath().resolve("repo/csp/RP/csp#RP1.xml")), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<Text>资源4</Text>"));
	}

	@Test
	public void theSelectedNodeGoesToAWorkbook() throws Exception {
		File dir = tmp.newFolder("xls");
		// Export before any node is picked only gives a prompt. With the root picked, the sheet
		// holds four rows; row 3 is the export leaf, with its key in column 0 and its text in
		// column 2.
		String out = run(tmp.getRoot(), "rp", "button Export", "select SysTree 界面资源", "select STree csp#RP1",
				"answer " + dir, "answer 否", "button Export");
		assertTrue(out, out.contains("dialog info \"提示\" \"请选择要导出的节点!\""));
		assertTrue(out, out.contains("\"资源文件数据已导出至文件" + dir + "/资源.xls  是否打开?\" [是, 否] -> 否"));
		Sheet sheet = Workbook.getWorkbook(new File(dir, "资源.xls")).getSheet("资源");
		assertEquals(4, sheet.getRows());
		assertEquals("csp#RP1,export", sheet.getCell(0, 3).getContents());
		assertEquals("导出", sheet.getCell(2, 3).getContents());
	}

	@Test
	public void everyRootOfTheTreeGoesToAParameterFile() throws Exception {
		File dir = tmp.newFolder("xml");
		// ExportCatParm with no system picked reports that no data was chosen. Once the system is
		// picked, its root is written under HHpdb/csp/RP/res, named by its id.
		String out = run(tmp.getRoot(), "rp", "button ExportCatParm", "select SysTree 界面资源", "answer " + dir,
				"answer 否", "button ExportCatParm", "button DeleteLayoutData");
		assertTrue(out, out.contains("dialog error \"错误提示\" \"导出参数异常:未指定导出数据!\""));
		String xml = new String(Files.readAllBytes(dir.toPath().resolve("HHpdb/csp/RP/res/csp#RP1")), StandardCharsets.UTF_8);
		assertTrue(xml, xml.startsWith("<RPr>") && xml.contains("<RPn>"));
		// no field description chosen: nothing to clear
		assertTrue(out, out.endsWith("> button DeleteLayoutData\nreturned 1\n"));
	}
}
