/*
 * Runs on a selection in the unsaved table. For type 1, if the first selected element is a tree
 * root, it is published to the shared factory under "UnSaveOrSave", where the Cancle button
 * handler reads it. Other types, empty selections and non-root elements are ignored.
 */
package Db.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.DbCMCG;

import sgi.basePi.ABTreeRoot_I;

/**
 * 未保存参数表格的选择侦听器：选中的根对象登记为待保存/撤销对象。
 */
public class DbCodeUnSaveTableDC implements AFpiSelectedListener_I {
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, Object[] element)
			throws Exception {

		if (type == 1) {
			if (element.length < 1) {
				return;
			}
			if (element[0] instanceof ABTreeRoot_I) {
				ABTreeRoot_I tn = (ABTreeRoot_I)element[0];
				String clzName=element[0].getClass().getName();
				DbCMCG.ExcFct.sendObj(tn,"UnSaveOrSave");
			}
		}
		
	}

}
