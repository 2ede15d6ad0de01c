/*
 * Responds to a selection in the standard-code table. It publishes the selected element and its
 * root under "SCCurrentRoot" and either "SCCurrentLeaf" or "SCCurrentNode", and refreshes the
 * matching work view. For a non-leaf it also refills the "lTable" table with that node's children.
 */
package Db.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.SdUtil;

import java.util.List;

public class DbSCTableDC implements AFpiSelectedListener_I {
  public void doSelect(int type,
                       UBVDCtl ctlD,
                       AFpiUCService_I ucs,
                       AFfrObjFactory objFct,
                       Object[] element) {

    List<PMTreeElement_B> data = null;
    // Only the first selected element is used, and an empty selection changes nothing.
    if (element.length < 1) {
      return;
    }

    PMTreeElement_B tn;
    tn = (PMTreeElement_B) element[0];
    if (tn.isLeaf()) {
      objFct.sendObj(tn.gainRoot(), "SCCurrentRoot");
      objFct.sendObj(tn, "SCCurrentLeaf");
      ucs.refreshWV("leaf");
    }
    else {
      objFct.sendObj(tn.gainRoot(), "SCCurrentRoot");
      objFct.sendObj(tn, "SCCurrentNode");
      ucs.refreshWV("node");
      //用子节点刷新表格
      PMStandardCodeNode root = (PMStandardCodeNode) tn;
      List lst = root.gainChildren();
      SdUtil.refurbishTable(ucs, PMStandardCodeNode.class.getName(),
                                 lst, "lTable", "scLTable", "List-node");
    }
  }
}
