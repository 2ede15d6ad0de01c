/*
 * Before the fields popup is shown, this reads the current class name from the object factory and
 * looks it up as a GUID in ParmFactory. It then publishes that class description's field list
 * under the name SvcClzFields. A blank name or an unknown class publishes nothing, and lookup or
 * cast errors are printed and swallowed.
 */
package Du.popWin;

import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDWV;
import ADM.md.PMClzDesRoot;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import cn.sgi.pf.ParmFactory;

public class PopFieldsInit implements AFAppPrs_I {

	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv)
			throws Exception {

		String clzName = (String)objFct.getAObj(String.class.getName(), "CurrentClassName",new Object[]{});
		if(clzName == null || clzName.trim().equals("")){
			return;
		}
		UBVDGUItable table = (UBVDGUItable)ucs.gainCtlByUseCode("Fields");
		PMClzDesRoot clz = null;
		try{
			clz = (PMClzDesRoot)ParmFactory.Factory.getItemByGUID(clzName);
			if(clz == null){
				return;
			}
			objFct.sendObj(clz.getFields(), "SvcClzFields");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
