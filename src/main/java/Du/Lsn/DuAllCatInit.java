/*
 * Fills the tree control with use code cat with every SC-type root registered under the CAT system
 * code for the current application code.
 */
package Du.Lsn;

import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDWV;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.AFexcDataArea;
import AF.rf.AFfrObjFactory;

import cn.sgi.pf.ParmFactory;

import java.util.List;

import sgi.basePi.ABTreeRoot_I;

/**
 * 点击左上树按钮.
 */
public class DuAllCatInit implements AFAppPrs_I {


    /*
     * (non-Javadoc)
     * 
     * @see ADM.pi.AFAppPrs_I#doPrscess(ADM.pi.AFpiUCService_I, AF.rf.AFfrObjFactory,
     *      ADM.ViewDes.UBVDWV)
     */
    @Override
    public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv) throws Exception {
        String TT = "SC";
        String sysCode = "CAT";

        // Read from the shared exchange data area under the same key that makeDDS uses.
        String ap = (String) AFexcDataArea.getExcFct().gainData("#AppCode");

        List<ABTreeRoot_I> roots = ParmFactory.Factory.getAllInSys(TT, ap, sysCode);

        UBVDGUItree tree = (UBVDGUItree) ucs.gainCtlByUseCode("cat");

        tree.setIndata(roots);
    }

}
