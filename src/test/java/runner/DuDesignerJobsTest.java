/*
 * Runs the UI designer screen "du" through ScreenRun.run with a fresh temporary root and checks
 * the returned transcript. USER is the starting selection (a category, then the screen 用户信息), and
 * script adds each test's further steps to it. Selecting nodes of different kinds, or opening
 * tabs, rebinds the shown view, and the assertions match these "wv", "showdata" and "table" lines,
 * which name the bound class and its field values.
 */
package runner;

import static org.junit.Assert.assertTrue;
import static runner.ScreenRun.run;
import static runner.ScreenRun.script;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The UI designer (screen du): browse the screens of a category and edit a node, its views' and controls' settings. */
public class DuDesignerJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Package-visible and static, so DuManageJobsTest and DuPreviewChartJobsTest start from the
	 * same screen.
	 */
	static final String[] USER = { "select SysTree 主界面", "select STree 用户信息" };

	@Test
	public void aCategoryListsItsScreensOrANewBlankOne() throws Exception {
		// The first category lists its stored screen and the search table. The second has none, so
		// a new blank one appears.
		String out = run(tmp.getRoot(), "du", "select SysTree 主界面", "select SysTree 弹出界面");
		assertTrue(out, out.contains("tree SysInfo/SysTree\n  界面分类 [csp#SC0uid]\n    基础界面 [csp#SC0uid,base]\n      主界面"));
		assertTrue(out, out.contains("tree SCPS/STree\n  用户信息 [user]\n    用户 [csp#UIDuser,userWV]\n      姓名"));
		assertTrue(out, out.contains("tab UIDSearch\ntable UIDTable null style=null rows=1\n  0: 用户信息 [user]"));
		// The blank screen is named xxx with an id of n plus word characters, so a regex is used;
		// (?s) lets .* run across lines.
		assertTrue(out, out.matches("(?s).*> select SysTree 弹出界面\n.*tree SCPS/STree\n  xxx \\[n\\w+\\]\n.*"));
	}

	@Test
	public void aNodeShowsInTheViewOfItsKind() throws Exception {
		// The four selections are a view, a text control, a form and a dialog-combo control, and
		// each binds the view class of its kind.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 用户", "select STree 姓名", "select STree 表单",
				"select STree 部门"));
		assertTrue(out, out.contains("wv WVInfo <- ADM.ViewDes.UBVDWV:CurrentNode WVText=用户 WVSNo=2 WVLayoutType=null\ntable Codes ADM.ViewDes.UBVDGUItext style= rows=6"));
		assertTrue(out, out.contains("wv GUIinfo <- ADM.ViewDes.UBVDGUItext:CurrentNode GUIText=姓名"));
		assertTrue(out, out.contains("showdata FormLayoutWV <- ADM.ViewDes.UBWDLayoutColumn:FormLayout style=Main"));
		assertTrue(out, out.contains("wv GUIinfo <- ADM.ViewDes.UBVDGUIdlgCombo:CurrentNode GUIText=部门"));
	}

	@Test
	public void viewTabsMakeWhatTheViewLacks() throws Exception {
		// GUITitle is opened twice, and the second opening still shows the typed title. The
		// layout, class-instance and data tabs each show a new default object.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 用户", "tab GUITitle", "type TitleText 用户标题",
				"tab GUITitle", "tab GUILayout", "tab RCWV", "tab WVData"));
		assertTrue(out, out.contains("wv GUITitle <- ADM.ViewDes.UBTitleDes:WVTitle TitleText=用户标题"));
		assertTrue(out, out.contains("showdata GUILayout <- ADM.ViewDes.UBWDLayoutFill:CurrentLayout style="));
		assertTrue(out, out.contains("table RClzIst ADM.po.AFKeyValue style= rows=1\n  0: key=ADM.md.PMStandardCodeNode value="));
		assertTrue(out, out.contains("showdata ShowDataWV <- ADM.po.AFShowData:FirstShowData style=MainWithBeo"));
	}

	@Test
	public void classTabsBeforeAnyViewIsPickedShowNothing() throws Exception {
		// Before any view is picked, each tab only echoes itself; endsWith proves nothing else was
		// written after either.
		String out = run(tmp.getRoot(), "du", "tab RCWV", "tab ClzIstWV");
		assertTrue(out, out.endsWith("> tab RCWV\ntab RCWV\n> tab ClzIstWV\ntab ClzIstWV\n"));
	}

	@Test
	public void controlTabsBindGridDataBindingAndMembers() throws Exception {
		// AddGUIGD makes grid data for the control, and SyncClass fills the member list. The
		// "answer OK" queued before DelGUIGD confirms it, after which the grid-data view is empty.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 姓名", "tab GUIGridData", "button AddGUIGD",
				"tab GUIBdDataWV", "button SyncClass", "answer OK", "button DelGUIGD"));
		assertTrue(out, out.contains("> button AddGUIGD\nshowdata GUIGridData <- ADM.ViewDes.UBWDGridData:GridData"));
		assertTrue(out, out.contains("BdMembers=Name ClzName@GUIBdDataWV=null BdMemberPick=Name\n  combo BdMembers [Ann, Ap,"));
		assertTrue(out, out.contains("-> OK\nwv GUIGridData\nreturned 0"));
	}

	@Test
	public void aControlWithNoBindingGetsAnEmptyOne() throws Exception {
		// The 说明 control has no binding, so the binding view shows every field as null.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 说明", "tab GUIBdDataWV"));
		assertTrue(out, out.endsWith("wv GUIBdDataWV <- ADM.po.AFBindingData:CurrentCtrlBd BdClz=null BdInstance=null BdMembers=null ClzName@GUIBdDataWV=null BdMemberPick=null\n"));
	}

	@Test
	public void aViewsLayoutTypeChoosesItsLayout() throws Exception {
		// Typing the row layout type on the view makes the layout tab show the row layout class
		// instead of the fill layout.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 用户", "type WVLayoutType 行布局", "tab GUILayout"));
		assertTrue(out, out.contains("showdata GUILayout <- ADM.ViewDes.UBWDLayoutRow:CurrentLayout"));
	}

	@Test
	public void leavingTheFormLayoutMakesOneOfTheFormsLayoutType() throws Exception {
		// After T is typed, the form's line shows CPSLytType=C with a column layout; typing a form
		// layout value then switches the view to a table layout.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 表单", "type CPSLytType T", "type FormLayout@FormLayoutWV x"));
		assertTrue(out, out.contains("CPSText=表单 CPSLytType=C\nshowdata FormLayoutWV <- ADM.ViewDes.UBWDLayoutColumn:FormLayout"));
		assertTrue(out, out.contains("typed FormLayout@FormLayoutWV = x\nshowdata FormLayoutWV <- ADM.ViewDes.UBWDLayoutTable:FormLayout"));
	}
}
