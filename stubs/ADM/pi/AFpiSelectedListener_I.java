// Stand-in for the platform's listener interface ADM.pi.AFpiSelectedListener_I: a tree or table selection (type 0 click, 1 double click).
package ADM.pi;

import ADM.ViewDes.UBVDCtl;
import AF.rf.AFfrObjFactory;

public interface AFpiSelectedListener_I {
	void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, Object[] element) throws Exception;
}
