// Stand-in for the platform's ADM.ViewDes.UBVDGUItree: a tree control: its input (one root or a
// list of roots), the node and child type descriptors it offers for new members, the level it
// opens to (AEL) and what it accepts dropped on it.
package ADM.ViewDes;

public class UBVDGUItree extends UBVDGUI {
	private static final long serialVersionUID = 1L;

	protected Object Indata;
	protected Object treeTypeObj;
	protected Object childTypeObj;
	protected int AEL;
	protected UBDragDes DragDes;
	protected boolean editable;

	/** The input, as the caller takes it: one element or a list of roots. */
	@SuppressWarnings("unchecked")
	public <T> T gainIndata() { return (T) Indata; }
	public void setIndata(Object indata) { Indata = indata; }
	public void setEditable(boolean editable) { this.editable = editable; }
	public void setTreeTypeObj(Object treeTypeObj) { this.treeTypeObj = treeTypeObj; }
	public void setChildTypeObj(Object childTypeObj) { this.childTypeObj = childTypeObj; }
	public int getAEL() { return AEL; }
	public void setAEL(int ael) { AEL = ael; }
	public UBDragDes getDragDes() { return DragDes; }
	public void setDragDes(UBDragDes dragDes) { DragDes = dragDes; }
}
