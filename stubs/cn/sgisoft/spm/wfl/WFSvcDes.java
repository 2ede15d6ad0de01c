// Stand-in for the platform's cn.sgisoft.spm.wfl.WFSvcDes: what a service (or stop) node does:
// the application service it calls (RefAppSvc: GUID and name; SvcName; SvcExc, the GUID it runs)
// and the mapping of the message's items and groups (hm: GUID -> WFKeyValue).
package cn.sgisoft.spm.wfl;

import java.io.Serializable;
import java.util.HashMap;

import ADM.po.AFComboObj;

public class WFSvcDes implements Serializable {
	private static final long serialVersionUID = 1L;

	private AFComboObj RefAppSvc;
	private String SvcName;
	private String SvcExc;
	private HashMap<String, WFKeyValue> hm;

	public AFComboObj getRefAppSvc() { return RefAppSvc; }
	public void setRefAppSvc(AFComboObj refAppSvc) { RefAppSvc = refAppSvc; }
	public String getSvcName() { return SvcName; }
	public void setSvcName(String svcName) { SvcName = svcName; }
	public String getSvcExc() { return SvcExc; }
	public void setSvcExc(String svcExc) { SvcExc = svcExc; }
	public HashMap<String, WFKeyValue> getHm() { return hm; }
	public void setHm(HashMap<String, WFKeyValue> hm) { this.hm = hm; }
}
