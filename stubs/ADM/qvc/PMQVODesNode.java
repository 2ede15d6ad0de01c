// Stand-in for the platform's ADM.qvc.PMQVODesNode: an object of a quality-control configuration.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.qvc;

import ADM.po.PMTreeNode;

public class PMQVODesNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
