/*
 * Handles a selection in the category tree: selecting a leaf category loads that category's
 * entries into the table control, while branch nodes and other element types are ignored.
 */
package Du.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import cn.sgi.pf.ParmFactory;

import java.util.List;

import sgi.basePi.ABTreeRoot_I;

public class DuAllCatSelect implements AFpiSelectedListener_I {

    /*
     * (non-Javadoc)
     * @see ADM.pi.AFpiSelectedListener_I#doSelect(int, ADM.ViewDes.UBVDCtl,
     * ADM.pi.AFpiUCService_I, AF.rf.AFfrObjFactory, java.lang.Object[])
     */
    @Override
    public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct,
            Object[] element) throws Exception {
        // An empty selection does nothing.
        if (element.length < 1) {
            return;
        }

        if (element[0] instanceof PMStandardCodeNode) {
            PMStandardCodeNode catNode = (PMStandardCodeNode) element[0];
            if (!catNode.hasChildren()) {
                PMStandardCodeRoot root = (PMStandardCodeRoot) catNode.gainRoot();
                String ap = root.getAp();

                // The root's code is the GUID of another standard code node, and that node's SC
                // names the entry type to fetch; the leaf's own SC supplies the system code.
                String TT = ((PMStandardCodeNode) ParmFactory.Factory.getItemByGUID(root.getCode()))
                        .getSC();
                String sysCode = catNode.getSC();
                List<ABTreeRoot_I> tableData = ParmFactory.Factory.getAllInSys(TT, ap, sysCode);

                UBVDGUItable table = (UBVDGUItable) ucs.gainCtlByUseCode("table");
                table.setInData(tableData);

                ucs.updataTableDes(table);
            }
        }

    }

}
