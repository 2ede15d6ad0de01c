/*
 * Dispatches four cluster toolbar buttons, each working on the cluster shown under
 * "DisplayProvider". Add opens the add-provider dialog and reloads the tree. Update copies the
 * shown root into "UpdProvider" before opening its dialog, then reloads the tree and sends the
 * root back for the detail view. Delete proceeds only when the root has no server leaves and no
 * linked services. It then removes the persisted root and its tree node and clears the detail
 * view, and disables the dependent buttons once the repository holds no cluster roots. Config
 * writes an XML file to the root's windows path and switches to the view that shows it. Error
 * paths return 1 and all others return 0.
 */
package ctm.lsn;

import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import bt.BTMsgIcon;

import cn.egssoft.pub.model.ClusterManagementRoot;
import cn.landerex.util.StringUtils;
import cn.sgi.pf.ParmFactory;

import ctm.utils.ClusterFileUtil;

import java.io.File;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;
import sgi.basePo.ABTreeElement_B;

public class ProviderButtonListener implements AFButtonListener_I {

    @Override
    public int doWork(char type, char mode, AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode) {
        //添加服务端
        if(buttonCode.equals("addProviderBtn")){
            // The dialog opens with no data of its own and uses whatever is held under
            // "AddProvider".
            ucs.popupUID("sd#UIDaddProviderWV", null);
            ucs.refreshTree("ctmTreeWV", "TreeCode");
        }
        //修改服务端
        if (buttonCode.equals("updProviderBtn")) {
            ClusterManagementRoot updRoot = (ClusterManagementRoot) objFct.getAObj(ClusterManagementRoot.class.getName(),
                    "DisplayProvider");
            // The data must be sent before the update view is refreshed and popped up, or the
            // dialog would show stale values.
            objFct.sendObj(updRoot,"UpdProvider");
            //类似界面的切换或者刷新钱先发数据
            ucs.refreshWVbyData("UpdProviderWV");
            ucs.popupUID("sd#UIDupdProviderWV", null);
            //重新加载树
            ucs.refreshTree("ctmTreeWV","TreeCode");
            //将原始数据存入provide
            objFct.sendObj(updRoot,"DisplayProvider");
            //刷新右边的页面
            ucs.refreshWVbyData("displayProviderWV");
        }
        //删除服务端
        if (buttonCode.equals("delProviderBtn")) {
            ClusterManagementRoot delRoot = (ClusterManagementRoot) objFct.getAObj(ClusterManagementRoot.class.getName(),
                    "DisplayProvider");
            if(delRoot!=null){
                //校验是否关联服务器
                List<ABTreeElement_B> element = delRoot.gainAllLeaf();
                // Deletion needs both no server leaves and no linked services.
                if (element== null || element.size() < 1) {
                    //校验是否关联服务
                    List<String> svList = delRoot.getSvList();
                    // A non-empty service list blocks the delete with the same message used when
                    // server leaves exist.
                    if(svList!=null && svList.size()>0){
                        ucs.popCustomDialog("删除服务端信息提示", "该服务端关联有服务或者服务器，不能删除", BTMsgIcon.ERROR, new String[]{"确定"},0);
                        return 1;
                    }
                    //删除持久化
                    ParmFactory.Factory.delete(delRoot);
                    //重新加载树
                    ucs.deleteRoot("ctmTreeWV", "TreeCode", delRoot);
                    //清空展示数据源
                    objFct.sendObj(new ClusterManagementRoot(),"DisplayProvider");
                    //清空详细数据
                    ucs.refreshWVbyData("displayProviderWV");                }else{
                    // This branch is reached when the root still has at least one server leaf.
                    ucs.popCustomDialog("删除服务端信息提示", "该服务端关联有服务或者服务器，不能删除", BTMsgIcon.ERROR, new String[]{"确定"},0);
                    return 1;
                }
            }
            //根据资源库中根节点是否存在来修改按钮状态
            List<ABTreeRoot_I> consumer = ParmFactory.Factory.getAllInSys("X","csp", "cluster");
            // Only an empty list disables the buttons, and a null result leaves them as they are.
            // Example: deleting the last root gives size 0, so the update, delete, add-server and
            // add-service controls are disabled. This check also runs when no root is displayed.
            if(consumer != null && consumer.size()==0){
                ucs.setCtlEnabled("ClusterToolsWV","updProviderBtn",false);
                ucs.setCtlEnabled("ClusterToolsWV","delProviderBtn",false);
                //添加服务器和添加服务时候需要禁用的按钮
                ucs.setCtlEnabled("ProviderServerToolWV","addServerBtn",false);
                ucs.setCtlEnabled("ProviderServiceToolWV","addServiceBtn",false);
            }
        }
        //生成配置文件
        if (buttonCode.equals("ProviderConfigBtn")) {
            ClusterManagementRoot ctmRoot = (ClusterManagementRoot) objFct.getAObj(ClusterManagementRoot.class.getName(),
                    "DisplayProvider");
            String filepath = ctmRoot.getWindowsPath();
            if(StringUtils.isEmpty(filepath)){
                ucs.popCustomDialog("创建配置文件信息提示", "本地文件路径不存在", BTMsgIcon.ERROR, new String[]{"是"},0);
                return 1;
            }
            File file = new File(filepath);
            // A non-empty but relative path, such as "conf/a.xml", gets the same "path does not
            // exist" dialog as an empty one.
            if(file.isAbsolute() && !StringUtils.isEmpty(filepath)){
                try{
                    // The file is shown once generated. The result of generateXml is only
                    // printed, and an exception shows its message and returns 1.
                    boolean lean = ClusterFileUtil.generateXml(filepath,ctmRoot );
                    // The URL control is pointed at the written file before the stack layout
                    // switches to the config view, so the view opens on the new file.
                    ucs.setURL("urlCode",filepath);
                    //展示配置文件
                    ucs.changeStackLayout("ProviderConfigWV");
                    System.out.println(lean);

                }catch (Exception e){
                    ucs.popCustomDialog("创建配置文件信息提示", "创建文档出错："+e.getMessage(), BTMsgIcon.ERROR, new String[]{"是"},0);
                    return 1;
                }
            }else{
                ucs.popCustomDialog("创建配置文件信息提示", "本地文件路径不存在", BTMsgIcon.ERROR, new String[]{"是"},0);
                return 1;
            }

        }

        // Buttons that match no branch, and branches that complete normally, return 0.
        return 0;
    }
}
