// Stand-in for the platform's ADM.Factory.ImageFactory: loads an image the host ships, here from
// the classpath folder images/; null when there is none.
package ADM.Factory;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class ImageFactory {
	public static Image loadImage(Display display, String name) {
		try (InputStream in = ImageFactory.class.getClassLoader().getResourceAsStream("images/" + name)) {
			return in == null ? null : new Image(display, in);
		} catch (IOException e) {
			return null;
		}
	}
}
