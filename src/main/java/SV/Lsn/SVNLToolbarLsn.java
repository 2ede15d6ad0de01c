/*
 * Dispatches toolbar buttons by their use code string to handlers that mostly work on the root
 * published as "NLCurrentRoot". Save and delete go through DxCommon against the "SCPS"/"SubTree"
 * tree. Other handlers cover an edit-lock request, Excel import and export of services, parameter
 * export and migration, and opening the test and baffle windows. doWork always returns 0.
 * Exceptions thrown by a handler are printed and shown in an error dialog.
 */
package SV.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMServiceRoot;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;
import AF.ut.AFFileSys;

import bt.BTMsgIcon;

import cn.egssoft.pub.model.SVBalffeRoot;
import cn.egssoft.pub.model.SVTestModel;
import cn.landerex.util.DxCommon;
import cn.landerex.util.ExportParamToFile;
import cn.landerex.util.ParamExtOrImp;
import cn.landerex.util.SdUtil;
import cn.landerex.util.UIProcessor;
import cn.sgi.pf.ParmFactory;

import java.io.IOException;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.program.Program;

import sgi.basePi.ABTreeRoot_I;

public class SVNLToolbarLsn implements AFButtonListener_I {
	/**
	 * The field is set at the start of every doWork call, and the handlers use it as the class key
	 * when looking up the current root. They depend on being reached through doWork.
	 */
	String	rootName;
	public SVNLToolbarLsn() {
	}

	/**
	 * A code that matches no branch falls through to return 0. A null btnUsC throws on equals and
	 * is reported through the catch below.
	 */
	public int doWork(char clk, char ses, AFpiUCService_I ucs,AFfrObjFactory objFct, String btnUsC) {
		//取根名称
		rootName = PMServiceRoot.class.getName();
		try{
			if (btnUsC.equals("save")) {										// 保存
				doSave(ucs,objFct);
				return 0;
			}

			if (btnUsC.equals("delete")) {										// 删除
				doDelete(ucs,objFct);
				return 0;
			}

			if (btnUsC.equals("undo")) {										// 复原
				undo();
				return 0;
			}
			
			if (btnUsC.equals("EditRequest")) { 								// 编辑申请
				EditRequest(ucs,objFct);
				return 0;
			}
			
			if (btnUsC.equals("import")) { 										// 导入
				importService(ucs);
				return 0;
			}

			if (btnUsC.equals("export")) { 										// 导出
				doExport(ucs,objFct);
				return 0;
			}
			
			if (btnUsC.equals("exportCat")) { 									// 分组导出
				doExportForCat(ucs,objFct);
				return 0;
			}
			
			if (btnUsC.equals("exportSVToList")) { 								// 服务导出到列表
				doExportSVToList(ucs,objFct);
				return 0;
			}
			
			if (btnUsC.equals("ExportParm")) {									// 导出参数
				exportParm(ucs,objFct);
				return 0;
			}
			
			if (btnUsC.equals("ExportCatParm")) {								// 分组导出参数
				exportCatParm(ucs);
				return 0;
			}
			
			if (btnUsC.equals("moveParm")) {									// 移植参数
				moveParm(ucs,objFct);
				return 0;
			}
			
			if (btnUsC.equals("SrvTest")) {										// 服务测试
				doSrvTest(ucs,objFct);
				return 0;
			}
			
			if (btnUsC.equals("svBalffe")) {									// 服务挡板
				// This branch has no return of its own; it reaches the final return 0 like every
				// other path.
				svBalffe(ucs,objFct);
			}	
		}catch(Exception e){
			e.printStackTrace();
			// Only exceptions that escape a handler reach this dialog. Handlers that catch their
			// own exceptions show their own messages instead.
			SdUtil.eDialog(ucs, e);												// 弹出异常窗
		}
		
		return 0;
	}
	
	
	private void svBalffe(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		UBExcObj excObj = new UBExcObj();
		PMServiceRoot root = (PMServiceRoot)objFct.getAObj(PMServiceRoot.class.getName(), "NLCurrentRoot");
		// A root with a null ID is rejected here, while doSrvTest checks only for a null root.
		if(root==null || root.getID()==null){
			ucs.popInformationDialog("提示信息", "请选择服务!");
			return;
		}
		excObj.putData("#SrvRoot", root);
		ucs.popupUID("sd#UID1186",excObj,true);
	}


	public void doSrvTest(AFpiUCService_I ucs,AFfrObjFactory objFct){
		UBExcObj excObj = new UBExcObj();
		PMServiceRoot root = (PMServiceRoot)objFct.getAObj(PMServiceRoot.class.getName(), "NLCurrentRoot");
		if(root==null){
			ucs.popErrorDialog("执行测试异常", "请选择一个需要测试的服务");
			return;
		}
		excObj.putData("#SrvRoot", root);
		//取当前服务器类型
		excObj.putData("#ServerType", SVCG.ExcFct.getAObj(String.class.getName(),"#ServerType"));
		UIProcessor.openUCV(ucs, "sd#UID1182NL", excObj);
	}
	
	/**
	 * 编辑申请
	 * 申请成功且与本地文件同步时返回1；申请异常时由用户确认，不确认则释放锁；
	 * 文件与本地不同步时重新读入参数文件并返回0
	 */
	private int EditRequest(AFpiUCService_I ucs,AFfrObjFactory objFct) throws Exception{
		// doWork discards the int this method returns.
		ABTreeRoot_I root = (ABTreeRoot_I)objFct.getAObj(rootName, "NLCurrentRoot");
		if (root == null)
			return 0;
		ABTreeRoot_I r=null;
		try{
			// A null result is treated below as a refused or failed lock.
			r=ParmFactory.Factory.editFileRequest(root);
		}catch(Exception e){
			//申请返回异常
			if (MessageDialog.openConfirm(null, "提示", "该参数文件已被删除"
					+ "或是新的参数文件，请确认！")) {
				System.out.println("->申请修改" + root.gainGUID() + "成功！");
				return 1;
			} else {
				// If the user declines the confirmation, the lock on the local root is released
				// and 0 is returned.
				ParmFactory.Factory.releaseLock(root);
			}
			return 0;
		}
		if (r == null) {
			MessageDialog.openInformation(null, "文件已锁",
						"申请失败：该参数文件正在被编辑或锁定文件失败");
			return 0;
		}
		System.out.println("->申请修改" + root.gainGUID() + "成功！");
		// Differing save times mean the local copy is stale. For example, a local save time of 100
		// against a returned 120 re-reads the root and returns 0 instead of 1.
		if (r.getSaveTime() != root.getSaveTime()) {
			MessageDialog.openInformation(null, "文件过时", "该文件与本地文件不同步，需更新...");
			//更新当前参数文件
			reReadRoot(ucs, objFct, r);
			return 0;
		}
		return 1;
	}
	

	/**
	 * 新读入参数文件，更新客户端显示及后台数据
	 * @param ucs
	 * @param objFct
	 * @param data
	 * @throws Exception
	 */
	private void reReadRoot(AFpiUCService_I ucs,AFfrObjFactory objFct,ABTreeRoot_I data)throws Exception{
		if(data==null)
			return;
        // The fresh copy is read by data's four identity values, not taken from data itself.
        ABTreeRoot_I newRoot=ParmFactory.Factory.read(data.getTT(),data.getAp(),data.getSysCode(),data.gainGUID());
        // The tree's own input list is edited in place, matched by GUID; when no GUID matches,
        // no root is replaced.
        int index=-1;
        UBVDCtl ctl = ucs.getCtlDesByUseCode("SCPS", "SubTree");
        // The list is the tree's own input, so the set call below changes what the tree shows
        // after refreshTree.
        List<ABTreeRoot_I> list=(List<ABTreeRoot_I>)((UBVDGUItree)ctl).gainIndata();
        for (ABTreeRoot_I r:list){
        	if(r.gainGUID().equals(newRoot.gainGUID())){
        		index=list.indexOf(r);
        		break;
        	}
        }
        if(index>=0)
        	list.set(index, newRoot);
        // The new root is published and the tree refreshed even when no GUID matched.
        objFct.sendObj(newRoot, "NLCurrentRoot");
        ucs.refreshTree("SCPS", "SubTree");
	}
	
	/**
	 * 保存
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void doSave(AFpiUCService_I ucs,AFfrObjFactory objFct) throws Exception {
		// Saving is delegated entirely, with the same root name, factory name and tree used by
		// delete.
		DxCommon.doSave(ucs, objFct, rootName, "NLCurrentRoot", "SCPS", "SubTree");
	}
	
	
	/**
	 * 删除
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void doDelete(AFpiUCService_I ucs,AFfrObjFactory objFct) throws Exception {
		// The root is captured before the delete because the cleanup below needs its ap and ID.
		PMServiceRoot root = (PMServiceRoot)objFct.getAObj(PMServiceRoot.class.getName(), "NLCurrentRoot");
		DxCommon.doDelete(ucs, objFct, rootName, "NLCurrentRoot", "SCPS", "SubTree");
		
		String guid=ucs.getMainUCV().getGUID();
		// If the factory still holds a current root after the delete call, the cleanup below is
		// skipped.
		if(root==null || objFct.getAObj(rootName, "NLCurrentRoot") != null){
			return;
		}
		// Cleanup runs only when the main window's GUID is "1181SV". Keys are built from ap and
		// ID: with ap "A" and ID "7", the baffle key is "A#X7" and the test key is "A#XX7".
		if(guid.equals("1181SV")){
			//删除挡板
			SVBalffeRoot baffRoot = (SVBalffeRoot)ParmFactory.Factory.getItemByGUID(root.getAp()+"#X"+root.getID());
			if(baffRoot!=null){
				ParmFactory.Factory.delete(baffRoot);
				System.out.println("删除了："+guid+"的服务挡板");
			}
			
			
			//删除测试保存
			SVTestModel testMode = (SVTestModel)ParmFactory.Factory.getItemByGUID(root.getAp()+"#XX"+root.getID());
			if(testMode!=null){
				ParmFactory.Factory.delete(testMode);
				System.out.println("删除了："+guid+"的测试保存");
			}
		}
	}
	
	
	private void undo(){
		
	}
	
	
	/**
	 * 导入服务
	 * @param ucs
	 */
	private void importService(AFpiUCService_I ucs){
		// The "@ap" value stored in ucs is passed to importSrv unchecked.
		String ap=(String)ucs.gainData("@ap");
		String path = ucs.popFileDialog("选择数据类型文件", "", "*.xls,*.*");
		if(path==null)
			return;
		boolean flg=false;
		StringBuffer sb=new StringBuffer();
		StringBuffer info=new StringBuffer();
		try{
			// importSrv returns false on failure. It fills sb with problem messages and info with
			// per-item mismatch rows.
			flg=ParamExtOrImp.importSrv(path, ap, sb,info);
		}catch(Exception e){
			e.printStackTrace();
			ucs.popInformationDialog("提示", "服务导入出现异常!\r\n"+e.getMessage());
			return;
		}
		String fg="\n====================================================\n"
		+"\t数据项\t|\t数据名称\t|\t类型\t|\t长度\t|\t小数位\n";
		if(flg){
			String msg=sb.toString();
			String infoStr=info.toString();
			// An empty sb with a non-empty info counts as success with mismatches, and the
			// mismatch rows are written under the fg header.
			if(msg == null || msg.trim().equals("")){
				if(infoStr!=null && !infoStr.trim().equals("")){
					ucs.popInformationDialog("提示", "服务导入成功！但个别数据项，属性不匹配.");
					try {
						AFFileSys.writeStringToFile("./importErr.txt", fg+info.toString());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else{
					ucs.popInformationDialog("提示", "服务导入成功！");
				}
			}else{
				msg=sb.toString();
				// An sb that starts or ends with "F" is reported as a missing group, and the
				// method returns without writing a file.
				if(msg.endsWith("F") || msg.startsWith("F")){
					msg="批量导入的服务中，有的服务分组不存在，请仔细查对.";
					ucs.popInformationDialog("提示", msg);
					return;
				}
				ucs.popInformationDialog("提示", "服务导入成功！但个别数据项有问题：\r\n"+msg);
				try {
					// append modifies sb in place, so the file holds the sb messages, then the
					// header, then the info rows.
					msg=sb.append(fg+info.toString()).toString();
					AFFileSys.writeStringToFile("./importErr.txt", msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else{
			ucs.popInformationDialog("提示", "服务导入失败!\r\n"+sb.toString());
		}
	}
	
	/**
	 * 服务导出
	 * @param ucs
	 * @param objFct
	 */
	private void doExport(AFpiUCService_I ucs,AFfrObjFactory objFct){
		PMServiceRoot root = (PMServiceRoot)objFct.getAObj(rootName, "NLCurrentRoot");
		if(root == null){
			ucs.popInformationDialog("错误", "要导出的数据根节点不存在,请核实.");
			return;
		}
		String path=null;
		path = ucs.popDirectoryDialog("选择保存路径", "D:");
		if(path == null)
			return;
		// The file name is the chosen directory, the separator and the root's text plus ".xls".
		// For example, "D:" with text "Pay" gives "D:" + separator + "Pay.xls".
		String filName=path+java.io.File.separator+root.getText()+".xls";
		StringBuffer sb=new StringBuffer();
		boolean flg=false;
		flg=ParamExtOrImp.exportSrv(root, sb,filName,0);
		// On failure, sb holds the reason shown to the user.
		if(!flg){
			ucs.popInformationDialog("提示", "服务导出失败！失败原因：\r\n"+sb.toString());
			return;
		}
		if(path == null)
			return;
		String msg="已将服务描述["+root.getText()+"]数据导出到 "+path;
		// popCustomDialog returns the index of the chosen button. Index 0 is the first label,
		// which opens the file with the system's associated program.
		int promot = ucs.popCustomDialog("提示", msg+",是否打开文件?", BTMsgIcon.QUESTION, new String[] { "是","否"}, 0);
		if (promot == 0){
			Program.launch(filName);
		}
	}
	
	/**
	 * 分组导出
	 * @param ucs
	 * @param objFct
	 */
	private void doExportForCat(AFpiUCService_I ucs,AFfrObjFactory objFct){
	}
	
	
	private void doExportSVToList(AFpiUCService_I ucs,AFfrObjFactory objFct){
		String fileName=ucs.popFileDialog("指定导出文件", "newData", "*.xls");
		if(fileName==null)
			return;
		// A missing extension is added, so "list" becomes "list.xls".
		if(!fileName.endsWith(".xls")){
			fileName=fileName+".xls";
		}
		try{
			// A return code of 0 means success; any other code is shown to the user as-is.
			int rt=ucs.table2Excel(fileName, "Main", 'N', 'N',"serviceTable", 'A');
			if(rt == 0)
				ucs.popInformationDialog("提示", "已将服务描述列表导出到["+fileName+"]");
			else
				ucs.popErrorDialog("导出错误", "导出程序返回码:"+rt);
		}catch(Exception e){
			e.printStackTrace();
			ucs.popErrorDialog("系统错误", "文件导出错误!");
		}
	}
	
	/**
	 * 从结点导出参数
	 * @param ucs
	 * @param objFct
	 */
	private void exportParm(AFpiUCService_I ucs,AFfrObjFactory objFct)throws Exception{
		ABTreeRoot_I root = (ABTreeRoot_I)objFct.getAObj(rootName, "NLCurrentRoot");
		if(root == null){
			ucs.popInformationDialog("错误", "要导出的数据根节点不存在,或节点名称未定义，请核实.");
			return;
		}
		// This exports from the current root. exportCatParm instead works from the
		// "SCPS"/"SubTree" tree.
		ExportParamToFile.doExportParam(root,ucs);
	}
	
	/**
	 * 从分组导出参数
	 * @param ucs
	 */
	private void exportCatParm(AFpiUCService_I ucs)throws Exception{
		try{
			ExportParamToFile.doExportParam(ucs,"SCPS","SubTree");
		}catch(Exception e){
			// Export errors are caught here and shown with their message, so they never reach
			// doWork's dialog.
			ucs.popErrorDialog("错误提示", "导出参数异常:"+e.getMessage());
		}
	}
	
	/**
	 * 数据项移植
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void moveParm(AFpiUCService_I ucs,AFfrObjFactory objFct)throws Exception{
		ABTreeRoot_I root=null;
		root = (ABTreeRoot_I)objFct.getAObj(rootName, "NLCurrentRoot");
		if(root==null){
			ucs.popErrorDialog("错误提示", "未能取得当前参数对象,请核实!");
			return;
		}
		
		// The parameter categories come from the "SysInfo"/"SysTree" tree descriptor, and a
		// missing descriptor stops the move.
		UBVDGUItree treeDes = (UBVDGUItree)ucs.gainCtlByUseCode("SysInfo", "SysTree");
		if(treeDes==null){
			ucs.popErrorDialog("错误提示", "未能取得当前参数系统Cat,请核实!");
			return;
		}
		
		Object parmCat = treeDes.gainIndata();
    	// The tree's input data is passed as-is, together with the current root, to the move
    	// popup.
    	SdUtil.moveParmPopWin2(parmCat, root, ucs, objFct);
	}
}
