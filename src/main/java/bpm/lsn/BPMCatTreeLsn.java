/*
 * Reacts to a selection in the category tree by publishing the chosen node's text and the node
 * itself on the shared factory. For a leaf category it then resolves the root class, loads all
 * roots of that system and feeds them to the SubTree control and the WFLst table. When the system
 * holds no roots, one empty root of the resolved class is created so the tree has something to
 * edit. "@#SelectCat" is set to "F" first and to "T" only at the end, so every early return leaves
 * it at "F".
 */
package bpm.lsn;

import ADM.Factory.ABParmFactory;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;
import cn.sgisoft.spm.model.WFRoot;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

public class BPMCatTreeLsn implements AFpiSelectedListener_I {

	/**
	 * Top type code, read from the shared factory on the first selection and then cached for this
	 * instance; BPMInitPrs publishes it as "TopType".
	 */
	String TT = null;

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if (TT == null) {
			TT = (String) BPMCG.ExcFct.getAObj(String.class.getName(), "TopType");
		}
		BPMCG.ExcFct.sendObj("F", "@#SelectCat");
		if (element.length < 1)
			return;
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		BPMCG.ExcFct.sendObj(tn.getText(), "SysName");
		BPMCG.ExcFct.sendObj(tn, "currentCat");
		if (tn.hasChildren())
			return; // 不能把CL作为一个系统
		PMStandardCodeNode tt = (PMStandardCodeNode) tn;
		String SysCode = tn.getSC();
		String RootSty = tt.getSC4Nxt();
		if (RootSty == null)
			RootSty = "";
		BPMCG.ExcFct.sendObj(RootSty, "RootSty");
		String rootClzDesGUID = tt.getCode();
		PMStandardCodeNode rd = null;
		rd = (PMStandardCodeNode) ParmFactory.Factory
				.getItemByGUID(rootClzDesGUID);
		if (rd == null)
			return; // 這是一個空分類節點
		// The root class name comes from the code of the category that the leaf's own code points
		// to.
		String RootClzName = ABParmFactory.getFactory().getClzNameByCID(
				rd.getCode());
		ABTreeRoot_I nr;
		List data = null;
		String ap = tn.gainRoot().getAp();
		BPMCG.ExcFct.sendObj(RootClzName, "RootClzName");
		BPMCG.ExcFct.sendObj(SysCode, "@#SysCode");
		BPMCG.ExcFct.sendObj(ap, "@#AP");
		// Lookup failures are passed on; a null result is treated as an empty system.
		data = (List) ParmFactory.Factory.getAllInSys(TT, tt.gainRoot()
				.getAp(), SysCode);
		if (data == null)
			data = new ArrayList();
		// An empty or null result gets one new root of RootClzName with a fresh GUID drawn for TT,
		// type ROOT and no parent, also stored as CurrentRoot.
		if (data.size() < 1) {
			nr = null;
			try {
				nr = (ABTreeRoot_I) objFct.creatObjectByName(RootClzName);
			} catch (Exception e) {
				AFUtility.throwErr("创建" + RootClzName + "时发生异常！"
						+ e.getMessage());
			}
			nr.setID(ParmFactory.Factory.getGUID(TT));
			nr.setSysCode(SysCode);
			nr.setAp(ap);
			PMTreeElement_B nrb = (PMTreeElement_B) nr;
			nrb.setParent(null);
			nrb.setType("ROOT");
			objFct.sendObj(nr, "CurrentRoot");
			data.add(nr);
		}
		
		/**
		 * 为了在页面中通用，在此处强制将下面两个属性如此赋值 子节点是 下一个ROOT的
		 */
		PMTreeElement_B NodeType = (PMTreeElement_B) rd
				.gainMember("NodeType");
		PMTreeElement_B NextChild = (PMTreeElement_B) rd
				.gainMember("NextChild");
		
		UBVDGUItree subTree = (UBVDGUItree) ucs.gainCtlByUseCode("SubTree");
		subTree.setEditable(true);
		subTree.setTreeTypeObj(NodeType);
		subTree.setChildTypeObj(NextChild);
		subTree.setIndata(data);
		ucs.updataTreeDes(subTree);
		
		BPMCG.ExcFct.sendObj("T", "@#SelectCat");
		// 更新表格
		ucs.changeStackLayout("WFLst");
		SdUtil.refurbishTable(ucs, WFRoot.class.getName(), data, "WFLst",
				"WFLstTabl", "Main-Lst");
		
	}
}
