/*
 * When a class description is selected, builds service objects from its methods with
 * DuUtil.getValueFromL. They are shown in the "SerListForSel" table with style "SelSer", and the
 * changed table description is pushed back through ucs.updataTableDes.
 */
package Du.popWin;

import ADM.Server.SERServerObject;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDUCV;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClzDesRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import Du.DuUtil.DuUtil;

import java.util.List;

public class SelSerClassTreeDC implements AFpiSelectedListener_I {
	Object SelectNode = null;

	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		UBVDUCV ucv = (UBVDUCV) ucs.gainData("PopUseUCV");

		PMClzDesRoot cd = (PMClzDesRoot) element[0];
		if (cd == null)
			return;
		List<PMClazMethodNode> funcList = cd.getMethods();
		List<SERServerObject> Services = DuUtil.getValueFromL(funcList,
				cd.getGUID(), cd.getClazName(), cd.getClzName());
		UBVDGUItable td = (UBVDGUItable) ucs
				.gainCtlByUseCode("SerListForSel");

		// The table's contained class is taken from the first service's runtime class. An empty or
		// null list leaves it unchanged but still becomes the table input.
		if (Services == null || Services.size() < 1) {
		} else {
			Object node = Services.get(0);
			td.setContainClz(node.getClass().getName());
		}
		td.setStyleName("SelSer");
		td.setInData(Services);
		ucs.updataTableDes(td);

	}
}
