/*
 * Drives the search-and-replace screen "sr" over a small folder tree written before each test. It
 * checks the rows found, the lines of one file, and the rewritten files and their backups. Backups
 * go to the folder named by the sr.backup property.
 */
package runner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static runner.ScreenRun.run;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Search and replace in files (screen sr): finding, a file's lines, replacing with a backup. */
public class DrSearchReplaceJobsTest {
	/**
	 * Class-wide, so its path stays the same for every test in the class.
	 */
	@ClassRule
	public static TemporaryFolder backups = new TemporaryFolder();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Path files;

	@Before
	public void files() throws Exception {
		// Set before each run so that any backup lands in that folder.
		System.setProperty("sr.backup", backups.getRoot().getPath());
		files = tmp.newFolder("files").toPath();
		Files.createDirectories(files.resolve("a"));
		Files.createDirectories(files.resolve("b"));
		Files.write(files.resolve("a/x.txt"), "hello World\nnothing\nworld peace\n".getBytes(StandardCharsets.UTF_8));
		Files.write(files.resolve("b/x.txt"), "World again\n".getBytes(StandardCharsets.UTF_8));
		Files.write(files.resolve("b/y.txt"), "none here\r\n".getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void searchingNeedsAPathAndTextAndMatchesCaseOrNot() throws Exception {
		// Searching with no text gives a warning. WORLD with MatchCase true finds no rows, and
		// with MatchCase false it finds two.
		String out = run(tmp.getRoot(), "sr", "type Path " + files, "button serach", "type SearchName WORLD",
				"type MatchCase true", "button serach", "type MatchCase false", "button serach");
		assertTrue(out, out.contains("dialog \"\" \"请先输入查找换字段\" -> OK"));
		assertTrue(out, out.contains("> button serach\ntable Codes ADM.md.PMSerachReplace style=SaveList rows=0\n"));
		// The row text is taken from the transcript itself, so only the count of two rows is
		// fixed.
		assertTrue(out, out.endsWith("> button serach\ntable Codes ADM.md.PMSerachReplace style=SaveList rows=2\n"
				+ out.substring(out.lastIndexOf("  0: path="))));
		out = run(tmp.getRoot(), "sr", "button serach");
		assertTrue(out, out.contains("dialog \"\" \"请先选择文件\" -> OK"));
	}

	@Test
	public void aFileShowsItsOwnLinesAndBecomesThePath() throws Exception {
		String a = files.resolve("a").toString();
		String[] search = { "type Path " + files, "type SearchName world", "button serach" };
		String out = run(tmp.getRoot(), "sr", search);
		// Finds which row is folder a, because the row order can vary.
		String row = out.contains("  0: path=" + a + " ") ? "0" : "1";
		out = run(tmp.getRoot(), "sr", search[0], search[1], search[2], "select Codes " + row);
		assertTrue(out, out.contains("table ParticularTab ADM.md.PMSerachReplace style=Particular rows=2\n  0: fileName=" + a
				+ "/x.txt contents=hello World rowNum=1\n  1: fileName=" + a + "/x.txt contents=world peace rowNum=3\n"));
		assertTrue(out, out.endsWith("wv InfoType <- ADM.md.PMSerachReplace:searchReplace Path=" + a
				+ "/x.txt SearchName=world ReplaceName=null MatchCase=false\n"));
	}

	@Test
	public void replacingAsksBacksUpAndRewritesTheMatchingFiles() throws Exception {
		// answer 1 and answer 0 pick the dialog's No and Yes. The first replace, with an empty
		// replacement, is declined; the second rewrites both x.txt files, World and world alike.
		String out = run(tmp.getRoot(), "sr", "type Path " + files, "type SearchName world", "answer 1", "button replace",
				"type ReplaceName Earth", "answer 0", "button replace");
		assertTrue(out, out.contains("dialog \"\" \"确实要将world替换成空吗？\" -> &No"));
		assertTrue(out, out.contains("dialog \"\" \"确实要将world替换成Earth吗？\" -> &Yes"));
		assertEquals("hello Earth\nnothing\nEarth peace\n", new String(Files.readAllBytes(files.resolve("a/x.txt")), StandardCharsets.UTF_8));
		assertArrayEquals("none here\r\n".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(files.resolve("b/y.txt")));
		List<String> saved = new ArrayList<>();
		// The timestamp and the optional counter are stripped from each backup's name and the list
		// is sorted, leaving the two x.txt files as they were before the replace.
		for (File f : backups.getRoot().listFiles())
			saved.add(f.getName().replaceAll("^\\d{14}-(\\d+-)?", "") + ": " + new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		Collections.sort(saved);
		assertEquals("[x.txt: World again\n, x.txt: hello World\nnothing\nworld peace\n]", saved.toString());
	}
}
