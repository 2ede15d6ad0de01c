// Stand-in for the platform's listener interface ADM.pi.AFAppPrs_I: window init: the host calls doPrscess when a screen opens.
package ADM.pi;

import ADM.ViewDes.UBVDWV;
import AF.rf.AFfrObjFactory;

public interface AFAppPrs_I {
	void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv) throws Exception;
}
