/*
 * Runs screen "du" from DuDesignerJobsTest.USER and checks what the transcript shows of previews
 * and chart settings. A "drawn" line lists a screen or view's items in order, and each leading
 * dash marks one level of nesting. Chart tabs bind property classes only when the chart kind has
 * them, and otherwise show a notice.
 */
package runner;

import static org.junit.Assert.assertTrue;
import static runner.DuDesignerJobsTest.USER;
import static runner.ScreenRun.run;
import static runner.ScreenRun.script;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The UI designer's previews (the whole screen, a view with its item order) and chart controls. */
public class DuPreviewChartJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theScreenPreviewShowsItsViewsAndControls() throws Exception {
		String out = run(tmp.getRoot(), "du", script(USER, "button OpenPreview"));
		// The whole screen is drawn in the PreView tab: view userWV with its controls, then tabs
		// holding detailWV, whose items sit two levels down.
		assertTrue(out, out.contains("drawn user in PreView: [userWV, -Name, -Text, -Dept, -orgTree, -form, -tools, tabs, -detailWV, --list, --sales, --gauge]\ntab PreView"));
	}

	@Test
	public void thePopUpPreviewDrawsTheStoredScreenUntilItIsClosed() throws Exception {
		// PopPreview opens the stored screen csp#UIDuser on its own, and close shuts it before the
		// run returns 0.
		String out = run(tmp.getRoot(), "du", script(USER, "button PopPreview", "close"));
		assertTrue(out, out.contains("screen csp#UIDuser\ndrawn user in csp#UIDuser: [userWV, -Name,"));
		assertTrue(out, out.contains("> close\nclose csp#UIDuser\nreturned 0"));
	}

	@Test
	public void theViewPreviewTakesTheNewItemOrderWithUndoAndRedo() throws Exception {
		// Row 5 is set on the view's first listed item. ConfirmLayout draws the new order; the
		// first undo restores the original six items. The second undo has nothing left and only
		// returns, and redo draws the new order again.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 用户", "tab ShowListWV", "select ShowList 0",
				"type ItemRow 5", "tab WV_preViewOut", "button ConfirmLayout", "button UnDoLayout", "button UnDoLayout",
				"button ReDoLayout"));
		assertTrue(out, out.contains("> button ConfirmLayout\ndrawn userWV in WVpreViewOut: [Text, Ann, Name]"));
		assertTrue(out, out.contains("> button UnDoLayout\ndrawn userWV in WVpreViewOut: [Name, Text, Dept, orgTree, form, tools]"));
		assertTrue(out, out.contains("> button UnDoLayout\nreturned 0\n> button ReDoLayout\ndrawn userWV in WVpreViewOut: [Text, Ann, Name]"));
	}

	@Test
	public void chartTabsFollowTheChartsKind() throws Exception {
		// The 销售图 chart has an axis but no dial layer, and the 仪表盘 dial has a dial layer but no
		// axis; for a missing kind the screen goes to ChartBasicInfo with a notice.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 销售图", "tab ChartAxisWV", "tab DialChartLayerWV",
				"tab ChartBingDataWV", "select STree 仪表盘", "tab ChartAxisWV", "tab DialChartLayerWV"));
		assertTrue(out, out.contains("> tab ChartAxisWV\ntab ChartAxisWV\nwv ChartAxisWV <- ADM.ViewDes.Chart.prop.UBVDValueAxis:CurrentAxis"));
		assertTrue(out, out.contains("tab ChartBasicInfo\ndialog info \"提示\" \"该图表控件不具有仪表盘提示图层属性!\""));
		assertTrue(out, out.contains("ChartBdClz=ADM.ViewDes.Chart.data.ChartData"));
		assertTrue(out, out.contains("tab ChartBasicInfo\ndialog info \"提示\" \"该图表控件不具有坐标轴属性!\""));
		assertTrue(out, out.contains("table dialLayerTable null style=null rows=1\n  0: \ntable dialScaleTextTable null style=null rows=1"));
	}

	@Test
	public void aDialsRangeScaleTextAndSubtitleShowInTheirViewsAndItsGridDataGoes() throws Exception {
		// Selecting row 0 of each dial table binds its range, scale-text and subtitle views.
		// AddChartGD makes grid data that DelChartGD removes after its default OK confirmation.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 仪表盘", "tab DialChartLayerWV", "select dialLayerTable 0",
				"select dialScaleTextTable 0", "tab ChartSubTitleWV", "select ChartSubTitleTable 0", "button AddChartGD",
				"button DelChartGD"));
		assertTrue(out, out.contains("wv dialChartRangeWV <- ADM.ViewDes.Chart.prop.UBVDDialRange:currentDialRange"));
		assertTrue(out, out.contains("wv dialChartScaleTextWV <- ADM.ViewDes.Chart.prop.UBVDDialScaleText:currentDialScaleText"));
		assertTrue(out, out.contains("wv ChartSubTitleInforWV <- ADM.ViewDes.Chart.prop.UBVDSubTitle:currentChartSubTitle"));
		assertTrue(out, out.contains("dialog \"确认删除\" \"您确定要删除 [仪表盘] 的网格布局属性吗?\" -> OK\nwv ChartGridDataWV\nreturned 0"));
	}
}
