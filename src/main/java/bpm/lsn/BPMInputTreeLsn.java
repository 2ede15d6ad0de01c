/*
 * Handles selection in the service input tree according to the selected node's kind: service root,
 * data group or data item. It reloads that item by GUID from the parameter factory, publishes it
 * under the matching WFCurrentInput name, refreshes the matching view and brings it to the front
 * of the stack layout. An empty selection, or a node of any other kind, does nothing.
 */
package bpm.lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.md.PMServiceRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.sgi.pf.ParmFactory;

public class BPMInputTreeLsn implements AFpiSelectedListener_I {

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if (element.length < 1)
			return;
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		PMServiceRoot root = null;
		PMServiceDataGroup node = null;
		PMServiceDataItem leaf = null;

		if (tn instanceof PMServiceRoot) {
			root = (PMServiceRoot) tn;
			// The stored item is fetched by GUID and published in place of the tree node itself.
			PMServiceRoot sr = (PMServiceRoot) ParmFactory.Factory
					.getItemByGUID(root.gainGUID());
			objFct.sendObj(sr, "WFCurrentInput");
			ucs.refreshWV("WFInputWV");
			ucs.changeStackLayout("WFInputWV");
		} else if (tn instanceof PMServiceDataGroup) {
			node = (PMServiceDataGroup) tn;
			PMServiceDataGroup sg = (PMServiceDataGroup) ParmFactory.Factory
					.getItemByGUID(node.getGUID());
			objFct.sendObj(sg, "WFCurrentInputDataSet");
			ucs.refreshWV("WFInputDataSetWV");
			ucs.changeStackLayout("WFInputDataSetWV");
		} else if (tn instanceof PMServiceDataItem) {
			leaf = (PMServiceDataItem) tn;

			PMServiceDataItem si = (PMServiceDataItem) ParmFactory.Factory
					.getItemByGUID(leaf.getGUID());
			objFct.sendObj(si, "WFCurrentInputItem");
			ucs.refreshWV("WFInputItemWV");
			ucs.changeStackLayout("WFInputItemWV");
		}
	}
}
