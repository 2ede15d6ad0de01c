/*
 * Loads every cluster root from ParmFactory before the tree is built and publishes the list on
 * SVCG under "RootTree". The same list object also becomes the input of the editable TreeCode
 * tree, so the tree and later readers of "RootTree" share one list.
 */
package ctm.init;

import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDWV;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.Lsn.SVCG;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

/**
 * @ClassName：BeforeInit
 * @Description：加载Tree前事件
 */
public class BeforeInit implements AFAppPrs_I {

    @Override
    public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv) throws Exception {
        //加载树数据时获得视图事务总线上的数据源
        List<ABTreeRoot_I> cluster = ParmFactory.Factory.getAllInSys("X","csp", "cluster");
        // A null or empty result is replaced by a new ArrayList, so listeners that append to
        // "RootTree", such as the add-provider dialog, always get a list they can add to.
        if(cluster ==null|| cluster.size()<1){
            cluster = new ArrayList<>();
        }
        //在lsn自定义初始化时，给受体
        SVCG.ExcFct.sendObj(cluster,"RootTree");
        //GUItree按钮和树同时加载
        UBVDGUItree treeCode = (UBVDGUItree) ucs.gainCtlByUseCode("TreeCode");
        treeCode.setEditable(true);
        treeCode.setIndata(cluster);
    }
}
