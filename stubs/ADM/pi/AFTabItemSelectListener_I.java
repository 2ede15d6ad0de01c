// Stand-in for the platform's listener interface ADM.pi.AFTabItemSelectListener_I: a tab pick; value is the SWT Item whose data "UseCode" names the tab.
package ADM.pi;

import AF.rf.AFfrObjFactory;

public interface AFTabItemSelectListener_I {
	void select(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception;
	void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception;
}
