// Stand-in for the platform's listener interface ADM.pi.AFActiveListener_I: focus in, leave and value change of a control.
package ADM.pi;

import ADM.ViewDes.UBVDCtl;
import ADM.po.AFClzAndVal;
import AF.rf.AFfrObjFactory;

public interface AFActiveListener_I {
	void in(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, AFClzAndVal value);
	void leave(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, AFClzAndVal value);
	void change(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, AFClzAndVal value);
}
