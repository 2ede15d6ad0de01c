/*
 * Drives the designer screen "du" through scripted steps and checks the printed transcript of the
 * selection popups that dialog combos and pick fields open. Most tests build their script with
 * ScreenRun.script, so the USER steps run first and then the test's own steps. ScreenRun.run
 * returns everything the host printed for that one run. Assertions match multi-line fragments, so
 * they fix both what a popup lists and the order of the lines around it, such as a close line
 * followed by the picked value.
 */
package runner;

import static org.junit.Assert.assertTrue;
import static runner.DuDesignerJobsTest.USER;
import static runner.ScreenRun.run;
import static runner.ScreenRun.script;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The selection popups of the UI designer's dialog combos: pick a code or a parameter, search in them. */
public class DuSelectionPopupJobsTest {
	/**
	 * ScreenRun.run points the repository at the repo subfolder of this per-test folder, so one
	 * test's runs never write where another test reads.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aStyleIsPickedFromTheShowDatasDescriptionWhoseFieldsAreSearched() throws Exception {
		// The search text is typed and the search button pressed inside the popup before the tree
		// pick that closes it, so the field table checked below reflects that search.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 用户", "tab WVData", "type StyleName@ShowDataWV Main",
				"pick StyleName@ShowDataWV", "type SearchText 名", "button SearchButton", "select Pop130STree 主样式"));
		assertTrue(out, out.contains("tree Pop130SysWV/Pop130STree\n  显示样式的显示描述(csp) [csp#DSD1001]"));
		assertTrue(out, out.contains("table Pop130ForSelList ADM.DSD.UBFieldDSD style= rows=1\n  0: 名称"));
		// Key joins the picked node's guid and its child id, csp#DSD1001 and Main. Value keeps
		// only Main.
		assertTrue(out, out.contains("close sd#UID130\npicked StyleName@ShowDataWV = Key=csp#DSD1001,Main Value=Main"));
	}

	@Test
	public void theCombosValueIsLocatedInItsPicker() throws Exception {
		// The style combo is picked twice: the first pick stores a value, and the second reopens
		// the popup so locateInSingle can select that stored value in its tree. The class combo
		// does the same through locateInAllCat, from the typed key csp#Cuser.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 用户", "tab WVData", "type StyleName@ShowDataWV Main",
				"pick StyleName@ShowDataWV", "select Pop130STree 主样式", "pick StyleName@ShowDataWV", "button locateInSingle",
				"select STree 姓名", "tab GUIBdDataWV", "type ClzName@GUIBdDataWV csp#Cuser", "pick ClzName@GUIBdDataWV",
				"button locateInAllCat"));
		// The located node must carry the stored key csp#DSD1001,Main, followed by returned 0 and
		// the popup closing, all right after the locate step.
		assertTrue(out, out.contains("> button locateInSingle\ntree selection Pop130STree 主样式 [csp#DSD1001,Main]\nreturned 0\nclose sd#UID130"));
		// The class combo uses a different popup, sd#UID1301, so its close line names that id.
		assertTrue(out, out.contains("tree selection PopSTree 用户 [csp#Cuser]\nreturned 0\nclose sd#UID1301\npicked ClzName@GUIBdDataWV = Key=csp#Cuser"));
	}

	@Test
	public void aClassFoundByTheSearchIsLocatedAndPickedThenOneOfItsFields() throws Exception {
		// Search hit 0 is located in the tree and picked. BdMemberPick on the same tab then opens
		// the field list of the class just picked.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 姓名", "tab GUIBdDataWV", "pick ClzName@GUIBdDataWV",
				"type SearchText 用户", "button SearchInAllCat", "select searchResuleTable 0", "button locateBySearchResult",
				"tab GUIBdDataWV", "pick BdMemberPick", "select Fields 0"));
		assertTrue(out, out.contains("  类分类 [csp#SC0cls]\n    用户类 [csp#SC0cls,user]\n  界面分类 [csp#SC0uid]"));
		// The search returns two rows, and row 0, the class csp#Cuser, is the one the script
		// selects.
		assertTrue(out, out.contains("table searchResuleTable ADM.md.PMClzDesRoot style= rows=2\n  0: 用户 [csp#Cuser]"));
		assertTrue(out, out.contains("tree selection PopSTree 用户 [csp#Cuser]\ntab selectWV"));
		assertTrue(out, out.contains("close sd#UID1301\npicked ClzName@GUIBdDataWV = Key=csp#Cuser"));
		// then a field of that class, for the binding's member
		assertTrue(out, out.contains("screen sd#UID1303\ntable Fields null style=null rows=1\n  0: 姓名 [csp#Cuser,fields`name]"));
		assertTrue(out, out.contains("close sd#UID1303\npicked BdMemberPick = Key=csp#Cuser,fields`name Value=name"));
	}

	@Test
	public void aBusinessObjectOfTheScreenNamesTheShowDatasInstance() throws Exception {
		// The class field is picked through the BEOListWV tab by selecting row 0 of the business
		// object table rather than through the tree.
		String out = run(tmp.getRoot(), "du", script(USER, "select STree 用户", "tab WVData", "pick ClzName@ShowDataWV",
				"tab BEOListWV", "select BEOList 0"));
		assertTrue(out, out.contains("screen sd#UID1304\n> tab BEOListWV\ntab BEOListWV\ntable BEOList null style=MainForTable rows=1"));
		// Right after the pick, the style combo is refreshed with Main, so setting the class also
		// updates the dependent style control.
		assertTrue(out, out.contains("picked ClzName@ShowDataWV = Key=csp#Cuser Value=user Text=用户 Ann=\nrefresh ctl StyleName@ShowDataWV = Main"));
	}

	@Test
	public void theClassQueryPopupListsNoObjectsYet() throws Exception {
		// No USER prefix here, so the steps act on the bare du screen. The final close step shuts
		// the query popup.
		String out = run(tmp.getRoot(), "du", "button QueryToolBars", "button AllSelect", "type fields Text",
				"type Condition abc", "button ConditionSelect", "close");
		assertTrue(out, out.contains("screen sd#UID1302\n> button AllSelect\ntable ResultTable null style=null rows=0"));
		// The query with a typed condition yields zero rows, just like the unfiltered one.
		assertTrue(out, out.contains("> button ConditionSelect\ntable ResultTable null style=null rows=0"));
	}

	@Test
	public void aServiceOrOneOfItsDataGroupsIsPickedThroughItsCategory() throws Exception {
		// Each pick opens its own popup. PickedGroup goes through category, service and group
		// list, while PickedService stops at the service.
		String out = run(tmp.getRoot(), "du", "pick PickedGroup", "select PopSysTree 用户管理", "select SerClzTree 查询用户",
				"select ParmList 0", "pick PickedService", "select PopSysTree 用户管理", "select SerClzTree 查询用户");
		assertTrue(out, out.contains("tree SerClzInfo/SerClzTree\n  查询用户 [csp#SVqryuser]"));
		assertTrue(out, out.contains("table ParmList ADM.md.PMServiceDataGroup style=null rows=4\n  0: 查询条件 [csp#SVqryuser,in]"));
		assertTrue(out, out.contains("close sd#UID1501\npicked PickedGroup = Key=csp#Ccustomer"));
		// The two popups are told apart by their screen ids: sd#UID1501 for the group and
		// sd#UID1305 for the service.
		assertTrue(out, out.contains("close sd#UID1305\npicked PickedService = Key=csp#SVqryuser Text=查询用户"));
	}
}
