/*
 * Reacts to a selection in a service-data tree by publishing the chosen root, group or item to the
 * object factory under a fixed name and switching the stacked layout to the matching view. For
 * repeating output groups, and for items whose parent group is not an input group, it locates the
 * single stop node of the current workflow root. It then reads or creates the WFKeyValue stored in
 * that node's service description map under the element's GUID, so edits made in the view land on
 * the stop node. findStopNode supplies that node, and showEmpty and showGroupEmpty publish blank
 * key/values when no stop node can be used.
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

import cn.sgisoft.spm.model.WFRoot;
import cn.sgisoft.spm.model.WFStopNode;
import cn.sgisoft.spm.wfl.WFKeyValue;
import cn.sgisoft.spm.wfl.WFSvcDes;

import java.util.HashMap;
import java.util.List;

import sgi.basePo.ABTreeElement_B;

public class BPMRootTreeLsn implements AFpiSelectedListener_I {
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		// An empty selection leaves every view as it was.
		if (element.length < 1)
			return;
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		PMServiceRoot root = null;
		PMServiceDataGroup node = null;
		PMServiceDataItem leaf = null;
		if (tn instanceof PMServiceRoot) {
			root = (PMServiceRoot) tn;
			objFct.sendObj(root, "WFCurrentRoot");
			ucs.refreshWV("WFSrvRootWV");
			ucs.changeStackLayout("WFSrvRootWV");
		} else if (tn instanceof PMServiceDataGroup) {
			node = (PMServiceDataGroup) tn;
			objFct.sendObj(node, "WFCurrentGroup");
			String iob = node.getIOB();
			// Only repeating output groups show a key/value, kept on the stop node (created there
			// when missing). Every other group gets a blank WFKeyValue.
			if (node.isMult() && "O".equals(iob)) {
				WFRoot wfroot = (WFRoot) objFct.getAObj(
						WFRoot.class.getName(), "CurrentRoot", new Object[0]);
				WFStopNode stopNode = null;
				try {
					stopNode = this.findStopNode(wfroot);
				} catch (Exception e) {
					ucs.popErrorDialog("配置异常", e.getMessage());
				}
				if (stopNode == null) {
					this.showGroupEmpty(ucs, objFct);
					ucs.changeStackLayout("WFSrvGroupWV");
					return;
				}
				WFSvcDes svcDes = stopNode.getSvcDesc();
				// The description and its map are created when missing and attached to the stop
				// node, so the key/value put into them below belongs to the stop node.
				if (svcDes == null) {
					svcDes = new WFSvcDes();
					stopNode.setSvcDesc(svcDes);
				}
				svcDes = stopNode.getSvcDesc();
				HashMap<String, WFKeyValue> hm = svcDes.getHm();
				if (hm == null) {
					hm = new HashMap<String, WFKeyValue>();
					svcDes.setHm(hm);
				}
				String key = node.getGUID();
				WFKeyValue kv = hm.get(key);
				// An entry is kept only while its trimmed key still matches the group's data set
				// id; otherwise, e.g. a stored key "ds1" against id "ds2", it is replaced by a new
				// entry keyed with the current id, and any stored value is dropped.
				if (kv == null || kv.getKey() == null
						|| !kv.getKey().trim().equals(node.getDataSetId())) {
					kv = new WFKeyValue();
					kv.setKey(node.getDataSetId());
					hm.put(key, kv);
				}
				objFct.sendObj(kv, "WFRootKeyValue_Group");
			} else {
				WFKeyValue kv = new WFKeyValue();
				objFct.sendObj(kv, "WFRootKeyValue_Group");
			}
			ucs.refreshWV("WFSrvGroupWVIn");
			ucs.refreshWV("WFSrvGroupKvWV");
			ucs.changeStackLayout("WFSrvGroupWV");
		} else if (tn instanceof PMServiceDataItem) {
			leaf = (PMServiceDataItem) tn;
			objFct.sendObj(leaf, "WFCurrentItem");
			// The parent is cast without a check, so an item must sit directly under a data group.
			PMServiceDataGroup parent = (PMServiceDataGroup) leaf.gainParent();
			String iob = parent.getIOB();
			// Items of input groups get no stop-node key/value, only the blank one from showEmpty.
			if ("I".equals(iob)) {
				this.showEmpty(ucs, objFct);
				return;
			}
			WFRoot wfroot = (WFRoot) objFct.getAObj(
					WFRoot.class.getName(), "CurrentRoot", new Object[0]);
			WFStopNode stopNode = null;
			try {
				stopNode = this.findStopNode(wfroot);
			} catch (Exception e) {
				ucs.popErrorDialog("配置异常", e.getMessage());
			}
			if (stopNode == null) {
				this.showEmpty(ucs, objFct);
				return;
			}
			WFSvcDes svcDes = stopNode.getSvcDesc();
			if (svcDes == null) {
				svcDes = new WFSvcDes();
				stopNode.setSvcDesc(svcDes);
			}
			svcDes = stopNode.getSvcDesc();
			HashMap<String, WFKeyValue> hm = svcDes.getHm();
			if (hm == null) {
				hm = new HashMap<String, WFKeyValue>();
				svcDes.setHm(hm);
			}
			String key = leaf.getGUID();
			WFKeyValue kv = hm.get(key);
			// Same matching rule as for groups, but against the item's bus key name.
			if (kv == null || kv.getKey() == null
					|| !kv.getKey().trim().equals(leaf.getBusKeyName())) {
				kv = new WFKeyValue();
				kv.setKey(leaf.getBusKeyName());
				hm.put(key, kv);
			}
			objFct.sendObj(kv, "WFRootKeyValue");
			ucs.refreshWV("WFSrvItemKvWV");
			ucs.refreshWV("WFSrvItemWVIn");
			ucs.changeStackLayout("WFSrvItemWV");
		}
	}

	/**
	 * Publishes a blank item key/value and refreshes both item views; the stacked layout is left
	 * as it was.
	 */
	private void showEmpty(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		WFKeyValue showKV = new WFKeyValue();
		objFct.sendObj(showKV, "WFRootKeyValue");
		ucs.refreshWV("WFSrvItemWVIn");
		ucs.refreshWV("WFSrvItemKvWV");
	}

	/**
	 * Publishes a blank group key/value and refreshes both group views; the caller switches the
	 * layout.
	 */
	private void showGroupEmpty(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		WFKeyValue showKV = new WFKeyValue();
		objFct.sendObj(showKV, "WFRootKeyValue_Group");
		ucs.refreshWV("WFSrvGroupWVIn");
		ucs.refreshWV("WFSrvGroupKvWV");
	}

	/**
	 * 解析出结束节点对象
	 */
	private WFStopNode findStopNode(WFRoot root) throws Exception {
		// A missing root or leaf list yields null, which callers treat like an absent stop node;
		// zero or more than one stop node is thrown as a configuration error.
		if (root == null)
			return null;
		List<ABTreeElement_B> list = root.gainAllLeaf(WFStopNode.class
				.getName());
		if (list == null)
			return null;
		if (list.size() > 1)
			throw new Exception("配置异常:流程不能包含多个结束节点");
		if (list.size() == 0)
			throw new Exception("配置异常:流程未包含结束节点");
		WFStopNode stopNode = (WFStopNode) list.get(0);
		return stopNode;
	}
}
