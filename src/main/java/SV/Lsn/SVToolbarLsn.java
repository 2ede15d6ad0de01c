/*
 * Handles toolbar button presses on service-definition views. doWork reads the main view's GUID
 * and the button code, then routes to save, delete, spreadsheet import and export, template
 * download, FreeMarker code generation, baffle association or test launching. Most handlers fetch
 * the selected PMServiceRoot from the object factory under the instance name "CurrentRoot", show a
 * dialog and stop when it is null, and then either pass data to another view through a UBExcObj or
 * write files under a directory the user picks. rootName is set on every doWork call before any
 * handler runs, and doExport, genCode, doSave and doDelete depend on it. genCode uses prmList,
 * addList and strAnnList to turn the service's data groups and annotation text into the template's
 * data model.
 */
package SV.Lsn;

import ADM.Public.PEadoUtility;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDUCV;
import ADM.md.PMBusRoot;
import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.md.PMServiceRoot;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFComboObj;
import ADM.po.PMTreeElement_B;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;
import AF.ut.AFFileSys;

import bt.BTMsgIcon;

import cn.egssoft.pub.model.SVBalffeRoot;
import cn.egssoft.pub.model.SVTestModel;
import cn.landerex.util.DxCommon;
import cn.landerex.util.ParamExtOrImp;
import cn.landerex.util.SdUtil;
import cn.landerex.util.UIProcessor;
import cn.sgi.pf.ParmFactory;
import cn.sgisoft.spm.mng.WFTestManager;
import cn.sgisoft.spm.model.WFRoot;
import cn.sgisoft.spm.util.WFServiceUtil;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.program.Program;

public class SVToolbarLsn implements AFButtonListener_I {
	//根节点模型类
	String rootName;
	PMBusRoot busRoot;
	
	String defaultPath = "";

	/**
	 * 按钮监听服务方法
	 */
	@Override
	public int doWork(char type, char mode,
			AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode) {
		UBVDUCV ucv = ucs.getMainUCV();
		String guid = ucv == null ? null : ucv.getGUID();
		// Set on every call and before dispatch, because the handlers below look up the
		// "CurrentRoot" instance by this class name.
		rootName= PMServiceRoot.class.getName();
		try {
			// Without a main view or GUID nothing is dispatched and -1 is returned. Otherwise 0 is
			// returned, even when a handler throws.
			if (ucv == null || guid == null) {
				return -1;
			}
			// View "1185" is checked before any button code, so every button on that view goes to
			// the batch-export dialog handler and never reaches the general codes below.
			if("1185".equals(guid)){
				excBathbtnLsn(ucs,objFct,buttonCode);
			}else if (buttonCode.equals("save")) {
				doSave(ucs,objFct);
			}else if (buttonCode.equals("delete")) {
				doDelete(ucs,objFct);
			} else if (buttonCode.equals("import")) {
				importService(ucs);
			} else if (buttonCode.equals("improtBatch")) {
				importBatchService(ucs);
			} else if (buttonCode.equals("export")) {
				doExport(ucs,objFct);
			} else if (buttonCode.equals("exportBatch")) {
				doBatchExport(ucs,objFct);
			} else if (buttonCode.equals("createCode")) {
				//生成整合后的服务代码
				genCode(ucs,objFct,"CurrentRoot");
			} else if (buttonCode.equals("createNLCode")) {
				//生成未整合前的服务代码
				genCode(ucs,objFct,"NLCurrentRoot");
			} else if (buttonCode.equals("svModel")) {
				// Both template buttons call ddMod, so they download the same file.
				ddMod(ucs);
			} else if (buttonCode.equals("svNlModel")) {
				ddMod(ucs);
			} else if (buttonCode.equals("svBalffe")) {
				svBalffe(ucs,objFct);
			} else if ("SrvTest".equals(buttonCode)) {
				doSrvTest(ucs, objFct);
			} else if ("exportAll".equals(buttonCode)) {
				doexportAll(ucs,objFct);
			}else if ("GOON".equals(buttonCode)){ //继续
				doGOON(ucs,objFct);
			}else if ("SpmTest".equals(buttonCode)){//单独启动工作流测试
				doSrvTestSPM(ucs,objFct);
			}
		} catch (Exception e) {
			// An exception from any handler is printed and shown in an error dialog, and execution
			// then falls through to return 0.
			e.printStackTrace();
			SdUtil.eDialog(ucs, e);
		}
		return 0;
	}

	/**
	 * 超时重试
	 * @param ucs
	 * @param objFct
	 */
	private void doGOON(AFpiUCService_I ucs, AFfrObjFactory objFct){
		
		// Only restarts the workflow test manager. The view and factory arguments are not used.
		WFTestManager.reStart();
	}
	/**
	 * 单独启动工作流测试
	 * @param ucs
	 * @param objFct
	 */
	private void doSrvTestSPM(AFpiUCService_I ucs, AFfrObjFactory objFct){

		UBExcObj excObj = new UBExcObj();
		PMServiceRoot root = (PMServiceRoot) objFct.getAObj(
				PMServiceRoot.class.getName(), "CurrentRoot", new Object[0]);
		if(root==null){
			ucs.popErrorDialog("执行测试异常", "请选择一个需要测试的服务");
			return;
		}
		
		// The target view reads these three keys: the service root, the server type taken from
		// SVCG.ExcFct, and the workflow root.
		excObj.putData("#SrvRoot", root);
		excObj.putData("#ServerType", SVCG.ExcFct.getAObj(String.class.getName(),  "#ServerType", new Object[0]));
		// The workflow GUID is derived from the service ID by WFServiceUtil and then resolved
		// through ParmFactory.
		excObj.putData("#SpmRoot", ParmFactory.Factory.getItemByGUID(WFServiceUtil.getWFGuid(root.getID())));
    	UIProcessor.openUCV(ucs, "sd#UID1182SPM", excObj);
    }
	
	/**
	 * 获取服务模板
	 * @param ucs
	 */
	private void ddMod(AFpiUCService_I ucs) {
		// The template is read from a path relative to the process working directory.
		String path = "./HHrss/templet/服务模板.xls";
		File tFile = new File(path);
		if (tFile.exists()) {
			String fileName = ucs.popDirectoryDialog("选择保存路径", "D:");
			// A cancelled directory dialog gives null or an empty string, and nothing is copied.
			if (fileName == null || fileName.equals("")) {
				return;
			}
			fileName = fileName + File.separator + "服务模板.xls";
			byte[] byes = AFFileSys.readFile2Bytes(tFile);
			int flg = AFFileSys.writeBytes2File(fileName, byes);
			// Only a return value of 0 from writeBytes2File counts as success. For any other value
			// no message is shown.
			if (flg == 0) {
				int promot = ucs.popCustomDialog("提示信息", "模板下载成功!"
						+ "路径[" + fileName + "],是否打开模板文件?",
						BTMsgIcon.QUESTION, new String[] { "是", "否" }, 0);
				// Index 0 is the first button, "是" (yes), which opens the copied file with the
				// system program.
				if (promot == 0) {
					Program.launch(fileName);
				}
			}
		} else {
			ucs.popInformationDialog("提示信息", "服务模板不存在！");
		}
	}

	/**
	 * 服务接口关联
	 * @param ucs
	 * @param objFct
	 */
	private void svBalffe(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		UBExcObj excObj = new UBExcObj();
		PMServiceRoot root = (PMServiceRoot) objFct.getAObj(PMServiceRoot.class.getName(), "CurrentRoot", new Object[0]);
		// A root without an ID is treated the same as having no selection.
		if(root==null || root.getID()==null){
			ucs.popInformationDialog("提示信息", "请选择服务!");
			return;
		}
		excObj.putData("#SrvRoot", root);
		ucs.popupUID("sd#UID1186", excObj, true);
	}
	
	/**
	 * 根据当前节点执行状态来进行测试的操作
	 * @param ucs
	 * @param objFct
	 */
	public void doSrvTest(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		
		UBExcObj excObj = new UBExcObj();
		PMServiceRoot root = (PMServiceRoot) objFct.getAObj(
				PMServiceRoot.class.getName(), "CurrentRoot", new Object[0]);
		if(root==null){
			ucs.popErrorDialog("执行测试异常", "请选择一个需要测试的服务");
			return;
		}
		excObj.putData("#SrvRoot", root);
		// The service type chooses the test view. "B" opens UID1182 with only the service root.
		// "L" also resolves the workflow root and opens the SPM view. Any other non-empty type
		// opens nothing.
		String type = root.getServiceType();
		excObj.putData("#ServerType", SVCG.ExcFct.getAObj(String.class.getName(),  "#ServerType", new Object[0]));
		if (type != null && !"".equals(type)) {
			if (type.equals("B")) {
				UIProcessor.openUCV(ucs, "sd#UID1182", excObj);
			} else if (type.equals("L")) {
				 String serviceId = root.getID();
				 String wfId = WFServiceUtil.getWFGuid(serviceId);
				 WFRoot wfo = (WFRoot)ParmFactory.Factory.getItemByGUID(wfId);
				 excObj.putData("#SpmRoot", wfo);
				 UIProcessor.openUCV(ucs, "sd#UID1182SPM", excObj);
			}
		} else {
			ucs.popInformationDialog("提示信息", "服务类型错误.");
			return;
		}
	}

	/**
	 * 保存方法
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void doSave(AFpiUCService_I ucs, AFfrObjFactory objFct)
			throws Exception {
		// Saving is delegated to DxCommon with the root class name, "SCPS" and the tree use code
		// "SubTree".
		DxCommon.doSave(ucs, objFct,rootName,"SCPS","SubTree");
	}

	/**
	 * 删除方法
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void doDelete(AFpiUCService_I ucs, AFfrObjFactory objFct)
			throws Exception {
		// The root is fetched before the delete call so that its AP and ID are still available for
		// the cleanup after "CurrentRoot" has been removed.
		PMServiceRoot root = (PMServiceRoot) objFct.getAObj(
				PMServiceRoot.class.getName(), "CurrentRoot", new Object[0]);
		DxCommon.doDelete(ucs, objFct,rootName,"SCPS","SubTree");
		String guid = ucs.getMainUCV().getGUID();
		// The cleanup below runs only when a root existed beforehand and "CurrentRoot" is gone
		// afterwards. If the delete left it in place, the dependent objects are kept.
		if (root == null || objFct.getAObj(rootName, "CurrentRoot") != null) {
			return;
		}
		// 删除服务的时候,工作流也随之删除
		if (guid.equals("1184")) {
			// Only from view "1184" is the workflow removed. Its GUID is built as AP + "#SPM" +
			// service ID.
			String id = root.getAp() + "#SPM" + root.getID();
			WFRoot wfRoot =(WFRoot) ParmFactory.Factory.getItemByGUID(id);
			if (wfRoot != null) {
				ParmFactory.Factory.delete(wfRoot);
			}
		}
		/* 删除服务的时候，将服务挡板一并删除，测试保存数据也删除 */
		String id1 = root.getAp() + "#X" + root.getID();
		SVBalffeRoot baffRoot = (SVBalffeRoot) ParmFactory.Factory
				.getItemByGUID(id1);
		if (baffRoot != null) {
			ParmFactory.Factory.delete(baffRoot);
			System.out.println("删除了：" + guid + "的服务挡板");
		}
		String id2 = root.getAp() + "#XX" + root.getID();
		SVTestModel testMode = (SVTestModel) ParmFactory.Factory
				.getItemByGUID(id2);
		if (testMode != null) {
			ParmFactory.Factory.delete(testMode);
			System.out.println("删除了：" + guid + "的测试保存");
		}

	}

	/**
	 * 服务的导入
	 * 
	 * @param ucs
	 */
	private void importService(AFpiUCService_I ucs) {
		// The "@ap" value from the view data is passed to the importer together with the chosen
		// file.
		String ap=(String)ucs.gainData("@ap");
		String path = ucs.popFileDialog("选择数据类型文件",
				"", "*.xls,*.*");
		if (path == null) {
			return;
		}
		// 成功标识
		boolean flg = false;
		StringBuffer sb = new StringBuffer();
		StringBuffer info = new StringBuffer();
		try {
			// After the call, sb holds the text shown as data-item problems and info holds the
			// rows shown as attribute mismatches.
			flg = ParamExtOrImp.importSrv(path, ap, sb, info);
		} catch (Exception e) {
			e.printStackTrace();
			ucs.popInformationDialog("提示", "服务导入出现异常!\r\n" + e.getMessage());
			return;
		}
		// This header row separates sb from info in the error log. Its columns are item, name,
		// type, length and decimals.
		String fg = "\n====================================================\n\t数据项"
						+ "\t|\t数据名称"
						+ "\t|\t类型"
						+ "\t|\t长度" + "\t|\t小数位\n";

		if (flg) {
			String msg = sb.toString();
			String infoStr = info.toString();
			System.out.println("infoStr:" + infoStr);
			if (msg != null && !msg.trim().equals("")) {
				msg = sb.toString();
				// An "F" at either end of sb is read as a missing service group. Only that message
				// is shown, and no log is written.
				if (msg.endsWith("F") || msg.startsWith("F")) {
					msg = "批量导入的服务中，有的服务分组不存在，请仔细查对.";
					ucs.popInformationDialog("提示", msg);
					return;
				}
				ucs.popInformationDialog("提示", "服务导入成功！但个别数据项有问题："
													+ "\r\n" + msg);
				try {
					// Appending changes sb itself. The log gets the item messages, then the
					// header, then the mismatch rows.
					msg = sb.append(fg + info.toString()).toString();
					AFFileSys.writeStringToFile("./importErr.txt", msg);
				} catch (IOException e) {
					e.printStackTrace();
        }
			} else if (infoStr != null && !"".equals(infoStr)) {
				ucs.popInformationDialog("提示", "服务导入成功！但个别数据项，属性不匹配.");
				try {
					AFFileSys.writeStringToFile("./importErr.txt", fg
							+ infoStr);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				//不写导入异常日志
				ucs.popInformationDialog("提示", "服务导入成功！");
			}
		} else {
			// On failure, sb carries the reason that is shown to the user.
			ucs.popInformationDialog("提示", "服务导入失败!" + "\r\n" + sb.toString());
		}
	}
	
	/**
	 * 服务结构批量导入
	 * @param ucs
	 */
	private void importBatchService(AFpiUCService_I ucs){
		String ap=(String)ucs.gainData("@ap");
		String path = ucs.popFileDialog("选择数据类型文件",
				"", "*.xls,*.*");
		if (path == null) {
			return;
		}
		// 成功标识
		boolean flg = false;
		StringBuffer sb = new StringBuffer();
		StringBuffer info = new StringBuffer();
		try {
			// Same flow as importService, but through the batch importer, and errors are logged to
			// importBatchErr.txt.
			flg = ParamExtOrImp.importSrvBatch(path, ap, sb,info);
		} catch (Exception e) {
			e.printStackTrace();
			ucs.popInformationDialog("提示", "服务导入出现异常!\r\n" + e.getMessage());
			return;
		}
		String fg = "\n====================================================\n\t数据项"
						+ "\t|\t数据名称"
						+ "\t|\t类型"
						+ "\t|\t长度" + "\t|\t小数位\n";

		if (flg) {
			String msg = sb.toString();
			String infoStr = info.toString();
			if (msg != null && !msg.trim().equals("")) {
				msg = sb.toString();
				if (msg.endsWith("F") || msg.startsWith("F")) {
					msg = "批量导入的服务中，有的服务分组不存在，请仔细查对.";
					ucs.popInformationDialog("提示", msg);
					return;
				}
				ucs.popInformationDialog("提示", "服务导入成功！但个别数据项有问题："
						+ "\r\n" + msg);
				try {
					msg = sb.append(fg + info.toString()).toString();
					AFFileSys.writeStringToFile("./importBatchErr.txt", msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (infoStr != null && !"".equals(infoStr)) {
				ucs.popInformationDialog("提示", "服务导入成功！但个别数据项，属性不匹配.");
				try {
					AFFileSys.writeStringToFile("./importBatchErr.txt", fg
							+ infoStr);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// 不写导入异常日志
				ucs.popInformationDialog("提示", "服务导入成功！");
			}
		} else {
			ucs.popInformationDialog("提示", "服务导入失败!" + "\r\n"
					+ sb.toString());
		}
	}
	/**
	 * 服务全部导出
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void doexportAll(AFpiUCService_I ucs, AFfrObjFactory objFct)throws Exception{
		PMTreeElement_B editTT = null;
		//参数对象初始化
		String ap=(String)ucs.gainData("@ap");
		String topTyp=(String)ucs.gainData("@TT");
		// The category tree is found from the AP and the "@TT" view value. Each leaf of this tree
		// becomes one exported workbook.
		String ttGuid=PEadoUtility.gainCatByAP(ap, topTyp);
		editTT=ParmFactory.Factory.getItemByGUID(ttGuid);
		if(editTT==null){
			 ucs.popInformationDialog("提示", "获取系统CAT树失败！");
			 return;
		}
		// This top type from SVCG.ExcFct, not the "@TT" value, is what selects the services in
		// each leaf.
		String TT= (String) SVCG.ExcFct.getAObj(String.class.getName(), "TopType", new Object[0]);
		List lst=editTT.gainAllLeaf();
		String path=null;
		path=ucs.popDirectoryDialog("选择保存路径", "D:");
		if(path==null)return ;
		PMTreeElement_B leaf;
		StringBuffer leafSb=new StringBuffer();
		for(int i=0;i<lst.size();i++){
			leaf=(PMTreeElement_B) lst.get(i);
			String text=leaf.getText();
			String sc=leaf.getSC();
			String fileName=path+File.separator+text+".xls";
			// The summary lists file names separated by CRLF, with no break before the first one.
			if(i==0){
				leafSb.append(text+".xls");
			}else{
				leafSb.append("\r\n"+text+".xls");
			}
			List srvRoots = ParmFactory.Factory
			.getAllInSys(TT, ap, sc);
			// For an empty leaf, the note is appended right after that leaf's file name and no
			// file is written. For example, "Mod.xls" is followed by "Mod（子系统/模块）下没有建立服务".
			if (srvRoots == null || srvRoots.size() == 0) {
				leafSb.append(text + "（子系统/模块）下没有建立服务");
				continue;
			}
			StringBuffer sb = new StringBuffer();
			// A failed leaf gets its reason appended to the summary, and the loop moves on to the
			// next leaf.
			boolean flg = ParamExtOrImp.exportBachSrv(srvRoots, sb,fileName);
			if (!flg) {
				leafSb.append(":导出失败,失败原因：\r\n" + sb.toString());
				continue;
			}
		}
		String msg = "服务导出完毕,\r\n" + leafSb.toString();
		int promot = ucs.popCustomDialog("提示", msg+",\r\n是否打开目录?",
				BTMsgIcon.QUESTION, new String[] { "是", "否" }, 0);
		if (promot == 0) {
			Program.launch(path);
		}
		
	}
	

	/**
	 * 服务的导出
	 * 
	 * @param ucs
	 * @param objFct
	 */
	private void doExport(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		// This uses rootName, so it depends on doWork having set it first.
		PMServiceRoot root = (PMServiceRoot) objFct.getAObj(
				rootName, "CurrentRoot", new Object[0]);
		if (root == null) {
			ucs.popInformationDialog("错误", "要导出的数据根节点不存在,请核实.");
			return;
		}
		String path = null;
		path = ucs.popDirectoryDialog("选择保存路径", "D:");
		if (path == null)
			return;
		// The workbook is named after the service text, for example D:\out\Svc.xls.
		String filName = path + File.separator + root.getText() + ".xls";
		StringBuffer sb = new StringBuffer();
		// 判断调用导出方法标识
		boolean flg = ParamExtOrImp.exportSrv(root, sb, filName, 0);
		if (!flg) {
			ucs.popInformationDialog("提示", "服务导出失败！失败原因：" + "\r\n"
					+ sb.toString());
			return;
		}
		if (path == null)
			return;
		String msg = "已将服务描述[" + root.getText() + "]数据导出到 " + path;
		int promot = ucs.popCustomDialog("提示", msg + ",是否打开文件?",
				BTMsgIcon.QUESTION, new String[] { "是", "否" }, 0);
		// Choosing "yes" opens the exported file itself, not the directory.
		if (promot == 0) {
			Program.launch(filName);
		}
	}
	
	
	/**
	 * 批量导出数据的取数处理监听
	 * @param ucs
	 * @param objFct
	 * @param buttonCode
	 */
	private void excBathbtnLsn(AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode){
		if("ok".equals(buttonCode)){
			// The selected rows of "expBathTable" are the service roots to export.
			Object[] svRoots =ucs.getTableSelection("expBathTable");
			int length =svRoots.length;
			if(length==0){
				ucs.popInformationDialog("提示", "请选择要导出的服务信息.");
				return ;
			}
			String path=null;
			path = ucs.popDirectoryDialog("选择保存路径", "D:");
			if (path == null)
				return;
			//过滤已删除的服务
			List svRootLsit=new ArrayList();
			// Each null entry is reported by its 1-based position and skipped. Only non-null roots
			// are exported.
			for (int i = 0; i < svRoots.length; i++) {
				PMServiceRoot root=(PMServiceRoot) svRoots[i];
				if (root == null) {
					ucs.popInformationDialog("错误", "导出的数据根节点["+(i+1)+"]不存在,请核实.");
					continue;
				}else{
					svRootLsit.add(root);
				}	
			}
			// All selected services go into one workbook named "导出服务.xls".
			String fileName =path+File.separator+"导出服务.xls";
			StringBuffer sb = new StringBuffer();
			// 判断调用导出方法标识
			boolean flg = ParamExtOrImp.exportBachSrv( svRootLsit,sb, fileName);
			if (!flg) {
				ucs.popInformationDialog("提示", "服务导出失败！失败原因："
						+ "\r\n" + sb.toString());
				return;
			}
			StringBuffer sbMsg =new StringBuffer();
			sbMsg.append("已将服务描述[");
			// The names are joined with "],[". For example, A and B give "已将服务描述[A],[B],数据导出到
			// ...".
			for(int i=0;i<svRootLsit.size();i++){
				if(svRootLsit.size()-1!=i){
					sbMsg.append(((PMServiceRoot)svRootLsit.get(i)).getText()+"],[");
				}else{
					sbMsg.append(((PMServiceRoot)svRootLsit.get(i)).getText());
				}
				
			}
			// The total is the selection size, the success count is the number of non-null roots,
			// and the filtered count is the difference. For example, 3 selected with 1 null gives
			// 成功[2条] and 过滤[1条].
			sbMsg.append("],数据导出到 " + path+",本次共导出服务["+length+"条],成功["+svRootLsit.size()+"条],过滤["+(length-svRootLsit.size())+"条]");
			int promot = ucs.popCustomDialog("提示", sbMsg.toString()+",是否打开保存目录?",
					BTMsgIcon.QUESTION, new String[] { "是", "否" }, 0);
			if (promot == 0) {
				Program.launch(path);
			}
			// The dialog closes only after a successful export. It stays open when the directory
			// dialog is cancelled or the export fails.
			ucs.closeUIDDlg();
		}else if("cancel".equals(buttonCode)){
			ucs.closeUIDDlg();
		}
	}
	/**
	 * 批量导出数据的取数处理
	 * @param ucs
	 * @param objFct
	 */
	private void doBatchExport(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		
		UBExcObj excObj=new UBExcObj();
		UBVDGUItree subTree = null;
		try {
			// If the "SubTree" control cannot be obtained, the error is printed and the method
			// returns without a dialog.
			subTree =(UBVDGUItree) ucs.gainCtlByUseCode("SubTree");
		} catch (Exception e1) {
			e1.printStackTrace();
			return ;
		}
		// The tree's input list is passed under the key "data" to view sd#UID1185. Buttons on the
		// view with GUID "1185" are routed by doWork to excBathbtnLsn.
		List<PMServiceRoot> dateList=(ArrayList)subTree.gainIndata();
		if(dateList.size()<1){
			ucs.popInformationDialog("错误", "没有发现可导出的服务节点,请核实.");
			return ;
		}
		excObj.putData("data", dateList);
		ucs.popupUID("sd#UID1185",excObj, true);
	}

	/**
	 * 生成服务代码
	 * 
	 * @param ucs
	 * @param instName
	 */
	private void genCode(AFpiUCService_I ucs, AFfrObjFactory objFct, String instName) {
		
		// instName chooses which root is used: "CurrentRoot" for the integrated service, or
		// "NLCurrentRoot" for the form before integration.
		PMServiceRoot root = (PMServiceRoot) objFct.getAObj(
				rootName, instName, new Object[0]);
		if (root == null) {
			ucs.popInformationDialog("提示信息", "请选择要生成代码的服务!");
			return;
		}
		// The template "service.tmp" is loaded from ./codeTemplate, relative to the working
		// directory.
		Configuration cfg = new Configuration();
		try {
			// step1 装载模板文件
			cfg.setDirectoryForTemplateLoading(new File("./codeTemplate"));
			// step2 设置对象包装器
			cfg.setObjectWrapper(new DefaultObjectWrapper());
			// step3 获取模板
			Template temp = cfg.getTemplate("service.tmp");
			Map<String,Object> codeRoot = new HashMap();
			//类路径处理
			String classPath=root.getSID();
			// The SID is split at its last dot. "a.b.Svc" gives package "a.b" and class "Svc".
			// "Svc" gives an empty package and class "Svc".
			String str[]=classPath.split("\\.");
			String packageName="";
			String className="";
			if(str.length<=1){
				className=classPath;
			}else{
				packageName=classPath.substring(0, classPath.lastIndexOf("."));
				className=classPath.substring(classPath.lastIndexOf(".")+1);
			}
			codeRoot.put("packageName",packageName );
			List annlist=strAnnList(root.getAnn());
			codeRoot.put("annlist", annlist);
			String author=root.getAuthor()==null?"":root.getAuthor();
			codeRoot.put("author",author);
			codeRoot.put("authorDate",root.getCDate() );
			String mender=root.getMender()==null?"":root.getMender();
			codeRoot.put("mender",mender );
			codeRoot.put("menderDate",root.getMDate() );
			codeRoot.put("desc",root.getText());
			codeRoot.put("class", className);
			codeRoot.put("version", root.getDubboNode().getVersion());
			
			/**获取数据集参数*/
			List prmList=prmList(root);
			codeRoot.put("inGpPrm", prmList.get(0));
			codeRoot.put("outGpPrm", prmList.get(1));
			codeRoot.put("inoutGpPrm", prmList.get(2));
			codeRoot.put("inPrm", prmList.get(3));
			codeRoot.put("outPrm", prmList.get(4));
			codeRoot.put("inoutPrm", prmList.get(5));
			
			// 输出路径
			final String path = ucs
					.popDirectoryDialog("选择保存路径", "D:");
			if (path == null || path.equals("")) {
				return;
			}
			// Dots in the package become directory separators. For example, package "a.b" with
			// class "Svc" under D:\out gives D:\out\a\b\Svc.java.
			String pn=packageName.replace(".", File.separator);
			File dir=new File(path+File.separator+pn);
			if(!dir.exists()){
				dir.mkdirs();
			}
			String fileName = path+File.separator+pn+File.separator+className+".java";
			// The writer is closed in finally even if template processing fails. That failure is
			// then reported by the outer catch.
			FileWriter fw = new FileWriter(new File(fileName));
			try {
				// step4 生成
				temp.process(codeRoot, fw);
				fw.flush();
			} finally {
				fw.close();
			}
			String msg = "已将服务["+root.getText()+"]生成代码到 " + path;
			int promot = ucs.popCustomDialog("提示", msg+",是否打开文件目录?",
					BTMsgIcon.QUESTION, new String[] { "是", "否" }, 0);
			if (promot == 0) {
				Program.launch(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ucs.popErrorDialog("错误信息", "代码生成出错：" +e.getMessage());
		}
	}
	/**
	 * 获取数据集参数 构建Combo
	 * @param root
	 * @return
	 */
	private List prmList(PMServiceRoot root){
		List prmList=new ArrayList();
		List prmInGpList=new ArrayList();
		List prmOutGpList=new ArrayList();
		List prmInOutGpList=new ArrayList();
		List prmInList =new ArrayList();
		List prmOutList =new ArrayList();
		List prmInOutList =new ArrayList();
		// The root's children are the data groups. IOB "I" means input, "B" means input and
		// output, and any other value is treated as output.
		List<PMServiceDataGroup> nodes= root.gainChildren();
		PMServiceDataGroup  group;
		List<PMServiceDataItem> items;
		for(int i=0;i<nodes.size();i++){	
			group=nodes.get(i);
			items=group.gainChildren();
			if(group.getIOB().equals("I")){//输入
				addList(group, i, "InParam.DataSet", "InParam", prmInGpList, prmInList, items);
			}else if(group.getIOB().equals("B")){//输入输出
				addList(group, i, "In/OutParam.DataSet", "In/OutParam", prmInOutGpList, prmInOutList, items);
			}else{//输出
				addList(group, i, "OutParam.DataSet", "OutParam", prmOutGpList, prmOutList, items);
			}
		}
		prmList.add(prmInGpList);
		prmList.add(prmOutGpList);
		// Only the in/out group list gets a placeholder. When it is empty, an entry with key
		// "null" is added so that template index 2 is never empty.
		if(prmInOutGpList.size()<1){
			AFComboObj cbObj =new AFComboObj();
			cbObj.setKey("null");
			prmInOutGpList.add(cbObj);
		}
		prmList.add(prmInOutGpList);
		prmList.add(prmInList);
		prmList.add(prmOutList);
		prmList.add(prmInOutList);
		return prmList;
	}
	/**
	 * Adds one entry for the group, then one entry per data item. All of them are keyed with the
	 * group's 1-based position among all of the root's children, not within its I/O category. For
	 * example, the third child group gives key "3" to the group and to each of its items.
	 */
	private void addList(PMServiceDataGroup group, int i, String multKey, String unitKey,
			List gpLst, List list, List<PMServiceDataItem> items) {
		AFComboObj cbObj =new AFComboObj();
		cbObj.setValue(group.getText());
		// Multi-row groups get the ".DataSet" type key, and single-row groups get the plain
		// parameter key.
		if(group.isMult()){
			cbObj.setTKey(multKey);
		}else{
			cbObj.setTKey(unitKey);
		}
		cbObj.setKey(String.valueOf(i+1));
		gpLst.add(cbObj);
		for(int j=0;j<items.size();j++){
			AFComboObj dd=items.get(j).getDD();
			cbObj=new AFComboObj();
			cbObj.setTKey(dd.getTKey());
			String busKey=items.get(j).getBusKeyName();
			String val=dd.getValue();
			cbObj.setKey(String.valueOf(i+1));
			// An item shows as its dictionary value followed by its business key name in
			// parentheses, for example "Name(busKey)".
			cbObj.setValue(val+"("+busKey+")");
			list.add(cbObj);
		}
	}
		
	/**
	 * 把来自界面的字符串按照回车换行符转换为字符串数组返回
	 * 
	 * @param ann --
	 *            注解字符串，来自界面的数据
	 * @return List
	 */
	private List strAnnList(String ann) {
		// A null or empty annotation gives an empty list.
		if (ann == null || "".equals(ann)) {
			return new ArrayList();
		}
		List annList = new ArrayList();
		// The split is on CRLF only, so a bare "\n" stays inside a line.
		String[] strs = ann.split("\\r\\n");
		for (String str : strs) {
			annList.add(str);
		}
		return annList;
	}
	
}
