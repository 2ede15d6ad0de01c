/*
 * Handles selections in a class-description tree and refreshes the editor panels and tables to
 * match. For each selection it publishes the current root and leaf to the object factory. It reads
 * method statement blocks once per class root, then classifies the selection through prsStatus and
 * draws the ClassInfo and ObjectInfo panels and the member tables through doWithRoot. The fields
 * keep the last root, node and leaf GUIDs and style codes between calls. One reused AFShowData,
 * AFBindingData and list pair carries every panel update.
 */
package Dc.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.md.PMClazConstructorNode;
import ADM.md.PMClazFieldCateNode;
import ADM.md.PMClazFieldNode;
import ADM.md.PMClazMethodCateNode;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClazParamNode;
import ADM.md.PMClzDesRoot;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.pi.PMClazDesCate_I;
import ADM.pi.PMClazDes_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeNode;

import AF.rf.AFfrObjFactory;

import Dc.utils.DcUtils;

import cn.landerex.util.DcCG;
import cn.landerex.util.DxCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sgi.basePi.ABTreeRoot_I;

public class DcCodeTreeDC implements AFpiSelectedListener_I{
	private boolean initDB = false;
	/**
	 * GUIDs remembered by prsStatus for the last root, node and leaf; they start null, so the
	 * first comparison of each kind reports a new element.
	 */
	private String RootGID = null;
	private String NodeGID = null;
	private String LeafGID = null;
	private String CurStyle = "";
	/**
	 * Scratch holder for the GUID of the node prsStatus is classifying.
	 */
	private String VarStr = null;
	/**
	 * Flags set by prsStatus and read by later steps of doSelect; they survive between selections.
	 */
	private boolean RisNew;
	private boolean NisNew;
	private boolean LisNew;
	/**
	 * Single instances reused by every panel update: each update clears sds and re-adds this same
	 * sd, so a style set on sd after sds.add still reaches the window.
	 */
	private AFShowData sd = new AFShowData();
	private AFBindingData bd = new AFBindingData();
	private List<AFShowData> sds= new ArrayList<AFShowData>();
	
	
	/**
	 * Last seen root and node style codes; comparing them with RootSty and NodeSty detects a style
	 * change.
	 */
	String RootStyC = null;
	String NodeStyC = null;
	String RootSty = null;
	String NodeSty = null;
	private PMTreeElement_B SysNode = null;
	
	/**
	 * Replaced by doWithRoot with the selected root's own lists; the empty lists are only initial
	 * values.
	 */
	private List <PMClazFieldNode>    fields = new ArrayList<> ();
	private List <PMClazMethodNode>   methods = new ArrayList<> ();
	private List <PMClazConstructorNode>   constructors = new ArrayList<> ();
	
	/**
	 * Runs on each selection with element[0] as the chosen node; it returns early when nothing is
	 * selected or the same node is selected twice in a row.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, Object[] element){
		String clzType = (String)ucs.gainData("ClassType");
		List<PMTreeElement_B> data = null;
		// A null root style becomes "", so the equals check below cannot meet null on the left;
		// RootStyC starts null, so the first call always marks the root as new.
		RootSty = (String)DcCG.ExcFct.getAObj(String.class.getName(), "RootSty");
		SysNode = (PMTreeElement_B)DcCG.ExcFct.getAObj(PMStandardCodeNode.class.getName(), clzType + "SysTreeSelected");
		if(RootSty == null )
			RootSty = "";
		
		boolean rootStyNew = false;
		if(! RootSty.equals(RootStyC)){
			RootStyC = RootSty;
			RisNew = true;
			rootStyNew = true;
		}
		// The root style cache above is already updated even when this returns.
		if(element.length < 1) return;
		
		PMTreeElement_B tn =(PMTreeElement_B)element[0];
		ABTreeRoot_I activeRoot = tn.gainRoot();
		objFct.sendObj(activeRoot, "CurrentRoot");
		DxCommon.registerCurrentNode(objFct, tn);
		((PMClzDesRoot)tn.gainRoot()).setSubSys(getSubSys((PMStandardCodeNode)SysNode));
		
		//对本节点进行预处理
		List  lastList = (List)objFct.getAObj(ArrayList.class.getName(), "CurrentLeaf");
		PMTreeElement_B lastNode = null;
		if(lastList != null) lastNode = (PMTreeElement_B)lastList.get(0);
		if(tn.equals(lastNode)) return;
		List  node = new ArrayList();
		node.add(tn);
		objFct.sendObj(node, "CurrentLeaf");
		// te is the CurrentRoot looked up under the PMClzDesRoot class name; later panel branches
		// depend on whether it is null and whether tn equals it.
		PMTreeElement_B te = (PMTreeElement_B)objFct.getAObj(PMClzDesRoot.class.getName(), "CurrentRoot");
		// Blocks are read on the first selection, or when the selected node's trimmed root GUID
		// differs from the previous node's root GUID.
		if(lastNode == null || !tn.gainRoot().gainGUID().trim().equals(lastNode.gainRoot().gainGUID())) {//必须在解析状态之前
			//此处是读取类的代码
			PMClzDesRoot cRoot = (PMClzDesRoot)tn.gainRoot();
			List<PMClazMethodNode> listMethods = cRoot.getMethods();
			for(PMClazMethodNode method : listMethods) {
				// Each method and constructor gets its own try, so one failing read does not stop
				// the rest.
				try {
					checkMethod(method);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			List<PMClazConstructorNode> listConstructors = cRoot.getConstructors();
			for(PMClazConstructorNode constructor : listConstructors) {
				try {
					checkMethod(constructor);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		prsStatus('L',tn); //必须在getConstructors之后
		type = 0;
		if(type == 0) {
			ABTreeRoot_I root = (ABTreeRoot_I)tn.gainRoot();
			objFct.sendObj(root.getClass().getName(), "RootType");
			
			PMTreeElement_B rootb = (PMTreeElement_B)root;
			if(root == null) root = (ABTreeRoot_I)tn;
            // This sets RisNew from the root GUID. A root style change recorded above keeps it
            // true as well.
            prsStatus('R',rootb);  // stage 1 结束
            if(rootStyNew) RisNew = true;
            //Start of Stage2
			if(tn.hasChildren()){
				data = tn.gainChildren();
				NodeSty = tn.getSC4Nxt();
				prsStatus('N',tn);
			}
			
			else {
				PMTreeElement_B p = (PMTreeElement_B)tn.gainParent();
				if(p != null) {
					data = p.gainChildren();
					NodeSty = tn.getStyCod();
					prsStatus('N',p);
				}
			}

			// NodeStyC starts null, so the first selection always marks the node style as new.
			if(NodeSty == null) NodeSty = "";
			if(! NodeSty.equals(NodeStyC)) {
				NodeStyC = NodeSty;
				NisNew = true;
			}
			
					
			if(NisNew) {   //Stage1 & stage 2
				if(tn instanceof PMTreeNode) {
					// Tables are redrawn only when a CurrentRoot was found and the node is not the
					// previous selection.
					if(te != null &&  !tn.equals(lastNode)) { 
						//主要由两部分组成：1、绘制顶层UI-ClassMethod，2、绘制次层级UI-MethodTable。其中次层级UI的绘制在doWithRoot中部分绘制，但也有后续代码
						try {
							doWithRoot(tn, ucs,data);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					try{
						sds.clear();
						objFct.sendObj(tn, "CurrentLeaf");
						bd.setClz(tn.getClass().getName());
						bd.setInstanceName("CurrentLeaf");
						sd.setBD(bd);
						// Method nodes use BSMethod for BSC classes and Main otherwise; any other
						// node uses its own style code.
						if(tn instanceof PMClazMethodNode ) {
							if(clzType.equals("BSC")) {
								sd.setStyleName("BSMethod");
							}else {
							  sd.setStyleName("Main");
							}
						}else {
						  sd.setStyleName(tn.getStyCod());
						}
						sds.add(sd);
				
						ucs.changeWindowShowData("ObjectInfo", sds);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			//stage 1 & 3
			if(LisNew && ! (tn instanceof PMClzDesRoot) && true ) {
				sds.clear();
				objFct.sendObj(tn, "CurrentLeaf");
				bd.setClz(tn.getClass().getName());
				bd.setInstanceName("CurrentLeaf");
				sd.setBD(bd);
				sd.setStyleName(tn.getStyCod());
				sds.add(sd);
				try{
					// Constructors are tested before the method branch; checkMethod accepts them
					// as method nodes, so constructors get Main rather than BSMethod.
					if(tn instanceof PMClazFieldCateNode ||tn instanceof PMClazMethodCateNode 
							||tn instanceof PMClazFieldNode ||tn instanceof PMClazConstructorNode) {
						sd.setStyleName("Main");
					}else if(tn instanceof PMClazParamNode && clzType.equals("BSC")) {
						sd.setStyleName("BSPram");
					}else if(tn instanceof PMClazMethodNode && clzType.equals("BSC")) {
						sd.setStyleName("BSMethod");
                    }
					ucs.changeWindowShowData("ObjectInfo", sds);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			//info 3
			if(tn instanceof PMClzDesRoot && tn.equals(te)){
				try{
					sds.clear();
					objFct.sendObj(root, "CurrentRoot");				
					bd.setClz(root.getClass().getName());
					bd.setInstanceName("CurrentRoot");
					sd.setBD(bd);
					if(clzType.equals("BSC") || clzType.equals("AEM") || clzType.equals("BEO")) {
						sd.setStyleName("CTypeStyle");
					}else {
					  sd.setStyleName("ObjectStyle");
					}
					sds.add(sd);
					ucs.changeWindowShowData("ObjectInfo", sds);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			//root info update once
			if(RisNew) {   //Stage1 end
				try{
					sds.clear();
					objFct.sendObj(root, "CurrentRoot");				
					bd.setClz(root.getClass().getName());
					bd.setInstanceName("CurrentRoot");
					sd.setBD(bd);
					sd.setStyleName(RootSty);
					sds.add(sd);
					ucs.changeWindowShowData("ClassInfo", sds);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				// Nodes that are neither parameters nor methods get no style here and keep the
				// style left on the shared sd by an earlier block.
				if(te == null && !(tn instanceof PMClzDesRoot) ){
					try{
						sds.clear();
						objFct.sendObj(tn, "CurrentLeaf");				
						bd.setClz(tn.getClass().getName());
						bd.setInstanceName("CurrentLeaf");
						sd.setBD(bd);
						if(tn instanceof PMClazParamNode) {
							if(clzType.equals("BSC")) { //对应的参数列表节点
								sd.setStyleName("BSPram");
							}else {
							  sd.setStyleName(tn.getStyCod());
							}
						}else if(tn instanceof PMClazMethodNode) {
							if(clzType.equals("BSC")) {
								sd.setStyleName("BSMethod");
							}else {
							  sd.setStyleName(tn.getStyCod());
							}
						}
						sds.add(sd);
						ucs.changeWindowShowData("ObjectInfo", sds);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			// Runs when a CurrentRoot exists but the selected node belongs to a different root;
			// here a parameter's style depends on the system node code ending in "bs", not on
			// clzType.
			if(te!= null && !tn.gainRoot().equals(te) && !(tn instanceof PMClzDesRoot) ){
				try{
					sds.clear();
					objFct.sendObj(tn, "CurrentLeaf");				
					bd.setClz(tn.getClass().getName());
					bd.setInstanceName("CurrentLeaf");
					sd.setBD(bd);
					if(tn instanceof PMClazParamNode) {
						if(SysNode.getCode().trim().endsWith("bs")) {
							sd.setStyleName("BSPram");
						}else {
						    sd.setStyleName(tn.getStyCod());
						}
					}else if(tn instanceof PMClazMethodNode) {
						if(clzType.equals("BSC")) {
							sd.setStyleName("BSMethod");
						}else {
						  sd.setStyleName(tn.getStyCod());
						}
					}
					sds.add(sd);
					ucs.changeWindowShowData("ObjectInfo", sds);
				}catch(Exception e){
					e.printStackTrace();		
				}
			}
							
		}
	}
	
	/**
	 * Walks up the standard code tree and returns the first non-blank subsystem, trimmed; if no
	 * ancestor up to the last PMStandardCodeNode has one, it returns "". Example: a blank node
	 * whose parent holds " ab " yields "ab".
	 */
	private String getSubSys(PMStandardCodeNode sn) {
		String ss = "";
		
		if(sn.getSubSys() != null && ! sn.getSubSys().trim().equals("")) {
			ss = sn.getSubSys().trim();
			return ss;
		}
		
		if(sn.gainParent() instanceof PMStandardCodeNode) {
			return getSubSys((PMStandardCodeNode)sn.gainParent());
		}else {
			return "";
		}
		
	}
	/**
	 * Reads the root's block map once and caches it on the root, then gives this method the block
	 * stored under its key. A null map leaves the block unchanged; a missing key sets it to null.
	 */
	@SuppressWarnings("unchecked")
	private void checkMethod(PMClazMethodNode tn) throws Exception{
        //检测方法下的语句层级是否存在,若不存在则进行状态翻译
	    if(((PMClzDesRoot)tn.gainRoot()).getMethodBlocks() == null){
	    	((PMClzDesRoot)tn.gainRoot()).setMethodBlocks((HashMap)DcUtils.readBlocks((PMClzDesRoot)tn.gainRoot()));
	    }
	    Map map = ((PMClzDesRoot)tn.gainRoot()).getMethodBlocks();
	    if(map == null) return ;
	    tn.setBlock((String)map.get(DcUtils.getMethodKey(tn))); 
	}
	/**
	 * Refills the table for the selected node kind. Each branch first clears its window area, then
	 * binds the list to the table only when the list is non-empty, using the first element's class
	 * as the row class.
	 */
	@SuppressWarnings("unchecked")
	private void doWithRoot(PMTreeElement_B tn, AFpiUCService_I ucs,List<PMTreeElement_B> data) throws Exception{
		UBVDGUItable td = null;
		if( tn instanceof PMClazDes_I ||  tn instanceof PMClazDesCate_I)
			clearTD(td, tn, ucs);
		
		if(tn instanceof PMClzDesRoot){
			// A root with neither a field nor a method category stops after its tables are
			// cleared.
			if(((PMClzDesRoot)tn).getFieldCate() == null && ((PMClzDesRoot)tn).getMethodCate() == null) return;
			//Getting data from PMClzDesRoot with simple code instead of Recursive Method
			fields = ((PMClzDesRoot)tn).getFields();
			methods = ((PMClzDesRoot)tn).getMethods();
			constructors = ((PMClzDesRoot)tn).getConstructors();
			//下面对各个姓名空间进行处理
			ucs.changeWindowShowData("ClassMethod", null);  //在更新表格数据之前先清除掉所有的表格子节点
			
		    //对子节点direct splitting,数组元素进行定义
		    Object node;
		    
		    // The row class comes from the first element, so the table is described by that
		    // element's type.
		    if(methods != null && methods.size() >0){
			   node = methods.get(0);
			   td = (UBVDGUItable)ucs.getCtlDesByUseCode("ClassMethod", "Methods");
			   td.setContainClz(node.getClass().getName());
			   td.setStyleName("TableStyle");
			   td.setInData(methods);
			   ucs.updataTableDes(td);
		    }
		    
		    // Constructors and fields follow the same clear-then-fill order as methods.
		    ucs.changeWindowShowData("ClassConstructor", null);
		    if(constructors != null && constructors.size()>0){
		    	node = constructors.get(0);
		    	td = (UBVDGUItable)ucs.getCtlDesByUseCode("ClassConstructor", "Constructors");
		    	td.setContainClz(node.getClass().getName());
		    	td.setStyleName("TableStyle");
		    	td.setInData(constructors);
		    	ucs.updataTableDes(td);	    	
		    }
	        
	        ucs.changeWindowShowData("ClassField", null);
		    if(fields != null && fields.size()>0){
		    	node = fields.get(0);
		    	td = (UBVDGUItable)ucs.getCtlDesByUseCode("ClassField", "Fields");
		    	td.setContainClz(node.getClass().getName());
		    	td.setStyleName("TableStyle");
		    	td.setInData(fields);
		    	ucs.updataTableDes(td);	    	
		    }

		}    //大数据对象类UI        
		else if(tn instanceof PMClazMethodNode){
		    List pars =((PMClazMethodNode)tn).getArguments();	
			ucs.changeWindowShowData("MethodTable", null);
			if(pars.size() > 0){
			  Object node = pars.get(0);
			  td = (UBVDGUItable)ucs.getCtlDesByUseCode("MethodTable", "Parameters");
			  td.setContainClz(node.getClass().getName());
			  td.setStyleName("TableStyle");
			  td.setInData(pars);
			  ucs.updataTableDes(td);
			}
		}    //方法分析UI
		else if(tn instanceof PMClazFieldCateNode){
			List pars = ((PMClazFieldCateNode)tn).getFields();
			ucs.changeWindowShowData("FieldCategory", null);
			if(pars.size() >0){
				Object node_f = pars.get(0);
				td = (UBVDGUItable)ucs.getCtlDesByUseCode("FieldCategory", "Fields");
				td.setContainClz(node_f.getClass().getName());
				td.setStyleName("TableStyle");
			    td.setInData(pars);
				ucs.updataTableDes(td);
		  }
		}    //字段组分析UI
		else if(tn instanceof PMClazMethodCateNode){
			// Constructors are appended after the methods, and the row class is fixed to the
			// method node class rather than taken from an element.
			List pars = ((PMClazMethodCateNode)tn).getMethods();
				pars.addAll(((PMClazMethodCateNode)tn).getConstructors());
				
		    ucs.changeWindowShowData("MethodCategory", null);
			if(pars.size() >0){
				td = (UBVDGUItable)ucs.getCtlDesByUseCode("MethodCategory", "Methods");
				td.setContainClz(PMClazMethodNode.class.getName());
				td.setStyleName("TableStyle");
				td.setInData(pars);
				ucs.updataTableDes(td);
		 }
		}    //方法组分析UI
		else if(tn instanceof PMClazParamNode){
			// A selected parameter shows its parent method's argument table; the cast expects the
			// parent to be a method node.
			List pars = ((PMClazMethodNode)tn.gainParent()).getArguments();
			ucs.changeWindowShowData("MethodTable", null);
			if(pars.size() > 0){
			  Object node = pars.get(0);
			  td = (UBVDGUItable)ucs.getCtlDesByUseCode("MethodTable", "Parameters");
			  td.setContainClz(node.getClass().getName());
			  td.setStyleName("TableStyle");
			  td.setInData(pars);
			  ucs.updataTableDes(td);
			}
		}     //select a parameter
		else if(tn instanceof PMClazFieldNode){
			// A selected field shows the table of its parent field category.
			List pars = ((PMClazFieldCateNode)tn.gainParent()).getFields();
			ucs.changeWindowShowData("FieldCategory", null);
			if(pars.size() >0){
				Object node_f = pars.get(0);
				td = (UBVDGUItable)ucs.getCtlDesByUseCode("FieldCategory", "Fields");
				td.setContainClz(node_f.getClass().getName());
				td.setStyleName("TableStyle");
			    td.setInData(pars);
				ucs.updataTableDes(td);
			}
		}      //select a field
	}
	
	/**
	 * Empties the table that doWithRoot will refill for a root, a field or method category, or a
	 * method. Parameter and field nodes match no branch, so nothing is cleared for them.
	 */
	private void clearTD(UBVDGUItable td,PMTreeElement_B tn,AFpiUCService_I ucs ){
		if(tn instanceof PMClzDesRoot){         
			td = (UBVDGUItable)ucs.getCtlDesByUseCode("ClassField", "Fields");
			td.setInData(null);
			ucs.updataTableDes(td);
			td = (UBVDGUItable)ucs.getCtlDesByUseCode("ClassMethod", "Methods");
			td.setInData(null);
			ucs.updataTableDes(td);
		}                                  
		else if(tn instanceof PMClazFieldCateNode){          //fields worked for this clz
			td = (UBVDGUItable)ucs.getCtlDesByUseCode("FieldCategory", "Fields");
			td.setInData(null);
			ucs.updataTableDes(td);
		}
		else if(tn instanceof PMClazMethodCateNode){            //methods worked for this clz
			td = (UBVDGUItable)ucs.getCtlDesByUseCode("MethodCategory", "Methods");
			td.setInData(null);
			ucs.updataTableDes(td);
		}
		else if(tn instanceof PMClazMethodNode){           //params worked for this method
			td = (UBVDGUItable)ucs.getCtlDesByUseCode("MethodTable", "Parameters");
			td.setInData(null);
			ucs.updataTableDes(td);
		}
	}
	
	
	
	/**
	 * Compares n's GUID with the one remembered for the kind t ('L' leaf, 'N' node, 'R' root) and
	 * stores it when it differs. Example: two leaves under one root give RisNew false on the
	 * second 'R' call, unless doSelect forces it true after a root style change.
	 */
	private void prsStatus(char t,PMTreeElement_B n){
		VarStr = n.getGUID();
	    switch(t){
	    case 'L':
	    	if(VarStr.equals(LeafGID)){  //LeafGID的初始值为null,VarStr为当前新节点,比较两者不同的时候代表
	    		LisNew = false;
	    	}else{
	    		LisNew = true;
	    		LeafGID = VarStr;
	    	}
	    	break;
	    case	'N':
	    	if(VarStr.equals(NodeGID)){  //NodeGID的初始值为null,VarStr为当前新节点,比较两者不同的时候代表
	    		NisNew = true;
	    	}else{
	    		NisNew = true;
	    		NodeGID = VarStr;
	    	}
	    	break;
	    case    'R':
	    	if(VarStr.equals(RootGID)){  //RootGID的初始值为null,VarStr为当前新节点,比较两者不同的时候代表
	    		RisNew = false;
	    	}else{
	    		RisNew = true;
	    		RootGID = VarStr;
	    	}
	    	break;
	    }	    
	}
	
	
}
