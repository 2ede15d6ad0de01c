/*
 * Both tests import the example workbook, rename the data-element root csp#MD1001, then work the
 * list of unsaved roots and read the repository file to see which text was written. Save_No saves
 * the checked rows, Cancle_No reverts them, and Cancle saves the root picked by a double-click.
 */
package runner;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The metadata designer's jobs that rest on the session (the kind chosen, the changed roots), in
 * a JVM of their own: a kind button with none chosen yet, and the unsaved list.
 */
public class DdSessionJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theUnsavedListSavesRevertsAndSavesOnePickedRoot() throws Exception {
		// ddMod runs before any kind is picked, so it only draws the prompt to choose a node. The
		// edits then go: 数据元X saved, 数据元Y reverted to X, and 数据元Z saved through Cancle, which is
		// why the file ends up holding Z.
		String out = DdMetadataJobsTest.run(tmp.getRoot(), "dd", "button ddMod", "select SysTree 数据类型", "answer examples/元数据示例.xls",
				"button mainImport", "select SysTree 数据元", "select SubTree csp#MD1001", "type MText 数据元X", "tab ManagInfo", "button All_Choose",
				"button UnAll_Choose", "check UnSavedTable 0 on", "button Save_No", "type MText 数据元Y", "tab UnSaveRecord",
				"check UnSavedTable 0 on", "button Cancle_No", "type MText 数据元Z", "tab UnSaveRecord", "select UnSavedTable 0 double",
				"button Cancle");
		assertTrue(out, out.contains("dialog info \"提示信息\" \"请选择要下载模版的节点\""));
		assertTrue(out, out.contains("table UnSavedTable ADM.md.PMStandardCodeRoot style=UnSaveList rows=1\n  0: 数据元X [csp#MD1001] (selected)"));
		assertTrue(out, out.contains("> button Save_No\ntree SCPS/SubTree\n  数据元X [csp#MD1001]"));
		assertTrue(out, out.contains("> button Cancle_No\ntable UnSavedTable ADM.md.PMStandardCodeRoot style=UnSaveList rows=0\ntab UnSaveRecord\ntree SCPS/SubTree\n  数据元X [csp#MD1001]"));
		String xml = new String(Files.readAllBytes(new File(tmp.getRoot(), "repo/csp/MD/csp#MD1001.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<Text>数据元Z</Text>"));
	}

	@Test
	public void cancleSavesTheRootPickedWhateverKindIsOpen() throws Exception {
		// The kind is switched to data types before the list is used, yet Cancle still saves the
		// data-element root picked there by its text.
		DdMetadataJobsTest.run(tmp.getRoot(), "dd", "select SysTree 数据类型", "answer examples/元数据示例.xls", "button mainImport",
				"select SysTree 数据元", "select SubTree csp#MD1001", "type MText 数据元W", "select SysTree 数据类型", "tab ManagInfo",
				"select UnSavedTable 数据元W double", "button Cancle");
		String xml = new String(Files.readAllBytes(new File(tmp.getRoot(), "repo/csp/MD/csp#MD1001.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<Text>数据元W</Text>"));
	}

}
