/*
 * Runs after initialization. It calls DtUtil.refComb with the service and factory, then switches
 * the stack layout to the "TableNull" page.
 */
package Dt.Lsn;

import ADM.ViewDes.UBVDWV;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

public class DtInitAftPrs implements AFAppPrs_I {

	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
									UBVDWV ucv) throws Exception {

		DtUtil.refComb(ucs, objFct);
		
		ucs.changeStackLayout("TableNull");

	}

}
