// Stand-in for the platform's ADM.ViewDes.UBVDGUItable: a table control: the row class, the
// style naming its columns and the rows. One made for a view is one of its custom controls.
package ADM.ViewDes;

import java.util.List;

public class UBVDGUItable extends UBVDGUI {
	private static final long serialVersionUID = 1L;

	protected String containClz;
	protected String styleName;
	protected List inData;

	public UBVDGUItable() {
	}

	/** A new table with its label and type, added to the view's custom controls. */
	public UBVDGUItable(UBVDWV wv, String text, String type) {
		setText(text);
		setType(type);
		setParentOnly(wv);
		wv.gainCustomCTLs().add(this);
	}

	public String getContainClz() { return containClz; }
	public void setContainClz(String containClz) { this.containClz = containClz; }
	public String getStyleName() { return styleName; }
	public void setStyleName(String styleName) { this.styleName = styleName; }
	public List getInData() { return inData; }
	public List gainInData() { return inData; }
	public void setInData(List inData) { this.inData = inData; }
}
