// Stand-in for the platform's ADM.ViewDes.UBWindowAtt: the window attributes of a view or of
// the dialog a control opens: title and size.
package ADM.ViewDes;

import java.io.Serializable;

public class UBWindowAtt implements Serializable {
	private static final long serialVersionUID = 1L;

	private String Title;
	private int Width;
	private int Height;

	public String getTitle() { return Title; }
	public void setTitle(String title) { Title = title; }
	public int getWidth() { return Width; }
	public void setWidth(int width) { Width = width; }
	public int getHeight() { return Height; }
	public void setHeight(int height) { Height = height; }
}
