// Stand-in for the platform's ADM.ViewDes.UBTitleDes: the title of a view: its text.
package ADM.ViewDes;

import java.io.Serializable;

public class UBTitleDes implements Serializable {
	private static final long serialVersionUID = 1L;

	private String Text;

	public String getText() { return Text; }
	public void setText(String v) { Text = v; }
}
