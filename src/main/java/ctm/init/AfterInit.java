/*
 * Runs after the service configuration page loads and disables nine toolbar controls: the provider
 * update, delete and config buttons, the server add, update and delete buttons, the service add
 * and delete buttons, and the preview upload button.
 */
package ctm.init;

import ADM.ViewDes.UBVDWV;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

/**
 * @ClassName：AfterInit
 * @Description：服务配置页面加载后，禁用
 */
public class AfterInit implements AFAppPrs_I {

    @Override
    public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv) throws Exception {
        // Each call names the view first and then the control code within that view.
        ucs.setCtlEnabled("ClusterToolsWV","updProviderBtn",false);
        ucs.setCtlEnabled("ClusterToolsWV","delProviderBtn",false);
        ucs.setCtlEnabled("ClusterToolsWV","ProviderConfigBtn",false);
        ucs.setCtlEnabled("ProviderServerToolWV","addServerBtn",false);
        //修改
        ucs.setCtlEnabled("ProviderServerToolWV","updServerBtn",false);
        //删除
        ucs.setCtlEnabled("ProviderServerToolWV","delServerBtn",false);
        ucs.setCtlEnabled("ProviderServiceToolWV","addServiceBtn",false);
        //删除
        ucs.setCtlEnabled("ProviderServiceToolWV","delServiceBtn",false);
        //预览工具
        ucs.setCtlEnabled("PreviewToolWV","uploadBtn",false);
    }
}
