/*
 * Handles a selection in the code table. The first selected element is cast to a field description
 * and published in the factory as "CurrentLeaf". The "CodeEdit" window is then told to show it
 * with the "Maininfo" style.
 */
package Dt.Lsn;

import ADM.TD.PMTableFieldDes;
import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;

import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DtCodeTableDC implements AFpiSelectedListener_I{

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
						AFfrObjFactory objFct, Object element[]) {

		// An empty selection leaves the window as it is.
		if (element.length < 1)
			return;
		PMTableFieldDes field = (PMTableFieldDes) element[0];
		
		List<AFShowData> sds = new ArrayList<AFShowData>();
		AFShowData sd = new AFShowData();
		AFBindingData bd = new AFBindingData();
		// The binding below names this object's class and the same "CurrentLeaf" instance name.
		objFct.sendObj(field, "CurrentLeaf");
		bd.setClz(field.getClass().getName());
		bd.setInstanceName("CurrentLeaf");
		sd.setBD(bd);
		sd.setStyleName("Maininfo");
		sds.add(sd);
		try {
			ucs.changeWindowShowData("CodeEdit", sds);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
