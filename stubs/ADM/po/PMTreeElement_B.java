// Stand-in for the platform's ADM.po.PMTreeElement_B: the base of the parameter (PM*) tree
// elements, with the style codes the designer windows bind by.
package ADM.po;

import java.util.ArrayList;
import java.util.List;
import java.util.Comparator;

import sgi.basePi.ABTreeElement_I;
import sgi.basePo.ABTreeElement_B;

public class PMTreeElement_B extends ABTreeElement_B {
	private static final long serialVersionUID = 1L;

	protected String SC4Nxt;
	protected String StyCod;
	protected String EField;

	public PMTreeElement_B() {
	}

	/** A new element under the parent (none for a root), with its text. */
	public PMTreeElement_B(ABTreeElement_I parent, String text) {
		setText(text);
		setParent((ABTreeElement_B) parent);
	}

	/** The children that are instances of c, in order, as a new list. */
	public <T> List<T> gainChildren(Class<T> c) {
		List<T> l = new ArrayList<T>();
		for (Object o : gainChildren()) {
			if (c.isInstance(o)) {
				l.add(c.cast(o));
			}
		}
		return l;
	}

	public String getSC4Nxt() { return SC4Nxt; }
	public void setSC4Nxt(String sc4Nxt) { SC4Nxt = sc4Nxt; }
	public String getStyCod() { return StyCod; }
	public String getEField() { return EField; }
	public void setEField(String eField) { EField = eField; }

	/** Orders the children by their sequence number (SNo). */
	public void sortChildren() {
		((java.util.List<ABTreeElement_B>) gainChildren()).sort(Comparator.comparingInt(ABTreeElement_B::getSNo));
	}
}
