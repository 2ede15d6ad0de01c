package runner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Runs a screen with a script as the start does, on the repository folder dir/repo, and gives what the host printed. */
public class ScreenRun {
	public static String run(File dir, String screen, String... script) throws Exception {
		System.setProperty("parm.repo", new File(dir, "repo").getPath());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		UCRunner.run(screen, Arrays.asList(script), new PrintStream(bytes, true, "UTF-8"));
		return bytes.toString(StandardCharsets.UTF_8);
	}

	/** The lines of head, then the lines of tail. */
	public static String[] script(String[] head, String... tail) {
		String[] all = new String[head.length + tail.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(tail, 0, all, head.length, tail.length);
		return all;
	}
}
