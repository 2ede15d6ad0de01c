/*
 * Passes the service list stored under "data" on the exchange object to the view as
 * "expBathServiceList". The cast is unchecked, so a value that is not an ArrayList fails here with
 * ClassCastException.
 */
package SV.Lsn;

import ADM.ViewDes.UBVDWV;
import ADM.md.PMServiceRoot;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

public class SVExpBthInit implements AFAppPrs_I {

	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDWV ucv) throws Exception {
		UBExcObj exo = (UBExcObj) ucs.gainData("@ExcObj");
		List<PMServiceRoot> dateList = (ArrayList<PMServiceRoot>)exo.gainData("data");
		objFct.sendObj(dateList, "expBathServiceList");
	}

}
