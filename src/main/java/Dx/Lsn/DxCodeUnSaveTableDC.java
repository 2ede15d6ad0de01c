/*
 * On a type 1 selection in the unsaved table, stores the first selected row under "UnSaveOrSave"
 * and its class name under "ClzName" in DxCG.ExcFct. The cancel actions in DxButtonListener read
 * them back from there.
 */
package Dx.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMUnSaveTreeRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

/**
 * UnSaveTable 双击事件
 */
public class DxCodeUnSaveTableDC implements AFpiSelectedListener_I {

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if (type == 1) {
			if (element.length < 1)	return;
			if(element[0] instanceof PMUnSaveTreeRoot ){
				PMUnSaveTreeRoot root=(PMUnSaveTreeRoot)element[0];				
				// The class name is stored as a String and later serves as the type key for
				// fetching the row.
				String name=element[0].getClass().getName();
				//存放要编辑的节点
				DxCG.ExcFct.sendObj(name,"ClzName");
				DxCG.ExcFct.sendObj(root,"UnSaveOrSave");
				}
		}

	}
}
