/*
 * Handles the confirm and close buttons of the add-provider dialog. On confirm, it reads the
 * form's ClusterManagementRoot from "AddProvider" and the shared root list from SVCG "RootTree".
 * It validates the form and shows any errors in one dialog. Otherwise it turns the form object
 * into a top-level tree root, appends it to the shared list and persists it. Both buttons close
 * the dialog, reset "AddProvider" to an empty object so the next opening starts blank, and refresh
 * the view. Every path returns 0, including a validation failure.
 */
package ctm.lsn;

import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.Lsn.SVCG;

import bt.BTMsgIcon;

import cn.egssoft.pub.model.ClusterManagementRoot;
import cn.landerex.util.StringUtils;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

public class AddProviderEnterLsn implements AFButtonListener_I {

    @Override
    public int doWork(char type,char mode, AFpiUCService_I ucs,AFfrObjFactory objFct,
                      String buttonCode) {
        //保存对象
        if(buttonCode.equals("addEnterBtn")){
            //返回对象
            ClusterManagementRoot cmRoot = (ClusterManagementRoot) objFct.getAObj(ClusterManagementRoot.class.getName(),
                    "AddProvider");
            List<ABTreeRoot_I> treeRoot = (List<ABTreeRoot_I>) SVCG.ExcFct.getAObj(ArrayList.class.getName(),
                    "RootTree");
            StringBuffer lean = valiDate(ucs,cmRoot, treeRoot);
            if(!StringUtils.isEmpty(lean.toString()))
            {
                // Every message ends with "，", so the last character is cut off:
                // "编号不能为空，注册中心不能为空，" becomes "编号不能为空，注册中心不能为空".
                String str = lean.substring(0,lean.length()-1);
                if(!StringUtils.isEmpty(str)){
                    ucs.popCustomDialog("添加服务端信息提示", str, BTMsgIcon.ERROR, new String[]{"确定"},0);
                    return 0;
                }
            }
            if(cmRoot!=null){
                // These fields make the object a top-level node in the cluster tree. The ID comes
                // from CMID, the label from the cluster name, there is no parent, and the type is
                // ROOT.
                cmRoot.setAp("csp");
                cmRoot.setSysCode("cluster");
                cmRoot.setSC("cluster");
                cmRoot.setID(cmRoot.getCMID());
                cmRoot.setText(cmRoot.getClusterName());
                cmRoot.setParent(null);
                cmRoot.setType("ROOT");
                // Adding to the shared "RootTree" list means later duplicate checks in this
                // session also see the new root.
                treeRoot.add(cmRoot);
                ParmFactory.Factory.save(cmRoot);
            }
            ucs.closeUIDDlg();
            //清空弹出框数据源
            objFct.sendObj(new ClusterManagementRoot(), "AddProvider");
            //刷新table表
            ucs.refreshWVbyData("AddProviderWV");
        }
        // 关闭弹出框
        if(buttonCode.equals("addCloseBtn")){
            ucs.closeUIDDlg();
            //清空弹出框数据源
            objFct.sendObj(new ClusterManagementRoot(), "AddProvider");
            ucs.refreshWVbyData("AddProviderWV");
        }
        return 0;
    }

    /** 校验函数：编号不能为空/服务端名称不能为空/注册中心不能为空
     */
    private StringBuffer valiDate (AFpiUCService_I ucs,ClusterManagementRoot cm,List<ABTreeRoot_I> treeRoot) {

        // Each failed check appends a message ending in "，", so an empty buffer means the form is
        // valid.
        StringBuffer msg = new StringBuffer();

        //校验：编号
        String cid = cm.getCMID();
        if(!StringUtils.isEmpty(cid)){
            for(ABTreeRoot_I abTree : treeRoot){
                // Every tree root is assumed to be a ClusterManagementRoot. A duplicate message is
                // appended once for each matching root.
                ClusterManagementRoot root = (ClusterManagementRoot) abTree;
                String id = root.getCMID();
                if(id.equals(cid))
                    msg.append("编号已存在，");
            }
        }else{
            msg.append("编号不能为空，");
        }

        //校验：服务端名称
        String cname = cm.getClusterName();
        if(!StringUtils.isEmpty(cname)){
            for(ABTreeRoot_I abTree:treeRoot){
                ClusterManagementRoot root = (ClusterManagementRoot) abTree;
                String name = root.getClusterName();
                if(cname.equals(name))
                    msg.append("服务端名称已存在，");
            }
        }else{
            msg.append("服务端名称不能为空，");
        }

        //校验：注册中心
        String address = cm.getRegistryAddress();
        // The registry address is only checked for emptiness and not for uniqueness.
        if(StringUtils.isEmpty(address))
            msg.append("注册中心不能为空，");

        return msg;
    }
}
