// Stand-in for the platform's ADM.md.PMClzDesRoot: a class description (a parameter root of TT
// "C"): the class's simple name (ClazName) and full name (ClzName); its members are field and
// method groups holding the fields (PMClazFieldNode) and methods (PMClazMethodNode).
package ADM.md;

import java.util.ArrayList;
import java.util.List;

import ADM.po.PMTreeRoot;
import sgi.basePo.ABTreeElement_B;

public class PMClzDesRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	private String ClazName;
	private String ClzName;

	public PMClzDesRoot() {
		super("C");
	}

	public String getClazName() { return ClazName; }
	public void setClazName(String clazName) { ClazName = clazName; }
	public String getClzName() { return ClzName; }
	public void setClzName(String clzName) { ClzName = clzName; }

	/** The methods of the class, from all its method groups, in tree order. */
	public List<PMClazMethodNode> getMethods() {
		return members(this, PMClazMethodNode.class, new ArrayList<PMClazMethodNode>());
	}

	/** The fields of the class, from all its field groups, in tree order. */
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
