/*
 * Routes designer toolbar button codes to handlers that edit parameter roots, view descriptors,
 * tool bars, grid layout data and the service and class lists of a UCV. doWork first loads the
 * root class name into a field, then matches buttonCode against fixed strings. Each handler pulls
 * its working objects from the object factory (under names such as "CurrentRoot" or "CurrentNode")
 * or from ucs data ("CurrentCtl", "CNodeForSelT"), changes them, and pushes the result back into
 * tables, trees or windows through ucs. Layout undo and redo walk the PECommMethod recorder that
 * reLayoutWV fills.
 */
package Du.Lsn;

import ADM.Public.PECommMethod;
import ADM.Server.SERBeo;
import ADM.ViewDes.UBVDCPS;
import ADM.ViewDes.UBVDCPStoolsBar;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUI;
import ADM.ViewDes.UBVDGUIcombo;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDUCV;
import ADM.ViewDes.UBVDWV;
import ADM.ViewDes.UBWDGridData;
import ADM.ViewDes.UBwvShowOrder;
import ADM.md.PMServiceRoot;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.pi.UBWVinfo;
import ADM.po.AFBindingData;
import ADM.po.AFKeyValue;
import ADM.po.AFShowData;
import ADM.po.AFToolBar;
import ADM.po.PMTreeElement_B;

import AF.pub.AFexcDataArea;
import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import Du.DuUtil.DuUtil;

import UB.pub.UBUtility2;

import cn.landerex.util.CMCG;
import cn.landerex.util.DcCG;
import cn.landerex.util.DxCommon;
import cn.landerex.util.ExportParamToFile;
import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;

import sgi.basePi.ABTreeRoot_I;

import sgiSEC.UBUCManager;

public class DuButtonListener implements AFButtonListener_I {
	/**
	 * Reset at the start of every doWork call. doIssue, moveParm, EditRequest, exportParm, doSave,
	 * doDelete and doCancle use it as the class name when looking up the current root, so they
	 * rely on doWork having run first.
	 */
	private String rootClzName=null;
	
	public int doWork(char type, char mode, AFpiUCService_I ucs,
			AFfrObjFactory objFct, String buttonCode) {
		// Read again on each dispatch, so the value always reflects the exchange area as it is
		// when the button is pressed.
		rootClzName=(String) CMCG.ExcFct.getAObj(String.class.getName(),"RootClzName");
		try {
			// Each code is compared with equals in turn, and the first match runs its handler and
			// returns. A code that matches nothing falls through to return 0 without any effect. A
			// null buttonCode throws a NullPointerException, which the catch below handles like
			// any other failure.
			if(buttonCode.equals("Save")){
				doSave(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("Delete")){
				doDelete(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("Cancel")){
				doCancle(ucs, objFct);
				return 0;
			}
			if (buttonCode.equals("OpenPreview")) {
				doOpenPreview(ucs, objFct);
				return 0;
			}
			if (buttonCode.equals("PopPreview")) {
				doPopPreview(ucs, objFct);
				return 0;
			}
			if (buttonCode.equals("ConfirmSerSel")){
				confirmSerSel(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("DeleteSers")){
				DelSerSel(ucs, objFct);
				return 0;				
			}
			if(buttonCode.equals("DeleteBeos")){
				DelBeoSel(ucs, objFct);
				return 0;				
			}
			if(buttonCode.equals("addWVtamplate")){
				addWVtamplate(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("addUCVtamplate")){
				addUCVtamplate(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("copyUCV")){
				copyUCV(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("moveParm")){
				moveParm(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("sortChildren")){
				sortChildren(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("ConfirmLayout")){
				// The three layout buttons share one setup: they get the preview WV named
				// "PreView" and the Composite stored in it under "@PVCPS", which is where the
				// layout is redrawn.
				UBVDWV pvWV = (UBVDWV) objFct.getAObj(UBVDWV.class.getName(), "PreView");
				Composite p=(Composite) pvWV.gainData("@PVCPS");
				reLayoutWV(pvWV,p);
				return 0;
			}
			if(buttonCode.equals("UnDoLayout")){
				UBVDWV pvWV = (UBVDWV) objFct.getAObj(UBVDWV.class.getName(), "PreView");
				Composite p=(Composite) pvWV.gainData("@PVCPS");
				unDoLayoutChg(pvWV,p);
				return 0;
			}
			if(buttonCode.equals("ReDoLayout")){
				UBVDWV pvWV = (UBVDWV) objFct.getAObj(UBVDWV.class.getName(), "PreView");
				Composite p=(Composite) pvWV.gainData("@PVCPS");
				reDoLayoutChg(pvWV,p);
				return 0;
			}
			if(buttonCode.equals("DelGUIGD")){
				DeleteGridData(ucs, objFct,"GUIGridData");
				return 0;
			}
			if(buttonCode.equals("DelCPSGD")){
				DeleteGridData(ucs, objFct,"CPSGridData");
				return 0;
			}
			if(buttonCode.equals("DelChartGD")){
				DeleteGridData(ucs, objFct,"ChartGridDataWV");
				return 0;
			}
			if(buttonCode.equals("AddGUIGD")){
				AddGridData(ucs, objFct,"GUIGridData");
				return 0;
			}
			if(buttonCode.equals("AddCPSGD")){
				AddGridData(ucs, objFct,"CPSGridData");
				return 0;
			}
			if(buttonCode.equals("AddChartGD")){
				AddGridData(ucs, objFct,"ChartGridDataWV");
				return 0;
			}
			if(buttonCode.equals("AddToolBar")){
				AddToolBar(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("DelToolBar")){
				DeleteToolBar(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("SyncClass")){
				syncClass(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("EditRequest")){
				EditRequest(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("Issue")){
				doIssue(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("ExportParm")){
				exportParm(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("ExportCatParm")){
				exportCatParm(ucs);
				return 0;
			}
		} catch (Exception e) {
			// Any exception from a handler is printed and shown to the user through
			// SdUtil.eDialog. The caller still gets 0, so failure is reported only through the
			// dialog.
			e.printStackTrace();
			SdUtil.eDialog(ucs, e);
		}
		return 0;
	}
	private void doIssue(AFpiUCService_I ucs,AFfrObjFactory objFct) throws Exception{
		// Does nothing when no current root is published. A status of 0 from ParmFactory.doIssue
		// counts as success, and any other value as failure.
		ABTreeRoot_I root=(ABTreeRoot_I) objFct.getAObj(rootClzName, "CurrentRoot");
		if(root==null) return;
		int s=ParmFactory.Factory.doIssue(root);
		if(s==0){
			MessageDialog.openInformation(null, "发布成功", "参数发布成功");
		}
		else{
			MessageDialog.openInformation(null, "发布失败", "参数发布失败");
		}
	}
	private void doSave(AFpiUCService_I ucs,AFfrObjFactory objFct) throws Exception{
		// Delegates to DxCommon with the "STree" tree in the "SCPS" window, using the root class
		// name loaded by doWork.
		DxCommon.doSave(ucs, objFct, rootClzName,"SCPS", "STree");
	}
	private void doDelete(AFpiUCService_I ucs,AFfrObjFactory objFct) throws Exception{
		DxCommon.doDelete(ucs, objFct, rootClzName,"SCPS","STree");
	}
	/**
	 * WVuseCode selects the window that is emptied afterwards: "GUIGridData", "CPSGridData" or
	 * "ChartGridDataWV". The user is asked to confirm before the control is checked for grid data,
	 * so confirming on a control without grid data changes nothing.
	 */
	private void DeleteGridData(AFpiUCService_I ucs,AFfrObjFactory objFct,String WVuseCode) throws Exception{
		UBVDCtl uBVDCtl=(UBVDCtl) ucs.gainData("CurrentCtl");
		if(uBVDCtl==null){
			return;
		}
		if(!MessageDialog.openConfirm(null, "确认删除", "您确定要删除 ["+uBVDCtl.getText()+"] 的网格布局属性吗?")){
			return;
		}
		if(uBVDCtl.getGd()==null){
			return;
		}
		// The control's grid data is dropped first, and then the editing window is emptied so it
		// no longer shows the discarded object.
		uBVDCtl.setGd(null);
		clearWV(WVuseCode,ucs);
	}
	private void DeleteToolBar(AFpiUCService_I ucs,AFfrObjFactory objFct) throws Exception {
		UBVDCPStoolsBar wvToolBar = (UBVDCPStoolsBar) objFct.getAObj(UBVDCPStoolsBar.class.getName(), "CurrentNode");
		if (wvToolBar == null) {
			return;
		}
		if (!MessageDialog.openConfirm(null, "确认删除", "您确定要删除工具条 " + "[" + wvToolBar.getText()
							+ "] 上的所有按钮吗?")) {
			return;
		}
		if (wvToolBar.getBars() == null || wvToolBar.getBars().size()==0) {
			return;
		}
		// Replaced with a new empty list rather than null. showToolBar then sees size 0, clears
		// the item window and skips setToolBarItem.
		wvToolBar.setBars(new ArrayList<AFToolBar>());
		showToolBar(ucs, objFct, wvToolBar);
	}
	private void AddToolBar(AFpiUCService_I ucs,AFfrObjFactory objFct) throws Exception {
		UBVDCPStoolsBar wvToolBar = (UBVDCPStoolsBar) objFct.getAObj(UBVDCPStoolsBar.class.getName(), "CurrentNode");
		if (wvToolBar == null) {
			return;
		}
		// The confirmation text depends on whether buttons already exist. In both cases,
		// confirming appends a new group of four buttons and never replaces the existing ones.
		if (wvToolBar.getBars() == null || wvToolBar.getBars().size()==0) {
			if(!MessageDialog.openConfirm(null, "确认添加", "您确定要给 "+"["+wvToolBar.getText()+"] "+"添加默认按钮吗?")){
				return;
			}	
		}else{
			if(!MessageDialog.openConfirm(null, "确认添加", "工具条 "
					+ "[" + wvToolBar.getText()+ "]"
							+"已有按钮,"
							+"添加默认按钮会增加一组新的按钮.继续吗?")){
					return;
				
			}
		}
		addDefaultToolBar(ucs, objFct, wvToolBar);
		showToolBar(ucs, objFct, wvToolBar);
	}
	private void addUCVtamplate(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		UBExcObj excObj=new UBExcObj();
		// The popup is opened with true, and the chosen template comes back in excObj under
		// "@ucvtamp". If nothing is chosen, the value stays null and nothing is added.
		ucs.popupUID("ts#UID2009", excObj,true);
		UBVDUCV ucv=(UBVDUCV) excObj.gainData("@ucvtamp");
		if (ucv !=null){
			addUCV(ucs, ucv);
		}
	}
	private void copyUCV(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		UBExcObj excObj=new UBExcObj();
		// Picks a UCV from another system (returned under "@UIDatOtherSys"). Its text gets a fixed
		// prefix before it goes through the same addUCV path as a template.
		ucs.popupUID("sd#UID180", excObj,true);
		UBVDUCV ucv=(UBVDUCV) excObj.gainData("@UIDatOtherSys");
		if (ucv !=null){
			String text = ucv.getText();
			text = "copy" + "UID???_"+ text;
			ucv.setText(text);
			addUCV(ucs, ucv);
		}
	}
	private void moveParm(AFpiUCService_I ucs,AFfrObjFactory objFct) throws Exception{
		ABTreeRoot_I root=null;
		root=(ABTreeRoot_I) objFct.getAObj(rootClzName, "CurrentRoot");
		if(root==null){
			ucs.popErrorDialog("错误提示", "未能取得当前参数对象,请核实!");
			return;
		}
		
		// The parameter category is the input data of the "SysTree" control in the "SysInfo"
		// window. It is passed unchanged, with the current root, to SdUtil.moveParmPopWin.
		UBVDGUItree treeDes = (UBVDGUItree) ucs.gainCtlByUseCode("SysInfo","SysTree");
		if(treeDes==null){
			ucs.popErrorDialog("错误提示", "未能取得当前参数系统Cat,请核实!");
			return;
		}
		Object parmCat=treeDes.gainIndata();
		SdUtil.moveParmPopWin(parmCat,root,ucs,objFct);
	}
	/**
	 * Adds an imported UCV to the "STree" list. Before adding, it sets the UCV's application code
	 * from "#AppCode" in the exchange data area and resets its ID.
	 */
	private void addUCV(AFpiUCService_I ucs, UBVDUCV ucv) {
		UBVDGUItree treeDes=null;
		try {
			treeDes = (UBVDGUItree) ucs.gainCtlByUseCode("STree");
			if (treeDes != null) {
				List<ABTreeRoot_I> ucvList = (List<ABTreeRoot_I>) treeDes.gainIndata();
				AFexcDataArea xda = AFexcDataArea.getExcFct();
				String ap=(String) xda.gainData("#AppCode");
				ucv.setAp(ap);
				ucv.setID("");
				// The system code is copied from the first entry of the tree's list. This works
				// only when that entry is a UBVDUCV with a non-null system code. Otherwise, for
				// example when the list is empty, an error dialog is shown and the UCV is not
				// added.
				if(ucvList != null && ucvList.size()>0 && ucvList.get(0) instanceof UBVDUCV
						&& ucvList.get(0).getSysCode()!=null){
						ucv.setSysCode(ucvList.get(0).getSysCode());
						ucvList.add(ucv);
						ucs.updataTreeDes(treeDes);
				}else{
					ucs.popErrorDialog("导入UCV模板错误", "导入失败，无法指定UCV的SysCode");
				}
			}
		} catch (Exception e) {
			// Failures here are only printed and never reach doWork's error dialog.
			e.printStackTrace();
		}
	}
	/**
	 * 功能：添加WV模板
	 */
	private void addWVtamplate(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		PMTreeElement_B currentCPS=(PMTreeElement_B) ucs.gainData("CNodeForSelT");
		// Templates attach only under a CPS-type node. The template is hung under it by setParent,
		// and then the SCPS tree is refreshed to show it.
		if(currentCPS==null||!(currentCPS instanceof UBVDCPS)){
			MessageDialog.openInformation(null, "导入模板错误", "请选择CPS类控件,然后导入模板!");
			return;
		}
		UBExcObj excObj=new UBExcObj();
		ucs.popupUID("ts#UID8801", excObj,true);
		UBVDWV wvTamplate=(UBVDWV) excObj.gainData("@wvtamp");
		if(wvTamplate==null){
			return;
		}
		wvTamplate.setParent(currentCPS);
		ucs.refreshTree("SCPS", "STree");
	}
	/**功能：对当前节点下的所有子节点进行排序
	 */
	private void sortChildren(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		PMTreeElement_B currentCPS=(PMTreeElement_B) ucs.gainData("CNodeForSelT");
		if(currentCPS==null) return;
		// Only CPS and WV nodes can be sorted. Each type sorts its own children, and both then
		// refresh the same SCPS tree.
		if(!(currentCPS instanceof UBVDCPS)&&!(currentCPS instanceof UBVDWV)){
			MessageDialog.openInformation(null, "操作错误!", "请选择CPS类控件或WV,然后进行排序!");
			return;
	    }
		if(currentCPS instanceof UBVDCPS){
			 UBVDCPS aCPS=(UBVDCPS) currentCPS;
			 aCPS.sortChildren();
			 ucs.refreshTree("SCPS", "STree");
		 }	
		 else if(currentCPS instanceof UBVDWV){
			 UBVDWV aWV=(UBVDWV) currentCPS;
			 aWV.sortChildren();
			 ucs.refreshTree("SCPS", "STree");
		 }
	}
	/**
	 * Appends four standard buttons (Add, Modify, Delete, Search) whose sequence numbers continue
	 * after the current maximum. For example, existing numbers 2 and 5 give a maximum of 5, so the
	 * new buttons get 6, 7, 8 and 9. An empty or null list gives 1 to 4.
	 */
	private void addDefaultToolBar(AFpiUCService_I ucs,
			AFfrObjFactory objFct, UBVDCPStoolsBar wvToolBar) {
		List<AFToolBar> tbs = new ArrayList<AFToolBar>();
		int currentMaxSno = 0;
		// A null bar list is replaced by an empty one first, so getMaxSno and addAll below have a
		// list to work on.
		if (wvToolBar.getBars() == null) {
			wvToolBar.setBars(new ArrayList<AFToolBar>());
		}
		currentMaxSno = getMaxSno(wvToolBar.getBars());
			AFToolBar tb = new AFToolBar();
			tb.setName("添加按钮");
			tb.setText("添加");
			tb.setAnn("执行添加操作");
			tb.setIco("add_obj.gif");
			tb.setUseCode("Add");
			tb.setSNo(currentMaxSno+1);
			tbs.add(tb);
			tb = new AFToolBar();
			tb.setName("修改按钮");
			tb.setText("修改");
			tb.setAnn("执行修改操作");
			tb.setIco("SM_SoftMaintenance.gif");
			tb.setUseCode("Modify");
			tb.setSNo(currentMaxSno+2);
			tbs.add(tb);
			tb = new AFToolBar();
			tb.setName("删除按钮");
			tb.setText("删除");
			tb.setAnn("执行删除操作");
			tb.setIco("delete_obj.gif");
			tb.setUseCode("Delete");
			tb.setSNo(currentMaxSno+3);
			tbs.add(tb);
			tb = new AFToolBar();
			tb.setName("查询按钮");
			tb.setText("查询");
			tb.setAnn("执行查询操作");
			tb.setIco("annotation_obj.gif");
			tb.setUseCode("Search");
			tb.setSNo(currentMaxSno+4);
			tbs.add(tb);
		wvToolBar.getBars().addAll(tbs);
	}
	/**
	 * Returns the largest SNo in the list, or 0 for an empty list. Because the search starts at 0,
	 * negative numbers never become the maximum.
	 */
	private int getMaxSno(List<AFToolBar> tbs) {
		int currMaxSno = 0;
		int temp = 0;
		for (int i = 0; i < tbs.size(); i++) {
			temp = tbs.get(i).getSNo();
			if (currMaxSno < temp) {
				currMaxSno = temp;
			}
		}
		return currMaxSno;
	}
	/**
	 * Replaces the WV's bars with intAmount placeholder buttons numbered from 1. For example, 2
	 * produces "Add1" and "Add2" with SNo 1 and 2. A value of 0 leaves the bars untouched, and a
	 * negative value produces an empty list.
	 */
	private void setToolBarByAmout(UBVDWV wv,
			AFfrObjFactory objFct, int intAmount) {
		if (intAmount == 0) {
			return;
		}
		List<AFToolBar> tbs = new ArrayList<AFToolBar>();
		AFToolBar tb = null;
		for (int i = 1; i <= intAmount; i++) {
			tb = new AFToolBar();
			tb.setText("新建按钮" + i);
			tb.setAnn("新建按钮" + i);
			tb.setIco("add_obj.gif");
			tb.setUseCode("Add" + i);
			tb.setSNo(i);
			tbs.add(tb);
		}
		wv.setBars(tbs);
	}
	private void showToolBar(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDCPStoolsBar wvToolBar)
			throws Exception {
		List<AFToolBar> ToolBar = wvToolBar.getBars();
		// The tool bar table's descriptor is found by use code. The class of its rows is taken
		// from the first button, so it is updated only when the list has at least one element.
		UBVDGUItable td = (UBVDGUItable)ucs.getCtlDesByUseCode("ToolBarWV",
				"ToolBarTable");
		boolean hasToolBar = false;
		// With no buttons, the item detail window is emptied. The table is still rebound below, to
		// null or to the empty list.
		if (ToolBar == null || ToolBar.size() < 1) {
			DuUtil.clearWV("ToolBarItemWV", ucs);
		} else {
			Object node = ToolBar.get(0);
			td.setContainClz(node.getClass().getName());
			hasToolBar = true;
		}
		td.setStyleName("");
		td.setInData(ToolBar);
		ucs.updataTableDes(td);
		if (hasToolBar) {
			setToolBarItem(ucs, objFct);
		}
	}
	private void setToolBarItem(AFpiUCService_I ucs, AFfrObjFactory objFct)
			throws Exception {
		// Shows the first button of the current tool bar in the item window. The tool bar is
		// looked up again from "CurrentNode" rather than passed in.
		AFShowData sd = new AFShowData();
		AFBindingData bd = new AFBindingData();
		List<AFShowData> sds = new ArrayList<AFShowData>();
		UBVDCPStoolsBar wvToolBar = (UBVDCPStoolsBar) objFct.getAObj(
				UBVDCPStoolsBar.class.getName(), "CurrentNode");
		List<AFToolBar> ToolBarList = wvToolBar.getBars();
		AFToolBar ToolBarItem = null;

		if (ToolBarList == null || ToolBarList.size() == 0) {
			DuUtil.clearWV("ToolBarItemWV", ucs);
			return;
		}
		Object node = ToolBarList.get(0);
		ToolBarItem = (AFToolBar) node;

		// The first button is published as "FirstItem". The binding below refers to it by that
		// class and instance name, so both must match for the window to find it.
		objFct.sendObj(ToolBarItem, "FirstItem");

		bd.setClz(AFToolBar.class.getName());
		bd.setInstanceName("FirstItem");

		sd.setBD(bd);
		sd.setStyleName("");
		sds.clear();
		sds.add(sd);
		try {
			ucs.changeWindowShowData("ToolBarItemWV", sds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void AddGridData(AFpiUCService_I ucs, AFfrObjFactory objFct, String WVuseCode)throws Exception {
		UBVDCtl uBVDCtl=(UBVDCtl) ucs.gainData("CurrentCtl");
		if(uBVDCtl==null){
			return;
		}
		// Does nothing when the control already has grid data, so an existing layout is never
		// overwritten by a fresh object.
		if(uBVDCtl.getGd()!=null){
			return;
		}
		UBWDGridData gd=new UBWDGridData();
		uBVDCtl.setGd(gd);
		List<AFShowData> sds1 = new ArrayList<AFShowData>();
		AFShowData sd1 = new AFShowData();
		AFBindingData bd1 = new AFBindingData();
		// The new grid data is published as "GridData" and then bound, by class and that instance
		// name, into the window chosen by WVuseCode.
		objFct.sendObj(gd, "GridData");
		sds1 = new ArrayList<AFShowData>();
		sd1 = new AFShowData();
		bd1 = new AFBindingData();			
		bd1.setClz(UBWDGridData.class.getName());
		bd1.setInstanceName("GridData");
		sd1.setBD(bd1);
		sd1.setStyleName("");
		sds1.add(sd1);			
		try {
			ucs.changeWindowShowData(WVuseCode, sds1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void doCancle(AFpiUCService_I ucs,AFfrObjFactory objFct) throws Exception{
		// Takes the root kept under "UnSaveOrSave" in DcCG's exchange area, marks it dirty so it
		// is saved, and writes it back through ParmFactory. Without a root stored there, nothing
		// happens.
		String clzName = (String) DcCG.ExcFct.getAObj(String.class.getName(),"UnSaveOrSave");
		ABTreeRoot_I  root=null;
		root = (ABTreeRoot_I)DcCG.ExcFct.getAObj(rootClzName, "UnSaveOrSave");
		if(root == null) return;
		root.makeDirty();
		int rt = ParmFactory.Factory.save(root);
		if(rt != 0) return;
	}
	
    /**功能：预览
     */
    public void doOpenPreview(AFpiUCService_I ucs,
            AFfrObjFactory objFct) throws Exception {
        UBVDUCV ucvEditUC = (UBVDUCV) objFct
                .getAObj(UBVDUCV.class.getName(), "CurrentRoot");
        // The preview is given the result of AFUtility.cloneObj, not the UCV being edited. Nothing
        // happens when the "PreView" window info is missing.
        UBVDUCV ucvEditUCnew=(UBVDUCV) AFUtility.cloneObj(ucvEditUC);
        UBWVinfo wvInfo = ucs.getWVinfo("PreView");
        if (wvInfo == null) {
            return;
        }
        Composite cps = wvInfo.getCps();
        UBUCManager ucMng = (UBUCManager)UBUCManager.getUBUCManager();
        // The composite is laid out before the UC is shown under "PV", and then the "PreView" tab
        // is brought to front.
        cps.layout();
        ucMng.showUC("PV", cps, ucvEditUCnew,null);
        ucs.changeTabItem("PreView");
    }

    /**功能：弹出新窗口
     */
    public void doPopPreview(AFpiUCService_I ucs,
            AFfrObjFactory objFct) throws Exception {
        UBVDUCV ucvEditUC = (UBVDUCV) objFct
                .getAObj(UBVDUCV.class.getName(), "CurrentRoot");
        // Without a current UCV, a hint is shown. Otherwise the UID is opened in its own popup,
        // addressed by the UCV's GUID.
        if (ucvEditUC==null){
            MessageDialog.openInformation(null, "提示", "请选择要预览的UID");
            return;
        }
        String popUid = ucvEditUC.gainGUID();
        ucs.popupUID(popUid, null);
    }
    
    /**功能：实时预览平铺窗口布局
     */
    public void reLayoutWV(UBVDWV wv,Composite p){
        // Positions are worked out first, and the show order is rebuilt from them. That order is
        // then pushed to the recorder, which is the history unDoLayoutChg and reDoLayoutChg step
        // through. Finally the WV is redrawn in mode 'W' under "PV-WV".
        wv.workoutShowPosition();
        wv.initSOrderByShowList();
        PECommMethod.putObjToRecorder(wv.gainSOrder());

        UBUCManager ucMng = (UBUCManager)UBUCManager.getUBUCManager();
        ucMng.showUC('W', "PV-WV",p,wv,null);  
    } 
    private void unDoLayoutChg(UBVDWV wv,Composite p){
    	// A null result from gainBefore means there is no earlier state, and nothing changes. Only
    	// the SIOrder of the recorded order is copied onto the WV's own order object before it is
    	// redrawn.
    	UBwvShowOrder SOrderB = (UBwvShowOrder) PECommMethod.gainBefore(); 
    	if(SOrderB==null) { return;}
    	UBwvShowOrder  SOrder = wv.gainSOrder();
    	SOrder.setSIOrder(SOrderB.getSIOrder());
    	UBUCManager ucMng = (UBUCManager)UBUCManager.getUBUCManager();
    	ucMng.showUC('W', "PV-WV", p,wv,null);
    }
    private void  reDoLayoutChg(UBVDWV wv,Composite p){
    	// Mirrors the undo step using gainAfter. A null result means there is no later state to
    	// restore.
    	UBwvShowOrder SOrderB = (UBwvShowOrder) PECommMethod.gainAfter();
    	if(SOrderB==null) { return;}
    	UBwvShowOrder  SOrder = wv.gainSOrder();
    	SOrder.setSIOrder(SOrderB.getSIOrder());
    	UBUCManager ucMng = (UBUCManager)UBUCManager.getUBUCManager();
    	ucMng.showUC('W', "PV-WV", p,wv,null);
    }
	/**功能：将WV显示内容清空
	 */
	private void clearWV(String WVuseCode,AFpiUCService_I ucs) throws Exception {
		// Passing an empty show-data list leaves the window with no bound content.
		List<AFShowData> sds1 = new ArrayList<AFShowData>();
		ucs.changeWindowShowData(WVuseCode, sds1);
	}
	/**功能：同步类名
	 */
	private void syncClass(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		try{
		// Fills the "Members" combo in "GUIBdDataWV" with the properties of the class bound to the
		// current control. The combo is located through a binding built from the instance name of
		// the window's first show data.
		UBWVinfo wvinfo = ucs.getWVinfo("GUIBdDataWV");
		if (wvinfo == null) {
			return;
		}
		UBVDWV wv_r = wvinfo.getWV();
		List<AFShowData> sds = wv_r.gainShowData();
		// Throws when the window has no show data. That exception, like every other one here, is
		// only printed.
		AFShowData showData=sds.get(0);
		AFBindingData bd = showData.getBD();
		AFBindingData bdTemp = new AFBindingData();
		bdTemp.setClz(AFBindingData.class.getName());
		bdTemp.setInstanceName(bd.getInstanceName());
		bdTemp.setMembers("Members");
		UBVDCtl ctl = ucs.gainCtlByBD(wv_r, bdTemp);
		if(ctl instanceof UBVDGUIcombo){
			UBVDGUI uBVDGUI = (UBVDGUI) ucs.gainData("CurrentCtl");
			UBVDGUIcombo combo;
			combo = ((UBVDGUIcombo) ctl);
			Class clz = objFct.getClassByName(uBVDGUI.getBD().getClz());
			List<AFKeyValue> list = UBUtility2.getProperties(clz);
			combo.setItems(list);
			combo.setVC(30);
			ucs.reDrawWV(wv_r);
		}else{
			ucs.reDrawWV(wv_r);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private void confirmSerSel(AFpiUCService_I ucs,AFfrObjFactory objFct) {
		UBVDUCV ucv=(UBVDUCV) objFct.getAObj(UBVDUCV.class.getName(), "CurrentRoot");
		if(ucv==null){
			return;
		}
		try{
		// The rows selected in "SerListForSel" are synced into the UCV's server set. The "SerList"
		// table is then rebound to the resulting service list, and the selection table is emptied.
		List<PMServiceRoot> selectedList=getSelectedItem(ucs.getTableSelection("SerListForSel"));
		ucv.getServerSet().sycServicesList(selectedList);
		List<PMServiceRoot> Services=ucv.getServerSet().gainServerList();
		UBVDGUItable Sertd = (UBVDGUItable) ucs.getCtlDesByUseCode("SerListWV","SerList");
		// The row class is set only from a non-empty list. With no services, the table keeps its
		// previous row class.
		if(Services!=null&&Services.size()>=1){
			Object node=Services.get(0);
			Sertd.setContainClz(node.getClass().getName());
		}
		Sertd.setInData(Services);
		ucs.updataTableDes(Sertd);
		ucs.changeTabItem("SerListWV");
		List tdData = new ArrayList();
		UBVDGUItable td = (UBVDGUItable) ucs.gainCtlByUseCode("SerListForSel");
		if (td != null) {
			td.setInData(tdData);
		}
		ucs.updataTableDes(td);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void DelSerSel(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		UBVDUCV ucv=(UBVDUCV) objFct.getAObj(UBVDUCV.class.getName(), "CurrentRoot");
		if(ucv==null){
			return;
		}
		try{
		// An empty selection shows a hint and returns before the confirmation dialog. Removal is
		// done by the server set's delServsList, and the tables are then refreshed the same way as
		// in confirmSerSel.
		List<PMServiceRoot> selectedList=getSelectedItem(ucs.getTableSelection("SerList"));
		if(selectedList.size()==0){
			MessageDialog.openInformation(null, "确认删除", "请选择要删除的服务!");
			return;
		}
		if (!MessageDialog.openConfirm(null, "确认删除", "您确定要删除选中的服务吗?")) {
			return;
		}		
		ucv.getServerSet().delServsList(selectedList);
		List<PMServiceRoot> Services=ucv.getServerSet().gainServerList();
		UBVDGUItable Sertd = (UBVDGUItable) ucs.getCtlDesByUseCode("SerListWV","SerList");
		if(Services!=null&&Services.size()>=1){
			Object node=Services.get(0);
			Sertd.setContainClz(node.getClass().getName());
		}
		Sertd.setInData(Services);
		ucs.updataTableDes(Sertd);
		ucs.changeTabItem("SerListWV");
		List tdData = new ArrayList();
		UBVDGUItable td = (UBVDGUItable) ucs.gainCtlByUseCode("SerListForSel");
		if (td != null) {
			td.setInData(tdData);
		}
		ucs.updataTableDes(td);	
		} catch (Exception e) {
	        e.printStackTrace();
			return;
		}
	}
	private void DelBeoSel(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		UBVDUCV ucv=(UBVDUCV) objFct.getAObj(UBVDUCV.class.getName(), "CurrentRoot");
		if(ucv==null){
			return;
		}
		try{
		Object[] beos=ucs.getTableSelection("BEOList");
		if(beos.length==0){
			MessageDialog.openInformation(null, "确认删除", "请选择要删除的类!");
			return;
		}
		if (!MessageDialog.openConfirm(null, "确认删除", "您确定要删除选中的类吗?")) {
			return;
		}		
		// Each selected row is removed from the list returned by gainBEOlist. List.remove(Object)
		// removes the first element equal to it, and only that one. The table is then rebound, and
		// the "BEOItemWV" detail window is emptied.
		List<SERBeo> selectedList = ucv.getServerSet().gainBEOlist();
		for(int i=0;i<beos.length;i++){
			 selectedList.remove(beos[i]);
		}
		UBVDGUItable Sertd = (UBVDGUItable) ucs.getCtlDesByUseCode("BEOListWV","BEOList");
		if(selectedList!=null&&selectedList.size()>=1){
			Object node=selectedList.get(0);
			Sertd.setContainClz(node.getClass().getName());
		}
		Sertd.setInData(selectedList);
		ucs.updataTableDes(Sertd);
		DuUtil.clearWV("BEOItemWV", ucs);
		} catch (Exception e) {
	        e.printStackTrace();
			return;
		}
	}

	/**
	 * Never returns null: a null or empty selection gives an empty list. Every element is cast to
	 * PMServiceRoot, so any other type throws a ClassCastException.
	 */
	private List<PMServiceRoot> getSelectedItem(Object[] from){
		List<PMServiceRoot> selectedList=new ArrayList<PMServiceRoot>();
		PMServiceRoot serviceObject=null;
		if(from==null||from.length==0) return selectedList;
		for(int i=0;i<from.length;i++){
			serviceObject=(PMServiceRoot) from[i];
			selectedList.add(serviceObject);
		}
      return selectedList;		
	}
	
	/**
	 * Returns 1 when editing is granted and the local copy is current, and 0 otherwise. doWork
	 * ignores this value.
	 */
	private int EditRequest(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		ABTreeRoot_I root=(ABTreeRoot_I) objFct.getAObj(rootClzName, "CurrentRoot");
		if(root==null) return 0;
		ABTreeRoot_I r=null;	
		try{
			r=ParmFactory.Factory.editFileRequest(root);
		}catch(Exception e){
			// When editFileRequest throws, the user decides. Declining releases the lock and
			// returns 0, and confirming returns 1.
			if(!MessageDialog.openConfirm(null, "提示", "该参数文件已被删除或是新的参数文件，请确认！")){
				ParmFactory.Factory.releaseLock(root);
				return 0;
			}
			System.out.println("->申请修改"+root.gainGUID()+"成功！");
			return 1;
		}
		// A null result means the file is being edited elsewhere or could not be locked.
		if(r==null){
			MessageDialog.openInformation(null, "文件已锁", "申请失败：该参数文件正在被编辑或锁定文件失败");
			return 0;
		}
		System.out.println("->申请修改"+root.gainGUID()+"成功！");
		// Differing save times mean the server copy is newer. In that case it is reread into the
		// tree, and editing is refused for now.
		if(r.getSaveTime()!=root.getSaveTime()){
			MessageDialog.openInformation(null, "文件过时", "该文件与本地文件不同步，需更新...");
			reReadRoot(ucs,objFct,r);
			return 0;
		}
		return 1;
	}
	private void reReadRoot(AFpiUCService_I ucs, AFfrObjFactory objFct, ABTreeRoot_I root) throws Exception {
		if(root==null) return;
		// Reads a fresh root by TT, application code, system code and GUID, then swaps it into the
		// "STree" list at the slot whose GUID matches.
		ABTreeRoot_I  newRoot=ParmFactory.Factory.read(root.getTT(), root.getAp(), root.getSysCode(), root.gainGUID());
		int index=-1;
		UBVDCtl ctl=ucs.getCtlDesByUseCode("SCPS","STree");
		List<ABTreeRoot_I > list=(List<ABTreeRoot_I >) ((UBVDGUItree)ctl).gainIndata();
		for(ABTreeRoot_I  r:list){
			if(r.gainGUID().equals(newRoot.gainGUID())){
				index=list.indexOf(r);
				break;
			}
		}
		// If no entry matches, the list is left as it is, but the fresh root is still published as
		// "CurrentRoot" and the tree is refreshed.
		if(index>=0) list.set(index, newRoot);
		objFct.sendObj(newRoot, "CurrentRoot");
		ucs.refreshTree("SCPS","STree");
	}
	private void exportParm(AFpiUCService_I ucs,AFfrObjFactory objFct) throws Exception {
		ABTreeRoot_I root=(ABTreeRoot_I) objFct.getAObj(rootClzName, "CurrentRoot");
		// Without a current root, an information dialog is shown and nothing is exported.
		if(root==null){
			ucs.popInformationDialog("错误", "要导出的数据根节点不存在,或节点名称未定义，请核实.");
			return ;
		}
		ExportParamToFile.doExportParam(root, ucs);
	}
	
	private void exportCatParm(AFpiUCService_I ucs) throws Exception {
		// Errors are reported here in an error dialog with the exception message, so they never
		// reach doWork's catch.
		try{
			ExportParamToFile.doExportParam(ucs);
		}catch(Exception e){
			ucs.popErrorDialog("错误提示", "导出参数异常:"+e.getMessage());
		}			
	}
}
