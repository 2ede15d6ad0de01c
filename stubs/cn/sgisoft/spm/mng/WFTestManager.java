// Stand-in for the platform's cn.sgisoft.spm.mng.WFTestManager, the workflow engine's test runner.
// A plain engine on the caller's thread: from the workflow's first step it walks the chart (a
// step's first child is the next one, a jump goes on at its target, a stop step ends the run). The
// run's values start as the input request's body; a service step calls its service (the node's
// SvcExc) with the values its input items name and adds the values of its output items from the
// answer; the stop step answers with the workflow service's output items. A step marked as a
// breakpoint holds the run until reStart().
package cn.sgisoft.spm.mng;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.md.PMServiceRoot;
import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.common.service.ServiceResponse;
import cn.egssoft.pub.model.SrvTestDetail;
import cn.landerex.util.SvTestClient;
import cn.sgi.pf.ParmFactory;
import cn.sgisoft.spm.chartModel.BpmChartStatLsn_I;
import cn.sgisoft.spm.chartModel.BpmNode_I;
import cn.sgisoft.spm.model.WFJumpNode;
import cn.sgisoft.spm.model.WFNode;
import cn.sgisoft.spm.model.WFRoot;
import cn.sgisoft.spm.model.WFScriptNode;
import cn.sgisoft.spm.model.WFStopNode;
import cn.sgisoft.spm.model.WFSvcNode;
import cn.sgisoft.spm.util.WFServiceUtil;

public class WFTestManager {
	private static WFRoot wfo;
	private static BpmChartStatLsn_I lsn;
	private static SrvTestDetail detail;
	private static Map<String, Object> values;
	private static WFNode held;
	private static long started;

	/** Runs the workflow's test from its first step, with the request set by wfo.setInputUsb. */
	public static void start(WFRoot root, BpmChartStatLsn_I listener, SrvTestDetail testDetail) {
		wfo = root;
		lsn = listener;
		detail = testDetail;
		values = new HashMap<String, Object>();
		held = null;
		started = System.nanoTime();
		PMServiceRoot srv = WFServiceUtil.getServiceByWF(root);
		copy(srv, "I", root.getInputUsb(), values, true);
		run(next(root), false);
	}

	/** Goes on with the test run held at a breakpoint. */
	public static void reStart() {
		WFNode n = held;
		held = null;
		if (n != null) {
			run(n, true);
		}
	}

	private static void run(WFNode n, boolean resumed) {
		for (int steps = 0; n != null && steps < 1000; steps++) {
			if (n.isStop() && !resumed) {
				held = n;
				lsn.setMsg("断点[" + n.getText() + "]");
				lsn.refChart(n);
				return;
			}
			resumed = false;
			lsn.setMsg(n.getText());
			if (n instanceof WFSvcNode) {
				callService((WFSvcNode) n);
			} else if (n instanceof WFScriptNode) {
				lsn.scripRlt(n, n.getText() + ": " + values);
			} else if (n instanceof WFStopNode) {
				break;
			}
			n = n instanceof WFJumpNode ? ((WFJumpNode) n).gainTransferNode() : next(n);
		}
		ServiceResponse out = new ServiceResponse();
		out.setRespCode("0000000000");
		out.setRespMsg("流程执行完毕");
		copy(WFServiceUtil.getServiceByWF(wfo), "O", values, out);
		wfo.setOutputUsb(out);
		lsn.end(detail, wfo, System.nanoTime() - started);
	}

	private static WFNode next(BpmNode_I n) {
		List children = n.gainChildren();
		return children.isEmpty() ? null : (WFNode) children.get(0);
	}

	private static void callService(WFSvcNode n) {
		Object o = n.getSvcDesc() == null ? null : ParmFactory.Factory.getItemByGUID(n.getSvcDesc().getSvcExc());
		if (!(o instanceof PMServiceRoot)) {
			return;
		}
		PMServiceRoot srv = (PMServiceRoot) o;
		ServiceRequest req = new ServiceRequest();
		req.setServiceId(srv.getSID());
		req.setChannelId(srv.getChannel());
		copy(srv, "I", values, req);
		ServiceResponse res;
		try {
			res = SvTestClient.Call(srv, req);
		} catch (Exception e) {
			res = new ServiceResponse();
			res.setRespCode("9999999999");
			res.setRespMsg(String.valueOf(e));
		}
		wfo.getContext().putParameter(WFServiceUtil.getRequestKey(n.getSC()), req);
		wfo.getContext().putParameter(WFServiceUtil.getResponseKey(n.getSC()), res);
		copy(srv, "O", res, values, false);
		lsn.setRlt(n);
	}

	/** Copies the values of the service's input ("I") or output ("O") keys from the message into the map. */
	private static void copy(PMServiceRoot srv, String io, Object msg, Map<String, Object> to, boolean request) {
		for (String key : keys(srv, io)) {
			Object v = msg == null ? null : request ? ((ServiceRequest) msg).getBodyValue(key) : ((ServiceResponse) msg).getBodyValue(key);
			if (v != null) {
				to.put(key, v);
			}
		}
	}

	/** Puts the map's values of the service's input ("I") or output ("O") keys into the message body. */
	private static void copy(PMServiceRoot srv, String io, Map<String, Object> from, Object msg) {
		for (String key : keys(srv, io)) {
			if (msg instanceof ServiceRequest) {
				((ServiceRequest) msg).setBodyValue(key, from.get(key));
			} else {
				((ServiceResponse) msg).setBodyValue(key, from.get(key));
			}
		}
	}

	/** The body keys of the service's groups of that side (a group "B" is both): items' keys, a multi group's data set. */
	private static List<String> keys(PMServiceRoot srv, String io) {
		List<String> keys = new java.util.ArrayList<String>();
		for (Object g : srv == null ? new java.util.ArrayList<Object>() : srv.gainChildren()) {
			PMServiceDataGroup dg = (PMServiceDataGroup) g;
			if (!io.equals(dg.getIOB()) && !"B".equals(dg.getIOB())) {
				continue;
			}
			if (dg.isMult()) {
				keys.add(dg.getDataSetId());
			} else {
				for (Object i : dg.gainChildren()) {
					keys.add(((PMServiceDataItem) i).gainKey());
				}
			}
		}
		return keys;
	}
}
