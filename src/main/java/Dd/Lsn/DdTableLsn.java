/*
 * On a table row selection, a standard code node is published as "CurrentLeaf" and shown in the
 * "detail" window with the "Main" style. The same element array is then passed to the "SubTree"
 * tree so its selection follows the table. Rows of other types are ignored.
 */
package Dd.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

public class DdTableLsn implements
		AFpiSelectedListener_I {
	private List<AFShowData> sds = new ArrayList<AFShowData>();
	private AFShowData sd = new AFShowData();
	private AFBindingData bd = new AFBindingData();

	@Override
	public void doSelect(int type, UBVDCtl ctlD,
			AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object[] element) throws Exception {
		if (element.length < 1) {
			return;
		}
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		PMStandardCodeNode node = null;
		if (tn instanceof PMStandardCodeNode) {
			node = (PMStandardCodeNode) tn;
			sds.clear();
			objFct.sendObj(tn, "CurrentLeaf");
			bd.setClz(node.getClass().getName());
			bd.setInstanceName("CurrentLeaf");
			sd.setBD(bd);
			sd.setStyleName("Main");
			sds.add(sd);
			try {
				ucs.changeWindowShowData("detail",sds);
				// Flag keeps the sub-tree listener from rebuilding the table while the tree selection is synced
				DdCG.Flag=1;
				// Passing the unchanged element array makes the tree select the same object that
				// was clicked in the table.
				ucs.toTreeSelection("SubTree", element);
				DdCG.Flag=0;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
