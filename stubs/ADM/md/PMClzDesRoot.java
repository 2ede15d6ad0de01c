// Stand-in for the platform's ADM.md.PMClzDesRoot: a class description (a parameter root of TT
// "C"): the class's simple name (ClazName; its sysCode is the package), its super type (a combo
// value: key the super class description's GUID, value the class name), its field group and
// method groups as members, and whether a data-show description is made for it automatically.
package ADM.md;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeElement_I;

import ADM.po.AFComboObj;
import ADM.po.PMTreeRoot;

public class PMClzDesRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	private String ClazName;
	private AFComboObj SuperType = new AFComboObj();
	private boolean AutoGenDSD;

	public PMClzDesRoot() {
		super("C");
	}

	public String getClazName() { return ClazName; }
	public void setClazName(String clazName) { ClazName = clazName; }
	public AFComboObj getSuperType() { return SuperType; }
	public void setSuperType(AFComboObj superType) { SuperType = superType; }
	public boolean isAutoGenDSD() { return AutoGenDSD; }

	/** The full class name: the package (sysCode) and the simple name. */
	public String getClzName() {
		return SysCode == null || SysCode.isEmpty() ? ClazName : SysCode + "." + ClazName;
	}

	/** The class's fields: every PMClazFieldNode among its members, in tree order. */
	public List<PMClazFieldNode> getFields() {
		List<PMClazFieldNode> fields = new ArrayList<PMClazFieldNode>();
		collectFields(this, fields);
		return fields;
	}

	private static void collectFields(ABTreeElement_I e, List<PMClazFieldNode> fields) {
		for (Object c : e.gainChildren()) {
			if (c instanceof PMClazFieldNode) {
				fields.add((PMClazFieldNode) c);
			}
			collectFields((ABTreeElement_I) c, fields);
		}
	}
}
