/*
 * Handles selection in the service output tree: a root, group or item is reloaded by GUID and
 * published, and groups and items also get a key/value object for their output mapping. Only a
 * repeating (isMult) group, or an item of a non-repeating group, is mapped. Its entry is found or
 * created in the current stop node's service description map through BPMLsnUtil, creating the
 * description and map if absent. The other cases get a new WFKeyValue, and their key/value view is
 * redrawn.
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
import cn.sgisoft.spm.model.WFStopNode;
import cn.sgisoft.spm.wfl.WFKeyValue;
import cn.sgisoft.spm.wfl.WFSvcDes;

import java.util.HashMap;

public class BPMOutputTreeLsn implements AFpiSelectedListener_I
{
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception
	{
		if (element.length < 1)
			return;
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		PMServiceRoot root = null;
		PMServiceDataGroup node = null;
		PMServiceDataItem leaf = null;

		if (tn instanceof PMServiceRoot)
		{
			root = (PMServiceRoot) tn;
			PMServiceRoot sr = (PMServiceRoot) ParmFactory.Factory
					.getItemByGUID(root.gainGUID());
			objFct.sendObj(sr, "WFCurrentOutput");
			ucs.refreshWV("WFOutputWV");
			ucs.changeStackLayout("WFOutputWV");
		} else if (tn instanceof PMServiceDataGroup)
		{
			node = (PMServiceDataGroup) tn;
			PMServiceDataGroup sg = (PMServiceDataGroup)
				ParmFactory.Factory.getItemByGUID(node.getGUID());
			objFct.sendObj(sg, "WFCurrentOutputDataSet");
			// A non-repeating group gets a new WFKeyValue that is not added to the stop node's
			// map, so its key/value view starts empty.
			if (!sg.isMult())
			{
				WFKeyValue kv = new WFKeyValue();
				objFct.sendObj(kv, "CurrntOutputGroupKeyValue");
				ucs.reDrawWV('R', "WFOutputGroupKeyvalueWV");
				
				ucs.refreshWV("WFOutputDataSetWV");
				ucs.refreshWV("WFOutputGroupKeyvalueWV");
				ucs.changeStackLayout("WFOutputGroupWV");
				return;
			}
			// Group mappings live in the map of the stop node's service description; description
			// and map are both created on first use so the entry can be stored there.
			WFStopNode stopNode = (WFStopNode)objFct.getAObj(
					WFStopNode.class.getName(), "CurrntStopNode");
			WFSvcDes svcDes = stopNode.getSvcDesc();
			if (svcDes == null)
			{
				svcDes = new WFSvcDes();
				stopNode.setSvcDesc(svcDes);
			}
			svcDes = stopNode.getSvcDesc();
			HashMap<String, WFKeyValue> hm = svcDes.getHm();
			if (hm == null)
			{
				hm = new HashMap<String, WFKeyValue>();
				svcDes.setHm(hm);
			}
			
			WFKeyValue kv = BPMLsnUtil.getDataGroupConfig(sg, hm);
			objFct.sendObj(kv, "CurrntOutputGroupKeyValue");
			ucs.refreshWV("WFOutputDataSetWV");
			ucs.refreshWV("WFOutputGroupKeyvalueWV");
			ucs.changeStackLayout("WFOutputGroupWV");
		} else if (tn instanceof PMServiceDataItem)
		{
			leaf = (PMServiceDataItem) tn;

			PMServiceDataItem si = (PMServiceDataItem) ParmFactory.Factory
					.getItemByGUID(leaf.getGUID());
			objFct.sendObj(si, "WFCurrentOutputItem");
			PMServiceDataGroup group =
				(PMServiceDataGroup)leaf.gainParent();
			// Items follow the opposite rule to groups: an item under a repeating group gets a new
			// WFKeyValue kept out of the map, while an item of a single group is mapped by its
			// business key name.
			if (group.isMult())
			{
				WFKeyValue kv = new WFKeyValue();
				objFct.sendObj(kv, "CurrntOutputKeyValue");
				ucs.reDrawWV('R', "WFOutputKeyvalueWV");
				
				ucs.refreshWV("WFOutputItemWV");
				ucs.refreshWV("WFOutputKeyvalueWV");
				ucs.changeStackLayout("WFOutputItemWV");
				return;
			}
			WFStopNode stopNode = (WFStopNode)objFct.getAObj(
					WFStopNode.class.getName(), "CurrntStopNode");
			WFSvcDes svcDes = stopNode.getSvcDesc();
			if (svcDes == null)
			{
				svcDes = new WFSvcDes();
				stopNode.setSvcDesc(svcDes);
			}
			svcDes = stopNode.getSvcDesc();
			HashMap<String, WFKeyValue> hm = svcDes.getHm();
			if (hm == null)
			{
				hm = new HashMap<String, WFKeyValue>();
				svcDes.setHm(hm);
			}
			WFKeyValue kv = BPMLsnUtil.getDataItemConfig(si, hm);
			objFct.sendObj(kv, "CurrntOutputKeyValue");
			ucs.refreshWV("WFOutputItemWV");
			ucs.refreshWV("WFOutputKeyvalueWV");
			ucs.changeStackLayout("WFOutputItemWV");
		}
	}
}
