// Stand-in for the platform's cn.egssoft.pub.model.SVTestModel: the saved test runs of a service,
// the parameter root of TT "XX" (GUID <ap>#XX<service ID>): the run details and each run's
// request and response by the detail's ID.
package cn.egssoft.pub.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ADM.po.PMTreeRoot;
import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.common.service.ServiceResponse;

public class SVTestModel extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	private List<SrvTestDetail> Details = new ArrayList<SrvTestDetail>();
	private HashMap<String, ServiceRequest> ReqMap = new HashMap<String, ServiceRequest>();
	private HashMap<String, ServiceResponse> ResMap = new HashMap<String, ServiceResponse>();

	public SVTestModel() {
		super("XX");
	}

	/** Adds a run. */
	public void setDetail(SrvTestDetail detail) {
		Details.add(detail);
	}

	public void setReq(String detailId, ServiceRequest req) {
		ReqMap.put(detailId, req);
	}

	public void setRes(String detailId, ServiceResponse res) {
		ResMap.put(detailId, res);
	}

	public List<SrvTestDetail> getDetails() { return Details; }
	public void setDetails(List<SrvTestDetail> details) { Details = details; }
	public HashMap<String, ServiceRequest> getReqMap() { return ReqMap; }
	public void setReqMap(HashMap<String, ServiceRequest> reqMap) { ReqMap = reqMap; }
	public HashMap<String, ServiceResponse> getResMap() { return ResMap; }
	public void setResMap(HashMap<String, ServiceResponse> resMap) { ResMap = resMap; }
}
