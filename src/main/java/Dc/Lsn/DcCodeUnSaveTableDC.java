/*
 * Publishes a selected tree root to DcCG.ExcFct as "UnSaveOrSave" when type is 1; other types and
 * non-root selections are ignored.
 */
package Dc.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.DcCG;

import sgi.basePi.ABTreeRoot_I;

public class DcCodeUnSaveTableDC  implements AFpiSelectedListener_I{

	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if(type == 1){
			if(element.length <1) return;//没有选中任何项目
			if(element[0] instanceof ABTreeRoot_I){
				ABTreeRoot_I  tn = (ABTreeRoot_I)element[0];
				String TypeNamer = element[0].getClass().getName();
				DcCG.ExcFct.sendObj(tn, "UnSaveOrSave");
			}
		
		}
	}
	
    
}
