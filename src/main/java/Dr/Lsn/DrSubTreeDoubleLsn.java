/*
 * Handles a selection in the system tree (its doc calls this a double-click). When the first
 * selected element is a tree root, that root is registered as the active root through
 * PECommMethod, and all of its leaves are loaded into the "Codes" table of "CodeTable", with the
 * row class taken from the first leaf. A root with no leaves, and any non-root element, leaves the
 * table unchanged.
 */
package Dr.Lsn;

import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

public class DrSubTreeDoubleLsn implements AFpiSelectedListener_I{

    private List<AFShowData> sds = new ArrayList();
    private AFShowData sd = new AFShowData();
    private AFBindingData bd = new AFBindingData();
    /**
     * 树双击监听<br>
     * 如果选中的节点是一个树根，则记录为活动树，并将其所有树叶显示到代码表格中；<br>
     * 其他节点什么都不做。<br>
     * 
     * @param type int
     * @param ctlD UBVDCtl
     * @param ucs AFpiUCService_I
     * @param objFct AFfrObjFactory
     * @param element Object[]
     * @throws Exception
     */
    public void doSelect(
    int type,
    UBVDCtl ctlD,
    AFpiUCService_I ucs,
    AFfrObjFactory objFct,
    Object[] element) throws Exception {
      if (element.length < 1) {
        return;
      }
      // The first element must be a PMTreeElement_B, or the cast throws.
      PMTreeElement_B tn = (PMTreeElement_B) element[0];
      PMTreeRoot root = null;
      PMStandardCodeNode node = null;
      if (tn instanceof PMTreeRoot) {
        root = (PMTreeRoot) tn;
        // 记录活动树，便于操作
        PECommMethod.registerActiveRoot(root);
        if (root.gainAllLeaf() != null && root.gainAllLeaf().size() > 0) {
          PMTreeElement_B nd = (PMTreeElement_B) root.gainAllLeaf().get(0);
          UBVDGUItable table = (UBVDGUItable) ucs.getCtlDesByUseCode("CodeTable",
              "Codes");
          // The row class comes from the first leaf's runtime class.
          table.setContainClz(nd.getClass().getName());
          table.setStyleName("");
          table.setInData(root.gainAllLeaf());
          ucs.updataTableDes(table);
        }

      }

    }

}
