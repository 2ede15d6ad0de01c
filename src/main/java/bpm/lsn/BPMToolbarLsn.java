/*
 * Handles the toolbar buttons of a workflow parameter editor. doWork stores the UI service and
 * object factory it is given in fields, then runs the single handler whose code matches, so every
 * other method relies on an earlier doWork call. Handlers exchange objects with the factory under
 * names such as CurrentRoot and WFCurrentRoot, and they fill and refresh tree and table controls
 * through the UI service. The service pickers copy the chosen service's data items into key-value
 * maps on the workflow root or on the service node. Any exception from a handler is printed and
 * shown as one generic error dialog, and doWork returns 0 on every path.
 */
package bpm.lsn;

import ADM.Factory.ABParmFactory;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.md.PMServiceRoot;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.pi.UBWVinfo;
import ADM.po.AFComboObj;
import ADM.po.PMTreeElement_B;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import bpm.chart.BpmChartHandler;

import cn.landerex.util.DxCommon;
import cn.landerex.util.ExportParamToFile;
import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;
import cn.sgisoft.spm.chart.BpmChartEditor;
import cn.sgisoft.spm.model.WFRoot;
import cn.sgisoft.spm.trans.WFContext;
import cn.sgisoft.spm.wfl.WFKeyValue;
import cn.sgisoft.spm.wfl.WFSvcDes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

import sgi.basePi.ABTreeRoot_I;

public class BPMToolbarLsn implements AFButtonListener_I{
	 private AFfrObjFactory objFct;
	 private AFpiUCService_I ucs;
	 /**
	  * Class name under which the current root is fetched from the factory; it is reset on every
	  * doWork call.
	  */
	 private String rootName;

	/**
	 * Codes are matched exactly and case-sensitively, and an unknown code does nothing. A null
	 * code throws at the first comparison, and the catch turns that into the error dialog.
	 */
	public int doWork(char type, char mode, AFpiUCService_I ucs,
			AFfrObjFactory objFct, String buttonCode) {
		this.objFct = objFct;
		this.ucs = ucs;
		rootName = WFRoot.class.getName();
		try{
			if(buttonCode.equals("save")){//保存参数
				doSave();
				return 0;
			}
			if(buttonCode.equals("delete")){//删除参数
				doDelete();
				return 0;
			}
			if("BarAddWF".equals(buttonCode)){
				doBarAddWF();
				return 0;
			}
			if("WFPOPBtn".equals(buttonCode)){
				doWFPOPBtn();
				return 0;
			}
			if("WFPOPBtn_M".equals(buttonCode)){
				doWFPOPBtn_M();
				return 0;
			}
			if("WFSrvPOPBtn".equals(buttonCode)){
				doWFSrvPOPBtn();
				return 0;
			}
			if(buttonCode.equals("export")){//导出参数
				doExport();
				return 0;
			}
			if(buttonCode.equals("exportCat")){//导出当前分组下所有参数
				doExportForCat();
				return 0;
			}
			if(buttonCode.equals("exportCat")){//导出当前分组下所有参数
				doExportForCat();
				return 0;
			}
			if(buttonCode.equals("addRight_Center")){//添加权限
				addRight_Center();
				return 0;
			}
			if(buttonCode.equals("deleteRight_Center")){//删除权限
				deleteRight_Center();
				return 0;
			}
			
			if(buttonCode.equals("addRight_Client")){//添加权限
				addRight_Client();
				return 0;
			}

			if(buttonCode.equals("deleteRight_Client")){//删除权限
				deleteRight_Client();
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
			
			if(buttonCode.equals("moveParm")){
				moveParm(ucs, objFct);
				return 0;
			}
				
		}catch(Exception e){
			// Catching here keeps exceptions from reaching the caller: the user sees one fixed
			// message, and the details go only to the stack trace.
			e.printStackTrace();
			ucs.popErrorDialog("错误", "系统出现错误!");
		}
		return 0;
	}
	/**
	 * Nothing changes unless popup sd#UID1183 sets #WFSelect to T. The chosen service becomes the
	 * only node of WFRootTree, and the current root's output key-values are rebuilt from it. Its
	 * service combo then gets the GUID as key and the name as text.
	 */
	public void doWFPOPBtn() throws Exception {
		UBExcObj excObj=new UBExcObj();
		excObj.putData("#typ", "WFRoot");
		ucs.popupUID("sd#UID1183", excObj);
		String select=(String)excObj.gainData("#WFSelect");
		if("T".equals(select)){
			PMServiceRoot root= (PMServiceRoot)excObj.gainData("#WFSrvRoot");
			String guid=root.gainGUID();
			String text=root.getText();
			objFct.sendObj(root, "WFCurrentRoot");
			List data=new ArrayList();
			data.add(root);
			UBVDGUItree subTree=(UBVDGUItree)ucs.gainCtlByUseCode("WFRootTree");
			subTree.setEditable(true);
			subTree.setIndata(data);
			ucs.updataTreeDes(subTree);			
			WFRoot wfroot=(WFRoot)objFct.getAObj(WFRoot.class.getName(), "CurrentRoot", new Object[]{});
			addOutItemKV(root, wfroot);
			AFComboObj rltServerId=new AFComboObj();
			rltServerId.setKey(guid);
			rltServerId.setText(text);
			wfroot.setRltServerId(rltServerId);
			wfroot.setServerName(text);
			ucs.refreshCtl("WFRootServiceNM_NEW");
			ucs.refreshCtl("WFRootServiceID_NEW");
		}
	}
	/**
	 * Same steps as doWFPOPBtn, except that it refreshes WFRootServiceNM and WFRootServiceID
	 * instead of their _NEW variants.
	 */
	public void doWFPOPBtn_M() throws Exception {
		UBExcObj excObj=new UBExcObj();
		excObj.putData("#typ", "WFRoot");
		ucs.popupUID("sd#UID1183", excObj);
		String select=(String)excObj.gainData("#WFSelect");
		if("T".equals(select)){
			PMServiceRoot root= (PMServiceRoot)excObj.gainData("#WFSrvRoot");
			String guid=root.gainGUID();
			String text=root.getText();
			objFct.sendObj(root, "WFCurrentRoot");
			List data=new ArrayList();
			data.add(root);
			UBVDGUItree subTree=(UBVDGUItree)ucs.gainCtlByUseCode("WFRootTree");
			subTree.setEditable(true);
			subTree.setIndata(data);
			ucs.updataTreeDes(subTree);
			WFRoot wfroot=(WFRoot)objFct.getAObj(WFRoot.class.getName(), "CurrentRoot", new Object[]{});
			addOutItemKV(root, wfroot);
			AFComboObj rltServerId=new AFComboObj();
			rltServerId.setKey(guid);
			rltServerId.setText(text);
			wfroot.setRltServerId(rltServerId);
			wfroot.setServerName(text);
			ucs.refreshCtl("WFRootServiceNM");
			ucs.refreshCtl("WFRootServiceID");
		}
	}
	/**
	 * Same popup with type WFServer, but the pick is bound to the service node currentSrvDes. Its
	 * reference combo, name and svcExc all take the chosen service, with the GUID used both as the
	 * combo key and as svcExc. The service's input items are then merged into the node's map.
	 */
	public void doWFSrvPOPBtn() throws Exception {
		UBExcObj excObj=new UBExcObj();
		excObj.putData("#typ", "WFServer");
		ucs.popupUID("sd#UID1183", excObj);
		String select=(String)excObj.gainData("#WFSelect");
		if("T".equals(select)){
			PMServiceRoot root= (PMServiceRoot)excObj.gainData("#WFSrvRoot");
			String guid=root.gainGUID();
			String text=root.getText();
			List data=new ArrayList();
			data.add(root);
			UBVDGUItree subTree=(UBVDGUItree)ucs.gainCtlByUseCode("SrvNodeTree");
			subTree.setEditable(true);
			subTree.setIndata(data);
			ucs.updataTreeDes(subTree);
			WFSvcDes svcDes=(WFSvcDes)objFct.getAObj(WFSvcDes.class.getName(), "currentSrvDes", new Object[]{});
			AFComboObj refAppSvc=new AFComboObj();
			refAppSvc.setKey(guid);
			refAppSvc.setText(text);
			svcDes.setRefAppSvc(refAppSvc);
			svcDes.setSvcName(text);
			svcDes.setSvcExc(guid);
			ucs.refreshCtl("WFSrvNodeSvcNam");
			ucs.refreshCtl("WFSrvNodeSvcid");
			addInItemKV(root,svcDes);
			System.out.println("====");
		}
	}
	public void addOutItemKV(PMServiceRoot root, WFRoot wfRoot) {
		WFContext context = wfRoot.getContext();
		HashMap<String, WFKeyValue> hm = new HashMap<String, WFKeyValue>();
		List gps = root.gainChildren();
		for(int i = 0; i < gps.size(); i++) {
			PMServiceDataGroup gp = (PMServiceDataGroup)gps.get(i);
			String iob = gp.getIOB();
			if("O".equals(iob)||"B".equals(iob)) {
				List items = gp.gainChildren();
				for(int j = 0;  j< items.size(); j ++) {
					PMServiceDataItem item = (PMServiceDataItem)items.get(j);
					String key = item.getBusKeyName();
					WFKeyValue kv = new WFKeyValue();
					kv.setKey(key);
					hm.put(item.getGUID(), kv);
				}
			}
		}
		context.putParameter("#RootRes", hm);
	}
	public void addInItemKV(PMServiceRoot root, WFSvcDes svcDes){
		HashMap<String, WFKeyValue> hm = svcDes.getHm();
		if(hm==null){
			hm=new HashMap<String, WFKeyValue>();
			svcDes.setHm(hm);
		}
		List gps = root.gainChildren();
		for(int i = 0; i < gps.size(); i++) {
			PMServiceDataGroup gp = (PMServiceDataGroup)gps.get(i);
			String iob = gp.getIOB();
			if("I".equals(iob)||"B".equals(iob)) {
				List items = gp.gainChildren();
				for(int j = 0;  j< items.size(); j ++) {
					PMServiceDataItem item = (PMServiceDataItem)items.get(j);
					String key = item.getBusKeyName();
					WFKeyValue kv = new WFKeyValue();
					kv.setKey(key);
					hm.put(item.getGUID(), kv);
				}
			}
		}
	}
	/**
	 * 保存数据
	 * @throws Exception
	 */
	private void doSave() throws Exception{
		// The chart view is rebuilt only when DxCommon.doSave returns 0; any other result leaves
		// the layout unchanged.
		int rt = DxCommon.doSave(ucs, objFct,
				rootName, "CurrentRoot", "WFSCPS", "WFSubTree");
		//rootName-- "cn.sgisoft.spm.model.WFRoot", 
		if(rt == 0){
			ucs.changeStackLayout("WFGFWV");
			WFRoot root = (WFRoot)objFct.getAObj(WFRoot.class.getName(),"CurrentRoot", new Object[]{});

			UBWVinfo wvInfo=ucs.getWVinfo("WFGraphicsWV");
    		Composite cps=wvInfo.getCps();
			// The composite is emptied before the saved root's chart is built into it. The new
			// editor is published as bpmChartEditor so other code can fetch it.
			SdUtil.clearComposite(cps);
			BpmChartEditor bpmChartEditor=BpmChartHandler.setBmpChartComp(cps, root,ucs);
			objFct.sendObj(bpmChartEditor, "bpmChartEditor");
		}
	}
	
	/**
	 * 删除数据
	 * @throws Exception
	 */
	private void doDelete() throws Exception{
		DxCommon.doDelete(ucs, objFct, rootName, "WFSCPS", "WFSubTree");
	}
	/**
	 * Requires the @#SelectCat flag to be T. The system code and root style come from the current
	 * category node, and that node's code is the GUID of the root's class descriptor.
	 */
	public void doBarAddWF() throws Exception {
		String ifSelct=(String)BPMCG.ExcFct.getAObj(String.class.getName(), "@#SelectCat", new Object[]{});
		if(!"T".equals(ifSelct)){
			ucs.popInformationDialog("提示", "请先在系统分组树上选择一个系统（叶子节点）！");
			return;
		}
		String TT=(String)BPMCG.ExcFct.getAObj(String.class.getName(), "TopType", new Object[]{});
		PMStandardCodeNode tt=(PMStandardCodeNode)BPMCG.ExcFct.getAObj(PMStandardCodeNode.class.getName(), "currentCat", new Object[]{});
		String SysCode=tt.getSC();
		String RootSty=tt.getSC4Nxt();
		// A missing next-level code is published as an empty RootSty rather than null.
		if(RootSty==null){
			RootSty="";
		}
		BPMCG.ExcFct.sendObj(RootSty, "RootSty");
		String rootClzDesGUID=tt.getCode();
		PMStandardCodeNode rd=null;
		// A failed lookup of the root class descriptor is passed on to doWork, which reports it.
		// A missing one ends the method without a message.
		rd=(PMStandardCodeNode)ParmFactory.Factory.getItemByGUID(rootClzDesGUID);
		if(rd==null){
			return ;//提示，未说明对应参数的结构
		}
		
		// The descriptor's own code is the class ID from which the root's class name is resolved.
		String RootClzName=ABParmFactory.getFactory().getClzNameByCID(rd.getCode());
		List data=null;
		String ap=tt.gainRoot().getAp();
		// If loading the existing roots fails, the error is passed on to doWork and no new root
		// is added.
		data=ParmFactory.Factory.getAllInSys(TT, tt.gainRoot().getAp(), SysCode);
		// A system with no roots yet starts from an empty list, so the new root becomes the tree's
		// only entry.
		if(data==null){
			data=new ArrayList();
		}
		ABTreeRoot_I nr=null;
		try{
			nr=(ABTreeRoot_I)objFct.creatObjectByName(RootClzName);
		}catch(Exception e){
			AFUtility.throwErr("创建"+RootClzName+"时发生异常！"+e.getMessage());
		}
		// A fresh ID for top type TT, plus the selected system's code and ap, ties the new root to
		// that system.
		nr.setID(ParmFactory.Factory.getGUID(TT));
		nr.setSysCode(SysCode);
		nr.setAp(ap);
		//设置树对象
		PMTreeElement_B nrb=(PMTreeElement_B)nr;
		// No parent and type ROOT make it a top node. Publishing it as CurrentRoot makes the next
		// save, export or move act on it.
		nrb.setParent(null);
		nrb.setType("ROOT");		
		objFct.sendObj(nr, "CurrentRoot");
		data.add(nr);
		PMTreeElement_B NodeType=(PMTreeElement_B)rd.gainMember("NodeType");
		PMTreeElement_B NextChild=(PMTreeElement_B)rd.gainMember("NextChild");
		UBVDGUItree subTree=(UBVDGUItree)ucs.gainCtlByUseCode("WFSubTree");
		subTree.setEditable(true);
		// The descriptor's NodeType and NextChild members tell the tree the type of its top nodes
		// and which children they may get.
		subTree.setTreeTypeObj(NodeType);
		subTree.setChildTypeObj(NextChild);
		subTree.setIndata(data);
		ucs.updataTreeDes(subTree);
		ucs.refreshWV("NewRootWV");
		
	}

	private void doExport() {
	}
	
	
	private void doExportForCat() {
	}
	
	private void addRight_Center() throws Exception {
		// The popup adds the posts or users confirmed there to these lists and names the one it
		// filled as the action type.
		UBExcObj exo = new UBExcObj();
		exo.putData("taskPost", gainRightRows("taskPostRightList_Center"));
		exo.putData("taskUser", gainRightRows("taskUserRightList_Center"));
		ucs.popupUID("sd#UID2005", exo);
		// Only the table the popup names is refreshed; any other actionType leaves both tables as
		// they were.
		if("confirmAddPost".equals(exo.gainData("actionType")))
			ucs.refreshTable("TaskRightWV_Center", "taskPostRightList_Center");
		if("confirmAddUser".equals(exo.gainData("actionType")))
			ucs.refreshTable("TaskRightWV_Center", "taskUserRightList_Center");
	}
	
	// The rows of a task-right table, a new list for one that has none yet.
	private List gainRightRows(String table) {
		UBVDGUItable td = (UBVDGUItable)ucs.gainCtlByUseCode(table);
		// The new list is stored on the table before it is returned, so the popup's additions land
		// in the list the table displays.
		if(td.gainInData() == null)
			td.setInData(new ArrayList());
		return td.gainInData();
	}
	
	/**
	 * A selection in either table is enough. With none, an error shows, and nothing is removed
	 * unless the user confirms. Each table that had a selection loses those rows and is refreshed.
	 */
	private void deleteRight_Center() {
		String postTable = "taskPostRightList_Center";
		String userTable = "taskUserRightList_Center";
		
		Object[] postList = ucs.getTableSelection(postTable);
		Object[] userList = ucs.getTableSelection(userTable);
		
		boolean selPost = true;
		boolean selUser = true;
		if(postList==null||postList.length==0){
			selPost = false;
		}
		if(userList==null||userList.length==0){
			selUser = false;
		}
		if(!selPost && !selUser){
			ucs.popErrorDialog("错误提示", "请选择要删除的记录!");
			return;
		}
		
		if(!ucs.popConfirmDialog("删除确认", "确定要删除记录吗?")) return;
		if(selPost){
			deleteRight(postList, gainRightRows(postTable));
			ucs.refreshTable("TaskRightWV_Center", postTable);
		}
		if(selUser){
			deleteRight(userList, gainRightRows(userTable));
			ucs.refreshTable("TaskRightWV_Center", userTable);
		}
	}
	
	/**
	 * List.remove(Object) drops the first element equal to each selected row, so a row held twice
	 * loses one copy per selection.
	 */
	private void deleteRight(Object[] delList, List sourceList) {
		for(int i = 0; i < delList.length; i++) {
			sourceList.remove(delList[i]);
		}
	}
	
	private void addRight_Client() {
	}
	
	private void deleteRight_Client() {
	}
	
	//导出系统参数
	private void exportParm(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Exports only the root published as CurrentRoot; without one, an information dialog is
		// shown in place of the export.
		ABTreeRoot_I root=(ABTreeRoot_I)objFct.getAObj(rootName, "CurrentRoot", new Object[]{});
		if(root==null){
			ucs.popInformationDialog("错误", "要导出的数据根节点不存在,或节点名称未定义，请核实.");
			return ;
		}
		ExportParamToFile.doExportParam(root, ucs);
	}
	
	//导出系统强度下所有Root参数
	private void exportCatParm(AFpiUCService_I ucs) throws Exception {
		// Errors are caught here, so the user sees the export's own message rather than doWork's
		// generic one.
		try {
			ExportParamToFile.doExportParam(ucs, "SCPS", "SubTree");
		}
		catch (Exception e) {
			ucs.popErrorDialog("错误提示", "导出参数异常:" + e.getMessage());
		}
	}
	
	//转移系统参数
	private void moveParm(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Both the current root and the SysTree control in SysInfo are required. The tree's input
		// data is passed to the move popup as the parameter category.
		ABTreeRoot_I root = null;
		root = (ABTreeRoot_I)objFct.getAObj(rootName, "CurrentRoot", new Object[]{});
		if(root == null){
			ucs.popErrorDialog("错误提示", "未能取得当前参数对象,请核实!");
			return ;
		}
		
		UBVDGUItree treeDes = (UBVDGUItree)ucs.gainCtlByUseCode("SysInfo", "SysTree");
		if(treeDes == null){
			ucs.popErrorDialog("错误提示", "未能取得当前参数系统Cat,请核实!");
			return ;
		}
		Object parmCat = treeDes.gainIndata();
		
		SdUtil.moveParmPopWin2(parmCat, root, ucs, objFct);
	}
}
