// Stand-in for the platform's ADM.ViewDes.UBShowItem: one item of a view's show list: the field it shows, its label and its position.
package ADM.ViewDes;

import java.io.Serializable;

import ADM.po.AFBindingData;

public class UBShowItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String Field;
	private String Text;
	private int Row;
	private int Col;
	private AFBindingData BD;

	public String getField() { return Field; }
	public void setField(String v) { Field = v; }
	public String getText() { return Text; }
	public void setText(String v) { Text = v; }
	public int getRow() { return Row; }
	public void setRow(int v) { Row = v; }
	public int getCol() { return Col; }
	public void setCol(int v) { Col = v; }
	public AFBindingData getBD() { return BD; }
	public void setBD(AFBindingData bd) { BD = bd; }
}
