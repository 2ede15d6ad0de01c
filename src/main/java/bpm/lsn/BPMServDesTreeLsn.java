/*
 * Handles selection in the service-description tree of a service node: publishes the selected
 * root, group or item under fixed names and refreshes or switches to its view. Repeating input
 * groups get their key/value from BPMLsnUtil.getDataGroupConfig, using the map in the current
 * service job's description, which is created when missing; other groups get a blank one. Output
 * items and items of repeating input groups show only their bus key name, while other items show
 * the entry BPMLsnUtil.getDataItemConfig finds in the current service description.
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

import cn.sgisoft.spm.model.WFSvcNode;
import cn.sgisoft.spm.wfl.WFKeyValue;
import cn.sgisoft.spm.wfl.WFSvcDes;

import java.util.HashMap;

public class BPMServDesTreeLsn implements AFpiSelectedListener_I {
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		// Nothing selected means nothing to publish or show.
		if (element.length < 1)
			return;
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		PMServiceRoot root = null;
		PMServiceDataGroup node = null;
		PMServiceDataItem leaf = null;
		if (tn instanceof PMServiceRoot) {
			objFct.sendObj(tn, "WFKVSRoot");
			ucs.refreshWV("WFKVSRootWV");
			ucs.changeStackLayout("WFKVSRootWV");
		} else if (tn instanceof PMServiceDataGroup) {
			node = (PMServiceDataGroup) tn;
			String iob=node.getIOB();
			if (node.isMult()&&"I".equals(iob)) {
				// The service job is used without a null check, so it must already be published
				// before a repeating input group is selected.
				WFSvcNode svcNode = (WFSvcNode) objFct.getAObj(
						WFSvcNode.class.getName(), "CurrntSrvJob", new Object[0]);
				WFSvcDes svcDes = svcNode.getSvcDesc();
				if (svcDes == null) {
					svcDes = new WFSvcDes();
					svcNode.setSvcDesc(svcDes);
				}
				svcDes = svcNode.getSvcDesc();
				HashMap<String, WFKeyValue> hm = svcDes.getHm();
				if (hm == null) {
					hm = new HashMap<String, WFKeyValue>();
					svcDes.setHm(hm);
				}
				WFKeyValue kv = BPMLsnUtil.getDataGroupConfig(node, hm);
				objFct.sendObj(kv, "CurrntGroupKeyValue");
				ucs.reDrawWV('M', "WFServerGroupKeyvalueWV");
			} else {
				WFKeyValue kv = new WFKeyValue();
				objFct.sendObj(kv, "CurrntGroupKeyValue");
				ucs.reDrawWV('R', "WFServerGroupKeyvalueWV");
			}
			objFct.sendObj(node, "WFKVSGoup");
			ucs.refreshWV("WFServerGroupKeyvalueWV");
			ucs.refreshWV("WFSVGroupWV");
			ucs.changeStackLayout("WFSVGroupWV");
			
		} 
		if (tn instanceof PMServiceDataItem) {
			leaf = (PMServiceDataItem) tn;
			PMServiceDataGroup parent = (PMServiceDataGroup) leaf.gainParent();
			objFct.sendObj(leaf, "WFServerEdit");
			objFct.sendObj(leaf.getGUID(), "WFServerEdit-GUID");
			ucs.refreshWV("WFServerEditWV");
			
			String iob=parent.getIOB();
			boolean im=parent.isMult();
			// Unlike the group branch, items read the map from the description published as
			// currentSrvDes rather than from the service job, and no empty map is created here.
			WFSvcDes svcNode = (WFSvcDes) objFct.getAObj(
					WFSvcDes.class.getName(), "currentSrvDes", new Object[0]);
			HashMap<String, WFKeyValue> hm = svcNode.getHm();
			
			WFKeyValue wfkv = BPMLsnUtil.getDataItemConfig(leaf, hm);
			
			// These items get a fresh key/value carrying only the bus key name, redrawn with mode
			// 'R', and the method returns without refreshing that view.
			if("O".equals(iob)||("I".equals(iob)&&im)){
				WFKeyValue showKV = new WFKeyValue();
				showKV.setKey(leaf.getBusKeyName());
				objFct.sendObj(showKV, "CurrntKeyValue");
				ucs.reDrawWV('R', "WFServerKeyvalueWV");
				return;
			}else{
				objFct.sendObj(wfkv, "CurrntKeyValue");
				ucs.reDrawWV('M', "WFServerKeyvalueWV");
				ucs.refreshWV("WFServerKeyvalueWV");
			}
			
			
		}

	}

}
