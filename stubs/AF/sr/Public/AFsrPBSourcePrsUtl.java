// Stand-in for the platform's AF.sr.Public.AFsrPBSourcePrsUtl: reads a text file (UTF-8) into the
// lines of a DjscS0 and writes them back, one line each.
package AF.sr.Public;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class AFsrPBSourcePrsUtl {
	/** Fills data with the file's lines and returns their count. */
	public static int ReadFile(File file, DjscS0 data) throws IOException {
		data.l = 0;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
			for (String line = r.readLine(); line != null; line = r.readLine()) {
				if (data.l == data.s0.length) {
					data.s0 = Arrays.copyOf(data.s0, data.l * 2 + 1);
				}
				data.s0[data.l++] = line;
			}
		}
		return data.l;
	}

	public static void writeFile(File file, DjscS0 data) throws IOException {
		Files.write(file.toPath(), Arrays.asList(data.s0).subList(0, data.l), StandardCharsets.UTF_8);
	}
}
