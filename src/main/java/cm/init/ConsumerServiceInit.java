/*
 * Fills the three service-selection popup tables with services built from the fixed csp domain
 * codes in svArray. Before display, it passes the displayed consumer's linked service ids,
 * together with that list, to delFilterRepeat.
 */
package cm.init;

import ADM.ViewDes.UBVDWV;
import ADM.md.PMServiceRoot;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import cn.egssoft.pub.model.ChannelManager;
import cn.landerex.util.CommonServieListDate;
import cn.landerex.util.SdUtil;

import java.util.List;

public class ConsumerServiceInit implements AFAppPrs_I {

	@Override
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv) throws Exception {
		ChannelManager cm=(ChannelManager) objFct.getAObj(ChannelManager.class.getName(), "DisplayConsumer");
		List<String> strSvId = cm.getServiceId();
		String[] svArray={"csp#SC0sv","csp#SC0sv1","csp#SC0sv2"};//不需要显示SC域下服务，填在这
		String styleName = "ForSelServiceBMP";
		String pmServiceName = PMServiceRoot.class.getName();
		List<PMServiceRoot> svRootLst = CommonServieListDate.AssembleDateList(svArray);
		CommonServieListDate.delFilterRepeat(strSvId, svRootLst);
		// All three tables get the same list and the same row style, each in its own popup view.
		// ConsumerServicePopLsn later reads the user's selections from these three tables.
		SdUtil.refurbishTable(ucs, pmServiceName, svRootLst, "popSrvWV", "popSrvTabl", styleName);
		SdUtil.refurbishTable(ucs, pmServiceName, svRootLst, "popSrvWV2", "popSrvTabl2", styleName);
		SdUtil.refurbishTable(ucs, pmServiceName, svRootLst, "popSrvWV3", "popSrvTabl3", styleName);
	}

}
