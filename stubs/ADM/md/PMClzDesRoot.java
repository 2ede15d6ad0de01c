// Stand-in for the platform's ADM.md.PMClzDesRoot: a class description (a parameter root of TT "C").
package ADM.md;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeElement_I;

import ADM.po.PMTreeRoot;

public class PMClzDesRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMClzDesRoot() {
		super("C");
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
