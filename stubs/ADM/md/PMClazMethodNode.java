// Stand-in for the platform's ADM.md.PMClazMethodNode: a method of a class description: name,
// return type (a combo value whose value is the type name, void unless set), exceptions, body (block), naming
// words, comment and modifiers; its children are the parameters. Two methods are equal when
// their names and parameter types are (two constructors, when their parameter types are).
package ADM.md;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ADM.pi.PMClazDes_I;
import ADM.po.AFComboObj;
import ADM.po.PMTreeNode;
import sgi.basePi.ABTreeElement_I;

public class PMClazMethodNode extends PMTreeNode implements PMClazDes_I {
	private static final long serialVersionUID = 1L;

	private String MethodName;
	private AFComboObj ReturnType = new AFComboObj("", "void", "void", null);
	private AFComboObj Exceptions = new AFComboObj();
	private AFComboObj NName = new AFComboObj();
	private AFComboObj AdjName = new AFComboObj();
	private AFComboObj VName = new AFComboObj();
	private String Annot;
	private String Block;
	private String MethodView;
	private List<String> Mods = new ArrayList<String>();

	public PMClazMethodNode() {
	}

	/** A new method under the group, named and titled name; callers pass "" or null for the third argument. */
	public PMClazMethodNode(ABTreeElement_I parent, String name, String x) {
		super(parent, name);
		setName(name);
	}

	public List<String> gainMods() { return Mods; }
	public String getMethodName() { return MethodName; }
	public void setMethodName(String n) { MethodName = n; }
	public AFComboObj getReturnType() { return ReturnType; }
	public void setReturnType(AFComboObj t) { ReturnType = t; }
	public AFComboObj getExceptions() { return Exceptions; }
	public void setExceptions(AFComboObj e) { Exceptions = e; }
	public AFComboObj getNName() { return NName; }
	public AFComboObj getAdjName() { return AdjName; }
	public AFComboObj getVName() { return VName; }
	public String getAnnot() { return Annot; }
	public void setAnnot(String annot) { Annot = annot; }
	public String getBlock() { return Block; }
	public void setBlock(String block) { Block = block; }
	public void setMethodView(String v) { MethodView = v; }

	/** The parameters, as a new list. */
	public List<PMClazParamNode> getArguments() {
		return gainChildren(PMClazParamNode.class);
	}

	private List<String> signature() {
		List<String> s = new ArrayList<String>();
		s.add(getClass().getName());
		s.add(this instanceof PMClazConstructorNode ? null : getMethodName());
		for (PMClazParamNode p : getArguments()) {
			s.add(p.gainParamType());
		}
		return s;
	}

	public boolean equals(Object o) {
		return o instanceof PMClazMethodNode && signature().equals(((PMClazMethodNode) o).signature());
	}

	public int hashCode() {
		return Objects.hash(getClass().getName(), MethodName);
	}
}
