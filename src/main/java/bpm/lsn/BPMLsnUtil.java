/*
 * Helpers shared by the workflow listeners: resolving the service a workflow maps, and finding or
 * creating the key/value entry for a service data item or group in a map keyed by GUID.
 */
package bpm.lsn;

import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.md.PMServiceRoot;

import AF.rf.AFfrObjFactory;

import cn.sgi.pf.ParmFactory;
import cn.sgisoft.spm.model.WFRoot;
import cn.sgisoft.spm.wfl.WFKeyValue;

import java.util.Map;

public class BPMLsnUtil
{
	/**
	 * The service whose message a workflow maps: the one bound to it (RltServerId), else the
	 * service being edited ("CurrentRoot" of the workflow-service designer).
	 */
	public static PMServiceRoot gainWFService(AFfrObjFactory objFct, WFRoot root)
	{
		if (root != null && root.getRltServerId() != null)
			return (PMServiceRoot) ParmFactory.Factory.getItemByGUID(root.getRltServerId().getKey());
		return (PMServiceRoot) objFct.getAObj(PMServiceRoot.class.getName(), "CurrentRoot");
	}

	public static WFKeyValue getDataItemConfig(
			PMServiceDataItem si,
			Map<String, WFKeyValue> hm)
	{
		// The stored entry is replaced, not edited, when its key is null or, once trimmed, differs
		// from the business key name; e.g. a stored key "a " matches "a", but a stored "b" is
		// swapped for a new entry with only the key "a" set.
		String key = si.getGUID();
		WFKeyValue kv = hm.get(key);
		if (kv == null)
		{
			kv = new WFKeyValue();
			kv.setKey(si.getBusKeyName());
			hm.put(key, kv);
		} else
		{
			if (kv.getKey() == null ||
				!kv.getKey().trim().equals(si.getBusKeyName()))
			{
				kv = new WFKeyValue();
				kv.setKey(si.getBusKeyName());
				hm.put(key, kv);
			}
		}
		return kv;
	}
	
	public static WFKeyValue getDataGroupConfig(
			PMServiceDataGroup sg,
			Map<String, WFKeyValue> hm)
	{
		// Same rule as getDataItemConfig, with the group's data set id as the expected key.
		String key = sg.getGUID();
		WFKeyValue kv = hm.get(key);
		if (kv == null)
		{
			kv = new WFKeyValue();
			kv.setKey(sg.getDataSetId());
			hm.put(key, kv);
		} else
		{
			if (kv.getKey() == null ||
				!kv.getKey().trim().equals(sg.getDataSetId()))
			{
				kv = new WFKeyValue();
				kv.setKey(sg.getDataSetId());
				hm.put(key, kv);
			}
		}
		return kv;
	}
}
