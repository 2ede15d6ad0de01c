/*
 * Handles a selection in the STree tree and keeps three views in step: root details in InfoType
 * and Tab1, the leaf list in the CodeTable Codes table, and the leaf editor in CodeEdit. prsStatus
 * tracks the last root, node and leaf GUIDs, and each view is rebuilt only when its item changes,
 * or for root and node also its style. The selection is published as CurrentSelectNode, as the
 * active root and as the current node, for the button handlers.
 */
package Dr.Lsn;

import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.DxCommon;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

public class DrCodeTreeDC implements AFpiSelectedListener_I{
	
	private boolean initDB=false;
	private String RootGID=null;
	private String NodeGID=null;
	private String LeafGID=null;
	private String CurStyle="";
	private String VarStr=null;
	private boolean RisNew;
	private boolean NisNew;
	private boolean LisNew;
    private AFShowData sd = new AFShowData();
    private AFBindingData bd = new AFBindingData();
    private List <AFShowData>sds = new ArrayList();
    String RootStyC=null;
    String NodeStyC=null;
    String RootSty=null;
    String NodeSty=null;
    public DrCodeTreeDC(){    	
    }
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, Object[] element)
	{
		List data=null;
		// A root style change clears RootGID, which makes the later prsStatus('R') report the root
		// as new. This check runs before the Flag test, so a style change seen during a
		// programmatic selection still takes effect on the next real one.
		RootSty=(String)DrRMCG.ExcFct.getAObj(String.class.getName(), "RootSty");
	 	if(RootSty==null)RootSty="";
	 	if(!RootSty.equals(RootStyC)){
	 		RootStyC=RootSty;
	 		RisNew=true;
	 		RootGID=null;
	 	}        
		if(DrRMCG.Flag!=0)return;
		if(element.length<1)return;
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		ucs.putData("CurrentSelectNode", tn);
		ABTreeRoot_I root=tn.gainRoot();
		PECommMethod.registerActiveRoot(root);
		DxCommon.registerCurrentNode(objFct, tn);
		prsStatus('L',tn);
		// type is set to 0, so the block below runs on every selection whatever the caller passed.
		type=0;
		if((type==0)){
			// When gainRoot gives null, the element itself is treated as the root.
			if(root==null)root=(ABTreeRoot_I)tn;
			PMTreeElement_B rootb = (PMTreeElement_B) root;
			prsStatus('R',rootb);
			// A parent node lists its leaves in its next style. A leaf lists its parent's leaves and
			// uses its parent for change tracking. A parentless leaf gives no table data.
			if(tn.hasChildren()){
				data=tn.gainAllLeaf();
				NodeSty=tn.getSC4Nxt();
				prsStatus('N',tn);
			}
			else{
				PMTreeElement_B p=(PMTreeElement_B)tn.gainParent();
				if(p!=null){
					data=p.gainAllLeaf();
					NodeSty=tn.getStyCod();
					prsStatus('N',p);
				}
				else 
					data=null;
			}
	 	}
		// NodeSty keeps its last value when neither branch sets it, as for a leaf without a
		// parent; a changed style marks the node new even when the parent GUID is the same.
		if(NodeSty==null)NodeSty="";
		if(!NodeSty.equals(NodeStyC)){
			NodeStyC=NodeSty;
			NisNew=true;
		}
		
		if(RisNew){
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
		if(NisNew){
			if(data!=null){
				// The table's container class is taken from the first leaf in the list.
				Object node=data.get(0);
				UBVDGUItable td = (UBVDGUItable)(ucs.getCtlDesByUseCode("CodeTable", "Codes"));
				td.setContainClz(node.getClass().getName());
				td.setStyleName(NodeSty);
				td.setInData(data);
				ucs.updataTableDes(td);
			}
		}	

		if(LisNew){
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
	
	private void prsStatus(char t,PMTreeElement_B n){
		VarStr=n.getGUID();
		switch(t){
			case 'L':
				if(VarStr.equals(LeafGID)){
					LisNew=false;
				}
				else{
					LisNew=true;
					LeafGID=VarStr;
				}
				
				break;
			case 'N':
				if(VarStr.equals(NodeGID))
					NisNew=false;
				else{
					NisNew=true;
					NodeGID=VarStr;
				}
				break;
			case 'R':
				if(VarStr.equals(RootGID))
					RisNew=false;
				else{
					RisNew=true;
					RootGID=VarStr;
				}					
				break;
			default:
				break;
		}
	}			
}
