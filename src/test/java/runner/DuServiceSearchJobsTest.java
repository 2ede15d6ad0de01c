/*
 * Runs the "du", "cat" and "browser" screens with scripts and checks their transcripts. The cases
 * are service attach and delete, the global search and its locate step, the category browser, and
 * a browser window fed a page through a system property. Scripts either start with the USER steps
 * or go straight to the screen. Each run prints to a string, and assertions search it for ordered
 * fragments.
 */
package runner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static runner.DuDesignerJobsTest.USER;
import static runner.ScreenRun.run;
import static runner.ScreenRun.script;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The UI designer's services, the global search, the category browser and the common browser window. */
public class DuServiceSearchJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void servicesAttachAndGo() throws Exception {
		// DeleteBeos is pressed before any business object row is chosen, which only raises a
		// prompt. The selected service is then deleted after its confirm dialog, leaving the
		// service table empty.
		String out = run(tmp.getRoot(), "du", script(USER, "tab SerListWV", "tab ServicesSel", "select SerClzSysTree 用户管理",
				"check SerListForSel 0 on", "button ConfirmSerSel", "tab BEOList", "button DeleteBeos", "select SerList 0",
				"button DeleteSers"));
		assertTrue(out, out.contains("> button ConfirmSerSel\ntable SerList ADM.md.PMServiceRoot style=null rows=1\n  0: 查询用户"));
		assertTrue(out, out.contains("dialog \"确认删除\" \"请选择要删除的类!\" -> OK"));
		assertTrue(out, out.contains("\"您确定要删除选中的服务吗?\" -> OK\ntable SerList ADM.md.PMServiceRoot style=null rows=0"));
	}

	@Test
	public void aHitOfTheGlobalSearchIsLocated() throws Exception {
		// The first search runs with an empty key to trigger the prompt for a condition; the
		// second uses the typed key.
		String out = run(tmp.getRoot(), "du", "button SearchInAllCat", "type SearchKey 信息", "button SearchInAllCat",
				"select searchResultTable 0", "button locateBySearchResult");
		assertTrue(out, out.contains("dialog info \"提示\" \"请输入查询条件!\""));
		assertTrue(out, out.contains("table searchResultTable ADM.ViewDes.UBVDUCV style= rows=1\n  0: 用户信息 [user]"));
		// Locating a screen hit selects both its category node and the screen node, then shows its
		// data.
		assertTrue(out, out.contains("tree selection cat 主界面 [csp#SC0uid,base`main]"));
		assertTrue(out, out.contains("tree selection STree 用户信息 [user]\nshowdata WVInfo"));
	}

	@Test
	public void aHitThatIsNoScreenLocatesItsCategoryOnly() throws Exception {
		// The hit row is chosen by its guid, csp#Cuser, rather than by index.
		String out = run(tmp.getRoot(), "du", "type SearchKey 用户", "button SearchInAllCat", "select searchResultTable csp#Cuser",
				"button locateBySearchResult");
		assertTrue(out, out.contains("tree selection cat 用户类 [csp#SC0cls,user]"));
		// A class hit has no screen node, so no STree selection line may appear anywhere in the
		// output.
		assertFalse(out, out.contains("tree selection STree"));
	}

	@Test
	public void theCategoryBrowserListsALeafsParameters() throws Exception {
		String out = run(tmp.getRoot(), "cat", "select cat 用户类");
		assertTrue(out, out.contains("  类分类 [csp#SC0cls]\n    用户类 [csp#SC0cls,user]\n  界面分类 [csp#SC0uid]"));
		assertTrue(out, out.contains("table table null style=null rows=1\n  0: 用户 [csp#Cuser]"));
	}

	@Test
	public void theBrowserWindowShowsThePageItsOpenerHandsIt() throws Exception {
		// The page is written as UTF-8 so its Chinese text reads back unchanged in the transcript.
		File page = tmp.newFile("page.html");
		Files.write(page.toPath(), "<p>帮助</p>".getBytes(StandardCharsets.UTF_8));
		// The browser screen gets its URL from exc.@UrlForBrowser. The finally block clears the
		// property so later tests in the same JVM do not inherit it.
		System.setProperty("exc.@UrlForBrowser", page.toURI().toString());
		try {
			String out = run(tmp.getRoot(), "browser");
			// The transcript holds the URL line, then the page source indented by two spaces.
			assertTrue(out, out.contains("url browser@CommanBrowserWV = " + page.toURI() + "\n  <p>帮助</p>"));
		} finally {
			System.clearProperty("exc.@UrlForBrowser");
		}
	}
}
