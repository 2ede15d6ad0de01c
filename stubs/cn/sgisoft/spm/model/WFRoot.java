// Stand-in for the platform's cn.sgisoft.spm.model.WFRoot: a workflow definition, the parameter
// root of TT "SPM" (GUID <ap>#SPM<service ID> for the workflow of a service) and the start node
// of its chart. It names the service whose message it maps (RltServerId: the service's GUID and
// name) and keeps a context of named parameters ("#RootRes": output item GUID -> WFKeyValue).
package cn.sgisoft.spm.model;

import ADM.po.AFComboObj;
import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.common.service.ServiceResponse;
import cn.sgisoft.spm.chartModel.BpmRoot;
import cn.sgisoft.spm.trans.WFContext;

public class WFRoot extends BpmRoot {
	private static final long serialVersionUID = 1L;

	private AFComboObj RltServerId;
	private String ServerName;
	private WFContext context = new WFContext();

	public WFRoot() {
		super("SPM");
	}

	public AFComboObj getRltServerId() { return RltServerId; }
	public void setRltServerId(AFComboObj rltServerId) { RltServerId = rltServerId; }
	public String getServerName() { return ServerName; }
	public void setServerName(String serverName) { ServerName = serverName; }
	public WFContext getContext() { return context; }
	public void setContext(WFContext context) { this.context = context; }

	/** The request a run of the workflow starts with, kept in the run's context. */
	public void setInputUsb(ServiceRequest req) { context.putParameter("#InputUsb", req); }
	public ServiceRequest getInputUsb() { return (ServiceRequest) context.getParameter("#InputUsb"); }
	/** The workflow's answer at the end of a run. */
	public void setOutputUsb(ServiceResponse res) { context.putParameter("#OutputUsb", res); }
	public ServiceResponse getOutputUsb() { return (ServiceResponse) context.getParameter("#OutputUsb"); }
	/** A step's request or response in this run, by its key (WFServiceUtil.getRequestKey/getResponseKey). */
	public Object getEntryReq(String key) { return context.getParameter(key); }
	public Object getEntryRes(String key) { return context.getParameter(key); }
}
