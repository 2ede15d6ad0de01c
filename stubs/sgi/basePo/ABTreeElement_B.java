// Stand-in for the platform's sgi.basePo.ABTreeElement_B: the common base of parameter tree
// elements and view descriptions. It keeps the element fields, the parent/children links and,
// for the elements that are roots (ABTreeRoot_I), the root header: ID, ap, sysCode, TT, author,
// dates, save time and the new/dirty state.
package sgi.basePo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sgi.basePi.ABTreeElement_I;
import sgi.basePi.ABTreeRoot_I;

public abstract class ABTreeElement_B implements ABTreeElement_I, Serializable {
	private static final long serialVersionUID = 1L;

	protected String SC;
	protected String Type;
	protected int SNo;
	protected String Code;
	protected String Name;
	protected String Text;
	protected String Ann;
	protected boolean slt;
	protected char stat = 'O';
	protected ABTreeElement_B parent;
	protected List<ABTreeElement_B> children = new ArrayList<ABTreeElement_B>();

	protected String ID;
	protected String Ap;
	protected String SysCode;
	protected String TT;
	protected String Author;
	protected Date CDate;
	protected String Mender;
	protected Date MDate;
	protected String MAnn;
	protected long SaveTime;
	protected boolean newRoot = true;
	protected boolean dirty;

	public String getSC() { return SC; }
	public void setSC(String sc) { SC = sc; }
	public String getType() { return Type; }
	public void setType(String type) { Type = type; }
	public int getSNo() { return SNo; }
	public void setSNo(int sNo) { SNo = sNo; }
	public String getCode() { return Code; }
	public void setCode(String code) { Code = code; }
	public String getName() { return Name; }
	public void setName(String name) { Name = name; }
	public String getText() { return Text; }
	public void setText(String text) { Text = text; }
	public String getAnn() { return Ann; }
	public void setAnn(String ann) { Ann = ann; }
	public boolean isSlt() { return slt; }
	public void setSlt(boolean slt) { this.slt = slt; }
	public char getStat() { return stat; }
	public void setStat(char stat) { this.stat = stat; }

	public String getID() { return ID; }
	public void setID(String id) { ID = id; }
	public String getAp() { return Ap; }
	public void setAp(String ap) { Ap = ap; }
	public String getSysCode() { return SysCode; }
	public void setSysCode(String sysCode) { SysCode = sysCode; }
	public String getTT() { return TT; }
	public void setTT(String tt) { TT = tt; }
	public String getAuthor() { return Author; }
	public void setAuthor(String author) { Author = author; }
	public Date getCDate() { return CDate; }
	public void setCDate(Date cDate) { CDate = cDate; }
	public String getMender() { return Mender; }
	public void setMender(String mender) { Mender = mender; }
	public Date getMDate() { return MDate; }
	public void setMDate(Date mDate) { MDate = mDate; }
	public String getMAnn() { return MAnn; }
	public void setMAnn(String mAnn) { MAnn = mAnn; }
	public long getSaveTime() { return SaveTime; }
	public void setSaveTime(long saveTime) { SaveTime = saveTime; }
	public boolean isNew() { return newRoot; }
	public void setNew(boolean isNew) { newRoot = isNew; }
	public boolean isDirty() { return dirty; }
	public void setDirty(boolean dirty) { this.dirty = dirty; }

	/** Sets the parent and joins its children; null makes this element a root. */
	public void setParent(ABTreeElement_B p) {
		if (parent != null) {
			parent.children.removeIf(c -> c == this);
		}
		parent = p;
		if (p != null && p.children.stream().noneMatch(c -> c == this)) {
			p.children.add(this);
		}
	}

	/** Adds the element as the last child of this one, an edit of the root. */
	public void addChilder(ABTreeElement_B child) {
		child.setParent(this);
		makeDirty();
	}

	/** Sets the parent link alone, without joining the parent's children. */
	public void setParentOnly(ABTreeElement_B p) {
		parent = p;
	}

	/** Adds the child at the end of this element's children. */
	public void addChilder(ABTreeElement_I child) {
		((ABTreeElement_B) child).setParent(this);
	}

	public void setChilds(List children) {
		this.children = children;
	}

	public ABTreeElement_I gainParent() { return parent; }

	public ABTreeRoot_I gainRoot() {
		ABTreeElement_B e = this;
		while (e.parent != null) {
			e = e.parent;
		}
		return e instanceof ABTreeRoot_I ? (ABTreeRoot_I) e : null;
	}

	public boolean isRoot() { return parent == null; }
	public boolean hasChildren() { return !children.isEmpty(); }
	public boolean isLeaf() { return parent != null && children.isEmpty(); }
	public List gainChildren() { return children; }

	public List gainAllLeaf() {
		List<ABTreeElement_B> leaves = new ArrayList<ABTreeElement_B>();
		for (ABTreeElement_B c : children) {
			if (c.children.isEmpty()) {
				leaves.add(c);
			} else {
				leaves.addAll(c.gainAllLeaf());
			}
		}
		return leaves;
	}

	/** The leaves under this element whose class is clzName. */
	public List gainAllLeaf(String clzName) {
		List leaves = gainAllLeaf();
		leaves.removeIf(e -> !e.getClass().getName().equals(clzName));
		return leaves;
	}

	public void removeChild(ABTreeElement_I child) {
		if (children.removeIf(c -> c == child)) {
			makeDirty();
			((ABTreeElement_B) child).parent = null;
		}
	}

	public void removeAllChild() {
		for (ABTreeElement_B c : children) {
			c.parent = null;
		}
		children.clear();
	}

	/** The member under this element by its SC path, the SCs joined by "`"; null if absent. */
	public ABTreeElement_B gainMember(String path) {
		if (path == null) {
			return null;
		}
		ABTreeElement_B e = this;
		for (String sc : path.split("`")) {
			ABTreeElement_B found = null;
			for (ABTreeElement_B c : e.children) {
				if (sc.equals(c.SC)) {
					found = c;
					break;
				}
			}
			if (found == null) {
				return null;
			}
			e = found;
		}
		return e;
	}

	/** Member ID: the SC path from below the root down to this element. */
	public String getMID() {
		if (parent == null) {
			return "";
		}
		String up = parent.getMID();
		return up.isEmpty() ? SC : up + "`" + SC;
	}

	/** A root's GUID is ap#TT+ID, a member's is rootGUID,MID. */
	public String getGUID() {
		if (parent == null) {
			return Ap + "#" + getTT() + ID;
		}
		ABTreeRoot_I root = gainRoot();
		return (root == null ? "" : root.gainGUID()) + "," + getMID();
	}

	public String gainGUID() { return getGUID(); }

	/** Marks the root of this element as edited and lists it among the changed roots. */
	public void makeDirty() {
		ABTreeElement_B root = (ABTreeElement_B) gainRoot();
		if (root == null) {
			return;
		}
		root.dirty = true;
		ADM.Public.PECommMethod.registerChangedRoot((ABTreeRoot_I) root);
	}

	/** Takes back the edits since the last save, from the repository's stored copy. */
	public void makeOld() {
		ABTreeElement_B root = (ABTreeElement_B) gainRoot();
		if (root == null) {
			return;
		}
		ADM.Public.PECommMethod.removeChangedRoot((ABTreeRoot_I) root);
		Object stored = ADM.Factory.ABParmFactory.getFactory().readStored((ABTreeRoot_I) root);
		if (stored == null) {
			return;
		}
		try {
			for (Class<?> c = root.getClass(); c != null; c = c.getSuperclass()) {
				for (java.lang.reflect.Field f : c.getDeclaredFields()) {
					if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
						f.setAccessible(true);
						f.set(root, f.get(stored));
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		for (ABTreeElement_B c : root.children) {
			c.parent = root;
		}
	}
}
