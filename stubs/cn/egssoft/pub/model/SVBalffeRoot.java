// Stand-in for the platform's cn.egssoft.pub.model.SVBalffeRoot: the baffle (mock responses) of a
// service, the parameter root of TT "X" (GUID <ap>#X<service ID>) holding its baffle nodes.
package cn.egssoft.pub.model;

import java.util.ArrayList;
import java.util.List;

import ADM.po.PMTreeRoot;
import AF.pub.AFexcDataArea;
import cn.sgi.pf.ParmFactory;

public class SVBalffeRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	private List<SVBalffeNode> NodeList = new ArrayList<SVBalffeNode>();

	public SVBalffeRoot() {
		super("X");
	}

	/** The saved baffle of the service of this ID in the current app ("#AppCode"); null when there is none. */
	public SVBalffeRoot getRoot(String svID) {
		Object root = ParmFactory.Factory.getItem(AFexcDataArea.getExcFct().gainData("#AppCode") + "#" + TT + svID);
		return root instanceof SVBalffeRoot ? (SVBalffeRoot) root : null;
	}

	/** The baffle nodes when this is the baffle of the service of this ID, else null. */
	public List<SVBalffeNode> getNodeList(String svID) {
		return svID != null && svID.equals(ID) ? NodeList : null;
	}

	public List<SVBalffeNode> getNodeList() {
		return NodeList;
	}

	public void setNodeList(List<SVBalffeNode> nodeList) {
		NodeList = nodeList;
	}
}
