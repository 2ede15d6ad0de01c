/*
 * When rows are picked in the popup's result table, it hands the selected elements to the object
 * factory as "selectNode". It then asks the "classInfo" window to show them in the "Main" style,
 * bound to the class shared under "classType".
 */
package Du.popWin.sel;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;

import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

public class PopTableLsn implements AFpiSelectedListener_I {

	private List<AFShowData> sds=new ArrayList<AFShowData>();
	private AFBindingData bd=new AFBindingData(); 
	private AFShowData sd=new AFShowData();
	
	
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if(element.length<1)return;
		String classType=(String)ucs.gainData("classType");
		// The same list, binding and show-data objects are reused on every call. Clearing first
		// keeps sds at exactly one entry.
		sds.clear();
		objFct.sendObj(element,"selectNode");
		bd.setClz(classType);
		bd.setInstanceName("selectNode");
		sd.setBD(bd);
		sd.setStyleName("Main");
		sds.add(sd);
		
		ucs.changeWindowShowData("classInfo", sds);
	}
}
