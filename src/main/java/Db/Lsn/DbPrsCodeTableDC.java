/*
 * Runs when a standard-code tree item is clicked. It remembers the GUID of the last clicked leaf,
 * and only when a different one is clicked does it publish that item as CurrentLeaf and show it in
 * the CodeEdit window with the item's own style code. Clicking the same leaf again does nothing.
 * The same sd, bd and sds objects are reused across clicks.
 */
package Db.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准代码树点击触发事件。
 */
public class DbPrsCodeTableDC implements AFpiSelectedListener_I {

	 private boolean initDB=false;
	 private String RootGID=null;
	 private String NodeGID=null;
	 private String LeafGID=null;
	 private String CurStyle="";
	 private String VarStr=null;
	 private boolean RisNew;
	 private boolean NisNew;
	 private boolean LisNew;
	 private AFShowData sd=new AFShowData();
	 private AFBindingData bd=new AFBindingData();
	 private List<AFShowData> sds=new ArrayList<AFShowData>();
	 String RootStyC=null;
	 String NodeStyC=null;
	 String RootSty=null;
	 String NodeSty=null;
	
	 
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, Object[] element) {
		List<PMTreeElement_B> data=null;
		if (element.length < 1) {
			return;
		}
		PMTreeElement_B tn = (PMTreeElement_B)element[0];
		//叶
		prsStatus('L',tn);
		if(LisNew){
			// The list is cleared each time, so it always holds exactly one entry: the reused sd
			// instance.
			sds.clear();
			objFct.sendObj(tn,"CurrentLeaf");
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
	 * Sets the "is new" flag for the given kind by comparing the item's GUID with the one last
	 * seen for that kind, and records the new GUID on a change. For example, clicking A, then A,
	 * then B gives true, false, true. Only 'L' is passed in this listener.
	 */
	private void prsStatus(char t,PMTreeElement_B n){
		VarStr=n.getGUID();
		switch(t){
			case 'L':
				// A null GUID throws NullPointerException here, because equals is called on
				// VarStr.
				if(VarStr.equals(LeafGID)){
					LisNew=false;
				}else{
					LisNew=true;
					LeafGID=VarStr; 
				}
				break;
			case 'N':
				if(VarStr.equals(NodeGID)){
					NisNew=false;
				}else{
					NisNew=true;
					NodeGID=VarStr; 
				}
				break;
			case 'R':
				if(VarStr.equals(RootGID)){
					RisNew=false;
				}else{
					RisNew=true;
					RootGID=VarStr; 
				}
				break;
		}
	}

}
