/*
 * Reacts to a selection in the workflow tree by filling and showing the editing panel for the
 * selected element. A root without an ID is treated as a new workflow: the panels are reset and
 * nothing else runs. Any other element first goes through refWFGf, which reuses or rebuilds the
 * chart editor for its workflow root and stores that root as "CurrentRoot". A class-name check
 * then sends the element to a per-type handler, which makes sure a descriptor exists, stores the
 * node and descriptor in the object factory under fixed keys, refreshes the matching views and
 * switches the stacked layout. The handlers read the objFct and ucs fields, so doSelect must set
 * them first.
 */
package bpm.lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.pi.UBWVinfo;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import bpm.chart.BpmChartHandler;

import cn.landerex.util.DxCommon;
import cn.landerex.util.SdUtil;
import cn.sgisoft.spm.chart.BpmChartEditor;
import cn.sgisoft.spm.model.WFJumpNode;
import cn.sgisoft.spm.model.WFRoot;
import cn.sgisoft.spm.model.WFScriptNode;
import cn.sgisoft.spm.model.WFStopNode;
import cn.sgisoft.spm.model.WFSvcNode;
import cn.sgisoft.spm.wfl.WFJumpDes;
import cn.sgisoft.spm.wfl.WFKeyValue;
import cn.sgisoft.spm.wfl.WFScriptDes;
import cn.sgisoft.spm.wfl.WFSvcDes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class BPMSubTreeLsn implements AFpiSelectedListener_I {
 
	/**
	 * Set from the arguments of the latest doSelect call and read by every helper below, so the
	 * helpers work only after a selection has arrived.
	 */
	private AFfrObjFactory objFct;
	private AFpiUCService_I ucs;

	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, Object[] element) throws Exception {
		// An empty selection returns before the fields are updated, so they keep the values from
		// the previous call.
		if (element.length < 1)
			return;
		this.objFct = objFct;
		this.ucs = ucs;
		// Only the first selected element is handled.
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		if (tn instanceof WFRoot){
			WFRoot root = (WFRoot)tn;
			String id = root.getID();
			// A null or blank ID counts as an unsaved root: it is stored as "CurrentRoot", the
			// root tree is emptied and "NewRootWV" is refreshed, with no chart and no handler.
			if(id==null || id.trim().equals("")){
				objFct.sendObj(root, "CurrentRoot");//当前ROOt
				clearRoot();
				ucs.refreshWV("NewRootWV");

				return;
			}
		}
		DxCommon.registerCurrentNode(objFct,tn);
		refWFGf(tn);  
		// Matching on the exact class name means a subclass of these node types matches no branch
		// and gets only the chart refresh above.
		String currClz = tn.getClass().getName();//判断树节点的类型
		if (currClz.equals(WFRoot.class.getName())){
			System.out.println("点击了 根节点");
			WFRoot root = (WFRoot)tn;
			createInputTree(root);
			rootHander(root);
		} else if (currClz.equals(WFSvcNode.class.getName())){
			System.out.println("点击了 服务节点");
			WFSvcNode srvNode = (WFSvcNode)tn;  
			srvNodeHander(srvNode);
		} else if (currClz.equals(WFScriptNode.class.getName())){
			System.out.println("点击了 脚本节点");
			WFScriptNode scripNode = (WFScriptNode)tn;  
			scripNodeHander(scripNode);
		} else if (currClz.equals(WFJumpNode.class.getName())){
			System.out.println("点击了 跳转节点");
			WFJumpNode jumpNode = (WFJumpNode)tn;  
			jumpNodeHander(jumpNode);
		} else if (currClz.equals(WFStopNode.class.getName())) {
			System.out.println("点击了 终止节点");
			WFStopNode stopNode = (WFStopNode)tn; 
			// Reads back the root that refWFGf has just stored for this stop node's workflow; if
			// refWFGf returned early, this may be an earlier root or null, and createOutputTree
			// returns at once on null.
			WFRoot root = (WFRoot) objFct.getAObj(WFRoot.class.getName(), "CurrentRoot");
			createOutputTree(root);
		    stopNodeHander(stopNode);
		}
	}

	/**
	 * Clones the workflow's service root, keeps only groups with IOB "O" or "B", shows them in
	 * WFOutputTree and publishes them as WFCurrentOutput. Unlike the input version, the early
	 * returns leave any earlier WFCurrentOutput in place.
	 */
	private void createOutputTree(WFRoot root) {
		if(root == null) return;
		PMServiceRoot sRoot = BPMLsnUtil.gainWFService(objFct, root);
		if(sRoot == null) return;
		PMServiceRoot sr = null;
		try {
			// Works on a clone so that removing groups never changes the shared
			// service root.
			sr = (PMServiceRoot) AFUtility.cloneObjByXstream(sRoot);
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		if(sr == null) return;
		List<PMServiceDataGroup> groups = sr.gainChildren();
		if(groups == null) return;
		PMServiceDataGroup group = null;
		int size = groups.size();
		// Walking backwards keeps the unvisited indices valid while groups are removed. Example:
		// [I, O, B] gives i=2 "B" kept, i=1 "O" kept, i=0 "I" removed, leaving [O, B].
		for(int i = size -1; i >= 0; i--){
			group = groups.get(i);
			String iob = group.getIOB();
			if(!"O".equals(iob) && !"B".equals(iob)){
				sr.removeChild(group);//只留下O和B的
			}
		}
		
		UBVDGUItree tree = null;
		try {
			tree = (UBVDGUItree) ucs.gainCtlByUseCode("WFOutputTree");
			if (tree != null) {
				tree.setIndata(sr);
				ucs.updataTreeDes(tree);
			}
		} catch (Exception e) {
			// A failed tree update is only printed, and the filtered root is still stored as
			// "WFCurrentOutput".
			e.printStackTrace();
		}
		objFct.sendObj(sr, "WFCurrentOutput");
	}

	
	/**
	 * Keeps the groups with IOB "I" or "B", shows them in WFInputTree and stores them as
	 * "WFCurrentInput". Every exit that has no usable clone removes "WFCurrentInput" so no earlier
	 * input is left behind. A null group list instead stores the clone as it is and leaves the
	 * tree untouched.
	 */
	private void createInputTree(WFRoot root){
		if(root == null){objFct.removeObj(PMServiceRoot.class.getName(), "WFCurrentInput");return;}
		
		PMServiceRoot sRoot = BPMLsnUtil.gainWFService(objFct, root);//工作流的服务报文根节点
		if(sRoot == null){objFct.removeObj(PMServiceRoot.class.getName(), "WFCurrentInput");return;}
		PMServiceRoot sr = null;
		try {
			sr = (PMServiceRoot) AFUtility.cloneObjByXstream(sRoot);//报文克隆过来  clone
		} catch (Exception e1) {
			e1.printStackTrace();
			objFct.removeObj(PMServiceRoot.class.getName(), "WFCurrentInput");
			return;
		}
		if(sr == null){objFct.removeObj(PMServiceRoot.class.getName(), "WFCurrentInput");return;}
		List<PMServiceDataGroup> groups = sr.gainChildren();//获取 下层的
		if(groups == null){objFct.sendObj(sr, "WFCurrentInput");return;}
		PMServiceDataGroup group = null;
		int size = groups.size();
		for(int i = size -1; i >= 0; i--){
			group = groups.get(i);
			String iob = group.getIOB();
			// A group whose IOB is null is removed too, because both equals checks are false.
			if(!"I".equals(iob) && !"B".equals(iob))
				sr.removeChild(group);//只留下I和B的
		}
		
		UBVDGUItree tree = null;
		try {
			tree = (UBVDGUItree) ucs.gainCtlByUseCode("WFInputTree");
			if (tree != null) {
				tree.setIndata(sr);
				ucs.updataTreeDes(tree);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		objFct.sendObj(sr, "WFCurrentInput");
	}
	
	
	/**
	 * 根节点操作
	 * @param root
	 * @throws Exception
	 */
	public void rootHander(WFRoot root) throws Exception {
		// The view is refreshed before the layout switches to it, so it opens with the current
		// root's data.
		ucs.refreshWV("WFRootWV");//刷新根节点
		ucs.changeStackLayout("WFRootWV");//转换到根节点
	}
	
	
	/***
	 * 服务脚本的 进入
	 * 脚本操作
	 * @param scripNode
	 * @throws Exception
	 */
	public void scripNodeHander(WFScriptNode scripNode) throws Exception {
		// A missing script descriptor is created and attached to the node, so edits made in the
		// script views are kept on the node itself.
		WFScriptDes scripDes = scripNode.getScriptDesc();	
		if(scripDes ==null){
			scripDes = new WFScriptDes();
			scripNode.setScriptDesc(scripDes);
		}
		scripDes =scripNode.getScriptDesc();
		// The keys are spelled "Currnt…", and anything that reads these objects must use the same
		// spelling.
		objFct.sendObj(scripNode, "CurrntScriptNode");
		objFct.sendObj(scripDes, "CurrntScriptDes");
		ucs.refreshWV("ScriptNode");
		ucs.refreshWV("ScriptDes");
		ucs.changeStackLayout("ScriptNodeWV");
	}

	/**
	 * 服务节点操作
	 * @param node
	 * @throws Exception
	 */
	public void srvNodeHander(WFSvcNode node) throws Exception{	
		WFSvcDes srvDes =node.getSvcDesc();
		if (srvDes == null) {
			srvDes = new WFSvcDes();
			node.setSvcDesc(srvDes);
		}
		srvDes = node.getSvcDesc();
		// A null key-value map is replaced by an empty one that is set on the descriptor, so the
		// service views always receive a map.
		HashMap<String, WFKeyValue> hm = srvDes.getHm();//key value是哈希表

		if (hm == null) {
			hm = new HashMap<String, WFKeyValue>();
			srvDes.setHm(hm);
		}

		objFct.sendObj(node, "CurrntSrvJob");//节点
		objFct.sendObj(srvDes, "currentSrvDes");//服务描述 service
		ucs.refreshWV("SrvDes");
		ucs.refreshWV("SrvNode");
	
		ucs.changeStackLayout("SvcNodeWV");
	}

	/**
	 * 终止节点操作
	 * @param stopNode
	 * @throws Exception
	 */
	private void stopNodeHander(WFStopNode stopNode) throws Exception{
		// Stop nodes carry a service descriptor like service nodes do; here it is stored as
		// "StopInCondtion" for the stop-condition view.
		WFSvcDes srvDes = stopNode.getSvcDesc();	
		if(srvDes ==null){
			srvDes = new WFSvcDes();
			stopNode.setSvcDesc(srvDes);
		}
		srvDes = stopNode.getSvcDesc();	
		objFct.sendObj(srvDes, "StopInCondtion");
		ucs.refreshWV("StopCondtion");
		objFct.sendObj(stopNode, "CurrntStopNode");
		ucs.refreshWV("StopNode");
		ucs.changeStackLayout("StopNodeWV");
	}
	
	
	/**
	 * 跳转节点操作
	 * @param jumpNode
	 * @throws Exception
	 */
	private void jumpNodeHander(WFJumpNode jumpNode) throws Exception{
		// Unlike the other handlers, the descriptor is used straight after it is set, without
		// reading it back from the node.
		WFJumpDes jumpDes = jumpNode.getJumpDes();	
		if(jumpDes ==null){
			jumpDes = new WFJumpDes();
			jumpNode.setJumpDes(jumpDes);
		}
		objFct.sendObj(jumpNode, "CurrntJumpNode");
		objFct.sendObj(jumpDes, "CurrntJumpDes");
		ucs.refreshWV("JumpNode");
		ucs.refreshWV("JumpDes");
		ucs.changeStackLayout("JumpNodeWV");
	}
	
	
	//清空
	public void clearRoot() throws Exception{
		// Resets the root panel: the root tree gets an empty, non-editable list and
		// "WFCurrentRoot" gets a fresh empty service root.
		List data = new ArrayList(); 
		UBVDGUItree subTree = (UBVDGUItree) ucs.gainCtlByUseCode( "WFRootTree");
		subTree.setEditable(false);//不可编辑 树
		subTree.setIndata(data);//初始化
		ucs.updataTreeDes(subTree);
		PMServiceRoot root =new PMServiceRoot(); 
		objFct.sendObj(root, "WFCurrentRoot");
		ucs.refreshWV("WFSrvRootWV");
	}
		
	/**
	 * Finds the workflow root, which is the element itself or the result of gainRoot. It compares
	 * the root's ID with the ID of the root stored as "CurrentRoot". The same workflow keeps its
	 * chart editor; a different one gets a new editor. It then stores the root and shows the
	 * graphics view.
	 */
	public void refWFGf(PMTreeElement_B tn)throws Exception{
		String  id = null;
		String  oldId = null;
		WFRoot root = null;
		if(tn instanceof WFRoot){
			root = (WFRoot)tn;
			id = root.getID();
		}else{
		root =(WFRoot) tn.gainRoot();
		// When no root is found, the chart and "CurrentRoot" stay unchanged, but doSelect still
		// goes on to the type handler.
		if(root == null){
			System.out.println("当前节点未找到父节点，可能是因为点击编辑区中节点连接线！");
			return;
		}
		id = root.getID();
		}
		WFRoot oldRoot = (WFRoot) objFct.getAObj(WFRoot.class.getName(), "CurrentRoot");
		if(oldRoot!= null) oldId = oldRoot.getID();
		UBWVinfo wvInfo = ucs.getWVinfo("WFGraphicsWV");
		Composite cps = (Composite)wvInfo.getCps();
		BpmChartEditor bpmChartEditor = null;
		// Example: with "A" stored, selecting a node of "A" reuses the editor and a node of "B"
		// rebuilds it; a null ID never matches and always rebuilds.
		if(id != null && id.equals(oldId)){
			//如果是同一个模型，重新加载，偿试获取editor
			bpmChartEditor = (BpmChartEditor)objFct.getAObj(BpmChartEditor.class.getName(), "bpmChartEditor");
			// The editor can be absent even for the same ID, for example after a root was stored
			// without a chart, so one is built on demand.
			if (bpmChartEditor == null) {
				bpmChartEditor = BpmChartHandler.setBmpChartComp(cps,root,ucs);
				objFct.sendObj(bpmChartEditor, "bpmChartEditor");
			}else{
				bpmChartEditor.getModule();
			}
		}else{
			// Old contents are cleared before the new editor is built, so the composite holds only
			// one chart.
			SdUtil.clearComposite(cps);
			bpmChartEditor = BpmChartHandler.setBmpChartComp(cps,root,ucs);
			objFct.sendObj(bpmChartEditor, "bpmChartEditor");
		}
		objFct.sendObj(root, "CurrentRoot");
		ucs.changeStackLayout("WFGraphicsWV");
	}
}
