// Stand-in for the platform's cn.sgisoft.spm.model.WFRoot: a workflow definition, the parameter
// root of TT "SPM" (GUID <ap>#SPM<service ID> for the workflow of a service) and the start node
// of its chart. It names the service whose message it maps (RltServerId: the service's GUID and
// name) and keeps a context of named parameters ("#RootRes": output item GUID -> WFKeyValue).
package cn.sgisoft.spm.model;

import ADM.po.AFComboObj;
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
}
