// Stand-in for the platform's ADM.md.PMClazParamNode: a parameter of a method of a class
// description: name, type (a combo value whose value is the type name, or for a list its element
// type), whether it is a list ("T" or "List<T>"), naming words and comment. Two parameters are
// equal when their names and types are.
package ADM.md;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ADM.pi.PMClazDes_I;
import ADM.po.AFComboObj;
import ADM.po.PMTreeNode;
import sgi.basePi.ABTreeElement_I;

public class PMClazParamNode extends PMTreeNode implements PMClazDes_I {
	private static final long serialVersionUID = 1L;

	private String ParamEngName;
	private AFComboObj ParamType = new AFComboObj();
	private AFComboObj Param = new AFComboObj();
	private String IsList = "T";
	private AFComboObj NParamName = new AFComboObj();
	private AFComboObj AdjParamName = new AFComboObj();
	private String Annot;
	private List<String> Mods = new ArrayList<String>();

	public PMClazParamNode() {
	}

	/** A new parameter under the method, named and titled name; callers pass "" for the third argument. */
	public PMClazParamNode(ABTreeElement_I parent, String name, String x) {
		super(parent, name);
		setName(name);
	}

	public List<String> gainMods() { return Mods; }
	public String getParamEngName() { return ParamEngName; }
	public void setParamEngName(String n) { ParamEngName = n; }
	public AFComboObj getParamType() { return ParamType; }
	public void setParamType(AFComboObj t) { ParamType = t; }
	public AFComboObj getParam() { return Param; }
	public void setParam(AFComboObj p) { Param = p; }
	public String getIsList() { return IsList; }
	public void setIsList(String isList) { IsList = isList; }
	public AFComboObj getNParamName() { return NParamName; }
	public AFComboObj getAdjParamName() { return AdjParamName; }
	public String getAnnot() { return Annot; }
	public void setAnnot(String annot) { Annot = annot; }

	public boolean isList() {
		return "List<T>".equals(IsList);
	}

	/** The type as written in code: the type name, or java.util.List of it for a list. */
	public String gainParamType() {
		String t = ParamType == null ? null : ParamType.getValue();
		return isList() ? "java.util.List<" + t + ">" : t;
	}

	public boolean equals(Object o) {
		return o instanceof PMClazParamNode && Objects.equals(ParamEngName, ((PMClazParamNode) o).ParamEngName)
				&& Objects.equals(gainParamType(), ((PMClazParamNode) o).gainParamType());
	}

	public int hashCode() {
		return Objects.hashCode(ParamEngName);
	}
}
