/*
 * Remembers the root picked in the unsaved list: for a type 1 selection whose first element is an
 * ABTreeRoot_I, it sends that element to DrRMCG.ExcFct as UnSaveOrSave, which DrButtonListener's
 * Cancle handler reads. Any other selection is ignored.
 */
package Dr.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import sgi.basePi.ABTreeRoot_I;

public class DrCodeUnSaveTableDC implements AFpiSelectedListener_I{
    public DrCodeUnSaveTableDC(){
    	
    }
    public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
                         AFfrObjFactory objFct, Object[] element) throws Exception {
    	if(type==1){
    		if(element.length<1)return;
            if( element[0] instanceof ABTreeRoot_I){
	    		ABTreeRoot_I tn=(ABTreeRoot_I)element[0];
	    		String clz=element[0].getClass().getName();
	    		DrRMCG.ExcFct.sendObj(tn, "UnSaveOrSave");    		
            }
    	}    	  	    	
    }
}
