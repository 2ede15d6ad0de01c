// Stand-in for the platform's listener interface ADM.pi.AFButtonListener_I: a button or tool item: the host calls doWork with the button's use code.
package ADM.pi;

import AF.rf.AFfrObjFactory;

public interface AFButtonListener_I {
	int doWork(char type, char mode, AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode);
}
