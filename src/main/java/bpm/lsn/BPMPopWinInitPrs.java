/*
 * Initialises the workflow pop-up windows according to the view GUID. One window's jump-node
 * selection tree is filled with the current workflow root, and the other's post and user trees
 * with fixed parameter items. Any other GUID, a null view or a null GUID does nothing. The
 * arguments are kept in fields so the private init methods can use them.
 */
package bpm.lsn;

import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDWV;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility2;

import cn.sgi.pf.ParmFactory;
import cn.sgisoft.spm.model.WFRoot;

import sgi.basePo.ABTreeElement_B;

// 工作流的弹出窗口初始化处理器，弹出窗口的数据（树形结构数据）是在此处绑定
public class BPMPopWinInitPrs implements AFAppPrs_I{
	private AFpiUCService_I ucs ;
    private AFfrObjFactory objFct ;
    private UBVDWV ucv ;
	
    public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
    		UBVDWV ucv) throws Exception {
    	
    	this.ucs = ucs ;
    	this.objFct = objFct ;
    	this.ucv = ucv ;
    	
    	if(ucv == null) 
    		return;
    	
    	String id = ucv.getGUID() ;
    	if(id == null)
    		return ;
    	
    	if(id.equals("2004")){ // 跳转节点选择弹出窗口
    		// 初始化跳转节点选择树
    		initNodeSelTree() ;
    	}else if(id.equals("2005")){ // 岗位/用户选择弹出窗口
    		initRightSelTree() ;
    	}
    	
    }
    
    // 初始化跳转节点选择树
    private void initNodeSelTree(){
    	WFRoot currentWFRoot = (WFRoot)
				objFct.getAObj(WFRoot.class.getName(), "CurrentRoot");
    	
		if (currentWFRoot == null) {
			ucs.popErrorDialog("错误提示", "未能取得当前工作流对象!");
			return;
		}
		
		// The tree gets the whole workflow root as its data; if the control is not found, nothing
		// is set.
		UBVDGUItree treeDes = (UBVDGUItree)
				UBUtility2.gainCtlbyUserCode(ucv, "jumpNodeSelWV", "jumpNodeSelTree");
		if (treeDes != null)
			treeDes.setIndata(currentWFRoot);
    }
    
    // 初始化岗位选择和用户选择树
    private void initRightSelTree(){
    	// Any failure while loading the trees is only printed and never passed to the caller, so a
    	// tree set before the failure keeps its data.
    	try{
    		// 岗位树的GUID
    		ABTreeElement_B postList = (ABTreeElement_B)ParmFactory.
    			Factory.getItemByGUID("cdc#SCzpl001");
    		
    		// 用户树的GUID
    		ABTreeElement_B userList = (ABTreeElement_B)ParmFactory.
	    		Factory.getItemByGUID("cdc#SCzpl002");
    		
    		// 岗位树
    		UBVDGUItree postTreeDes = (UBVDGUItree)
				UBUtility2.gainCtlbyUserCode(ucv, "postTreeWV", "postTree");
    		if(postTreeDes != null)
    			postTreeDes.setIndata(postList) ;
    		
    		// 用户树
    		UBVDGUItree userTreeDes = (UBVDGUItree)
			UBUtility2.gainCtlbyUserCode(ucv, "userTreeWV", "userTree");
		    if(userTreeDes != null)
		    	userTreeDes.setIndata(userList) ;
    	}catch(Exception e){
    		e.printStackTrace() ;
    	}
    }
    
}
