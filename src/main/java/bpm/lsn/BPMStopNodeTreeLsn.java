/*
 * Handles selection in the stop node's tree; only data items are acted on, while roots and groups
 * change nothing. The item is published for editing, then the shared CurrntKeyValue object is
 * filled from the stop condition's map entry for the item's GUID, so the key/value view shows the
 * stored pair.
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

import cn.sgisoft.spm.wfl.WFKeyValue;
import cn.sgisoft.spm.wfl.WFSvcDes;

import java.util.HashMap;

public class BPMStopNodeTreeLsn implements AFpiSelectedListener_I {
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if (element.length < 1)
			return;
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		PMServiceRoot root = null;
		PMServiceDataGroup node = null;
		PMServiceDataItem leaf = null;
		if (tn instanceof PMServiceDataItem) {
			leaf = (PMServiceDataItem) tn;
			PMServiceDataGroup parent = (PMServiceDataGroup) leaf.gainParent();
			objFct.sendObj(leaf, "WFStopEdit");
			objFct.sendObj(leaf.getGUID(), "WFStopEdit-GUID");
			ucs.refreshWV("WFStopEditWV");
			
			String iob=parent.getIOB();
			// Items of input groups show a blank pair, and the key/value view is redrawn with mode
			// 'R' before returning.
			if("I".equals(iob)){
				WFKeyValue showKV = new WFKeyValue();
				objFct.sendObj(showKV, "CurrntKeyValue");
				ucs.reDrawWV('R', "WFServerKeyvalueWV");
				return;
			}
			ucs.reDrawWV('M', "WFServerKeyvalueWV");
			// The stop node's condition, published when the stop node is opened.
			WFSvcDes svcNode = (WFSvcDes) objFct.getAObj(
					WFSvcDes.class.getName(), "StopInCondtion", new Object[0]);
			HashMap<String, WFKeyValue> hm = svcNode.getHm();
			// Uses an empty key/value when the map is not made yet or holds no entry for the
			// item's GUID, because its key and value are read below.
			WFKeyValue wfkv = hm == null ? null : hm.get(leaf.getGUID());
			if(wfkv==null)
				wfkv = new WFKeyValue();
			
			// The shared object is updated in place instead of replaced, so it is published only
			// when none exists yet.
			WFKeyValue showKV = (WFKeyValue) objFct.getAObj(
					WFKeyValue.class.getName(), "CurrntKeyValue", new Object[0]);
			if(showKV==null){
				showKV = new WFKeyValue();
				objFct.sendObj(showKV, "CurrntKeyValue");
			}
			showKV.setKey(wfkv.getKey());
			showKV.setValue(wfkv.getValue());
			ucs.refreshWV("WFServerKeyvalueWV");
		}
	}

}
