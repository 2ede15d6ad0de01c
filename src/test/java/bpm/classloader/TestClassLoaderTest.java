/*
 * Runs TestClassLoader's main in a separate JVM whose working folder is a temporary one laid out
 * for it. A library class is compiled and packed alone into lib/greeter.jar, and a TestMain that
 * calls it is compiled into classes/. ./classpath.pp lists those two relative folders. The output
 * shows whether main found TestMain's class and reached the library through the jar.
 */
package bpm.classloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The class loader's own main, run in a folder whose ./classpath.pp names a class folder and a jar folder, both relative. */
public class TestClassLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainLoadsTheClassesAndJarsThatClasspathPpNames() throws Exception {
		File dir = tmp.getRoot();
		// Greeter is compiled into libc, TestMain against libc into classes; classpath.pp never
		// names libc, so at run time Greeter can be found only in the jar.
		File greeter = source(dir, "src/lib/Greeter.java", "package lib; public class Greeter { public static String hello() { return \"hello from the jar\"; } }");
		File main = source(dir, "src/test/main/TestMain.java",
				"package test.main; public class TestMain { public void test() { System.out.println(\"said \" + lib.Greeter.hello()); } }");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir + "/libc", greeter.getPath()));
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", dir + "/libc", "-d", dir + "/classes", main.getPath()));
		new File(dir, "lib").mkdir();
		// The jar entry path lib/Greeter.class matches the package lib, so the class can be found
		// in the jar under its full name.
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "lib/greeter.jar")))) {
			jar.putNextEntry(new JarEntry("lib/Greeter.class"));
			jar.write(Files.readAllBytes(new File(dir, "libc/lib/Greeter.class").toPath()));
		}
		// A "*paths" header line comes before the folders, each one relative to the working
		// folder.
		Files.write(new File(dir, "classpath.pp").toPath(), "*paths\nclasses\nlib\n".getBytes(StandardCharsets.UTF_8));
		// The child JVM gets the test's own class path and the temporary folder as its working
		// folder, so classpath.pp and the folders it names resolve there; stderr is merged so that
		// any exception shows in out.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				TestClassLoader.class.getName()).directory(dir).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, p.waitFor());
		// The expected output is TestMain's class name on one line and then the line its test
		// method prints, which holds the text from the jar.
		assertTrue(out, out.contains("test.main.TestMain\nsaid hello from the jar"));
		assertTrue(out, !out.contains("ClassNotFoundException"));
	}

	private static File source(File dir, String path, String text) throws Exception {
		File f = new File(dir, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}
}
