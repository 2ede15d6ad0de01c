/*
 * Checks the "du" designer's template import, screen copy, saving under a new id, child sorting
 * and default tool bar buttons. Each test runs a USER-prefixed script and matches fragments of the
 * printed transcript. Several tests first try an action where it is refused and then where it is
 * allowed, so each asserts both the error dialog and the later tree or table.
 */
package runner;

import static org.junit.Assert.assertTrue;
import static runner.DuDesignerJobsTest.USER;
import static runner.ScreenRun.run;
import static runner.ScreenRun.script;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The UI designer's templates, copies, sorting and tool bar jobs. */
public class DuTemplateJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aViewTemplateGoesUnderAContainerOnly() throws Exception {
		// The first import is tried on the user screen node and refused. The second runs on the
		// tab node, where a double click on the template and OK import it.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 用户", "button addWVtamplate", "select STree 页签",
				"button addWVtamplate", "select wvTree 表格子界面 double", "button OK"));
		assertTrue(out, out.contains("dialog \"导入模板错误\" \"请选择CPS类控件,然后导入模板!\" -> OK"));
		assertTrue(out, out.contains("stack wvTable\n> button OK\nclose ts#UID8801"));
		// The imported wvTable node appears under tabs after the existing detail view, with its
		// own formTable child.
		assertTrue(out, out.contains("        仪表盘 [csp#UIDuser,tabs`detailWV`gauge]\n      wvTable [csp#UIDuser,tabs`wvTable]\n        formTable"));
	}

	@Test
	public void aScreenTemplateOrAnotherAppsScreenJoinsTheCategory() throws Exception {
		// The template screen is added by double-clicking tplForm. copyUCV then copies a screen
		// picked from another category tree into the category.
		String out = run(tmp.getRoot(), "du", script(USER, "button addUCVtamplate", "double MWV tplForm", "button copyUCV",
				"select PopSysTree 网银界面", "select ForSelList 0"));
		assertTrue(out, out.contains("closed ts#UID2009\ntree SCPS/STree\n  用户信息"));
		assertTrue(out, out.contains("  表单模板 []\n    主界面 [csp#UID,mainWV]\n  copyUID???_登录 []\n    登录 [csp#UID,loginWV]"));
		// The category popup lists categories of several prefixes, such as ts and ebk, and each
		// guid carries its own prefix.
		assertTrue(out, out.contains("  界面分类(ts) [ts#SC0uid]\n    界面模板 [ts#SC0uid,tpl]\n  界面分类(ebk) [ebk#SC0uid]"));
	}

	@Test
	public void aScreenFromATemplateSavesUnderItsNewId() throws Exception {
		// Saving under the typed id tplnew yields the key csp#UIDtplnew, which is csp#UID followed
		// by the id.
		String out = run(tmp.getRoot(), "du", script(USER, "button addUCVtamplate", "double MWV tplForm", "select STree 表单模板",
				"tab UCVWV", "type UCVID tplnew", "button Save"));
		assertTrue(out, out.contains("  0: 表单模板 [csp#UIDtplnew] (selected)\ntab SaveRecord\ndialog \"提示信息\" \"参数保存成功！\""));
	}

	@Test
	public void sortingOrdersByNumber() throws Exception {
		// Sorting is first tried on a field node, which is refused, and then on a screen node
		// whose children get reordered.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 姓名", "button sortChildren", "select STree 用户",
				"button sortChildren"));
		assertTrue(out, out.contains("dialog \"操作错误!\" \"请选择CPS类控件或WV,然后进行排序!\" -> OK"));
		assertTrue(out, out.contains("    用户 [csp#UIDuser,userWV]\n      说明 [csp#UIDuser,userWV`Text]\n      部门 [csp#UIDuser,userWV`Dept]\n      姓名"));
	}

	@Test
	public void defaultToolBarButtonsAddAndGo() throws Exception {
		// The tool bar already has buttons, so AddToolBar asks for confirmation. Row 5 is then
		// selected, which loads its item view, and deleted.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 工具条", "button AddToolBar", "button AddToolBar",
				"select ToolBarTable 5", "button DelToolBar"));
		assertTrue(out, out.contains("dialog \"确认添加\" \"工具条 [工具条]已有按钮,添加默认按钮会增加一组新的按钮.继续吗?\" -> OK\ntable ToolBarTable ADM.po.AFToolBar style= rows=8"));
		// The selected row is the Modify button with BarSNo 6.
		assertTrue(out, out.contains("wv ToolBarItemWV <- ADM.po.AFToolBar:ToolBarItem BarCode=Modify BarText=修改 BarSNo=6"));
		assertTrue(out, out.contains("table ToolBarTable ADM.po.AFToolBar style= rows=0"));
	}
}
