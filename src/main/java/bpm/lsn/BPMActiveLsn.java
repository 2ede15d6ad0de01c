/*
 * Listener for a view control whose change and in callbacks do nothing. On leave from the control
 * with use code SrvNodeDesKV, it copies the key and value edited in the panel ("CurrntKeyValue")
 * into one entry of the current service description's map. That entry is the one keyed by the
 * "WFServerEdit-GUID" object.
 */
package bpm.lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFClzAndVal;

import AF.rf.AFfrObjFactory;

import cn.sgisoft.spm.wfl.WFKeyValue;
import cn.sgisoft.spm.wfl.WFSvcDes;

import java.util.HashMap;

public class BPMActiveLsn implements AFActiveListener_I {

	public void change(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
	}

	public void in(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct,
			AFClzAndVal value) {
	}

	public void leave(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
		String useCode = ctlD.getUseCode();
		// 维护键值KV面板
		if ("SrvNodeDesKV".equals(useCode)) {
			WFSvcDes svcNode = (WFSvcDes) objFct.getAObj(WFSvcDes.class
					.getName(), "currentSrvDes");
			// A missing map is created and stored back on the service description, so later
			// lookups share it.
			HashMap<String, WFKeyValue> hm = svcNode.getHm();
			if (hm == null) {
				hm = new HashMap<String, WFKeyValue>();
				svcNode.setHm(hm);
			}

			WFKeyValue kv = (WFKeyValue) objFct.getAObj(WFKeyValue.class
					.getName(), "CurrntKeyValue");
			String key = (String) objFct.getAObj(String.class.getName(),
					"WFServerEdit-GUID");
			// Only an existing entry is updated; a GUID with no entry is reported on the console
			// and nothing is added.
			WFKeyValue kvNew = hm.get(key);
			if (kvNew == null) {
				System.out.println("没有为" + kv.getKey() + "创建WFKeyValue");
				return;
			}
			kvNew.setKey(kv.getKey());
			kvNew.setValue(kv.getValue());
			System.out.println("保存信息到" + kv.getValue());
		}
	}

}
