/*
 * Exercises the UI designer's managing jobs on screen "du". Each run gets a fresh temporary root,
 * and the checks cover the returned transcript and the files written under repo and exp. Most
 * tests start from DuDesignerJobsTest.USER, and a dialog's reply is queued as an "answer" step
 * before the button that raises it.
 */
package runner;

import static org.junit.Assert.assertTrue;
import static runner.DuDesignerJobsTest.USER;
import static runner.ScreenRun.run;
import static runner.ScreenRun.script;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The UI designer's save, delete, publish, lock, export, move and history jobs. */
public class DuManageJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aNewScreenIsSavedThenListedWithItsHistory() throws Exception {
		// The blank screen xxx in the pop-up category is named, saved and then listed, and its
		// history tab shows one record.
		String out = run(tmp.getRoot(), "du", "select SysTree 弹出界面", "select STree xxx", "type WVText 新界面",
				"button Save", "tab historyTAB");
		assertTrue(out, out.contains("table SavedTable ADM.md.PMUnSaveTreeRoot style=SaveList rows=1\n  0: 新界面"));
		assertTrue(out, out.contains("dialog \"提示信息\" \"参数保存成功！\" -> OK"));
		assertTrue(out, out.contains("table hisTable ADM.md.PMHistoryRoot style=historytable rows=1"));
	}

	@Test
	public void theScreenChosenInTheUnsavedListIsWrittenByCancel() throws Exception {
		// A typed name makes the screen unsaved. Cancel on its row in the unsaved list writes it,
		// so the list that follows has no rows.
		String out = run(tmp.getRoot(), "du", script(USER, "type WVText 用户信息X", "tab UnSaveRecord",
				"select UnSavedTable 0 double", "button Cancel", "tab UnSaveRecord"));
		assertTrue(out, out.contains("table UnSavedTable ADM.ViewDes.UBVDUCV style=List rows=1\n  0: 用户信息X [user]"));
		assertTrue(out, out.contains("> button Cancel\nreturned 0\n> tab UnSaveRecord\ntab UnSaveRecord\ntable UnSavedTable ADM.ViewDes.UBVDUCV style=List rows=0"));
	}

	@Test
	public void deletingAsksFirst() throws Exception {
		// The queued Cancel meets the first confirmation. The transcript shows the second one
		// confirmed with OK, after which the screen's XML is gone from repo.
		String out = run(tmp.getRoot(), "du", script(USER, "answer Cancel", "button Delete", "button Delete"));
		assertTrue(out, out.contains("dialog \"确认删除\" \"您确定要删除 [用户信息] 吗?\" -> Cancel"));
		assertTrue(out, out.contains("-> OK\ntree SCPS/STree\nreturned 0"));
		assertTrue(!new File(tmp.getRoot(), "repo/csp/UID/csp#UIDuser.xml").exists());
	}

	@Test
	public void publishingAndLockingTheStoredScreen() throws Exception {
		// Issue copies the screen to repo/.issued, and EditRequest leaves a .lock file beside its
		// stored XML.
		String out = run(tmp.getRoot(), "du", script(USER, "button Issue", "button EditRequest"));
		assertTrue(out, out.contains("dialog \"发布成功\" \"参数发布成功\" -> OK"));
		assertTrue(new File(tmp.getRoot(), "repo/.issued/csp/csp#UIDuser.xml").isFile());
		assertTrue(new File(tmp.getRoot(), "repo/csp/UID/csp#UIDuser.xml.lock").isFile());
	}

	@Test
	public void exportWritesOneOrEveryScreenAsXml() throws Exception {
		// The export directory lies inside the temporary root, so each test's exports stay apart.
		String dir = new File(tmp.getRoot(), "exp").getPath();
		String out = run(tmp.getRoot(), "du", script(USER, "answer " + dir, "answer 否", "button ExportParm",
				"select SysTree 弹出界面", "answer " + dir, "answer 否", "button ExportCatParm"));
		assertTrue(out, out.contains("\"已将描述文件导出到 " + dir + "  是否打开保存目录?\" [是, 否] -> 否"));
		assertTrue(new File(dir, "HHpdb/csp/UID/main/csp#UIDuser").isFile());
		// Exporting the whole pop-up category writes exactly one file, that category's blank
		// screen.
		assertTrue(new File(dir, "HHpdb/csp/UID/pop").list().length == 1);
	}

	@Test
	public void movingToAnotherCategory() throws Exception {
		// moveParm opens the popup sd#UID190, and picking a category in it closes the popup and
		// moves the screen; its id shows the path base`pop.
		String out = run(tmp.getRoot(), "du", script(USER, "button moveParm", "select PopSysTree 弹出界面",
				"select SysTree 弹出界面"));
		assertTrue(out, out.contains("close sd#UID190\ntree SCPS/STree\nreturned 0"));
		assertTrue(out, out.contains("> select SysTree 弹出界面\nselected 弹出界面 [csp#SC0uid,base`pop]\ntree SCPS/STree\n  用户信息 [user]"));
	}
}
