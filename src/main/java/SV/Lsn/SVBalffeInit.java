package SV.Lsn;

import ADM.ViewDes.UBVDWV;
import ADM.md.PMServiceRoot;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;

import cn.egssoft.pub.model.SVBalffeNode;
import cn.egssoft.pub.model.SVBalffeRoot;

import java.util.ArrayList;
import java.util.List;

public class SVBalffeInit implements AFAppPrs_I {

	/**
	 * Loads the stored root for the current service ID. When none exists, it builds an empty one
	 * with the service's ap and a fixed system code and text.
	 */
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv) throws Exception {
		UBExcObj exo = (UBExcObj) ucs.gainData("@ExcObj");
		PMServiceRoot root = (PMServiceRoot) exo.gainData("#SrvRoot");
		String svID = root.getID();
		SVBalffeRoot sbRoot = new SVBalffeRoot();
		sbRoot = sbRoot.getRoot(svID);
		objFct.sendObj(new SVBalffeNode(), "detail");//清空detail中的数据,表示初始页面无具体数据.
		if (sbRoot == null){
			sbRoot = new SVBalffeRoot();
			sbRoot.setAp(root.getAp());
			sbRoot.setID(svID);
			sbRoot.setSysCode("SvBalffe");
			sbRoot.setText("服务挡板");
		}
		objFct.sendObj(sbRoot, "BalffeRoot");
		List<SVBalffeNode> bnList = sbRoot.getNodeList(svID);
		// A null list becomes an empty one, so the table never receives null.
		if (bnList == null)
			bnList = new ArrayList<SVBalffeNode>();
		objFct.sendObj(bnList, "svBalffe");
		ucs.refreshWV("balffetable");
	}
}
