/*
 * Handles a leaf selection in the system tree and draws the model table tree for it. The selected
 * standard code node is kept, and its code is resolved to a root descriptor. The root class name,
 * next style and node are then published in the shared factory. After that, makeCodeTree loads the
 * system's tables, or one placeholder root when there are none, into the "STree" control. The
 * three fields carry state from doSelect into makeCodeTree and getSubSys.
 */
package Dt.Lsn;

import ADM.Factory.ABParmFactory;
import ADM.TD.PMTableDes;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

@SuppressWarnings("unchecked")
public class DtSysTreeDC implements AFpiSelectedListener_I{

	// 选择的
	private PMStandardCodeNode   SelectedNode= null;
	
	// 根节点的
	private PMStandardCodeNode   RootDes= null;
	
	// 根节点的类名
	private String               RootClzName   = null;
	
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
						AFfrObjFactory objFct, Object element[]) throws Exception {

		if (element.length < 1)
			return;
		PMTreeElement_B treeNode = (PMTreeElement_B) element[0];
		// Only leaf nodes are handled; selecting a branch changes nothing.
		if (treeNode.hasChildren()) // 不是叶子
			return;
		
		this.SelectedNode = (PMStandardCodeNode) treeNode;
		objFct.sendObj(SelectedNode, "MakeDDSNode");
		String rootClzDesGUID = SelectedNode.getCode();
		try {
			this.RootDes = (PMStandardCodeNode) ParmFactory.Factory
					.getItemByGUID(rootClzDesGUID);
		} catch (Exception e) {
			this.RootDes = null;
			e.printStackTrace();
		}
		// A failed or empty lookup ends handling here, after "MakeDDSNode" has already been
		// published.
		if (RootDes == null)
			return;
		
		this.RootClzName =ABParmFactory.getFactory().getClzNameByCID(RootDes.getCode());
		String RootSty = SelectedNode.getSC4Nxt();
		// A missing next style is published as an empty string rather than null.
		RootSty = (RootSty == null) ? ("") : (RootSty);
		DtCMCG.ExcFct.sendObj(this.RootClzName, "RootClzName");
		DtCMCG.ExcFct.sendObj(RootSty, "RootSty");
		DtCMCG.ExcFct.sendObj(SelectedNode, "currentCat");
		/* 画模型表树 */
		makeCodeTree(ucs, objFct);
	}

	@SuppressWarnings("unused")
	private void makeCodeTree(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		List<ABTreeRoot_I> tdData = null;
		// This is the "TopType" that DtInitPrs stored in the shared factory.
		String TT =(String) DtCMCG.ExcFct.getAObj(String.class.getName(), "TopType");
		String SysCode = this.SelectedNode.getSC();
		String ap = this.SelectedNode.gainRoot().getAp();
		try {
			tdData = ParmFactory.Factory.getAllInSys(TT, ap, SysCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (tdData == null)
			tdData = new ArrayList<ABTreeRoot_I>();
		
		// With no stored tables, a new root of the resolved class is created. It gets a fresh GUID
		// plus the selected node's ap, system code and subsystem, so the tree shows one entry.
		if (tdData.size() < 1) {		// 为空临时人工生成一个
			
			ABTreeRoot_I newRoot = null;
			try {
				newRoot = (ABTreeRoot_I) objFct.creatObjectByName(RootClzName);
			} catch (Exception e) {
				// If creation fails, throwErr reports it and the tree is not drawn.
				AFUtility.throwErr("创建" + RootClzName + "时发生异常！"
						+ e.getMessage());
			}

			newRoot.setID(ParmFactory.Factory.getGUID(TT));
			newRoot.setAp(ap);
			newRoot.setSysCode(SysCode);
			// The cast requires the root class named by the descriptor to be a table description.
			PMTableDes ntr = (PMTableDes) newRoot;
			ntr.setParent(null);
			ntr.setSubSys(getSubSys(this.SelectedNode));
			ntr.setName("?");
			ntr.setText("xxx");
			ntr.setType("ROOT");
			tdData.add(newRoot);
		}
		PMTreeElement_B NodeType = (PMTreeElement_B) this.RootDes
				.gainMember("NodeType");
		PMTreeElement_B NextChild = (PMTreeElement_B) this.RootDes
				.gainMember("NextChild");

		UBVDGUItree td = (UBVDGUItree) ucs.getCtlDesByUseCode("SCPS", "STree");
		td.setTreeTypeObj(NodeType);
		td.setChildTypeObj(NextChild);
		td.setIndata(tdData);
		ucs.updataTreeDes(td);

		// Failures while switching the layout or refreshing the table are silently dropped.
		try {
			ucs.changeStackLayout("tablesWv");
			objFct.sendObj(tdData, "CurrntTable");

			ucs.upDataTable("tablesCui");
		} catch (Exception e) {}

	}

	/**
	 * Walks up the parents until a node has a non-blank subsystem and returns it trimmed. For
	 * example, a blank value on the node and " FIN" on its parent yields "FIN". Reaching a parent
	 * that is not a standard code node yields an empty string.
	 */
	private String getSubSys(PMStandardCodeNode scNode) {
		if(scNode.getSubSys()!=null && !scNode.getSubSys().trim().equals(""))
			return scNode.getSubSys().trim();
		else{
			if(scNode.gainParent() instanceof PMStandardCodeNode)
				return this.getSubSys((PMStandardCodeNode)scNode.gainParent());
			else
				return "";
		}
	}
}
