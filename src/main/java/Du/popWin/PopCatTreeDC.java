/*
 * When a non-root node of a standard-code catalog tree is selected, this loads all objects under
 * that catalog and shows them in both the ForSelList table and the PopSTree tree. The tree type
 * sent to ParmFactory comes from getTT, which uses the same logic as in GlobalSearchBtnLsn. After
 * the table is filled, the root definition is found from the node's code, and its NodeType member
 * becomes the tree's type object before the same list is set.
 */
package Du.popWin;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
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

public class PopCatTreeDC implements AFpiSelectedListener_I {
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		String TT = null;
		if (element.length < 1) {
			return;
		}

		PMTreeElement_B tn = (PMTreeElement_B) element[0];

		// Only nodes under a PMStandardCodeRoot are handled, and selecting the root itself does
		// nothing.
		if(!(tn.gainRoot() instanceof PMStandardCodeRoot)) return;

		if(tn instanceof PMStandardCodeRoot) return;

		String SysCode = tn.getSC();
		String Ap = tn.gainRoot().getAp();
		TT = getTT(tn);

		List data = null;
		try{
			// A load failure or a null result becomes an empty list, so the table and tree are
			// cleared rather than left showing old data.
			data = ParmFactory.Factory.getAllInSys(TT, Ap, SysCode);
		}catch (Exception e){
			//取数失败时按空列表处理
		}
		if (data == null){
			data = new ArrayList();
		}

		UBVDGUItable td = (UBVDGUItable)ucs.getCtlDesByUseCode("RIGHT", "ForSelList");
		Object node = null;
		// The contained class is set from the first element only when there is data. An empty list
		// keeps whatever class was set before.
		if (data.size() >= 1) {
			node = data.get(0);
			td.setContainClz(node.getClass().getName());
		}
		td.setStyleName("");
		td.setInData(data);
		ucs.updataTableDes(td);

		// tn must be a PMStandardCodeNode here, and its code is the GUID of the root definition.
		PMStandardCodeNode tt = (PMStandardCodeNode)tn;
		String rootClzDesGUID = tt.getCode();
		PMStandardCodeNode rd = null;
		rd = (PMStandardCodeNode)ParmFactory.Factory.getItemByGUID(rootClzDesGUID);   //根据top Type取出根节点定义
		// Without a root definition the tree is left untouched, even though the table already
		// shows the new data.
		if(rd==null) return;
		//根据根节点定义找出节点类别
		PMTreeElement_B NodeType = (PMTreeElement_B)rd.gainMember("NodeType");     //根据tn的TT,TOPTYPE取出其节点类型

		UBVDGUItree tree = (UBVDGUItree)ucs.getCtlDesByUseCode("PopSCPS","PopSTree");
		tree.setTreeTypeObj(NodeType);

		tree.setIndata(data);
		ucs.updataTreeDes(tree);

	}

	/**
	 * This follows the same lookup as getTT in GlobalSearchBtnLsn, with TopType from the exchange
	 * factory as the fallback.
	 */
	private String getTT(PMTreeElement_B tn)throws Exception{
		String TopType = null;
		PMStandardCodeRoot treeRoot = (PMStandardCodeRoot) tn.gainRoot();
		Object codeItem = ParmFactory.Factory.getItemByGUID(treeRoot.getCode());
		if(codeItem!=null) TopType = ((PMStandardCodeNode)codeItem).getSC();          //根节点的编码
		if(TopType==null){
			TopType = (String) CMCG.ExcFct.getAObj(String.class.getName(), "TopType",new Object[]{});
		}
		return TopType;
	}
}
