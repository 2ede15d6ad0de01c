/*
 * Loads service roots for each of three standard-code roots and shows each set in its own popup
 * table. For every leaf code node, services are fetched with the root's application code and the
 * leaf's code, renamed to the leaf's text, and collected. refurbishTable then receives that list
 * together with view and table use codes picked by the root's GUID. The "@ExcObj" exchange object
 * from the parent window must be present.
 */
package SV.Lsn;

import ADM.ViewDes.UBVDWV;
import ADM.md.PMServiceRoot;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;

import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

public class SVPopInitPrs implements AFAppPrs_I {

	@Override
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDWV ucv) throws Exception {
		UBExcObj exo = (UBExcObj) ucs.gainData("@ExcObj");
		if (exo == null) {
			throw new Exception("母窗口传入的参数对象UBExcObj为空!");
		}
		String value = (String) exo.gainData("#typ");
		String[] arr = new String[]{"csp#SC0sv", "csp#SC0sv1", "csp#SC0sv2"};
		PMServiceRoot svRoot; 
		for (int s = 0; s < arr.length; s ++) {
			PMStandardCodeRoot root = (PMStandardCodeRoot) ParmFactory.Factory.getItemByGUID(arr[s]);
			String Ap = root.getAp();
			List lstNode = root.gainAllLeaf();
			List svRootLst = new ArrayList();
			for (int i=0; i<lstNode.size(); i++) {
				Object obj = lstNode.get(i);
				if (obj instanceof PMStandardCodeNode) {
					PMStandardCodeNode node = (PMStandardCodeNode)obj;
					String sysCode = node.getSC();
					List lst = ParmFactory.Factory.getAllInSys("SV", Ap, sysCode);
					for (int j=0; j<lst.size(); j++) {
						svRoot = (PMServiceRoot) lst.get(j);
						// Each service found under one leaf takes that leaf's display text as its
						// name, so the popup lists services by code text.
						svRoot.setName(node.getText());
					}
					svRootLst.addAll(lst);
				}
			}
			// 每个标准代码根对应各自的弹出表格
			if (arr[s].equals("csp#SC0sv1")) {
				SdUtil.refurbishTable(ucs, PMServiceRoot.class.getName(), svRootLst, "popSrvWV2", "popSrvTabl2", "ForSelServiceBMP");
			}
			else if (arr[s].equals("csp#SC0sv2")) {
				SdUtil.refurbishTable(ucs, PMServiceRoot.class.getName(), svRootLst, "popSrvWV3", "popSrvTabl3", "ForSelServiceBMP");
			}
			else {
				SdUtil.refurbishTable(ucs, PMServiceRoot.class.getName(), svRootLst, "popSrvWV", "popSrvTabl", "ForSelServiceBMP");
			}
		}
	}

}
