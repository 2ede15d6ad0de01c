// Stand-in for the platform's ADM.qvc.PMQVCDesRoot: a quality-control configuration (a parameter
// root of TT "QVC"); its columns are its items (PMQVCDesNode).
package ADM.qvc;

import java.util.ArrayList;
import java.util.List;

import ADM.po.PMTreeRoot;

public class PMQVCDesRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMQVCDesRoot() {
		super("QVC");
	}

	/** The configuration's columns: its items, in order. */
	public List<PMQVCDesNode> getColList() {
		List<PMQVCDesNode> cols = new ArrayList<PMQVCDesNode>();
		for (Object c : gainChildren()) {
			if (c instanceof PMQVCDesNode) {
				cols.add((PMQVCDesNode) c);
			}
		}
		return cols;
	}
}
