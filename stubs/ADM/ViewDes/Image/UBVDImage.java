// Stand-in for the platform's ADM.ViewDes.Image.UBVDImage: an image control, and the image (a
// file) it shows. loadFromFile reads the image and shows it in the drawn SWT Label.
package ADM.ViewDes.Image;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Label;

import ADM.ViewDes.UBVDCtl;

public class UBVDImage extends UBVDCtl {
	private static final long serialVersionUID = 1L;

	protected String FilePath;

	public String getFilePath() { return FilePath; }
	public void setFilePath(String filePath) { FilePath = filePath; }

	/** Reads the image file (an SWT error if it is no image) and shows it. */
	public void loadFromFile(String path) {
		ImageData data = new ImageData(path);
		FilePath = path;
		if (ctl instanceof Label) {
			((Label) ctl).setImage(new Image(ctl.getDisplay(), data));
			((Label) ctl).setToolTipText(path + " " + data.width + "x" + data.height);
		}
	}
}
