/*
 * Records the root double-clicked in the unsaved list (event type 1) so the "Cancle" button can
 * act on it. The root's class name and the root itself are both stored in DdCG.ExcFct under
 * "UnSaveOrSave". Other event types, empty selections and elements that are not roots change
 * nothing.
 */
package Dd.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import sgi.basePi.ABTreeRoot_I;

/**
 * <p>Description: 未保存列表双击事件</p>
 */

public class DdCodeUnSaveTableDC implements AFpiSelectedListener_I {

	public DdCodeUnSaveTableDC() {
	}


	/* (non-Javadoc)
	 * @see ADM.pi.AFpiSelectedListener_I#doSelect(int, ADM.ViewDes.UBVDCtl, ADM.pi.AFpiUCService_I, AF.rf.AFfrObjFactory, java.lang.Object[])
	 */
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if (type == 1) {
			if (element.length < 1)
				return;
			if(element[0] instanceof ABTreeRoot_I){
				ABTreeRoot_I tn = (ABTreeRoot_I) element[0];
				String rtClz=element[0].getClass().getName();
				DdCG.ExcFct.sendObj(rtClz, "UnSaveOrSave");
				DdCG.ExcFct.sendObj(tn, "UnSaveOrSave");//选中要注销或修改的属性对象
			}
		}
	}
}
