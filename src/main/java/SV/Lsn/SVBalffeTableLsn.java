/*
 * On table selection, publishes the first selected node as "detail". The detail view is redrawn
 * only for selection type 0, and empty selections are ignored.
 */
package SV.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import cn.egssoft.pub.model.SVBalffeNode;

public class SVBalffeTableLsn implements AFpiSelectedListener_I {

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, Object[] element) throws Exception {
		if (element.length < 1)
			return;
		SVBalffeNode sbn = (SVBalffeNode)element[0];
		objFct.sendObj(sbn, "detail");
		if (type == 0) {
			ucs.refreshWV("detail");
		}
		
	}

}
