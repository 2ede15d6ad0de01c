/*
 * Handles a selection in the code table. When the first element's GUID differs from the last leaf
 * seen, it binds that element as CurrentLeaf, shows it in the CodeEdit window in its own style
 * code, and selects it in STree as well.
 */
package Dr.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

public class DrCodeTableDC implements AFpiSelectedListener_I{
	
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
    public DrCodeTableDC(){    	
    }
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, Object[] element)
	{
		List <PMTreeElement_B>data=null;
		// An empty selection does nothing. Picking the same leaf twice in a row does nothing the
		// second time, because prsStatus then clears LisNew.
		if(element.length<1)return;
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		prsStatus('L',tn);

		if(LisNew){
			// sd, bd and sds are the same objects on every call, so the list is cleared first;
			// otherwise it would hold sd more than once.
			sds.clear();
		    objFct.sendObj(tn, "CurrentLeaf");
		    bd.setClz(tn.getClass().getName());
		    bd.setInstanceName("CurrentLeaf");
		    sd.setBD(bd);
		    sd.setStyleName(tn.getStyCod());
           sds.add(sd);
           try {
            ucs.changeWindowShowData("CodeEdit", sds);
            // Flag keeps the tree listener from reacting to this programmatic selection
            DrRMCG.Flag=1;
            ucs.toTreeSelection("STree", element);
            DrRMCG.Flag=0;
           } catch (Exception e) {
            e.printStackTrace();
           }
		}			
	}
	
	/**
	 * Compares the node's GUID with the last one stored for the level t ('L', 'N' or 'R') and
	 * stores it when it differs. The stored GUIDs start as null, so the first call for a level
	 * always reports new.
	 */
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
