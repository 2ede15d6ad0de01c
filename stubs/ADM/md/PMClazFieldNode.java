// Stand-in for the platform's ADM.md.PMClazFieldNode: a field of a class description: name, type
// (a combo value whose value is the type name), initial value, naming words, data dictionary
// entry, comment, modifiers and whether get/set methods are generated. Two fields are equal when
// their names are.
package ADM.md;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ADM.pi.PMClazDes_I;
import ADM.po.AFComboObj;
import ADM.po.PMTreeNode;
import sgi.basePi.ABTreeElement_I;

public class PMClazFieldNode extends PMTreeNode implements PMClazDes_I {
	private static final long serialVersionUID = 1L;

	private String FieldName;
	private AFComboObj RType = new AFComboObj();
	private String InitVal;
	private AFComboObj NFieldName = new AFComboObj();
	private AFComboObj AdjFieldName = new AFComboObj();
	private AFComboObj Field = new AFComboObj();
	private String Annot;
	private boolean AutoGenGS;
	private String FieldView;
	private List<String> Mods = new ArrayList<String>();

	public PMClazFieldNode() {
	}

	/** A new field under the group, named and titled name; callers pass "" for the third argument. */
	public PMClazFieldNode(ABTreeElement_I parent, String name, String x) {
		super(parent, name);
		setName(name);
	}

	public List<String> gainMods() { return Mods; }
	public String getFieldName() { return FieldName; }
	public void setFieldName(String n) { FieldName = n; }
	public AFComboObj getRType() { return RType; }
	public void setRType(AFComboObj t) { RType = t; }
	public String getInitVal() { return InitVal; }
	public void setInitVal(String v) { InitVal = v; }
	public AFComboObj getNFieldName() { return NFieldName; }
	public void setNFieldName(AFComboObj o) { NFieldName = o; }
	public AFComboObj getAdjFieldName() { return AdjFieldName; }
	public void setAdjFieldName(AFComboObj o) { AdjFieldName = o; }
	/** The data dictionary entry (key: its GUID). */
	public AFComboObj getField() { return Field; }
	public void setField(AFComboObj o) { Field = o; }
	public String getAnnot() { return Annot; }
	public void setAnnot(String annot) { Annot = annot; }
	public boolean isAutoGenGS() { return AutoGenGS; }
	public void setAutoGenGS(boolean b) { AutoGenGS = b; }
	public void setFieldView(String v) { FieldView = v; }

	public boolean equals(Object o) {
		return o instanceof PMClazFieldNode && Objects.equals(FieldName, ((PMClazFieldNode) o).FieldName);
	}

	public int hashCode() {
		return Objects.hashCode(FieldName);
	}
}
