/*
 * Handles the buttons of the metadata maintenance screen. doWork first stores the current root's
 * class name in rootName, then dispatches on the button code. The targets are save and delete,
 * import, export and template download for one of five root types, combined import and export of
 * all metadata, and a return to the main tab. The per-root helpers take rootName to choose the
 * root type and to fetch the "CurrentRoot" object. Import helpers read the "@ap" value and look up
 * a code by root class name. Each helper reports its outcome in a dialog.
 */
package Dd.Lsn;

import ADM.md.PMBusRoot;
import ADM.md.PMDataDictionaryRoot;
import ADM.md.PMDataElementRoot;
import ADM.md.PMDataTypeRoot;
import ADM.md.PMNamingDictionaryRoot;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;
import AF.ut.AFFileSys;

import bt.BTMsgIcon;

import cn.landerex.util.DxCommon;
import cn.landerex.util.ExportParamToFile;
import cn.landerex.util.ParamExtOrImp;

import java.io.File;
import java.util.HashMap;

import org.eclipse.swt.program.Program;

public class DdBtnLsn implements AFButtonListener_I {
	/**
	 * Shared by doWork and every helper. It is reassigned at the start of each doWork call, so a
	 * helper called directly before any doWork (mainImport, mainExport or doparamExport, which are
	 * public) sees null or the previous press's value.
	 */
	String rootName = null;
	@Override
	public int doWork(char type, char mode, AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode) {
		// Read fresh on every press, so the root selected when the button is clicked decides the
		// target of export, import, template download, save and delete.
		rootName = (String) DdCG.ExcFct.getAObj(String.class.getName(), "RootName", new Object[0]);
		try {			
			if(buttonCode.equals("paramExport")){
				doparamExport(ucs,objFct);
			}else if(buttonCode.equals("save")){
				doSave(ucs,objFct);
			}else if (buttonCode.equals("delete")) {
				doDelete(ucs,objFct);
			}else if("export".equals(buttonCode)){
				// A null or empty root name shows a prompt. A name that matches none of the five
				// root classes falls through every branch and does nothing, with no message.
				if (rootName != null&&!rootName.equals("")) {
					if(rootName.equals(PMDataTypeRoot.class.getName())){
						exportDT(ucs,objFct);
					}else if(rootName.equals(PMDataElementRoot.class.getName())){
						exportDE(ucs,objFct);
					}else if (rootName.equals(PMBusRoot.class.getName())) {
						exportBUS(ucs, objFct);
					}else if(rootName.equals(PMNamingDictionaryRoot.class.getName())){
						exportND(ucs,objFct);
					}else if(rootName.equals(PMDataDictionaryRoot.class.getName())){
						exportDD(ucs,objFct);
					}
				} else {
					ucs.popInformationDialog("提示信息", "请选择要导出的内容");
				}		
			}else if("import".equals(buttonCode)){
				// Same five-way choice as export, listed in a different order. The order has no
				// effect because exactly one class name can match.
				if (rootName != null&&!rootName.equals("")) {
					if(rootName.equals(PMDataTypeRoot.class.getName())){
						importDT(ucs,objFct);
					}else if(rootName.equals(PMDataElementRoot.class.getName())){
						importDE(ucs,objFct);
					}else if(rootName.equals(PMNamingDictionaryRoot.class.getName())){
						importND(ucs,objFct);
					}else if(rootName.equals(PMDataDictionaryRoot.class.getName())){
						importDD(ucs,objFct);
					}else if(rootName.equals(PMBusRoot.class.getName())){
						importBUS(ucs,objFct);
					}
				} else {
					ucs.popInformationDialog("提示信息", "请选择要导入的节点");
				}
			}else if("ddMod".equals(buttonCode)){
				// Picks the blank template for the selected root type. Like the branches above, an
				// unmatched name does nothing.
				if (rootName != null&&!rootName.equals("")) {
					if(rootName.equals(PMDataTypeRoot.class.getName())){
						ddModDT(ucs);
					}else if(rootName.equals(PMDataElementRoot.class.getName())){
						ddModDE(ucs);
					}else if(rootName.equals(PMNamingDictionaryRoot.class.getName())){
						ddModND(ucs);
					}else if(rootName.equals(PMDataDictionaryRoot.class.getName())){
						ddModDD(ucs);
					}else if(rootName.equals(PMBusRoot.class.getName())){
						ddModBUS(ucs);
					}
				} else {
					ucs.popInformationDialog("提示信息", "请选择要下载模版的节点");
				}
			}else if("mainImport".equals(buttonCode)){
				mainImport(ucs, objFct);
			}else if("mainddMod".equals(buttonCode)){
				ddModAll(ucs);
			}else if("mainExport".equals(buttonCode)){
				mainExport(ucs, objFct);
			}else if("rtnMain".equals(buttonCode)){
				rtnMain(ucs);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ucs.popErrorDialog("错误提示", "操作失败！" + e.getMessage());
		}
		return 0;
	}
	/**
	 * Passes the shared rootName plus the fixed keys "SCPS" and "SubTree" to DxCommon. Its
	 * exceptions are not handled here and reach doWork's catch.
	 */
	private void doSave(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		DxCommon.doSave(ucs, objFct, rootName, "SCPS", "SubTree");
	}
	/**
	 * Mirrors doSave with the same keys, so both act on the same root and subtree identifiers.
	 */
	private void doDelete(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		DxCommon.doDelete(ucs, objFct, rootName, "SCPS", "SubTree");
	}
	/**
	 * Switches the stacked layout back to the "mainTab" page. A failure is only printed and the
	 * user sees no dialog, unlike the paths through doWork's catch.
	 */
	private void rtnMain(AFpiUCService_I ucs) {
		try {
			ucs.changeStackLayout("mainTab");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * These wrappers differ only in the template base name. The same name is used for the source
	 * file under ./HHrss/templet and for the saved copy.
	 */
	private void ddModDT(AFpiUCService_I ucs) {
		ddMod(ucs, "数据类型模板");
	}
	private void ddModDE(AFpiUCService_I ucs) {
		ddMod(ucs, "数据元模板");
	}
	private void ddModND(AFpiUCService_I ucs) {
		ddMod(ucs, "命名字典模板");
	}
	private void ddModDD(AFpiUCService_I ucs) {
		ddMod(ucs, "数据字典模板");
	}
	private void ddModBUS(AFpiUCService_I ucs) {
		ddMod(ucs, "数据总线模板");
	}
	/**
	 * Reached through the "mainddMod" button and offers the combined template used by mainImport.
	 */
	private void ddModAll(AFpiUCService_I ucs) {
		ddMod(ucs, "元数据模版");
	}
	/**
	 * The template path is relative to the process working directory. For example "数据元模板" resolves
	 * to ./HHrss/templet/数据元模板.xls. The directory dialog appears only if that file exists, and the
	 * file is copied byte for byte.
	 */
	private void ddMod(AFpiUCService_I ucs,String modName) {
		String path = "./HHrss/templet/"+modName+".xls";
		File tFile = new File(path);
		if (tFile.exists()) {
			String fileName = ucs.popDirectoryDialog("选择保存路径", "D:");
			// Cancelling or choosing nothing leaves without writing anything. The target is built
			// with the system separator, for example D:\数据类型模板.xls on Windows.
			if (fileName != null && !fileName.equals("")) {
				fileName= fileName+File.separator+modName+".xls";
			}else {
				return;
			}
			// Reads the whole template into memory and writes it out in one call. Only a return
			// value of 0 counts as success. Any other value ends the method without a message.
			byte[] byes = AFFileSys.readFile2Bytes(tFile);
			int flg = AFFileSys.writeBytes2File(fileName, byes);
			if (flg == 0) {
				int promot = ucs.popCustomDialog("提示信息", "模板下载成功!路径["+fileName+"],是否打开模板文件?", 
						BTMsgIcon.QUESTION, new String[] { "是","否" }, 0);
				// 0 is the index of the first button, "是", so the file is opened with the system's
				// associated program only on that choice.
				if (promot==0) {
					Program.launch(fileName);
				}	
			}
		}else {
			ucs.popInformationDialog("提示信息", modName+"不存在！");
		}
	}
	
	/**
	 * Only a null path from the file dialog stops the import. An empty string is passed on to the
	 * importer. The code handed to the importer is looked up in hm by the PMDataTypeRoot class
	 * name, so a missing entry passes null.
	 */
	private void importDT(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		String ap = (String) ucs.gainData("@ap");	
		String path = ucs.popFileDialog("选择数据类型文件", "", "*.xls,*.*");
		if (path == null){
			return;
		}
		HashMap hm = ParamExtOrImp.getSyscodByAp(ap, "MD");
		StringBuffer sb = new StringBuffer();
		StringBuffer desb = new StringBuffer();
		// The importer appends per-item problems to desb and returns overall success. Both feed
		// the message below.
		boolean deFlg = ParamExtOrImp.importDT(path, desb,ap,(String)hm.get(PMDataTypeRoot.class.getName()));
		String errText = desb.toString();
		if (deFlg) {
			// Trimming makes whitespace-only error text count as a clean import. Three outcomes
			// are possible: clean success, success with listed problems, and failure with the
			// error text.
			if(errText.trim().equals("")) {
				sb.append("数据类型导入成功！\r\n");
			}else {
				sb.append("数据类型导入成功！但个别数据项有问题：\r\n" + errText);
			}
		}else {
			sb.append("数据类型导入失败！\r\n" + errText);	
		}
		ucs.popInformationDialog("提示", sb.toString());

	}
	/**
	 * The directory is chosen before the root is checked, so with no current root the user picks a
	 * folder and then gets the error. Cancelling the dialog (null) returns without writing.
	 */
	private void exportDT(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		 String savePath= ucs.popDirectoryDialog("选择保存路径", ParamExtOrImp.exportPath);
	       if (savePath == null) {
	    	   return;
			}
			// The file name is fixed, so a second export to the same folder targets the same
			// 数据类型.xls.
			String fileName= savePath+File.separator+"数据类型.xls" ;
			System.out.println("文件保存路径:"+fileName);
			
			PMDataTypeRoot dtRoot = (PMDataTypeRoot) objFct.getAObj(rootName, "CurrentRoot", new Object[0]);
			if (dtRoot == null) {
				ucs.popErrorDialog("错误提示", "未选择根节点！");
				return;
			}
			// The result is only true or false. Details of a failure are not passed back, so the
			// dialog below shows a generic message.
			boolean flg = ParamExtOrImp.exportDT(dtRoot, ucs, fileName, 0);
			if (flg) {
				int promot = ucs.popCustomDialog("提示", "数据类型导出成功!  是否打开导出文件?",
						BTMsgIcon.QUESTION, new String[] { "是", "否" }, 0);
				if (promot == 0)
					Program.launch(fileName);
			} else {
				ucs.popInformationDialog("提示", "数据类型导出失败! ");
			}
	}
	/**
	 * Same flow as importDT but uses the data-element importer and the code stored under
	 * PMDataElementRoot.
	 */
	private void importDE(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		String ap = (String) ucs.gainData("@ap");	
		String path = ucs.popFileDialog("选择数据元文件", "", "*.xls,*.*");
		if (path == null){
			return;
		}
		HashMap hm = ParamExtOrImp.getSyscodByAp(ap, "MD");
		StringBuffer sb = new StringBuffer();
		StringBuffer desb = new StringBuffer();
		boolean deFlg = ParamExtOrImp.importDE(path, desb,ap,(String)hm.get(PMDataElementRoot.class.getName()));
		String errText = desb.toString();
		if (deFlg) {
			if(errText.trim().equals("")) {
				sb.append("数据元导入成功！\r\n");
			}else {
				sb.append("数据元导入成功！但个别数据项有问题：\r\n" + errText);
			}
		}else {
			sb.append("数据元导入失败！\r\n" + errText);
		}
		ucs.popInformationDialog("提示", sb.toString());
	}
	/**
	 * Same flow as exportDT, writing 数据元.xls from the PMDataElementRoot current root.
	 */
	private void exportDE(AFpiUCService_I ucs, AFfrObjFactory objFct){
		 String savePath= ucs.popDirectoryDialog("选择保存路径", ParamExtOrImp.exportPath);
	       if (savePath == null) {
	    	   return;
			}
			String fileName= savePath+File.separator+"数据元.xls" ;
			System.out.println("文件保存路径:"+fileName);
			
			PMDataElementRoot root = (PMDataElementRoot) objFct.getAObj(rootName, "CurrentRoot", new Object[0]);
			if (root == null) {
				ucs.popErrorDialog("错误提示", "未选择根节点！");
				return;
			}
			boolean flg = ParamExtOrImp.exportDE(root, ucs, fileName, 0);
			if (flg) {
				int promot = ucs.popCustomDialog("提示", "数据元导出成功!  是否打开导出文件?",
						BTMsgIcon.QUESTION, new String[] { "是", "否" }, 0);
				if (promot == 0)
					Program.launch(fileName);
			} else {
				ucs.popInformationDialog("提示", "数据元导出失败! ");
			}
	}
	/**
	 * Same flow as importDT, calling importNd with the code stored under PMNamingDictionaryRoot.
	 */
	private void importND(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		String ap = (String) ucs.gainData("@ap");	
		String path = ucs.popFileDialog("选择命名字典文件", "", "*.xls,*.*");
		if (path == null){
			return;
		}
		HashMap hm = ParamExtOrImp.getSyscodByAp(ap, "MD");
		StringBuffer sb = new StringBuffer();
		StringBuffer desb = new StringBuffer();
		boolean deFlg = ParamExtOrImp.importNd(path, desb,ap,(String)hm.get(PMNamingDictionaryRoot.class.getName()));
		String errText = desb.toString();
		if (deFlg) {
			if(errText.trim().equals("")) {
				sb.append("命名字典导入成功！\r\n");
			}else {
				sb.append("命名字典导入成功！但个别数据项有问题：\r\n" + errText);
			}
		}else {
			sb.append("命名字典导入失败！\r\n" + errText);	
		}
		ucs.popInformationDialog("提示", sb.toString());
	}
	/**
	 * Same flow as exportDT, writing 命名字典.xls from the PMNamingDictionaryRoot current root.
	 */
	private void exportND(AFpiUCService_I ucs, AFfrObjFactory objFct){
		 String savePath= ucs.popDirectoryDialog("选择保存路径", ParamExtOrImp.exportPath);
	       if (savePath == null) {
	    	   return;
			}
			String fileName= savePath+File.separator+"命名字典.xls" ;
			System.out.println("文件保存路径:"+fileName);
			
			PMNamingDictionaryRoot root = (PMNamingDictionaryRoot) objFct.getAObj(rootName, "CurrentRoot", new Object[0]);
			if (root == null) {
				ucs.popErrorDialog("错误提示", "未选择根节点！");
				return;
			}
			boolean flg = ParamExtOrImp.exportND(root, ucs, fileName, 0);
			if (flg) {
				int promot = ucs.popCustomDialog("提示", "命名字典导出成功!  是否打开导出文件?",
						BTMsgIcon.QUESTION, new String[] { "是", "否" }, 0);
				if (promot == 0)
					Program.launch(fileName);
			} else {
				ucs.popInformationDialog("提示", "命名字典导出失败! ");
			}
	}
	/**
	 * Same flow as importDT, calling importDD with the code stored under PMDataDictionaryRoot.
	 */
	private void importDD(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		String ap = (String) ucs.gainData("@ap");	
		String path = ucs.popFileDialog("选择数据字典文件", "", "*.xls,*.*");
		if (path == null){
			return;
		}
		HashMap hm = ParamExtOrImp.getSyscodByAp(ap, "MD");
		StringBuffer sb = new StringBuffer();
		StringBuffer desb = new StringBuffer();
		boolean deFlg = ParamExtOrImp.importDD(path, desb,ap,(String)hm.get(PMDataDictionaryRoot.class.getName()));
		String errText = desb.toString();
		if (deFlg) {
			if(errText.trim().equals("")) {
				sb.append("数据字典导入成功！\r\n");
			}else {
				sb.append("数据字典导入成功！但个别数据项有问题：\r\n" + errText);
			}
		}else {
			sb.append("数据字典导入失败！\r\n" + errText);	
		}
		ucs.popInformationDialog("提示", sb.toString());
	}
	/**
	 * Same flow as exportDT, writing 数据字典.xls from the PMDataDictionaryRoot current root.
	 */
	private void exportDD(AFpiUCService_I ucs, AFfrObjFactory objFct){
		 String savePath= ucs.popDirectoryDialog("选择保存路径", ParamExtOrImp.exportPath);
	       if (savePath == null) {
	    	   return;
			}
			String fileName= savePath+File.separator+"数据字典.xls" ;
			System.out.println("文件保存路径:"+fileName);
			
			PMDataDictionaryRoot root = (PMDataDictionaryRoot) objFct.getAObj(rootName, "CurrentRoot", new Object[0]);
			if (root == null) {
				ucs.popErrorDialog("错误提示", "未选择根节点！");
				return;
			}
			boolean flg = ParamExtOrImp.exportDD(root, ucs, fileName, 0);
			if (flg) {
				int promot = ucs.popCustomDialog("提示", "数据字典导出成功!  是否打开导出文件?",
						BTMsgIcon.QUESTION, new String[] { "是", "否" }, 0);
				if (promot == 0)
					Program.launch(fileName);
			} else {
				ucs.popInformationDialog("提示", "数据字典导出失败! ");
			}
	}
	/**
	 * Same flow as importDT, calling importBUS with the code stored under PMBusRoot.
	 */
	private void importBUS(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		String ap = (String) ucs.gainData("@ap");	
		String path = ucs.popFileDialog("选择数据总线文件", "", "*.xls,*.*");
		if (path == null){
			return;
		}
		HashMap hm = ParamExtOrImp.getSyscodByAp(ap, "MD");
		StringBuffer sb = new StringBuffer();
		StringBuffer desb = new StringBuffer();
		boolean deFlg = ParamExtOrImp.importBUS(path, desb,ap,(String)hm.get(PMBusRoot.class.getName()));
		String errText = desb.toString();
		if (deFlg) {
			if(errText.trim().equals("")) {
				sb.append("数据总线导入成功！\r\n");
			}else {
				sb.append("数据总线导入成功！但个别数据项有问题：\r\n" + errText);
			}
		}else {
			sb.append("数据总线导入失败！\r\n" + errText);	
		}
		ucs.popInformationDialog("提示", sb.toString());
	}
	/**
	 * Same flow as exportDT, writing 数据总线.xls and calling exportBus for the PMBusRoot current
	 * root.
	 */
	private void exportBUS(AFpiUCService_I ucs, AFfrObjFactory objFct){
		 String savePath= ucs.popDirectoryDialog("选择保存路径", ParamExtOrImp.exportPath);
	       if (savePath == null) {
	    	   return;
			}
			String fileName= savePath+File.separator+"数据总线.xls" ;
			System.out.println("文件保存路径:"+fileName);
			
			PMBusRoot root = (PMBusRoot) objFct.getAObj(rootName, "CurrentRoot", new Object[0]);
			if (root == null) {
				ucs.popErrorDialog("错误提示", "未选择根节点！");
				return;
			}
			boolean flg = ParamExtOrImp.exportBus(root, ucs, fileName, 0);
			if (flg) {
				int promot = ucs.popCustomDialog("提示", "数据总线导出成功!  是否打开导出文件?",
						BTMsgIcon.QUESTION, new String[] { "是", "否" }, 0);
				if (promot == 0)
					Program.launch(fileName);
			} else {
				ucs.popInformationDialog("提示", "数据总线导出失败! ");
			}
	}
	/**
	 * Feeds one chosen file to all five importers in a fixed order: types, elements, naming
	 * dictionary, data dictionary, bus. It gathers every outcome into one message. A false result
	 * from one importer does not skip the next, but an exception from any of them stops the rest
	 * and reaches the caller.
	 */
	public void mainImport(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		String ap = (String) ucs.gainData("@ap");	
		String path = ucs.popFileDialog("选择元数据文件", "", "*.xls,*.*");
		if (path == null){
			return;
		}
		HashMap hm = ParamExtOrImp.getSyscodByAp(ap, "MD");
		StringBuffer sb = new StringBuffer();
		
		// Each importer gets its own error buffer, so problems reported by one section are not
		// repeated under the next section's heading.
		StringBuffer dtsb = new StringBuffer();
		boolean dtFlg = ParamExtOrImp.importDT(path, dtsb,ap,(String)hm.get(PMDataTypeRoot.class.getName()));
		String errText = dtsb.toString();
		if (dtFlg) {
			if(errText.trim().equals("")) {
				sb.append("数据类型导入成功！\r\n");
			}else {
				sb.append("数据类型导入成功！但个别数据项有问题：\r\n" + errText);
			}
		}else {
			sb.append("数据类型导入失败！\r\n" + errText);	
		}
		
		StringBuffer desb = new StringBuffer();
		boolean deFlg = ParamExtOrImp.importDE(path, desb,ap,(String)hm.get(PMDataElementRoot.class.getName()));
		errText = desb.toString();
		if (deFlg) {
			if(errText.trim().equals("")) {
				sb.append("数据元导入成功！\r\n");
			}else {
				sb.append("数据元导入成功！但个别数据项有问题：\r\n" + errText);
			}
		}else {
			sb.append("数据元导入失败！\r\n" + errText);
		}
		
		StringBuffer ndsb = new StringBuffer();
		boolean ndFlg = ParamExtOrImp.importNd(path, ndsb,ap,(String)hm.get(PMNamingDictionaryRoot.class.getName()));
		String errNDText = ndsb.toString();
		if (ndFlg) {
			if(errNDText.trim().equals("")) {
				sb.append("命名字典导入成功！\r\n");
			}else {
				sb.append("命名字典导入成功！但个别数据项有问题：\r\n" + errNDText);
			}
		}else {
			sb.append("命名字典导入失败！\r\n" + errNDText);	
		}
		
		StringBuffer ddsb = new StringBuffer();
		boolean ddFlg = ParamExtOrImp.importDD(path, ddsb,ap,(String)hm.get(PMDataDictionaryRoot.class.getName()));
		String errddText = ddsb.toString();
		if (ddFlg) {
			if(errddText.trim().equals("")) {
				sb.append("数据字典导入成功！\r\n");
			}else {
				sb.append("数据字典导入成功！但个别数据项有问题：\r\n" + errddText);
			}
		}else {
			sb.append("数据字典导入失败！\r\n" + errddText);	
		}
		
		StringBuffer bussb = new StringBuffer();
		boolean busFlg = ParamExtOrImp.importBUS(path, bussb,ap,(String)hm.get(PMBusRoot.class.getName()));
		String errBusText = bussb.toString();
		if (busFlg) {
			if(errBusText.trim().equals("")) {
				sb.append("数据总线导入成功！\r\n");
			}else {
				sb.append("数据总线导入成功！但个别数据项有问题：\r\n" + errBusText);
			}
		}else {
			sb.append("数据总线导入失败！\r\n" + errBusText);	
		}
		
		ucs.popInformationDialog("提示信息", sb.toString());
	}
	public void mainExport(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		String savePath= ucs.popDirectoryDialog("选择保存路径", "D:");
	       if (savePath == null) {
	    	   return;
			}
	    // "@ap" is read only after a directory is chosen, so cancelling skips the lookup.
	    String ap = (String) ucs.gainData("@ap");	
		String fileName= savePath+File.separator+"元数据.xls" ;
		System.out.println("文件保存路径:"+fileName);
		
		boolean flg = ParamExtOrImp.exportMD(ucs, fileName, ap);
		if (flg) {
			int promot = ucs.popCustomDialog("提示", "元数据导出成功!  是否打开导出文件?",
					BTMsgIcon.QUESTION, new String[] { "是", "否" }, 0);
			if (promot == 0)
				Program.launch(fileName);
		} else {
			ucs.popInformationDialog("提示", "元数据导出失败! ");
		}
	}

	/**
	 * Takes the current root through the generic PMTreeRoot type, so it works for whichever root
	 * class rootName names, as long as that object is a PMTreeRoot.
	 */
	public void doparamExport(AFpiUCService_I ucs, AFfrObjFactory objFct){
		PMTreeRoot root = (PMTreeRoot) objFct.getAObj(rootName, "CurrentRoot", new Object[0]);
		// The export needs the root's display text. A null root, or text that is null or empty,
		// stops it with a message before ExportParamToFile is called.
		if (root == null || root.getText()==null||root.getText().equals("")) {
			ucs.popInformationDialog("错误", "要导出的数据根节点不存在,或节点名称未定义，请核实.");
			return;
		}
		// Failures inside the parameter export are printed and shown to the user here, and never
		// reach doWork.
		try {
			ExportParamToFile.doExportParam(root,ucs);
		} catch (Exception e) {
			e.printStackTrace();
			ucs.popErrorDialog("错误提示", "参数导出失败！" + e.getMessage());
		}
	}
}
