/*
 * Fills the test panels that CacheUtils manages when a node is selected in a workflow chart, using
 * whatever is cached for that node. The node's type picks the branch. The root clears the run
 * results and a jump node changes nothing. A stop node shows the workflow's output response
 * against its service, a service node shows its cached request and response against the service it
 * runs, and a script node shows the message stored under its GUID. Each branch returns at once, so
 * at most one branch runs per call.
 */
package SV.test.Lsn;

import ADM.md.PMServiceRoot;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import UB.pub.UBViewDesCG;

import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.common.service.ServiceResponse;
import cn.sgi.pf.ParmFactory;
import cn.sgisoft.spm.chartModel.BpmNodeSelectListener_I;
import cn.sgisoft.spm.chartModel.BpmNode_I;
import cn.sgisoft.spm.model.WFJumpNode;
import cn.sgisoft.spm.model.WFRoot;
import cn.sgisoft.spm.model.WFScriptNode;
import cn.sgisoft.spm.model.WFStopNode;
import cn.sgisoft.spm.model.WFSvcNode;
import cn.sgisoft.spm.util.WFServiceUtil;
import cn.sgisoft.spm.wfl.WFSvcDes;

import sgi.basePo.ABTreeElement_B;

public class SMPTestHdl implements BpmNodeSelectListener_I
{
	AFfrObjFactory objFct ;
	AFpiUCService_I ucs;
	
	public void doEdit(BpmNode_I node)
	{
		// Both fields are fetched again on every selection from the static factory held by
		// UBViewDesCG, rather than being passed in.
		objFct =UBViewDesCG.ObjFct;
		ucs = (AFpiUCService_I) objFct.getOneObj("UB.Processor.UBProcessor","WFUCS",null);
		
		// Every node is cast to ABTreeElement_B so its root can be reached; a node of any other
		// type fails here with a ClassCastException before any branch runs.
		ABTreeElement_B nodeTmp =  (ABTreeElement_B) node;
		WFRoot activeRoot=  (WFRoot)nodeTmp.gainRoot();
		
		if(node instanceof WFRoot)
		{
			
			CacheUtils.clearRunRlt();
			return;
		}
		if(node instanceof WFJumpNode)
		{
			WFJumpNode jumpNode =(WFJumpNode) node;
			return;
		}
		if(node instanceof WFStopNode)
		{
			WFStopNode stopNode = (WFStopNode)node;
			ServiceResponse res = activeRoot.getOutputUsb();
			
			WFRoot wfo = (WFRoot)stopNode.gainRoot();
			PMServiceRoot srvroot=WFServiceUtil.getServiceByWF(wfo);
			
			CacheUtils.setWFStopPanel(srvroot,wfo,res);
			return;
		}
		if(node instanceof WFSvcNode)
		{
			WFSvcNode svcNode =(WFSvcNode) node;
			
			
			String sc = svcNode.getSC();
			
			// Request and response are looked up by the workflow root and the node's SC value, so
			// two service nodes with the same SC in one workflow share cached data.
			ServiceRequest req = CacheUtils.getReq(activeRoot,sc);
			ServiceResponse res = CacheUtils.getRes(activeRoot,sc);
			WFSvcDes des =svcNode.getSvcDesc();
			if(des==null)
			{
				return;
			}
			String id = des.getSvcExc();
			if(id==null)
			{
				return;
			}
			
			// If the description, the executor ID or the registered service is null, the panel is
			// left as it was.
			PMServiceRoot root = (PMServiceRoot)ParmFactory.Factory.getItemByGUID(id);
			if(root==null)
			{
				return;
			}
			CacheUtils.setWFRunningPanel(root,svcNode,req,res,'S');
			return;
			
		}
		
		if(node instanceof WFScriptNode)
		{
			WFScriptNode sptNode =(WFScriptNode) node;
			
			CacheUtils.setWFRunningMsg(CacheUtils.getwfMsg(sptNode.getGUID()),sptNode) ;
			return;
		}
	}

}
