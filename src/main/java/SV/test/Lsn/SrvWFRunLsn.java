/*
 * Receives progress callbacks while a workflow test runs and forwards them to CacheUtils: status
 * messages, service node results, script node messages and chart refreshes. When the run ends, it
 * writes the response code and message into the test record and saves the response into the
 * service's SVTestModel. Script messages are stored by node GUID, the same key SMPTestHdl uses to
 * read them back when a script node is selected.
 */
package SV.test.Lsn;

import ADM.Factory.ABParmFactory;
import ADM.md.PMServiceRoot;

import cn.egssoft.common.service.ServiceResponse;
import cn.egssoft.pub.model.SVTestModel;
import cn.egssoft.pub.model.SrvTestDetail;
import cn.sgi.pf.ParmFactory;
import cn.sgisoft.spm.chartModel.BpmChartStatLsn_I;
import cn.sgisoft.spm.model.WFNode;
import cn.sgisoft.spm.model.WFRoot;
import cn.sgisoft.spm.model.WFScriptNode;
import cn.sgisoft.spm.model.WFSvcNode;
import cn.sgisoft.spm.util.WFServiceUtil;
import cn.sgisoft.spm.wfl.WFSvcDes;

public class SrvWFRunLsn implements BpmChartStatLsn_I {

	@Override
	public void setMsg(String msg) 
	{
		CacheUtils.setWFRunningMsg(msg);
	}

	@Override
	public void setRlt(WFNode node) 
	{
		if(node instanceof WFSvcNode)
		{
			WFSvcNode svNode =(WFSvcNode) node;
			WFSvcDes des =svNode.getSvcDesc();
			if(des==null)
			{
				return;
			}
			String id = des.getSvcExc();
			if(id==null)
			{
				return;
			}
			
			PMServiceRoot root = (PMServiceRoot)ParmFactory.Factory.getItemByGUID(id);
			if(root==null)
			{
				return;
			}
			// Unlike the call in SMPTestHdl, this overload passes only the service and the node,
			// with no request or response.
			CacheUtils.setWFRunningPanel(root,node,'S');
			
			
		}
		
	}

	@Override
	public void scripRlt(WFNode node,String msg ) 
	{
		if(node instanceof WFScriptNode)
		{
			CacheUtils.addwfMsg(node.getGUID(),msg);
		}
		
	}

	/**
	 * 刷新流程图
	 */
	@Override
	public void refChart(WFNode node) 
	{
		CacheUtils.refWFRunChart();
		
	}

	@Override
	public void end(SrvTestDetail detail, WFRoot wfo, long time)
	{
		//设置详情.
		PMServiceRoot root=WFServiceUtil.getServiceByWF(wfo);
		try 
		{
			// The model is looked up by a GUID built from the service's Ap value, a fixed text and
			// the service ID. Any exception in this block, such as from a missing model, is
			// printed and stops the save.
			SVTestModel mod = (SVTestModel) (ABParmFactory.getFactory().getItemByGUID(root.getAp()+"#XX"+root.getID())) ;
			
			ServiceResponse res = wfo.getOutputUsb() ;
			
			
			// With no response, the record's code and message stay unset, but the null response is
			// still stored under the record's ID.
			if(res!=null)
			{
				detail.setRESCODE(res.getRespCode());
				detail.setRESMSG(res.getRespMsg());
			}
			mod.setRes(detail.getID(), res);
			// The whole model is saved after each run, not just the changed record.
			ABParmFactory.getFactory().save(mod);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}

}
