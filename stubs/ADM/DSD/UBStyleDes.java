// Stand-in for the platform's ADM.DSD.UBStyleDes: a display style of a class's data-show description.
// No members are called on it here; the shared XStream registers it as an alias target.
package ADM.DSD;

import ADM.po.PMTreeNode;

public class UBStyleDes extends PMTreeNode {
	private static final long serialVersionUID = 1L;
}
