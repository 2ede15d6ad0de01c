/*
 * Handles a chart node selection. doEdit fetches the shared object factory and the UC service
 * stored under "WFUCS", publishes the node's root and a root/non-root flag, and selects the node
 * in "WFSubTree". It then picks a view by node class: jump and stop nodes get their objects sent
 * and their info view refreshed, while root nodes stop after the tree selection. The objFct and
 * ucs fields are reset on each doEdit call and then read by the two private handlers.
 */
package bpm.chart;

import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import UB.pub.UBViewDesCG;

import cn.sgisoft.spm.chartModel.BpmNodeSelectListener_I;
import cn.sgisoft.spm.chartModel.BpmNode_I;
import cn.sgisoft.spm.model.WFJumpNode;
import cn.sgisoft.spm.model.WFRoot;
import cn.sgisoft.spm.model.WFStopNode;
import cn.sgisoft.spm.wfl.WFJumpDes;

import sgi.basePi.ABTreeRoot_I;
import sgi.basePo.ABTreeElement_B;

public class BpmNodeEditer implements BpmNodeSelectListener_I
{


	AFfrObjFactory objFct;
	AFpiUCService_I ucs;

	/**
	 * 流程树选中对象对应事件处理
	 *
	 * @param objFct
	 * @param tn
	 */
	public static void registerCurrentNode(AFfrObjFactory objFct,
										   PMTreeElement_B tn)
	{
		// The value published under "G@currentNodeType" is "ROOT" only when the element is a tree
		// root and "unROOT" otherwise.
		if (tn instanceof ABTreeRoot_I)
		{
			// 根节点
			objFct.sendObj("ROOT", "G@currentNodeType");
		}
		else
		{
			// 非根节点
			objFct.sendObj("unROOT", "G@currentNodeType");
		}
	}

	public void doEdit(BpmNode_I node)
	{
		objFct = UBViewDesCG.ObjFct;
		// This relies on BpmChartHandler having sent the service under "WFUCS" before the first
		// selection.
		ucs = (AFpiUCService_I) objFct.getOneObj("UB.Processor.UBProcessor", "WFUCS", null);


		// 发送当前节点所在的根
		ABTreeElement_B nodeTmp = (ABTreeElement_B) node;
		// The node must also be an ABTreeElement_B here, and later a PMTreeElement_B, or the cast
		// throws ClassCastException.
		ABTreeRoot_I activeRoot = nodeTmp.gainRoot();
		objFct.sendObj(activeRoot, "CurrentRoot");


		// 设置对流程树中对象对应的界面的处理
		registerCurrentNode(objFct, (PMTreeElement_B) node);

		// 在流程子树中选中该节点
		ucs.toTreeSelection("WFSubTree", new Object[]{node});
		// 调用不同的视图
		if (node instanceof WFRoot)
		{
			// 根节点不处理
			return;
		}
		else if (node instanceof WFJumpNode)
		{
			// 跳转节点视图
			WFJumpNode jumpNode = (WFJumpNode) node;
			jumpNodeHander(jumpNode);
			return;
		}
		else if (node instanceof WFStopNode)
		{
			// 停止节点视图
			WFStopNode stopNode = (WFStopNode) node;
			stopNodeHander(stopNode);
			return;
		}

	}

	private void jumpNodeHander(WFJumpNode jumpNode)
	{
		WFJumpDes jumpDes = jumpNode.getJumpDes();
		// A jump node without a descriptor gets an empty one attached, so the view always receives
		// a non-null object under "JumpJumpDes".
		if (jumpDes == null)
		{
			jumpDes = new WFJumpDes();
			jumpNode.setJumpDes(jumpDes);
		}
		objFct.sendObj(jumpNode, "currentWFJumpNode");
		objFct.sendObj(jumpDes, "JumpJumpDes");
		// The refresh comes after both sends so the view reads the current node and descriptor.
		ucs.refreshWV("JumpNodeInfoWV");
	}

	private void stopNodeHander(WFStopNode stopNode)
	{
		objFct.sendObj(stopNode, "currentWFStopNode");
		ucs.refreshWV("StopNodeInfoWV");
	}

}
