/*
 * Refreshes views on a code-tree selection only when what they show has changed. prsStatus
 * compares the GUIDs of the selected leaf, its root and the node whose children are listed with
 * those remembered from the previous call, and doSelect also compares root and node style codes.
 * The resulting RisNew, NisNew and LisNew decide three things: whether the root goes to InfoType
 * and Tab1, whether the CodeTable grid is rebuilt, and whether the leaf goes to CodeEdit. The
 * remembered values are fields, so the comparisons hold only across calls on the same instance.
 */
package Db.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.DbCMCG;
import cn.landerex.util.DxCommon;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

public class DbPrsCodeTreeDC implements AFpiSelectedListener_I {
	private boolean initDB = false;
	private String RootGID = null;
	private String NodeGID = null;
	private String LeafGID = null;
	
	private String CurStyle = "";
	private String VarStr = null;
	private boolean RisNew;
	private boolean NisNew;
	private boolean LisNew;
	
	/**
	 * Reused by every push: sds is cleared and refilled with this one sd after bd is rebound.
	 */
	private AFShowData sd = new AFShowData();
	private AFBindingData bd = new AFBindingData();
	private List<AFShowData> sds = new ArrayList<AFShowData>();
	String RootStyC = null;
	String NodeStyC = null;
	String RootSty = null;
	String NodeSty = null;
	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) {

		List<PMTreeElement_B> data = null;
		
		// Null becomes empty so the equals below cannot fail.
		RootSty = (String)DbCMCG.ExcFct.getAObj(String.class.getName(), "RootSty", new Object[0]);
		if (RootSty == null)
			RootSty = "";
		boolean styNew = false;
		if(!RootSty.equals(RootStyC)){
			RootStyC = RootSty;
			RisNew = styNew = true;
		}
		if(element.length < 1) return;				

		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		DxCommon.registerCurrentNode(objFct, tn);
		ABTreeRoot_I root = (ABTreeRoot_I) tn.gainRoot();
		if(root == null)	root = (ABTreeRoot_I)tn;
		objFct.sendObj(root.getClass().getName(),"RootType");
		
		prsStatus('L',tn);
		
		
			// Overwriting the parameter makes the branch below run on every call.
			type = 0;								//全部显示
		
		if(type == 0){
		
				PMTreeElement_B p;
				PMTreeElement_B rootb = (PMTreeElement_B)root;

					prsStatus('R',rootb);
					// prsStatus just set RisNew from the GUID alone; this restores a style change,
					// so a new RootSty refreshes even the same root.
					if (styNew) RisNew = true;
		
					// With children, the node lists them using getSC4Nxt; without, its siblings
					// are listed with its own style.
					if(tn.hasChildren()){
						data = tn.gainChildren();
						NodeSty = tn.getSC4Nxt();
						prsStatus('N',tn);
					}else{
						p = (PMTreeElement_B) tn.gainParent();
						if(p != null){
							data = p.gainChildren();
							NodeSty = tn.getStyCod();
							prsStatus('N',p);
						}else
							data = null;
					}
					if (NodeSty == null) {
						NodeSty = "";
					}
					if(!NodeSty.equals(NodeStyC)){
						NodeStyC = NodeSty;
						NisNew = true;
					}
										
					if (RisNew) {						
						sds.clear();
						objFct.sendObj(root, "CurrentRoot");
						bd.setClz(root.getClass().getName());
						bd.setInstanceName("CurrentRoot");
						sd.setBD(bd);
						sd.setStyleName(RootSty);
						sds.add(sd);
						try {
							ucs.changeWindowShowData("InfoType", sds);
							ucs.changeWindowShowData("Tab1", sds);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (NisNew && data != null) {
						// The row class comes from the first entry only.
						Object node = (Object) data.get(0);
						UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode(
								"CodeTable", "Codes");
						td.setContainClz(node.getClass().getName());
						td.setStyleName("CatLst");
						td.setInData(data);
						ucs.updataTableDes(td);
					}				
			}	
		if (LisNew) {
			sds.clear();
			objFct.sendObj(tn, "CurrentLeaf");
			bd.setClz(tn.getClass().getName());
			bd.setInstanceName("CurrentLeaf");
			sd.setBD(bd);
			sd.setStyleName(tn.getStyCod());
			sds.add(sd);
			try {
				ucs.changeWindowShowData("CodeEdit", sds);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Sets the flag for role t (R, N or L) to true and remembers the GUID when it differs from the
	 * last one, else sets it false. Example: selecting leaf A twice gives LisNew true, then false,
	 * so CodeEdit is not refreshed again.
	 */
	private void prsStatus(char t,PMTreeElement_B n) {
		VarStr = n.getGUID();
		switch (t) {
		case 'R': {
			if(VarStr.equals(RootGID)) RisNew = false;
			else{
				RisNew = true;
				RootGID = VarStr;
			}
			break;
		}
		case 'N': {
			if(VarStr.equals(NodeGID)) NisNew = false;
			else{
				NisNew = true;
				NodeGID = VarStr;
			}
			break;
		}
		case 'L': {
			if(VarStr.equals(LeafGID)) LisNew = false;
			else{
				LisNew = true;
				LeafGID = VarStr;
			}
			break;
		}
		}
	}
};
