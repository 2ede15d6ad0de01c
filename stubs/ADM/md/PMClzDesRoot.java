// Stand-in for the platform's ADM.md.PMClzDesRoot: a class description (a parameter root of TT
// "C"): the class's simple name (ClazName; its sysCode is the package), its super type (a combo
// value: key the super class description's GUID, value the class name), its field group and
// method groups as members (holding the fields, PMClazFieldNode, and methods, PMClazMethodNode),
// and whether a data-show description is made for it automatically.
package ADM.md;

import java.util.ArrayList;
import java.util.List;

import ADM.po.AFComboObj;
import ADM.po.PMTreeRoot;
import sgi.basePo.ABTreeElement_B;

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

	/** The methods of the class, from all its method groups, in tree order. */
	public List<PMClazMethodNode> getMethods() {
		return members(this, PMClazMethodNode.class, new ArrayList<PMClazMethodNode>());
	}

	/** The class's fields: every PMClazFieldNode among its members, in tree order. */
	public List<PMClazFieldNode> getFields() {
		return members(this, PMClazFieldNode.class, new ArrayList<PMClazFieldNode>());
	}

	private static <T> List<T> members(ABTreeElement_B e, Class<T> type, List<T> found) {
		for (Object c : e.gainChildren()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			members((ABTreeElement_B) c, type, found);
		}
		return found;
	}
}
