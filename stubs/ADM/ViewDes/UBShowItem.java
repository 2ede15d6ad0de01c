// Stand-in for the platform's ADM.ViewDes.UBShowItem: one item of a view's show list: the field
// it shows and its position in the view.
package ADM.ViewDes;

import java.io.Serializable;

public class UBShowItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String Field;
	private int Pos;

	public String getField() { return Field; }
	public void setField(String field) { Field = field; }
	public int getPos() { return Pos; }
	public void setPos(int pos) { Pos = pos; }
}
