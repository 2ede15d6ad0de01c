/*
 * Runs the save manager "dx" to check the list of unsaved rows, saving and reverting those rows,
 * restoring a saved record, and the resource search. Most tests start with EDITS, which leave two
 * standard codes edited but not saved, then work on the UnSaveRecord tab. Assertions check table
 * states between steps through the transcript.
 */
package runner;

import static org.junit.Assert.assertTrue;
import static runner.ScreenRun.run;
import static runner.ScreenRun.script;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The save manager (Dx): wrapped unsaved rows, save, revert, restore and the resource search. */
public class DxSaveManagerJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Renames csp#SCsex and csp#SCarea without saving, then opens the unsaved tab so both rows
	 * appear there.
	 */
	private static final String[] EDITS = { "select SysTree 通用代码", "select STree csp#SCsex", "type SCText 性别X",
			"select STree csp#SCarea", "type SCText 区划X", "tab UnSaveRecord" };

	private String runAfterEdits(String... more) throws Exception {
		// The EDITS steps always run before the test's own steps.
		return run(tmp.getRoot(), "dx", script(EDITS, more));
	}

	@Test
	public void theUnsavedRowsAreSavedOrReverted() throws Exception {
		// Only row 0 is checked and saved, then the remaining rows are all selected and reverted.
		// Finally the code tree is shown again.
		String out = runAfterEdits("button UnAll_Choose", "check UnSavedTable 0 on", "button Save_No", "tab UnSaveRecord",
				"button All_Choose", "button Cancle_No", "select SysTree 通用代码");
		assertTrue(out, out.contains("table UnSavedTable ADM.md.PMUnSaveTreeRoot style=UnSaveList rows=2\n  0: 性别X [csp#SCsex] (selected)\n  1: 区划X [csp#SCarea] (selected)"));
		assertTrue(out, out.contains("selected 性别 [csp#SCsex]\nwv root <- ADM.md.PMStandardCodeRoot:SCCurrentRoot SCCode=SEX SCID=sex SCText=性别\n"
				+ "table scNTable ADM.md.PMStandardCodeNode style=List-node rows=2\n  0: 男 [csp#SCsex,1]"));
		assertTrue(out, out.contains("> button Save_No\ndialog \"保存\" \"保存成功!\" -> OK"));
		// After row 0 is saved, only the area row is left in the list.
		assertTrue(out, out.contains("table UnSavedTable ADM.md.PMUnSaveTreeRoot style=UnSaveList rows=1\n  0: 区划X [csp#SCarea] (selected)"));
		assertTrue(out, out.contains("> button Cancle_No\ntable UnSavedTable ADM.md.PMUnSaveTreeRoot style=UnSaveList rows=0"));
		// At the end, the saved sex code keeps its new name, while the reverted area code is back
		// to its old one.
		assertTrue(out, out.endsWith("tree SCPS/STree\n  行政区划 [csp#SCarea]\n    北京市 [csp#SCarea,11]\n      东城区 [csp#SCarea,11`1101]\n"
				+ "      西城区 [csp#SCarea,11`1102]\n  性别X [csp#SCsex]\n    男 [csp#SCsex,1]\n    女 [csp#SCsex,2]\n"));
	}

	@Test
	public void aSavedRecordIsRestored() throws Exception {
		// Cancle_history with nothing chosen just returns 0. After a save, double-clicking the
		// saved record and pressing it again restores that record.
		String out = runAfterEdits("button Cancle_history", "button Save_No", "select SavedTable 0 double", "button Cancle_history");
		assertTrue(out, out.contains("> button Cancle_history\nreturned 0\n"));
		assertTrue(out, out.contains("dialog info \"提示信息\" \"恢复修改记录成功! \" -> OK"));
	}

	@Test
	public void searchListsTheAppResources() throws Exception {
		String out = run(tmp.getRoot(), "dx", "tab SerachWV");
		// The search table lists three resources, and row 0 is csp#RP1,save.
		assertTrue(out, out.contains("table SerachTab ADM.md.PMResourceText style= rows=3\n  0: 保存 [csp#RP1,save]"));
	}
}
