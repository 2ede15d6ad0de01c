/*
 * Runs TbtoBeo's main in a separate JVM inside a temporary project folder. That folder holds a
 * copy of one seeded table description under repo/ and the project's service template. The test
 * then checks the Customer entity written under src/Main, and finally compiles it with the same
 * class path to show that the generated source compiles.
 */
package dbo.lsn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The entity generator, run as its own program in a project folder: the source it writes compiles. */
public class TbtoBeoTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theTableDescriptionBecomesACompilingEntityInItsPackageFolder() throws Exception {
		File dir = tmp.getRoot();
		// The seed file is copied from test resources to the path that the repository setting repo
		// points at, under csp/TD.
		File seed = new File(dir, "repo/csp/TD/csp#TD100001.xml");
		seed.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("seed/csp/TD/csp#TD100001.xml")) {
			Files.copy(in, seed.toPath());
		}
		new File(dir, "codeTemplate").mkdir();
		// The template is read relative to the test's own working folder, so the test expects to
		// run from the project root.
		Files.copy(new File("codeTemplate/service.tmp").toPath(), new File(dir, "codeTemplate/service.tmp").toPath());
		// The class path Surefire passed to the tests is preferred when present, so the child JVM
		// and the compiler see the same classes as this test.
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp,
				"-Dparm.repo=repo", TbtoBeo.class.getName()).directory(dir).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, p.waitFor());
		File java = new File(dir, "src/Main/Customer.java");
		String src = new String(Files.readAllBytes(java.toPath()), StandardCharsets.UTF_8);
		assertTrue(src, src.startsWith("package Main;") && src.contains("@Table(name = \"Customer\", catalog = \"backend\")"));
		// The program's output is expected to contain the full generated source, not just a file
		// name.
		assertTrue(out, out.contains(src));
		int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", cp, "-d", tmp.newFolder("classes").getPath(),
				java.getPath());
		assertEquals(0, rc);
	}
}
