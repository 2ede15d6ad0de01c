/*
 * Field-exit listener whose only action is on leave, where it asks the use-case service to refresh
 * the controls with use codes "length" and "dLength"; change and in do nothing. It also offers
 * gainDE, which looks up an element node by GUID through the shared ParmFactory and returns null
 * for a null or blank id, or when the lookup throws, since the exception is only printed.
 */
package Dd.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMDataElementNode;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFClzAndVal;

import AF.rf.AFfrObjFactory;

import cn.sgi.pf.ParmFactory;

public class DdBusComboLsn implements AFActiveListener_I{

	public DdBusComboLsn() {
	}

	/* (non-Javadoc)
	 * @see ADM.pi.AFActiveListener_I#change(ADM.ViewDes.UBVDCtl, ADM.pi.AFpiUCService_I, AF.rf.AFfrObjFactory, ADM.po.AFClzAndVal)
	 */
	@Override
	public void change(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
	}

	/* (non-Javadoc)
	 * @see ADM.pi.AFActiveListener_I#in(ADM.ViewDes.UBVDCtl, ADM.pi.AFpiUCService_I, AF.rf.AFfrObjFactory, ADM.po.AFClzAndVal)
	 */
	@Override
	public void in(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct,
			AFClzAndVal value) {

	}

	/* (non-Javadoc)
	 * @see ADM.pi.AFActiveListener_I#leave(ADM.ViewDes.UBVDCtl, ADM.pi.AFpiUCService_I, AF.rf.AFfrObjFactory, ADM.po.AFClzAndVal)
	 */
	@Override
	public void leave(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
		// Runs on every leave whatever the value; ctlD, objFct and value are not read.
		ucs.refreshCtl("length");
		ucs.refreshCtl("dLength");

	}
	
	/***
	 * 根据业务数据元GUID获取业务数据元
	 * @param DEID 业务数据元GUID
	 * @return 业务数据元，GUID为空时返回null
	 */
	public PMDataElementNode gainDE(String DEID){
		// trim makes an id of only spaces count as blank, so it returns null with no lookup.
		if(DEID!=null&&!DEID.trim().equals("")){
			PMDataElementNode de=null;
			try {
				de=(PMDataElementNode) ParmFactory.Factory.getItemByGUID(DEID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return de;
		}
		return null;
	}

}
