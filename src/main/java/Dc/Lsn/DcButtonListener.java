/*
 * Dispatches button codes from the parameter-editing UI to handlers that save, delete, publish,
 * lock for editing, export, read Java source or a table design into a class-description tree, and
 * generate and compile Java code from that tree. doWork first reloads rootClzName from
 * DcCG.ExcFct, and most handlers then use it as the class key to fetch the edited root stored
 * under "CurrentRoot" in the object factory. After a change, handlers refresh the "STree" tree of
 * the "SCPS" view. Save and delete also copy the root into, or remove it from, two type registries
 * whose GUIDs are the root's ap plus "#MD1004" or "#MD1005". The split-page buttons work on the
 * changed-root list from PECommMethod and on each entry's selection flag.
 */
package Dc.Lsn;

import ADM.DSD.UBFieldDSD;
import ADM.Public.PEClaZUtils;
import ADM.Public.PECommMethod;
import ADM.TD.PMTableDes;
import ADM.TD.PMTableFieldDes;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMClazConstructorNode;
import ADM.md.PMClazFieldCateNode;
import ADM.md.PMClazFieldNode;
import ADM.md.PMClazMethodCateNode;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClazParamNode;
import ADM.md.PMClzDesRoot;
import ADM.md.PMCustomTypeNode;
import ADM.md.PMCustomTypeRoot;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFComboObj;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import Dc.generate.DcCodeGenerator;
import Dc.parse.DcCodeParser;
import Dc.utils.DcUtils;

import UB.pubEPL.UBCG;

import cn.landerex.util.DcCG;
import cn.landerex.util.DxCommon;
import cn.landerex.util.ExportParamToFile;
import cn.landerex.util.SdUtil;
import cn.sgi.dao.utils.CMgenDBOTools;
import cn.sgi.pf.ParmFactory;

import com.sun.codemodel.JClassAlreadyExistsException;

import japa.parser.ast.body.ModifierSet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

import sgi.basePi.ABTreeElement_I;
import sgi.basePi.ABTreeRoot_I;

/**
 * 描述：按钮实现监听接口， 所有的按钮动作都有此类来执行。
 */
public class DcButtonListener implements AFButtonListener_I {
	/**
	 * Set on each doWork call from the "RootClzName" entry of DcCG.ExcFct, and null until the
	 * first call; handlers use it as the class key when looking up "CurrentRoot".
	 */
	private  String rootClzName = null;// 根节点名
	/**
	 * Refilled by doReadCode and doReadTable: cleared, then given the single shared sd, so it
	 * holds at most one entry when passed to the "ObjectInfo" window.
	 */
	private List<AFShowData> sds = new ArrayList<AFShowData>();	
	/**
	 * One binding object reused across refreshes; each refresh overwrites its class and instance
	 * name instead of creating a new one.
	 */
	private AFBindingData bd = new AFBindingData();
	/**
	 * One show-data object reused across refreshes; its binding and style name are overwritten
	 * each time.
	 */
	private AFShowData sd = new AFShowData();
	private DcCodeGenerator dcg = new DcCodeGenerator();
	
	/**
	 * 描述： 按钮响应。
	 * @param ucs     界面服务
	 * @param objFct  对象工厂
	 * @param buttonCode 按钮编码
	 */
	public int doWork(char type, char mode, AFpiUCService_I ucs, AFfrObjFactory  objFct, String buttonCode) {
		// Reloaded before dispatch so that every handler below looks up the root under the class
		// name most recently published.
		rootClzName = (String)DcCG.ExcFct.getAObj(String.class.getName(), "RootClzName") ;
		// Codes are matched exactly and case-sensitively, and the first match runs. Unknown codes,
		// successful handlers and caught exceptions all return 0; only "DeleteLayoutData" without
		// a field description returns -1. Any exception a handler throws is printed and shown
		// through SdUtil.eDialog.
		try {
			if( (buttonCode.equals("Save")) ) {		// 变更的根节点
				doSave(ucs, objFct);
				return 0;
			}
			if( buttonCode.equals("Delete") ) {		// 根节点的删除
				doDelete(ucs, objFct);
				return 0;
			}
			if( buttonCode.equals("ExportParm") ) {		// 根节点的导出
				exportParm(ucs, objFct);
				return 0;
			}
			if( buttonCode.equals("ExportCatParm") ) {		// 根节点的分组导出
				exportCatParm(ucs);
				return 0;
			}
			if(buttonCode.equals("DeleteLayoutData")){
				// The field description comes from the object factory under "FieldDSD"; clearing
				// its control's Gd removes the stored layout before the "GUIEdit" tab is shown.
				UBFieldDSD field = (UBFieldDSD)objFct.getAObj(UBFieldDSD.class.getName(), "FieldDSD");
				if(field == null){
					return -1;
				}
				UBVDCtl Ctl = field.getCtl();
				Ctl.setGd(null);
				ucs.changeTabItem("GUIEdit");
				return 0;
			}
			if(buttonCode.equals("Cancle")){	//拆分页面取消按钮处理, 重新做数据保存
				// Unlike "Save", this saves the root kept under "UnSaveOrSave" in DcCG.ExcFct
				// rather than "CurrentRoot".
				this.doCancle(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("Save_No")){	//拆分页面返回按钮处理
				this.doSave_No(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("Cancle_No")){	//排序前的返回保存
				this.doCancle_No(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("All_Choose")){	//拆分界面的选中拆分项
				this.doAll_Choose(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("UnAll_Choose")){	//拆分界面的反选拆分项
				this.doUnAll_Choose(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("GenCode")){	//生成代码
				doGenCode(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("ReadCode")){	//读取代码
				doReadCode(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("ReadTable")){	//读取表结构
				this.doReadTable(ucs, objFct);
				return 0;
			}
			if(buttonCode.equals("EditRequest")){//申请修改
				// The 1/0 result of EditRequest is not used here, so the button always reports 0.
				this.EditRequest(ucs,objFct);
				return 0;
			}
			if(buttonCode.equals("Issue")){//发布
				this.doIssue(ucs,objFct);
				return 0;
			}
			return 0;
		} catch(Exception e) {
			e.printStackTrace();
			SdUtil.eDialog(ucs, e);
		}
		return 0;
	}
	
	/**
	 * 描述 发布参数文件
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void doIssue(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception{
		// Without a current root nothing happens. ParmFactory.doIssue returning 0 is shown as
		// success; any other value is shown as failure.
		ABTreeRoot_I root = (ABTreeRoot_I)objFct.getAObj(rootClzName,"CurrentRoot");
		if( root == null ) return ;
		int s = ParmFactory.Factory.doIssue(root);
		if(s == 0){
			MessageDialog.openInformation(null, "发布成功", "参数发布成功");
		}else{
			MessageDialog.openInformation(null, "发布失败", "参数发布失败");
		}		
	}
	/**
	 * 描述 申请修改本地参数
	 * @param ucs
	 * @param objFct
	 * @return 1成功  0 失败或提示
	 * @throws Exception 
	 */
	private int EditRequest(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Returns 1 when the lock is granted and the stored copy matches the local one, otherwise
		// 0 after showing a dialog.
		ABTreeRoot_I root = (ABTreeRoot_I)objFct.getAObj(rootClzName,"CurrentRoot");
		if( root == null ) return 0;
		ABTreeRoot_I r = null;
		try{
			// The returned root is the stored copy; null is treated as "already locked or locking
			// failed", and an exception leads to the confirmation dialog below.
			r = ParmFactory.Factory.editFileRequest(root);
		}catch(Exception e){
			// When the request throws, cancelling releases the lock and returns 0, while
			// confirming returns 1 without a stored copy to compare against.
			if(!MessageDialog.openConfirm(null, "提示", "该参数文件已被删除或是新的参数文件，请确认！")){
				//取消修改是解锁文件
				ParmFactory.Factory.releaseLock(root);
				return 0;
			}else{
				System.out.println("->申请修改"+root.gainGUID()+"成功！");
				return 1;
			}
		}
		if(r == null){
			//已锁文件
				MessageDialog.openInformation(null, "文件已锁", "申请失败：该参数文件正在被编辑或锁定文件失败");
				return 0;
		}else{
			//申请修文件成功
			System.out.println("->申请修改"+root.gainGUID()+"成功！");
			//比较时间 判断是否同步
			if(r.getSaveTime() != root.getSaveTime()){
				//重新读取 文件
				MessageDialog.openInformation(null, "文件过时", "该文件与本地文件不同步，需更新...");
				// Save times that differ mean the local root is out of date, so the tree entry is
				// replaced by a fresh read of the stored copy and 0 is returned instead of
				// granting the edit.
				this.reReadRoot(ucs,objFct,r);
				return 0;
			}
			//同步
			return 1;
		}
	}
	/**
	 * 重新读取root 并替换树中的对应节点
	 * @param ucs
	 * @param objFct
	 * @param root
	 * @throws Exception
	 */
	private void reReadRoot(AFpiUCService_I ucs, AFfrObjFactory objFct,ABTreeRoot_I root) throws Exception{
		if( root == null ) return ;
		// The root is read again from storage by its type, ap, system code and GUID, so the
		// replacement reflects the stored state, not the in-memory one.
		ABTreeRoot_I newRoot = ParmFactory.Factory.read(root.getTT(), root.getAp(),root.getSysCode(), root.gainGUID());
		int index = -1;
		UBVDCtl ctl = ucs.getCtlDesByUseCode("SCPS", "STree");
		// The tree control's input list is changed in place; this requires the control to be a
		// UBVDGUItree whose input data is a list of roots.
		List<ABTreeRoot_I>list = (List<ABTreeRoot_I>)((UBVDGUItree)ctl).gainIndata();
		for(ABTreeRoot_I r : list){
			if(r.gainGUID().equals(newRoot.gainGUID())){
				// The first element with a matching GUID decides the position that is replaced.
				index = list.indexOf(r);
				break;
			}
		}
		//替换 (a root the tree does not show replaces none of it)
		if(index >= 0) list.set(index, newRoot);
		// The fresh root becomes "CurrentRoot" even when the tree holds no entry with its GUID,
		// and the tree is then redrawn.
		objFct.sendObj(newRoot, "CurrentRoot");
		ucs.refreshTree("SCPS", "STree");
	}
	/**
	 * 描述： 根节点的保存处理
	 * @param ucs     界面服务
	 * @param objFct  对象工厂
	 * @throws Exception 
	 */
	private void doSave( AFpiUCService_I ucs, AFfrObjFactory  objFct) throws Exception {
		ABTreeRoot_I root = null;
		
		root = (ABTreeRoot_I)objFct.getAObj(rootClzName,"CurrentRoot");
		
		// Without a current root, Save does nothing and shows nothing.
		if( root == null ) return ;
		// 首字符不允许大写
		if( PECommMethod.isFirstLetterCapital(root) ) {
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "", "ID首字母不能为大写,请核实!");
			return ;
		}
		// Each known failure code (-1, 2, -2, -6, -7) shows its message and stops; -8 means the
		// stored copy is newer, so the root is re-read and the tree entry replaced, and the
		// in-memory edits are no longer what the tree shows. Any other value, including 0,
		// continues to the steps below.
		int rt = ParmFactory.Factory.save(root);
		if( rt == -1 ) {
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "", "保存失败。原因：可能是参数文件不存在");
			return ;
		}
		if( rt == 2 ) { // guid已重复
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "", "保存失败。原因：GUID重复或不合法");
			return ;
		}
		if( rt == -2 ) { // 更新map时
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "", "保存失败。原因：更新map时出现问题");
			return ;
		}
		if(rt == -6){
			MessageDialog.openInformation(null, "提示", "该参数文件已被删除");
			return ;
		}
		if(rt == -7){
			MessageDialog.openInformation(null, "文件已锁", "申请失败：该参数文件正在被编辑或锁定文件失败");
			return ;
		}
		if(rt == -8){
			//重新读取
			MessageDialog.openInformation(null, "文件过时", "该文件与本地文件不同步，需更新...");
			this.reReadRoot(ucs,objFct,root);
			return ;
		}
		
		/**
		 * 保存时同时将代码保存到Block上
		 */
		DcUtils.saveBlocks ((PMClzDesRoot)root) ; 
		PECommMethod.registerSavedRoot(root) ;
		ucs.refreshTree("SCPS", "STree");
		List data = PECommMethod.gainSavedRoot();
		DxCommon.refreshSavLst(data,ucs);
		// 将生成的代码数据存入MD
		String ap = root.getAp();
		// Both registry GUIDs come from the root's ap; for example, ap "P1" gives "P1#MD1004" and
		// "P1#MD1005". Every root goes into the first registry, and only roots whose isType() is
		// true go into the second.
		String mdGuid = ap + "#MD1004";
		String typeGuid = ap + "#MD1005" ;
		try {
			insertToMD((PMClzDesRoot) root, mdGuid);
			if(((PMClzDesRoot) root).isType())insertToMD((PMClzDesRoot) root, typeGuid);
		} catch (Exception e) {
			// An MD failure is only printed, so the save still counts as done and no dialog
			// appears.
			System.out.println("-->插入MD数据时失败！！！");
		}
		
	}
	
	/**
	 * 描述： 根节点的删除处理.
	 * @param ucs      界面服务
	 * @param objFct   对象工厂
	 * @throws Exception 
	 */
	private void doDelete(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		ABTreeRoot_I root = null;
		
		root = (ABTreeRoot_I)objFct.getAObj(rootClzName,"CurrentRoot");
		
		// Steps run in this order: root present, current node is a root, user confirmation, then
		// deletion from storage, blocks, tree and both MD registries.
		if( root == null ) return ;
		if( !DxCommon.isCurrentNodeRoot(objFct) ) {
			ucs.popErrorDialog("错误提示", "当前操作节点不是根节点,不能执行删除!");
			return ;
		}
		if( !MessageDialog.openConfirm(null, "删除", "确认删除当前根节点？") ) {
			return;
		}
		ParmFactory.Factory.delete(root);
		DcUtils.deleteBlocks((PMClzDesRoot)root) ;
		ucs.deleteRoot("SCPS", "STree", (ABTreeElement_I)root);
		// 删除 MD 中相对应节点
		try {
			String ap = root.getAp();
			String mdGuid = ap + "#MD1004";
			String typeGuid = ap + "#MD1005" ;
			// Both registries are cleaned regardless of isType(); removeFormMD leaves a registry
			// unchanged when it holds no entry for this root.
			removeFormMD((PMClzDesRoot) root, mdGuid);
			removeFormMD((PMClzDesRoot) root, typeGuid);
		} catch (Exception e) {
			System.out.println("-->删除MD中数据失败！");
		}
		
		// Removing "CurrentRoot" last means later buttons find no root and return early.
		objFct.removeObj(rootClzName,"CurrentRoot");
	}
	
	/**
	 * 描述： 读取代码，已有子节点时比较并更新，否则直接解析到根节点
	 * @param ucs         UCService
	 * @param objFct      对象工厂
	 */
	private void doReadCode(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		// There is no null check; a missing root makes the next line throw, and the final catch
		// reports it in a dialog.
		PMClzDesRoot root = (PMClzDesRoot)objFct.getAObj(rootClzName,"CurrentRoot");
		try {
			// A null or empty read path is turned into an exception that the generic catch shows
			// as "读取代码出现错误".
			if(root.getCodeReadPath() == null || root.getCodeReadPath().equals("")){
				throw new Exception("读取代码路径为空");
			}
			File file = new File(root.getCodeReadPath());
			// A relative read path is resolved against the parent of the working directory. For
			// example, working directory "/w/bin" and path "src" give "/w/src".
			if(!file.isAbsolute()){
				// 相对路径以工作目录的上一级目录为基准
				String f = new File("").getAbsolutePath();
				// Cutting at the last separator drops the final directory name of the working
				// directory.
				f = f.substring(0, f.lastIndexOf(File.separatorChar));
				file = new File(f+File.separator+file);
			}
			// A root that already has children is merged: the file is parsed into a fresh root and
			// DcUtils.compareAndUpdate applies the differences; an empty root is parsed into
			// directly.
			if(root.hasChildren()) modifyCode(ucs, objFct, file, root);
			else readCode(ucs, objFct, file, root);
			ucs.refreshTree("SCPS", "STree");
			String clzType = (String)ucs.gainData("ClassType");
			PMTreeElement_B SysNode = (PMTreeElement_B)DcCG.ExcFct.getAObj(PMStandardCodeNode.class.getName(), clzType+"SysTreeSelected");
			try {
				// The "ObjectInfo" window is rebound to the root's class and the "CurrentRoot"
				// instance; class types "BSC", "AEM" and "BEO" use "CTypeStyle", all others
				// "ObjectStyle". Failures here get their own "刷新界面出错" dialog and do not undo the
				// read.
				sds.clear();
				bd.setClz(root.getClass().getName());
				bd.setInstanceName("CurrentRoot");
				sd.setBD(bd);
				if(clzType.equals("BSC") || clzType.equals("AEM") || clzType.equals("BEO"))
					sd.setStyleName("CTypeStyle");	
				else sd.setStyleName("ObjectStyle");
				sds.add(sd);
				ucs.changeWindowShowData("ObjectInfo", sds);
			} catch(Exception e){
				MessageDialog.openError(null, "刷新界面出错","错误："+e.getMessage());
			}
		} catch (IOException e) {
			MessageDialog.openError(null, "读取代码出现错误","IO错误："+e.getMessage());
		} catch(IllegalArgumentException e){
			MessageDialog.openError(null, "读取代码出现错误","非法字符错误："+e.getMessage());
		} catch(Exception e){
			MessageDialog.openError(null, "读取代码出现错误","错误："+e.getMessage());
			e.printStackTrace();
		}
	}
	
	// 解析代码到当前根节点
	private void readCode(AFpiUCService_I ucs, AFfrObjFactory objFct, File file, PMClzDesRoot root) throws Exception {
		DcCodeParser cp = new DcCodeParser();
		// The parser writes the parsed class straight into the given root.
		cp.parse(file, root);
		MessageDialog.openInformation(null, "读取代码", "成功读取代码!\r路径："+file.getPath());
	}
	
	// 解析代码到新根节点，再与当前根节点比较并更新
	private void modifyCode(AFpiUCService_I ucs, AFfrObjFactory objFct, File file, PMClzDesRoot root) throws Exception {
		PMClzDesRoot newRoot = new PMClzDesRoot();
		DcCodeParser cp = new DcCodeParser();
		cp.parse(file, newRoot);
		// Merging into the existing root keeps it as the same object that the tree and
		// "CurrentRoot" refer to.
		DcUtils.compareAndUpdate(root, newRoot);
		MessageDialog.openInformation(null, "读取代码", "成功读取代码!\r路径："+file.getPath());
	}
	
	/**
	 * 描述： 实体类的导出处理
	 */
	private void doExport() {
		
	}	
	
	// 未保存的实体类放弃编辑操作
	private void doCancle(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception{
		String clzName = (String)DcCG.ExcFct.getAObj(String.class.getName(), "UnSaveOrSave");
		ABTreeRoot_I root = null;
		// This root comes from DcCG.ExcFct under "UnSaveOrSave", keyed by the root class name, not
		// from the handler's object factory.
		root = (ABTreeRoot_I)DcCG.ExcFct.getAObj(rootClzName, "UnSaveOrSave");
		
		if( root == null ) return ;
		// The root is marked dirty before ParmFactory.save is called.
		root.makeDirty();
		int rt = ParmFactory.Factory.save(root);
		
		// Any non-zero save result stops silently: no blocks are saved and the tree is not
		// refreshed.
		if( rt != 0 ) {
			return;
		}
		DcUtils.saveBlocks ((PMClzDesRoot)root) ; 
		ucs.refreshTree("SCPS", "STree");
	}//取消编辑 未保存
	
	// 拆分记录保存不记录取消所选
	private void doSave_No(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception{
		
		ABTreeRoot_I root = null;
		// Only selected entries of the changed-root list are saved. The selection is cleared
		// before saving and set again on failure, so a failed root stays selected and its GUID is
		// reported while the loop goes on to the rest.
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for( int i = 0; i < num; i++ ) {
		
			PMTreeElement_B rootE = (PMTreeElement_B)unSaveLst.get(i);
			if( !rootE.isSlt() ) {
				continue; 
			}
			root = (ABTreeRoot_I)rootE;
			
			if( root == null ) return ;
			
			//置未未选中
			rootE.setSlt(false);
			
			int rt = ParmFactory.Factory.save(root);
			
			if( rt != 0 ) {
				rootE.setSlt(true);
				ucs.popErrorDialog("错误提示", "保存失败:" + root.gainGUID());
				continue;
			}
			
			// A successful save also stores the root's blocks and registers it as saved, then
			// redraws the tree.
			DcUtils.saveBlocks ((PMClzDesRoot)root) ; 
			PECommMethod.registerSavedRoot(root) ;
			ucs.refreshTree("SCPS", "STree");
		}
		//保存成功后放入已保存记录
		List data = PECommMethod.gainSavedRoot();
		// With at least one saved root, the "SavedTable" shows the saved list, typed by the class
		// of its first element and styled "List", and the "SaveRecord" tab is opened; with none,
		// the view is left as is.
		if(data != null && data.size()>0){
			Object node = data.get(0);
			UBVDGUItable td = (UBVDGUItable)ucs.getCtlDesByUseCode("SaveRecord", "SavedTable");
			if(td == null) {
				return;
			}
			td.setContainClz(node.getClass().getName());
			td.setStyleName("List");							// 用于数据排序管理界面拆分页面的数据展示对象
			td.setInData(data);			
			ucs.updataTableDes(td);
			// 转到已保存记录页面
			ucs.changeTabItem("SaveRecord");
		}
	}
	
	// 拆分记录保存可以记录取消所选
	private void doCancle_No(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception{
		
		ABTreeRoot_I root = null;
		// Selected changed roots are unselected and given makeOld; an exception for one root is
		// printed and the loop continues with the next.
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for( int i = 0; i < num; i++ ) {
		
			PMTreeElement_B rootE = (PMTreeElement_B)unSaveLst.get(i);
			if( !rootE.isSlt() ) {
				continue; 
			}
			root = (ABTreeRoot_I)rootE;
			
			if( root == null ) return ;
			
			//置未未选中
			try {		
				rootE.setSlt(false);
				root.makeOld();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		//保存未成功后的未保存记录 
		List data = PECommMethod.gainChangedRoot();
		// This refresh of the unsaved table matches refurbishUnSavLst, but it goes through
		// UBCG.VPPrsor instead of the ucs passed in.
		if(data != null && data.size()>0){
			Object node = data.get(0);
			UBVDGUItable td = (UBVDGUItable)UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if(td == null) {
				return;
			}
			td.setContainClz(node.getClass().getName());
			td.setStyleName("SaveRecord");							// 用于数据排序管理界面拆分页面的数据展示对象
			td.setInData(data);			
			UBCG.VPPrsor.updataTableDes(td);
			// 转到未保存记录页面
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			// With an empty or null list there is no element to take a class from, so the table
			// keeps its previous contained class and only its style and data are replaced.
			UBVDGUItable td = (UBVDGUItable)UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if(td == null) {
				return;
			}
			td.setStyleName("SaveRecord");							// 用于数据排序管理界面拆分页面的数据展示对象
			td.setInData(data);			
			UBCG.VPPrsor.updataTableDes(td);
			// 转到未保存记录页面
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ucs.refreshTree("SCPS", "STree");
	}
		
	//拆分记录页面全选处理
	private void doAll_Choose(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception{
		
		// Every changed root is selected, whatever its current state, and the unsaved table is
		// then redrawn.
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for( int i = 0; i < num; i++ ) {
		
			PMTreeElement_B rootE = (PMTreeElement_B)unSaveLst.get(i);
			rootE.setSlt(true);
		}
		refurbishUnSavLst();
		
	}
	
	//拆分记录页面反选处理
	private void doUnAll_Choose(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		
		// Every changed root is unselected before the unsaved table is redrawn.
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for( int i = 0; i < num; i++ ) {
		
			PMTreeElement_B rootE = (PMTreeElement_B)unSaveLst.get(i);
			rootE.setSlt(false);
		}
		refurbishUnSavLst();
		
	}

	// 刷新未保存记录列表
	private void refurbishUnSavLst() {
		// A null list also takes the else branch, which sets null as the table data.
		List data = PECommMethod.gainChangedRoot();
		if(data != null && data.size()>0){
			Object node = data.get(0);
			UBVDGUItable td = (UBVDGUItable)UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if(td == null) {
				return;
			}
			td.setContainClz(node.getClass().getName());
			td.setStyleName("SaveRecord");							// 用于数据排序管理界面拆分页面的数据展示对象
			td.setInData(data);			
			UBCG.VPPrsor.updataTableDes(td);
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			UBVDGUItable td = (UBVDGUItable)UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if(td == null) {
				return;
			}
			td.setStyleName("SaveRecord");							// 用于数据排序管理界面拆分页面的数据展示对象
			td.setInData(data);			
			UBCG.VPPrsor.updataTableDes(td);
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 描述： 读取表结构设计
	 * @param ucs         UCService
	 * @param objFct      对象工厂
	 */
	private void doReadTable(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// 1. get current root
		PMClzDesRoot root = (PMClzDesRoot)objFct.getAObj(PMClzDesRoot.class.getName(), "CurrentRoot");
		
		// 2. get table structure
		PMTableDes td = (PMTableDes)ParmFactory.Factory.getItemByGUID(root.getTable().getKey());
		
		// 3. import datas
		root.removeAllChild();
		// All existing children are removed first, so the root is rebuilt wholly from the table
		// design. genJavaBean runs outside the inner try, so its errors go to doWork's dialog and
		// skip the steps below.
		File file = genJavaBean(td, root);
		try {
			// The table records the root's GUID as its BEO and is saved, so the table design
			// points at the generated bean.
			td.setBEO(root.gainGUID());
			ParmFactory.Factory.save(td);
			ucs.refreshTree("SCPS", "STree");
			// 提示框
			String savePath = file.getParent();
			SdUtil.promot(ucs,savePath,"成功读取表并生成JavaBean!\r路径："+file.getPath());
		} catch(IllegalArgumentException e){
			MessageDialog.openError(null, "读取代码出现错误","非法字符错误："+e.getMessage());
		} catch(Exception e){
			MessageDialog.openError(null, "读取代码出现错误","错误："+e.getMessage());
			e.printStackTrace();
		}
		
		
		// The "ObjectInfo" window is rebound the same way as in doReadCode; this runs even when
		// the inner try showed an error dialog.
		String clztype = (String)ucs.gainData("ClassType");
		PMTreeElement_B SysNode = (PMTreeElement_B)DcCG.ExcFct.getAObj(PMStandardCodeNode.class.getName(), clztype+"SysTreeSelected");
		sds.clear();
		bd.setClz(root.getClass().getName());
		bd.setInstanceName("CurrentRoot");
		sd.setBD(bd);
		if(clztype.equals("BSC") || clztype.equals("AEM") || clztype.equals("BEO"))
			sd.setStyleName("CTypeStyle");	
		else sd.setStyleName("ObjectStyle");
		sds.add(sd);
		ucs.changeWindowShowData("ObjectInfo", sds);
	}
	/**
	 * 根据表结构填充根节点，生成并编译JavaBean
	 * @param td
	 * @param cr
	 */
	public File genJavaBean(PMTableDes td, PMClzDesRoot cr) throws Exception{
		// fs supplies the fields; clzName is reassigned below to the capitalised class name used
		// for the file name and compile target.
		List<PMTableFieldDes> fs = td.gainChildren();
		String clzName = td.getSC();
		// 根节点名称
		cr.getPack().setValue((String)DcCG.ExcFct.getAObj(String.class.getName(), "ttSysCode"));
		cr.getPack().setTKey((String)DcCG.ExcFct.getAObj(String.class.getName(), "ttSysCode"));
		cr.setSysCode((String)DcCG.ExcFct.getAObj(String.class.getName(), "ttSysCode"));

		// 实体类名称
		cr.setClazName(DcUtils.upperCaseFirstChar(td.getSC())) ;
		clzName = cr.getClazName() ;
		cr.setID(td.getID());
		cr.setSC(DcUtils.upperCaseFirstChar(clzName));
		cr.setText(td.getText());
		
		// Only non-null naming parts are copied: the table's NamedDOne becomes NClazName,
		// NamedDTwo becomes AdjClazName and Noun becomes VClazName.
		AFComboObj obj = new AFComboObj("", "", "", "");
		if(td.getNamedDOne() != null){
			obj = new AFComboObj();
			obj.setKey(td.getNamedDOne().getKey());
			obj.setValue(td.getNamedDOne().getValue());
			obj.setText(td.getNamedDOne().getText());
			cr.setNClazName(obj);
		}
		if(td.getNamedDTwo() != null){
			obj = new AFComboObj();
			obj.setKey(td.getNamedDTwo().getKey());
			obj.setValue(td.getNamedDTwo().getValue());
			obj.setText(td.getNamedDTwo().getText());
			cr.setAdjClazName(obj);
		}
		if(td.getNoun() != null){
			obj = new AFComboObj();
			obj.setKey(td.getNoun().getKey());
			obj.setValue(td.getNoun().getValue());
			obj.setText(td.getNoun().getText());
			cr.setVClazName(obj);
		}
		//如果是BO 需要自动生成继承。自动添加字段
		if (td.isDBO()){
			String sup = "cn.sgi.dao.BaseDBO";
			cr.getSuperType().setValue(sup);cr.getSuperType().setKey(sup);
		}
		cr.getInterfaces().setValue("ADM.pi.PMBussinessEntityObjectImpl");cr.getInterfaces().setKey("ADM.pi.PMBussinessEntityObjectImpl");
		//生成注解
		cr.setAnnot("表"+td.getSC()+"生成的BEO");
		// 代码生成路径
		cr.setCodeGenPath("");
		// 字段分组
		genFields(fs, cr);		
		
		// DBO fields and methods are added after the plain fields, so genDBOFiedls can find the
		// field group that genFields just created.
		if(td.isDBO()){
			// 产生dbo 的属性
			this.genDBOFiedls(cr, td);
			// 产生dbo实体类中的方法
			this.genDBOMethod(cr, td);
		}
		// The bean is generated and compiled under the configured path. The returned File is the
		// expected .java location and its existence is not checked.
		String compiPath = DcUtils.getConfigPath();
		File gen = new File(compiPath);
		
		DcCodeGenerator g = new DcCodeGenerator();
		g.generate(gen, cr);
		// Package dots become path separators. For example, package "a.b" and class "Foo" give the
		// file compiPath/a/b/Foo.java and the compile target "a/b/Foo".
		String path = cr.getPack().getValue().replace(".", File.separator);
		File f = new File(compiPath+File.separator+path);
		if(!f.exists()){
			f.mkdirs();
		}
		File file = new File(f.getPath()+File.separator+PEClaZUtils.upperCaseFirstChar(clzName)+".java");
		String cp = path+File.separator+PEClaZUtils.upperCaseFirstChar(clzName);
		// The compile target is given relative to the configured path, without the ".java" suffix.
		DcUtils.compileJavaFile(compiPath, compiPath, null, cp);
		return file;
	}
	
	// 将根节点中的dbo字段动态加入
	private void genDBOFiedls(PMClzDesRoot cr,PMTableDes td){
		//创建字段分组节点
		PMClazFieldCateNode fCate = null;
		// Searches for a field group whose text is "属性分组" and creates one when none is found. A
		// null group text is set to "" along the way so that equals can be called.
		List<PMClazFieldCateNode> fc = cr.getFieldCate();
		for(PMClazFieldCateNode cate : fc){
			if(cate.getText() == null) cate.setText("");
			if(cate.getText().equals("属性分组")){
				fCate = cate;
				break;
			}
		}
		if(fCate == null){
			fCate  = new PMClazFieldCateNode(cr, "属性分组", null);
			cr.addChilder(fCate);
		}		
		//产生字段
		genImplFields(fCate, td,cr);
	}
	
	// 根据父亲节点cate以及表结构中的定义产生属性节点
	private void genImplFields(PMClazFieldCateNode cate,PMTableDes td,PMClzDesRoot cd){
		// A null list from CMgenDBOTools adds no fields. Field SCs are numbered "dbof0", "dbof1"
		// and so on in list order.
		List<CMgenDBOTools.DBOFieldStrWrapper> list = CMgenDBOTools.getDBOFields(td, cd);
		if(list == null){
			return;
		}
		
		PMClazFieldNode pfm = null;
		int i = 0;
		for(CMgenDBOTools.DBOFieldStrWrapper wrapper : list){
			pfm = new PMClazFieldNode(cate, wrapper.getFieldName(), "");
			pfm.setSC("dbof"+i);
			i++;
			pfm.setText(wrapper.getFieldName());
			pfm.setFieldName(wrapper.getFieldName());
			pfm.setAnnot(wrapper.getFieldMemo());
			pfm.setInitVal(wrapper.getDefaultVal());
			// This false flag does not last through generation: addGS sets the flag to true on
			// every field before it checks it.
			pfm.setAutoGenGS(false);
			// Private, protected and public are exclusive, with public passed as the value 1;
			// static, transient, final, native and synchronized are added independently.
			if(wrapper.isPrivate()) DcUtils.setAccess(pfm, ModifierSet.PRIVATE);
			else if(wrapper.isProtected()) DcUtils.setAccess(pfm, ModifierSet.PROTECTED);
			else if(wrapper.isPublic()) DcUtils.setAccess(pfm, 1);
			if( wrapper.isStatic() ) DcUtils.setAccess(pfm, ModifierSet.STATIC);
			if( wrapper.isTransient() ) DcUtils.setAccess(pfm, ModifierSet.TRANSIENT);
			if( wrapper.isFinal() ) DcUtils.setAccess(pfm, ModifierSet.FINAL);
			if( wrapper.isNative() ) DcUtils.setAccess(pfm, ModifierSet.NATIVE);
			if( wrapper.isSynchronized() ) DcUtils.setAccess(pfm, ModifierSet.SYNCHRONIZED);
			AFComboObj obj = new AFComboObj();
			obj.setKey("");
			obj.setText(wrapper.getFieldType());
			obj.setValue(wrapper.getFieldType());
			// Both the type combo and the name combo leave the key empty and put the same string
			// into text and value.
			pfm.setRType(obj);
			
			AFComboObj fname = new AFComboObj();
			fname.setKey("");
			fname.setValue(wrapper.getFieldName());
			fname.setText(wrapper.getFieldName());
			pfm.setNFieldName(fname);
		}
	}
	
	/**
	 * 描述： 产生字段
	 * @param fs         属性需要的元素
	 * @param cr         产生属性的根节点 
	 */
	public  void genFields(List<PMTableFieldDes> fs, PMClzDesRoot cr){
		String sub = "";
		// An empty field list creates neither the field group nor the method group. Field group SC
		// is "fg", method group SC is "mg".
		if(fs.size() > 0){
			// 生成属性父亲分组
			PMClazFieldCateNode fieldCat  = new PMClazFieldCateNode(cr, "属性分组", null);
			// 生成方法父亲分组
			PMClazMethodCateNode methodCat  = new PMClazMethodCateNode(cr, "方法分组", null);
			fieldCat.setSC("fg");
			int i = 0;
			// 生成属性
			for(Object field : fs.toArray()){
				PMTableFieldDes f = (PMTableFieldDes)field; 
				PMClazFieldNode pfm = new PMClazFieldNode(fieldCat, f.getShowName(), "");
				pfm.setSC(f.getShowName());
				pfm.setText(f.getText());
				pfm.setFieldName(f.getShowName());
				// set access			
				DcUtils.setAccess(pfm, ModifierSet.PRIVATE);
				AFComboObj obj = new AFComboObj();
				obj.setKey("");
				obj.setText(getType(f));// deal with the sepcial type
				obj.setValue(getType(f));
				pfm.setRType(obj);				
				
				// For fields the mapping differs from the root: NamedDOne becomes AdjFieldName,
				// NamedDTwo becomes NFieldName and DataDictionary becomes Field.
				if(f.getNamedDOne() != null){
					obj = new AFComboObj();
					obj.setKey(f.getNamedDOne().getKey());
					obj.setValue(f.getNamedDOne().getValue());
					obj.setText(f.getNamedDOne().getText());
					pfm.setAdjFieldName(obj);	
				}
				if(f.getNamedDTwo() != null){
					obj = new AFComboObj();
					obj.setKey(f.getNamedDTwo().getKey());
					obj.setValue(f.getNamedDTwo().getValue());
					obj.setText(f.getNamedDTwo().getText());
					pfm.setNFieldName(obj);
				}
				if(f.getDataDictionary() != null){
					obj = new AFComboObj();
					obj.setKey(f.getDataDictionary().getKey());
					obj.setValue(f.getDataDictionary().getValue());
					obj.setText(f.getDataDictionary().getText());
					pfm.setField(obj);
				}
				// For example, text "订单号" and show name "orderNo" give the note "表中字段: 订单号 -
				// orderNo".
				sub = "表中字段: " + f.getText() +" - " + f.getShowName() ;
				pfm.setAnnot(sub.toString());
				
				methodCat.setSC("mg");
				genAccessMethods(f, methodCat, i);
				i++;
			}
		}
	}
	
	/**
	 * 描述： 产生方法
	 * @param f          当前属性
	 * @param mc         方法父亲节点 
	 * @param i          计数器
	 */
	private void genAccessMethods(PMTableFieldDes f, PMClazMethodCateNode mc, int i){
		// For show name "OrderNo" and i = 2 this builds getOrderNo with SC "mg2" returning
		// OrderNo, and setOrderNo with SC "ms2" taking "orderno" (lower-cased) with SC "ps2" and
		// body "this.OrderNo = orderno;". Both are given access value 1.
		String sub = "";
		// get assess method
		PMClazMethodNode pmn = new PMClazMethodNode(mc,  genAccessName(f, "get"), "");
		pmn.setSC("mg"+i);
		pmn.setText(pmn.getName());
		pmn.setMethodName(pmn.getName());
		pmn.getReturnType().setValue(getType(f));
		DcUtils.setAccess(pmn, 1);
		pmn.setBlock("return " + f.getShowName() + ";");
		sub = "返回 " + f.getShowName() ;
		pmn.setAnnot(sub.toString());
	
		pmn = new PMClazMethodNode(mc,  genAccessName(f, "set"), "");
		pmn.setSC("ms"+i);
		pmn.setText(pmn.getName());
		pmn.setMethodName(pmn.getName());
		pmn.getReturnType().setValue("void");
		DcUtils.setAccess(pmn, 1);
		
		PMClazParamNode cpn = new PMClazParamNode(pmn, f.getShowName().toLowerCase(), "");
		cpn.setSC("ps"+i);
		cpn.setText(cpn.getName());
		cpn.setParamEngName(cpn.getName());
		cpn.getParamType().setValue(getType(f));
		cpn.getParamType().setKey(getType(f));
		cpn.getParamType().setText(getType(f));
		
		pmn.setBlock("this." + f.getShowName() + " = " + f.getShowName().toLowerCase() +";");
		sub = "设置 " + f.getShowName() ;
		pmn.setAnnot(sub.toString());
	}
	
	/**
	 * 描述： 方法命名规则
	 * @param f          当前需要的元素
	 * @param perfix     代表get|set
	 */
	private String genAccessName(PMTableFieldDes f, String perfix){
		StringBuffer name =  new StringBuffer(perfix);
		// biaoShiName / getBiaoShiName  setBiaoShiName
		name.append(DcUtils.upperCaseFirstChar(f.getShowName()));
		return name.toString();
	}
	
	/**
	 * 描述： 把表中类型转换成java类型
	 * @param cf         需要转换的对象
	 */
	private String getType(PMTableFieldDes cf){
		// A RuntimeException from getClassType falls back to "String"; a null result is returned
		// unchanged.
		try{
			// use the class type
			return cf.getClassType();
		} catch(RuntimeException e){
			e.printStackTrace();
			return "String";
		}
	}


	/** 
	 * 
	 * 插入数据到对应的MD数据库中
	 * @param root 生成的 BEO
	 * @param MDGuid 要插入的MD目前为集合类型/基本类型
	 * @throws Exception 
	 */
	public void insertToMD(PMClzDesRoot root, String MDGuid) throws Exception {
		// The entry is keyed by the root's GUID (clzID) and grouped under a node whose SC is the
		// root's system code. Re-inserting the same root removes the first entry with that GUID,
		// so saving twice leaves one entry. A missing group gets a new node with the system code
		// as SC and text.
		PMCustomTypeNode dataNode = new PMCustomTypeNode();
		dataNode.setClzID(root.gainGUID());
		dataNode.setSC(root.getClazName());
		dataNode.setName(root.getClzName());
		dataNode.setText(root.getText());
		dataNode.setAnn(root.getAnnot());
		// A registry missing from the factory makes ctr null, and the next call throws back to the
		// caller.
		PMCustomTypeRoot ctr = (PMCustomTypeRoot) ParmFactory.Factory.getItemByGUID(MDGuid);
		PMStandardCodeNode teamNode = null;
		if(ctr.hasChildren()){
			List<PMStandardCodeNode> list = ctr.gainChildren();
			boolean exist = false;
			for(PMStandardCodeNode obj : list){	
				if(obj.getSC() != null && obj.getSC().equals(root.getSysCode())){
					exist = true;
					teamNode = obj;
					break;
				}
			}
			if(exist){
				List<PMCustomTypeNode> childs = teamNode.gainChildren();
				if(childs != null){
					for(Object o : childs){
						if(((PMCustomTypeNode)o).getClzID().equals(dataNode.getClzID())){
							teamNode.removeChild((PMCustomTypeNode)o);	
							break;
						}
					}
				}				
			}else{
				teamNode = new PMStandardCodeNode();
				teamNode.setSC(root.getSysCode());
				teamNode.setText(root.getSysCode());	
				ctr.addChilder(teamNode);
			}		
		}else {
			teamNode = new PMStandardCodeNode();
			teamNode.setSC(root.getSysCode());
			teamNode.setText(root.getSysCode());
			ctr.addChilder(teamNode);
		}
		teamNode.addChilder(dataNode);
		// The whole registry is saved after each insert.
		ParmFactory.Factory.save(ctr);
	}

	public void removeFormMD(PMClzDesRoot root, String MDGuid) throws Exception {
		// Only the first group whose SC equals the root's system code is searched; if that group
		// is empty the method returns, and otherwise the first entry with the root's GUID is
		// removed and the registry saved. No match means nothing is saved.
		PMCustomTypeRoot ctr = (PMCustomTypeRoot) ParmFactory.Factory.getItemByGUID(MDGuid);
		if(!ctr.hasChildren())return;
		List<PMStandardCodeNode> list = ctr.gainChildren();
		if(list != null){
			for(PMStandardCodeNode scn : list){
				if(scn.getSC().equals(root.getSysCode())){
					if(!scn.hasChildren())return;
					List ns = scn.gainChildren();
					for(Object ddn : ns){
						if(((PMCustomTypeNode)ddn).getClzID().equals(root.gainGUID())){
							scn.removeChild((PMCustomTypeNode)ddn);
							ParmFactory.Factory.save(ctr);
							return;
						}
					}
				}
			}
		}
	}
	public void addGS(PMClzDesRoot root, AFpiUCService_I ucs){
		
		PMClazMethodCateNode mCate = null;
		// Uses the method group whose text is "方法分组", blanking null group texts while searching.
		List<PMClazMethodCateNode> mc = root.getMethodCate();
		for(PMClazMethodCateNode cate : mc){
			if(cate.getText() == null) cate.setText("");
			if(cate.getText().equals("方法分组")){
				mCate = cate;
				break;
			}
		}	
		// With no "方法分组" among the method groups, one with code "fffz" is created and used.
		if(mCate == null){
			mCate = new PMClazMethodCateNode();
			mCate.setText("方法分组");
			mCate.setName("方法分组");
			mCate.setSC("fffz");
			root.addChilder(mCate);
		}
		List<PMClazFieldNode> fields = root.getFields();
		// Each field's flag is set to true right before it is tested, so accessors are requested
		// for every field of the root.
		for(PMClazFieldNode f : fields){
			f.setAutoGenGS(true);
			if(f.isAutoGenGS()) gainGS(f, root, mCate);
		}
		ucs.refreshTree("SCPS", "STree");
	}
	
	/**
	 * 描述： 产生get和set方法的处理	 
	 * @param f 字段节点
	 * @param root 根节点
	 * @param cate 方法分组节点
	 */
	private void gainGS(PMClazFieldNode f, PMClzDesRoot root, PMClazMethodCateNode cate){
		PMClazMethodNode getMethod = new PMClazMethodNode();
		// Fields typed "boolean" get an "is" getter. For field "active" this gives isActive, and
		// the setter setActive takes "active1" with body "active = active1;". An empty field name
		// makes substring throw.
		if(f.getRType().getValue().equals("boolean"))getMethod.setMethodName("is" + f.getFieldName().substring(0, 1).toUpperCase() + f.getFieldName().substring(1));
		else getMethod.setMethodName("get" + f.getFieldName().substring(0, 1).toUpperCase() + f.getFieldName().substring(1));
		getMethod.setPubl(true);
		getMethod.setReturnType(f.getRType());
		getMethod.setText(getMethod.getMethodName());	
		getMethod.setSC(getMethod.getMethodName());
		getMethod.setBlock("return " + f.getFieldName() + ";");
		getMethod.setAnnot("返回 属性：" + f.getFieldName() + "\n");
		
		PMClazMethodNode setMethod = new PMClazMethodNode();
		setMethod.setPubl(true);
		setMethod.setMethodName("set" + f.getFieldName().substring(0, 1).toUpperCase() + f.getFieldName().substring(1));
		setMethod.setText(setMethod.getMethodName());
		setMethod.setSC(setMethod.getMethodName());
		setMethod.setBlock(f.getFieldName() + " = " + f.getFieldName() + "1;");
		setMethod.setAnnot("设置 属性：" + f.getFieldName() + "\n");
		//set方的参数
		PMClazParamNode p = new PMClazParamNode();
		// The setter parameter is the field name plus "1", which keeps it distinct from the field
		// in the generated body.
		p.setParamEngName(f.getFieldName() + "1");
		p.setParamType(f.getRType());
		p.setText(p.getParamEngName());
		p.setSC(p.getParamEngName());
		setMethod.addChilder(p);
		// Accessors whose names already exist in the group are skipped, so user-written methods
		// with those names are kept. A final field gets no setter.
		if(!hasMethod(getMethod, cate))cate.addChilder(getMethod);
		if(!f.isFinl() && !hasMethod(setMethod, cate))cate.addChilder(setMethod);
		
	}
	
	/**
	 * 描述： 判断是否有重名的方法	 
	 * @param method 方法节点
	 * @param cate 方法分组节点
	 */
	private boolean hasMethod(PMClazMethodNode method, PMClazMethodCateNode cate){
		// Only names are compared, so a method with the same name but other parameters still
		// counts as present.
		List<PMClazMethodNode> mc = cate.gainChildren();
		for(PMClazMethodNode m : mc){
			if(method.getMethodName().equals(m.getMethodName()))return true;
		}
		return false;
	}

	// 产生dbo实体类中的方法
	private void genDBOMethod(PMClzDesRoot cr,PMTableDes td){
		//创建方法分组节点
		PMClazMethodCateNode mCate = null;
		// The DBO method group and the DBO constructor group are found by their texts in separate
		// passes, and each is created when missing with its own SC.
		PMClazMethodCateNode mcCate = null;//构造方法抽屉
		List<PMClazMethodCateNode> mc = cr.getMethodCate();
		for(PMClazMethodCateNode cate : mc){
			if(cate.getText() == null) cate.setText("");
			if(cate.getText().equals("DBO方法分组")){
				mCate = cate;
				break;
			}
		}
		for(PMClazMethodCateNode cate : mc){
			if(cate.getText() == null) cate.setText("");
			if(cate.getText().equals("DBO构造方法分组")){
				mcCate = cate;
				break;
			}
		}
		if(mCate == null){
			mCate  = new PMClazMethodCateNode();
			mCate.setText("DBO方法分组");
			mCate.setName("DBO方法分组");
			mCate.setSC("DBOfffz");//不同节点ID防止混淆
			cr.addChilder(mCate);
		}
		if(mcCate == null){
			mcCate = new PMClazMethodCateNode();
			mcCate.setText("DBO构造方法分组");
			mcCate.setName("DBO构造方法分组");
			mcCate.setSC("DBOgzfffz");//不同节点ID防止混淆
			cr.addChilder(mcCate);
		}
		// Both groups are emptied before regenerating, so running generation again replaces the
		// DBO methods instead of adding copies.
		mCate.removeAllChild();
		mcCate.removeAllChild();
		//产生方法
		genImplMethod(mCate,mcCate, td,cr);
	}
	
	// 按照表结构定义产生dbo中的方法
	private void genImplMethod(PMClazMethodCateNode cate,PMClazMethodCateNode mcate, PMTableDes td, PMClzDesRoot cr){

		// A null return type marks a constructor; those go to the constructor group and everything
		// else to the method group.
		List<CMgenDBOTools.DBOFunStrWrapper> list = CMgenDBOTools.getDBOFunStrs(td, cr);
		String name = "";//方法的名字
		String annot = "";//方法字段注释
		String block = "";
		String type = "";
		String pType = "";
		String pName = "";
		List<String[]> parms = new ArrayList<String[]>();
		for(int i =0;i<list.size();i++){
			name = list.get(i).getFuncName();
			type = list.get(i).getFuncReturnType();
			block = list.get(i).getFuncBody();
			annot = list.get(i).getFuncMemo();
			if(type != null){//排除构造函数
				// The argument list is reused for each method and cleared first; createMethod
				// turns its entries into parameter nodes before the next pass clears it.
				parms.clear();
				List<String[]> l = list.get(i).getFuncArgs();
				for(int j = 0;j<l.size();j++){
					parms.add(l.get(j));
				}
				createMethod(cate, name, annot, block, parms, type);
			}else{
				createConstructor(mcate, name, annot, block);
			}
		}
	}
	// 建立一个Constructor方法
	private void createConstructor(PMClazMethodCateNode cate,String name,String annot,String block){
		// The constructor node is created with an empty name, and its method name, text and SC
		// come from its own getMethodName.
		PMClazConstructorNode cn = new PMClazConstructorNode(cate, "", null);
		cn.setPubl(true);
		cn.setMethodName(cn.getMethodName());
		cn.setText(cn.getMethodName());
		cn.setSC(cn.getMethodName());
		cn.setBlock(block);
		cn.setAnnot(annot);
	}
	// 建立一个method方法
	private void createMethod(PMClazMethodCateNode cate,String name,String annot,String block,List<String[]> parms,String type){
		PMClazMethodNode method = new PMClazMethodNode(cate, name, null);
		method.setPubl(true);
		method.setMethodName(method.getName());
		method.setText(method.getMethodName());
		method.setSC(method.getMethodName());
		method.setBlock(block);
		method.setAnnot(annot);
		method.setReturnType(new AFComboObj("",type,type,""));
		//方法参数
		for(int i =0;i<parms.size();i++){
			// Each argument array is read as {type, name}; for example {"String", "id"} adds
			// parameter id of type String.
			String[] ob = parms.get(i);
			PMClazParamNode p = new PMClazParamNode();
			p.setParamEngName(ob[1]);
			p.setParamType(new AFComboObj("",ob[0],ob[0],""));
			p.setText(p.getParamEngName());
			p.setSC(p.getParamEngName());
			method.addChilder(p);
		}
	}
	
	/**
	 * 描述： 实体参数文件的导出处理
	 */
	private void exportParm(AFpiUCService_I ucs, AFfrObjFactory objFct)throws Exception{
		ABTreeRoot_I root = null;
		root = (ABTreeRoot_I)objFct.getAObj(rootClzName,"CurrentRoot");
		// A missing root is reported with an information dialog instead of throwing.
		if( root == null ){
			ucs.popInformationDialog("错误","要导出的数据根节点不存在,或节点名称未定义，请核实.");
			return;
		};
		ExportParamToFile.doExportParam(root,ucs);
	}	
	/**
	 * 描述： 实体参数文件的分组导出处理
	 */
	private void exportCatParm(AFpiUCService_I ucs)throws Exception{		
		try {
			// Export errors are shown here and not passed back to doWork.
			ExportParamToFile.doExportParam(ucs);
		} catch (Exception e) {
			ucs.popErrorDialog("错误提示", "导出参数异常:"+e.getMessage());
		}
	}	
	
	/**
	 * 描述： 代码生成，驱动DcCodeGenerator进行代码生成, 未指定生成路径时使用配置文件中指明的路径
	 * @param ucs         UCService
	 * @param objFct      对象工厂
	 */
	private void doGenCode(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		PMClzDesRoot root = null;
		String fPath = "";
		String compiPath = "";
		boolean jarFlg = false;
		String clzType = (String)ucs.gainData("ClassType");
		try {
			root = (PMClzDesRoot)objFct.getAObj(rootClzName,"CurrentRoot");
			// The selected system-tree node is looked up under the class type plus
			// "SysTreeSelected"; if it is missing, the check for "BS" below throws and the generic
			// catch reports it.
			PMStandardCodeNode obj = (PMStandardCodeNode)objFct.getAObj(PMStandardCodeNode.class.getName(), clzType+"SysTreeSelected");
			
			if( root == null ) return ;
			
			DcCodeGenerator cg = new DcCodeGenerator();
			compiPath = DcUtils.getConfigPath(); 
			File file;
			// 代码生成路径
			if(root.getCodeGenPath() != null && !root.getCodeGenPath().trim().equals("")){
				if(new File(root.getCodeGenPath()).isAbsolute()) file = new File(root.getCodeGenPath()+File.separator); 
				else {
					fPath = DcUtils.getUserPath()+File.separator+root.getCodeGenPath()+File.separator;
					file = new File(fPath);
				}
			}else{
				file = new File(compiPath);
				if(!file.exists()) file.mkdirs();
				jarFlg = true;
			}
			// Accessors are added to the design tree itself before generation, so they remain in
			// the root afterwards.
			this.addGS(root, ucs);
			// 继承BaseDBO时先生成dbo方法
			if(root.getSuperType()!=null&&root.getSuperType().getValue()!=null&&root.getSuperType().getValue().equals("cn.sgi.dao.BaseDBO")){
				PMTableDes td = (PMTableDes)ParmFactory.Factory.getItemByGUID(root.getTable().getKey());
				this.genDBOMethod(root, td);
			}
			// errors of earlier generations (the previews too) are not this one's
			cg.getExceptions().clear();
			cg.generate(file, root);
			// The full name of the generated class is later used as the compile target.
			String clzName = cg.getJdc().fullName();
			if(obj.containClassType().equals("BS")){
				// Class type "BS" also generates a derived BS class into the same folder with the
				// same generator, so its errors join the report below.
				this.generateRealBS(file, root, cg, ucs);
			}
			StringBuffer buf  = new StringBuffer();
			Object [] ob = cg.getExceptions().toArray();
			// Any recorded generator error produces a warning listing each one, clears the list
			// and returns before compiling; only error-free generation is compiled.
			if(ob.length > 0){
				for(Object o : ob){
					buf.append(o+"\r\t");
				}
				MessageDialog.openWarning(null, "生成代码", "成功生成代码!\r但是在创建："+"\r\t"+buf.toString()+"时发生错误！");
				cg.getExceptions().clear();
				return ;
			}
			MessageDialog.openInformation(null, "生成代码", "成功生成代码!\r路径："+file.getPath());
			DcUtils.compileJavaFile(file.getAbsolutePath(), compiPath, null, clzName);
		} catch (JClassAlreadyExistsException e) {
			MessageDialog.openError(null, "生成代码出现错误","类已经存在："+e.getMessage());
			return ;
		} catch (ClassNotFoundException e) {			
			MessageDialog.openError(null, "生成代码出现错误","指定类型："+e.getMessage()+"未找到!");
			return ;
		} catch (IOException e) {
			MessageDialog.openError(null, "生成代码出现错误","IO错误："+e.getMessage());
			return ;
		} catch(IllegalArgumentException e){
			MessageDialog.openError(null, "生成代码出现错误","非法字符错误："+e.getMessage());
			return ;
		}  catch(Exception e){
			MessageDialog.openError(null, "生成代码出现错误","错误："+e.getMessage());
			return ;
		}
	}
	
	/**
	 * 描述：获得系统管理代码
	 */
	private String getSubSys(PMStandardCodeNode sn){
		// Walks up through PMStandardCodeNode parents to the first non-blank subsystem code,
		// trimmed and upper-cased; for example " ab " gives "AB". A chain that leaves
		// PMStandardCodeNode yields "".
		if(sn.getSubSys()!=null&&!sn.getSubSys().trim().equals("")){
			return sn.getSubSys().trim().toUpperCase();
		}else{
			if(sn.gainParent() instanceof PMStandardCodeNode){
				return getSubSys((PMStandardCodeNode)sn.gainParent());
			}else return "";
		}
	}
	/**
	 * 描述 生成真实 bs
	 * @param file
	 * @param root
	 * @param cg
	 * @throws Exception 
	 */
	private void generateRealBS(File file, PMClzDesRoot root, DcCodeGenerator cg,AFpiUCService_I ucs) throws Exception {
		// 复制根节点生成真实的bs
		PMClzDesRoot r = (PMClzDesRoot)AFUtility.cloneObj(root);
		//获得名称
		String name = DcUtils.isGUID("MD", r.getClazName())? DcUtils.getStringFromGUID(r.getClazName()):r.getClazName();
		// 最终bs名称需要去掉前面的子系统代码
		name += "BS";
		String	clzType = (String)ucs.gainData("ClassType");
		PMStandardCodeNode SysNode = (PMStandardCodeNode)DcCG.ExcFct.getAObj(PMStandardCodeNode.class.getName(), clzType+"SysTreeSelected");
		String s = this.getSubSys((PMStandardCodeNode)SysNode);
		// Only the length of the subsystem code is used: "ABOrder" with subsystem "AB" becomes
		// "ABOrderBS" and then "OrderBS"; the leading characters are not compared with the code.
		r.setClazName(name.substring(s.length()));
		r.getAdjClazName().setValue("");
		r.getNClazName().setValue("");
		r.getVClazName().setValue("");
		// 修改bs中的方法定义
		for(Object o : r.getMethods().toArray()){
			PMClazMethodNode method = (PMClazMethodNode)o;
			if(method.gainChildren().size() >0){
				method.getReturnType().setText("void");
				method.getReturnType().setValue("void");
				method.getReturnType().setKey("");
				method.setBlock("");
				method.removeAllChild();
				PMClazParamNode param = new PMClazParamNode(method,"参数","");
				param.getParamType().setKey("");
				param.getParamType().setText("cn.sgi.tf.tm.SvcBus");
				param.getParamType().setValue("cn.sgi.tf.tm.SvcBus");
				param.setParamEngName("bus");
			}else{
				PMClazMethodNode m = root.getMethod(method.getMethodName());
				if(m != null){
					method.setBlock(m.getBlock());
				}
			}
		}
		// The BS class is written to the same folder as the main class.
		cg.generate(file, r);
	}
	
	/**
	 * 
	 * @param id GUID
	 * @return 对应对象的SC，id为空时返回空串
	 * @throws Exception
	 */
	private String getStringFromGUID(String id) throws Exception{
		// A null or empty id gives "" without a lookup; any failure during the lookup, a null node
		// included, is rethrown as an exception naming the id.
		if(id == null || id.equals(""))
			return "";
		try{
			PMTreeElement_B node = ParmFactory.Factory.getItemByGUID(id);
			return node.getSC();
		}catch(Exception e){
			throw new Exception("在参数工厂中，未找到\"" + id + "\"对应的对象！");
		}
	}
}
