// Stand-in for the platform's cn.sgisoft.spm.chartModel.BpmChartStatLsn_I: what a workflow test run
// reports as it goes: the step reached, a service step's result, a script step's message, a hold
// at a breakpoint, and the end.
package cn.sgisoft.spm.chartModel;

import cn.egssoft.pub.model.SrvTestDetail;
import cn.sgisoft.spm.model.WFNode;
import cn.sgisoft.spm.model.WFRoot;

public interface BpmChartStatLsn_I {
	void setMsg(String msg);

	void setRlt(WFNode node);

	void scripRlt(WFNode node, String msg);

	void refChart(WFNode node);

	void end(SrvTestDetail detail, WFRoot wfo, long time);
}
