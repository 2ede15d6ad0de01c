/*
 * When a row of the services table is selected, publishes that row's AFShowData under
 * "CurrentShowData" and rebinds SerItemWV to one show data entry with style "Services" that points
 * at it by instance name.
 */
package Du.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;

import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

public class DuSerTableDC implements AFpiSelectedListener_I {
	private String LeafGID = null;
	private String VarStr =null;
	/**
	 * sd, bd and sds are reused across selections rather than rebuilt each time.
	 */
	private AFShowData  sd = new AFShowData();
	private AFBindingData  bd = new AFBindingData();
	private List<AFShowData>  sds = new ArrayList<AFShowData>();
	String RootStyC=null;
	String NodeStyC=null;
	String RootSty=null;
	String NodeSty=null;
	 public void  doSelect(int type,UBVDCtl ctlD,AFpiUCService_I  ucs, AFfrObjFactory objFct,Object[] element){
		
		 if(element.length<1)
			 return;
		 // Only the first selected element is shown; an empty selection is ignored.
		 showSerItem(ucs,objFct,element[0]);
		 
	 }

	private void showSerItem(AFpiUCService_I  ucs, AFfrObjFactory  objFct,Object element){
		AFShowData  showData=(AFShowData)element;
		// The row is published before the window is rebound, so the binding finds the new object
		// under "CurrentShowData".
		objFct.sendObj(showData, "CurrentShowData");
		bd.setClz(AFShowData.class.getName());
		bd.setInstanceName("CurrentShowData");
		sd.setBD(bd);
		sd.setStyleName("Services");
		// Clearing before adding keeps sds at exactly one entry on every selection.
		sds.clear();
		sds.add(sd);
		try {
			ucs.changeWindowShowData("SerItemWV", sds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
