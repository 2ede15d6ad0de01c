/*
 * Fills two service selection tables with service models built from a fixed array of entries.
 * Before filling them, it filters the list against the service IDs already linked to the provider
 * held under "DisplayProvider". The same filtered list and table style are sent to both popup
 * views.
 */
package ctm.init;

import ADM.ViewDes.UBVDWV;
import ADM.md.PMServiceRoot;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import cn.egssoft.pub.model.ClusterManagementRoot;
import cn.landerex.util.CommonServieListDate;
import cn.landerex.util.SdUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProviderServiceInit implements AFAppPrs_I {


    List<PMServiceRoot> svRootLst = new ArrayList<>();
    Map<String, PMServiceRoot> map = new HashMap<>();

    @Override
    public void doPrscess(AFpiUCService_I ucs,
                          AFfrObjFactory objFct, UBVDWV ucv) throws Exception {
        ClusterManagementRoot cm = (ClusterManagementRoot) objFct.getAObj(ClusterManagementRoot.class.getName(),
                "DisplayProvider");
        // These are the service IDs already bound to the displayed provider, and they are used as
        // the filter below.
        List<String> strSvId = cm.getSvList();
        //已有的服务id和包名
        String[] svArray = {"csp#SC0sv", "csp#SC0sv2"};
        //表格样式
        String styleName = "ForSelServiceBMP";
        //表格数据类型
        String pmServiceName = PMServiceRoot.class.getName();
        // This local list shadows the field of the same name, so the fields play no part here.
        List<PMServiceRoot> svRootLst = CommonServieListDate.AssembleDateList(svArray);
        //过滤已有的
        CommonServieListDate.delFilterRepeat(strSvId, svRootLst);
        // Both tables get the same list object: popSrvTabl in popSrvWV and popSrvTabl2 in
        // popSrvWV2.
        SdUtil.refurbishTable(ucs, pmServiceName, svRootLst, "popSrvWV", "popSrvTabl", styleName);
        SdUtil.refurbishTable(ucs, pmServiceName, svRootLst, "popSrvWV2", "popSrvTabl2", styleName);
    }
}
