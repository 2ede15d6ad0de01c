/*
 * When focus leaves the control, writes the control's value as the BEO field of the data item
 * stored as "CurrentItem" in the object factory. The change and in callbacks do nothing.
 */
package SV.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMServiceDataItem;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFClzAndVal;
import ADM.po.AFShowData;

import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

public class SVSelectFieldLsn implements AFActiveListener_I{

	private List<AFShowData> sds = new ArrayList<AFShowData>();
	private AFShowData sd = new AFShowData();
	private AFBindingData bd = new AFBindingData();
	
	@Override
	public void change(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
		
	}

	@Override
	public void in(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
		
	}

	@Override
	public void leave(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
		PMServiceDataItem item = (PMServiceDataItem) objFct.getAObj(PMServiceDataItem.class.getName(), "CurrentItem", new Object[0]);
		// The value is cast to String, so the control must carry a string. "CurrentItem" must
		// already be in the factory; the tree selection listener puts it there when a data item is
		// picked.
		item.setBEOField((String)value.Value);
	}
}
