/*
 * On selecting a category tree node, publishes its text, code and the node itself to the shared
 * SVCG factory. For a leaf node it resolves the class named by the node's standard code and loads
 * every item of that system from ParmFactory. If the system has no items it seeds one root node,
 * then feeds the result to the SubTree and serviceTable controls. TopType must already have been
 * published, which SVInitPrs does.
 */
package SV.Lsn;

import ADM.Factory.ABParmFactory;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMServiceRoot;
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

public class SVCatTreeLsn implements AFpiSelectedListener_I {

	/**
	 * TopType cached on the first selection; later changes to TopType are not seen by this
	 * instance.
	 */
	String TT = null;

	@SuppressWarnings("unchecked")
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {

		if (TT == null) {
			TT = (String) SVCG.ExcFct
					.getAObj(String.class.getName(), "TopType");
		}

		if (element.length < 1)
			return;
		PMTreeElement_B tn = (PMTreeElement_B) element[0];

		SVCG.ExcFct.sendObj(tn.getText(), "SysName");

		SVCG.ExcFct.sendObj(tn.getSC(), "serviceGroup");
		SVCG.ExcFct.sendObj(tn, "currentCat");
		
		// Non-leaf nodes stop after publishing the values above.
		if(tn.hasChildren()){
			//不是叶子节点直接返回
			return ;
		}
		PMStandardCodeNode tt = (PMStandardCodeNode) tn;
		String SysCode = tn.getSC();
		SVCG.ExcFct.sendObj(SysCode, "CatSysCode");// 系统代码
		// 服务种类根结点的类描述,在标准代码中规定,允许目录树换根结点.
		// 目录树换子结点必须这个项为空
		String RootSty = tt.getSC4Nxt();
		// A missing class description becomes an empty string, meaning the root may not be
		// switched.
		if (RootSty == null) {
			RootSty = "";
		}
		SVCG.ExcFct.sendObj(RootSty, "RootSty");
		
		// 服务根结点的类描述,在标准代码中规定
		String rootClzDesGUID = tt.getCode();
		PMStandardCodeNode rd = null;
		try {
			rd = (PMStandardCodeNode) ParmFactory.Factory
					.getItemByGUID(rootClzDesGUID);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// A failed or empty lookup ends the selection without touching the tree or table.
		if (rd == null)
			return;
		// 通过标准代码获得某一级目录树新增结点对应的类名
		String RootClzName = ABParmFactory.getFactory().getClzNameByCID(rd.getCode());
		SVCG.ExcFct.sendObj(RootClzName, "RootClzName");

		List data = null;

		// 通过左侧树叶类型获得数据

		String ap = tn.gainRoot().getAp();
		// Load failures are passed on to the caller; a null result is treated as empty data.
		data = ParmFactory.Factory.getAllInSys(TT, tt.gainRoot().getAp(),
				SysCode);
		if (data == null) {
			data = new ArrayList();
		}

		// 初始根数据(每个系统中必须有)
		// 如果目录树数据为空时添加一个根结点
		if (data.size() < 1) {
			ABTreeRoot_I nr = null;
			try {
				nr = (ABTreeRoot_I) objFct.creatObjectByName(RootClzName);
			} catch (Exception e) {

				// throwErr reports the failure and ends the selection without adding a root.
				AFUtility.throwErr("创建" + RootClzName + "时发生异常！"
						+ e.getMessage());
			}
			nr.setID(ParmFactory.Factory.getGUID(TT));
			nr.setSysCode(SysCode);
			nr.setAp(ap);
			PMTreeElement_B nrb = (PMTreeElement_B) nr;
			nrb.setParent(null);
			nrb.setName("?");
			nrb.setText("XXX服务");
			nrb.setType("ROOT");
			// Service roots also get the server type, "B" or "N", published by the init process.
			if (nrb instanceof PMServiceRoot) {
				PMServiceRoot sr = (PMServiceRoot) nrb;
				
				String tp = (String) objFct
						.getAObj(String.class.getName(), "#ServerType");

				sr.setServiceType(tp);
			}

			data.add(nr);
		}
		// NodeType and NextChild from the code item set which node types the editable sub-tree can
		// hold and create.
		PMTreeElement_B NodeType = (PMTreeElement_B) rd.gainMember("NodeType");
		PMTreeElement_B NextChild = (PMTreeElement_B) rd
				.gainMember("NextChild");
		UBVDGUItree subTree = (UBVDGUItree) ucs
				.gainCtlByUseCode("SubTree");
		subTree.setEditable(true);
		subTree.setTreeTypeObj(NodeType);
		subTree.setChildTypeObj(NextChild);
		subTree.setIndata(data);
		ucs.updataTreeDes(subTree);
		// Shows the "svcs" stack page before the table is loaded with the same data as the tree.
		ucs.changeStackLayout("svcs");
		UBVDGUItable table = (UBVDGUItable)ucs.gainCtlByUseCode("serviceTable");
		table.setInData(data);
		ucs.updataTableDes(table);
	}

}
