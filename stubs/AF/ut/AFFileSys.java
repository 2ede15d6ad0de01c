// Stand-in for the platform's AF.ut.AFFileSys: file helpers.
package AF.ut;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AFFileSys {
	public static void creatDir(String path) {
		new File(path).mkdirs();
	}

	public static void writeStringToFile(String path, String text) throws IOException {
		Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public static byte[] readFile2Bytes(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** 0 when written, -1 on failure. */
	public static int writeBytes2File(String path, byte[] bytes) {
		try {
			Files.write(new File(path).toPath(), bytes);
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}
}
