package Du.popWin;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.CMCG;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择服务弹出界面中对应的选择服务分类的处理
 * 
 */
public class SelSerCatTreeDC implements AFpiSelectedListener_I {

	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		String Ap = null;
		String SysCode = null;
		String TT = null;
		if (element.length < 1)
			return;
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		// Only a leaf node under a PMStandardCodeRoot loads services. Any other selection leaves
		// the tree unchanged.
		if (tn.hasChildren()) {
			return;
		}
		if (!(tn.gainRoot() instanceof PMStandardCodeRoot))
			return;

		SysCode = tn.getSC();
		Ap = ((PMStandardCodeRoot) tn.gainRoot()).getAp();

		TT = getTT(tn);
		List data = null;
		// A failed lookup is ignored and treated as an empty list, so the tree is still refreshed,
		// just empty.
		try {
			data = ParmFactory.Factory.getAllInSys(TT, Ap, SysCode);
		} catch (Exception e) {
		}
		if (data == null)
			data = new ArrayList();
		PMStandardCodeNode tt = (PMStandardCodeNode) tn;
		// The node's code is the GUID of the description whose "NodeType" member sets the tree's
		// node type. If that description cannot be found, the tree is left unchanged.
		String rootClzDesGUID = tt.getCode();
		PMStandardCodeNode rd = null;
		rd = (PMStandardCodeNode) ParmFactory.Factory
				.getItemByGUID(rootClzDesGUID);
		if (rd == null)
			return;
		PMTreeElement_B NodeType = (PMTreeElement_B) rd
				.gainMember("NodeType");
		UBVDGUItree tree = (UBVDGUItree) ucs.getCtlDesByUseCode(
				"SerClzInfo", "SerClzTree");
		tree.setTreeTypeObj(NodeType);
		tree.setIndata(data);
		ucs.updataTreeDes(tree);
	}

	/**
	 * The top type is the SC of the item named by the root's code. When there is no such item
	 * or its SC is null, the "TopType" string from CMCG.ExcFct is used.
	 */
	private String getTT(PMTreeElement_B tn) throws Exception {
		String TopType = null;
		PMStandardCodeRoot treeRoot = (PMStandardCodeRoot) tn.gainRoot();
		PMStandardCodeNode codeNode = (PMStandardCodeNode) ParmFactory.Factory
				.getItemByGUID(treeRoot.getCode());
		if (codeNode != null)
			TopType = codeNode.getSC();
		if (TopType == null)
			TopType = (String) CMCG.ExcFct.getAObj(String.class.getName(),
					"TopType", new Object[] {});
		return TopType;
	}

}
