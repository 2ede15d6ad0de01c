/*
 * These tests run the "sc" and "parm" designers from an empty temporary folder and check the
 * transcript: trees, tables and "wv" lines showing which object and fields a view is bound to.
 * They also cover derived id fields, saving and reading back, a save racing another ABParmFactory,
 * and ID validation. Files written by a run are read back as UTF-8 to check their XML content.
 */
package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static runner.ScreenRun.run;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ADM.Factory.ABParmFactory;
import sgi.basePi.ABTreeRoot_I;

/** The standard-code and parameter designers (Db), run from the start. */
public class DbStandardCodeJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void openingShowsTheCategoryTree() throws Exception {
		String out = run(tmp.getRoot(), "sc");
		// The category tree lists 标准代码分类 with its two systems, 通用代码 and 业务代码.
		assertTrue(out, out.contains("tree SysInfo/SysTree\n  标准代码分类 [csp#SC0sc1]\n    通用代码 [csp#SC0sc1,comm]\n    业务代码 [csp#SC0sc1,biz]"));
	}

	@Test
	public void pickingASystemListsItsRootsAndAnEmptyOneGetsAPlaceholder() throws Exception {
		String out = run(tmp.getRoot(), "sc", "select SysTree 通用代码", "select SysTree 业务代码");
		assertTrue(out, out.contains("tree SCPS/STree\n  行政区划 [csp#SCarea]\n    北京市 [csp#SCarea,11]"));
		assertTrue(out, out.contains("  性别 [csp#SCsex]\n    男 [csp#SCsex,1]"));
		assertTrue(out, out.matches("(?s).*> select SysTree 业务代码\n.*tree SCPS/STree\n  xxx \\[csp#SCn[0-9a-z]+\\]\n.*"));
	}

	@Test
	public void browsingARootANodeAndALeafFillsTheirViewsAndTables() throws Exception {
		// Selects a root, then node csp#SCarea,11, then row 1 of the leaf table; each selection
		// fills its own view.
		String out = run(tmp.getRoot(), "sc", "select SysTree 通用代码", "select STree csp#SCarea",
				"select STree csp#SCarea,11", "select scLTable 1");
		assertTrue(out, out.contains("wv root <- ADM.md.PMStandardCodeRoot:SCCurrentRoot SCCode=AREA SCID=area GUID=csp#SCarea"));
		assertTrue(out, out.contains("table scNTable ADM.md.PMStandardCodeNode style=List-node rows=1\n  0: 北京市 [csp#SCarea,11]"));
		assertTrue(out, out.contains("wv node <- ADM.md.PMStandardCodeNode:SCCurrentNode NodeSC=11 NodeText=北京市"));
		assertTrue(out, out.contains("table scLTable ADM.md.PMStandardCodeNode style=List-node rows=2\n  0: 东城区"));
		assertTrue(out, out.contains("wv leaf <- ADM.md.PMStandardCodeNode:SCCurrentLeaf LeafSC=1102 LeafText=西城区"));
	}

	@Test
	public void leavingTheCodeFieldsFillsTheIdAndCodes() throws Exception {
		// Typing NewSex into SCCode derives SCID newsex and GUID csp#SCnewsex, both lowercased.
		String out = run(tmp.getRoot(), "sc", "select SysTree 通用代码", "select STree csp#SCsex", "type SCCode NewSex");
		assertTrue(out, out.contains("refresh ctl SCID = newsex\nrefresh ctl GUID = csp#SCnewsex"));
		// On "parm", CatSc MAIN is lowercased to main, and typing sysTreeId 0td fills the InfoType
		// view.
		out = run(tmp.getRoot(), "parm", "select SysTree 分类树", "select STree csp#SC0td,Main", "type CatSc MAIN",
				"type sysTreeId 0td");
		assertTrue(out, out.contains("refresh ctl CatSc = main"));
		assertTrue(out, out.contains("wv InfoType <- ADM.md.PMStandardCodeRoot:CurrentRoot RootID=0td RootSC=0td RootText=表类型 RootCode=td1"));
	}

	@Test
	public void aMissingSystemTreeIsReported() throws Exception {
		// A first run writes the repository, so the system tree file exists to be deleted.
		run(tmp.getRoot(), "sc");
		Files.delete(tmp.getRoot().toPath().resolve("repo/csp/SC/csp#SC0sys.xml"));
		String out = run(tmp.getRoot(), "parm", "select SysTree 分类树", "select STree csp#SC0td", "type sysTreeId 0td");
		assertTrue(out, out.contains("dialog info \"提示\" \"通过参数工厂未取到id为sd#SC801的参数\""));
	}

	@Test
	public void savingWritesTheRootAndASecondRunReadsItBack() throws Exception {
		File repo = tmp.newFolder("repo");
		String out = run(repo, "sc", "select SysTree 业务代码", "select STree xxx", "type SCCode Level", "type SCText 级别",
				"button Save");
		assertTrue(out, out.contains("table SavedTable ADM.md.PMUnSaveTreeRoot style=SaveList"));
		assertTrue(out, out.contains(": 级别 [csp#SClevel] (selected)\ntab SaveRecord\ndialog \"提示信息\" \"参数保存成功！\" -> OK"));
		String xml = new String(Files.readAllBytes(repo.toPath().resolve("repo/csp/SC/csp#SClevel.xml")), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<SysCode>biz</SysCode>"));
		File second = tmp.newFolder("second");
		// Copies every regular file into a fresh folder, keeping relative paths, so the second run
		// starts only from what the first one stored.
		try (Stream<Path> files = Files.walk(repo.toPath())) {
			for (Path p : (Iterable<Path>) files::iterator) {
				if (Files.isRegularFile(p)) {
					Path to = second.toPath().resolve(repo.toPath().relativize(p));
					Files.createDirectories(to.getParent());
					Files.copy(p, to);
				}
			}
		}
		out = run(second, "sc", "select SysTree 业务代码");
		assertTrue(out, out.contains("tree SCPS/STree\n  级别 [csp#SClevel]"));
	}

	@Test
	public void savingARootSomeoneElseSavedRereadsItAndTheNextSaveGoesThrough() throws Exception {
		String[] sex = { "select SysTree 通用代码", "select STree csp#SCsex" };
		run(tmp.getRoot(), "sc", sex);
		// A separate factory saves new text 性别(新) and returns 0.
		ABParmFactory other = new ABParmFactory();
		ABTreeRoot_I stored = (ABTreeRoot_I) other.getItem("csp#SCsex");
		stored.setText("性别(新)");
		stored.makeDirty();
		assertEquals(0, other.save(stored));
		// The first Save reports the file out of date and redraws the tree with the stored text;
		// the second Save then succeeds and returns 0.
		String out = run(tmp.getRoot(), "sc", sex[0], sex[1], "type SCText 性别A", "button Save", "type SCText 性别B", "button Save");
		assertTrue(out, out.contains("dialog \"文件过时\" \"该文件与本地文件不同步，需更新...\" -> OK\ntree SCPS/STree\n  行政区划 [csp#SCarea]"));
		assertTrue(out, out.contains("  性别(新) [csp#SCsex]"));
		assertTrue(out, out.endsWith("dialog \"提示信息\" \"参数保存成功！\" -> OK\nreturned 0\n"));
	}

	@Test
	public void savingRefusesAnIdWithACapitalFirstLetter() throws Exception {
		// SCID Sex starts with a capital, so Save shows the refusal and never reports success.
		String out = run(tmp.getRoot(), "sc", "select SysTree 通用代码", "select STree csp#SCsex", "type SCID Sex", "button Save");
		assertTrue(out, out.contains("dialog \"\" \"ID首字母不能为大写,请核实!\" -> OK"));
		assertFalse(out, out.contains("参数保存成功"));
	}
}
