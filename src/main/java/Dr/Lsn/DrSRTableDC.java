/*
 * Handles a selection in the search-result table. For a selection of type 0 whose first element is
 * a file row, it looks up that file's matching lines in DrSearchReplaceInAllFile.hmap and shows
 * them in the "ParticularTab" table of "ParticularWV". It then points the shared "searchReplace"
 * object's path at that one file and sends the object back, so the "InfoType" window shows it. The
 * lookup only finds data after SandR has filled hmap.
 */
package Dr.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.md.PMSerachReplace;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;

import AF.rf.AFfrObjFactory;

import UB.pub.UBViewDesCG;
import UB.pubEPL.UBCG;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrSRTableDC implements AFpiSelectedListener_I {

  public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
      AFfrObjFactory objFct, Object[] element) throws Exception {
    // Only selection type 0 is handled; other types do nothing.
    if (type == 0) {
      if (element.length < 1) {
        return;
      }
      // A first element of any other class is ignored.
      if (element[0] instanceof PMSerachReplace) {
        PMSerachReplace root = (PMSerachReplace) element[0];
        HashMap<String, List> hm =  DrSearchReplaceInAllFile.hmap;
        
        // hmap is keyed by the file's path: the row's folder and name.
        String file = new File(root.getPath(), root.getFileName()).getPath();
        // The result is null when the map has no entry for this path, for example after a new
        // search has cleared it; the else branch then passes null as the table data.
        List data = hm.get(file);

        if (data != null && data.size() > 0) {

          // As in the code table, the first line row's runtime class names the table's row class.
          Object node = data.get(0);
          UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode(
              "ParticularWV", "ParticularTab");
          if (td == null) {
            return;
          }
          td.setContainClz(node.getClass().getName());
          td.setStyleName("Particular");
          td.setInData(data);
          ucs.updataTableDes(td);
          ucs.changeTabItem("ParticularWV");
        }
        else {
          UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode(
              "ParticularWV", "ParticularTab");
          if (td == null) {
            return;
          }
          // The class is named directly when there are no line rows to take it from.
          td.setContainClz(PMSerachReplace.class.getName());

          td.setStyleName("Particular");
          td.setInData(data);
          ucs.updataTableDes(td);
          ucs.changeTabItem("ParticularWV");

        }
        // This is the same factory instance that DrSRButtonListener reads before searching or
        // replacing.
        PMSerachReplace rootSearch = (PMSerachReplace) objFct
            .getAObj(PMSerachReplace.class.getName(), "searchReplace", new Object[0]);
        // The path becomes the file's own. A later search then walks this single file, because
        // SandRInSubDir accepts a plain file.
        rootSearch.setPath(file);
        AFBindingData bd = new AFBindingData();
        List<AFShowData> sds = new ArrayList<AFShowData>();
        AFShowData sd = new AFShowData();
        root = new PMSerachReplace();
        // The changed object is sent back under the same instance name that the binding data below
        // refers to, so the "InfoType" window shows the narrowed path.
        UBViewDesCG.ObjFct.sendObj(rootSearch, "searchReplace");
        bd.setClz(PMSerachReplace.class.getName());
        bd.setInstanceName("searchReplace");
        sd.setBD(bd);
        sd.setStyleName("searchReplace");
        sds.add(sd);
        UBCG.VPPrsor.changeWindowShowData("InfoType", sds);
      }
    }
  }

}
