/*
 * Handles the buttons of a standard-code maintenance view. doWork turns each button code into a
 * call to one private handler. The handlers read tree roots from object factories under keys such
 * as "SCCurrentRoot", then save, issue, export, import or move them through ParmFactory.Factory,
 * ParamExtOrImp and the util classes. The root class name is read from DbCMCG.ExcFct at the start
 * of each doWork call and kept in a field, and every root lookup by class depends on it. One group
 * of handlers works on the changed roots from PECommMethod: it toggles their selection flag, saves
 * or reverts the selected ones, and then refills the saved or unsaved table.
 */
package Db.Lsn;

import ADM.DSD.UBFieldDSD;
import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;
import AF.ut.AFFileSys;

import UB.pubEPL.UBCG;

import bt.BTMsgIcon;

import cn.landerex.util.DbCMCG;
import cn.landerex.util.DxCommon;
import cn.landerex.util.ExportParamToFile;
import cn.landerex.util.ParamExtOrImp;
import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.program.Program;

import sgi.basePi.ABTreeRoot_I;

/**
 * 标准代码视窗操作处理类.
 * 
 */
public class DbSCButtonListener implements AFButtonListener_I {

  /**
   * Class name used in every lookup of the current root. It is refreshed on each doWork call, so
   * it stays null until the first call.
   */
  private String rootClzName = null;

  public DbSCButtonListener() {
  }

  public int doWork(char type, char mode, AFpiUCService_I ucs,
      AFfrObjFactory objFct, String buttonCode) {
    // Read before the dispatch so that each handler below looks roots up by the current class. The
    // value comes from DbCMCG.ExcFct, not from the objFct passed in.
    rootClzName = (String) DbCMCG.ExcFct.
        getAObj(String.class.getName(),
                "RootClzName",
                new Object[] {});
    // Codes are matched exactly and by case, including "Cancle" and "improtAll". A code that
    // matches nothing also returns 0. The only non-zero result is -1, from DeleteLayoutData when
    // no field is found.
    try {
      if (buttonCode.equals("Save")) {
        doSave(ucs, objFct);
        return 0;
      }
      else if (buttonCode.equals("Delete")) {
        doDelete(ucs, objFct);
        return 0;
      }
      else if (buttonCode.equals("Cancle")) {
        doCancle(ucs, objFct);
        return 0;
      }
      else if (buttonCode.equals("Save_No")) {
        doSave_No(ucs,
                  objFct);
        return 0;
      }
      else if (buttonCode.equals("Cancle_No")) {
        doCancle_No(ucs,
                    objFct);
        return 0;
      }
      else if (buttonCode.equals("All_Choose")) {
        doAll_Choose(ucs,
                     objFct);
        return 0;
      }
      else if (buttonCode.equals("improtAll")) {
        doImportAll(ucs,
                    objFct);
        return 0;
      }
      else if (buttonCode.equals("UnAll_Choose")) {
        doUnAll_Choose(ucs,
                       objFct);
        return 0;
      }
      else if (buttonCode.equals("Export")) {
        doExport(ucs, objFct);
        return 0;
      }
      else if (buttonCode.equals("ExportAll")) {
        doExportAll(ucs, objFct);
        return 0;
      }
      else if (buttonCode.equals("DeleteLayoutData")) {
        // Clears the layout data of the current field by setting its control's Gd to null, then
        // switches to the "GUIEdit" tab.
        UBFieldDSD field = (UBFieldDSD) objFct
            .getAObj(UBFieldDSD.class.getName(),
                     "FieldDSD", new Object[] {});
        if (field == null) {
          return -1;
        }
        UBVDCtl ctl = field.getCtl();
        ctl.setGd(null);
        ucs.changeTabItem("GUIEdit");
        return 0;
      }
      else if (buttonCode.equals("EditRequest")) {
        // The 1/0 result of EditRequest is dropped here, so the caller always gets 0.
        EditRequest(ucs, objFct);
        return 0;
      }
      else if (buttonCode.equals("Issue")) {
        doIssue(ucs, objFct);
        return 0;
      }
      else if (buttonCode.equals("scModel")) {
        doMod(ucs);
        return 0;
      }
      else if (buttonCode.equals("ExportParm")) {
        exportParm(ucs,
                   objFct);
        return 0;
      }
      else if (buttonCode.equals("ExportCatParm")) {
        exportCatParm(ucs);
        return 0;
      }
      else if (buttonCode.equals("moveParm")) {
        moveParm(ucs, objFct);
        return 0;
      }
      return 0;
    }
    catch (Exception e) {
      e.printStackTrace();
      SdUtil.eDialog(ucs, e);
      return 0;
    }
  }

  /**
   * 导入标准代码文件。
   */
  private void doImportAll(AFpiUCService_I ucs, AFfrObjFactory objFct) {
    // The "@ap" value is handed to the importer unchanged.
    String ap = (String) ucs.gainData("@ap");
    // 选择标准代码文件路径、控制文件类型
    String path = ucs.popFileDialog("选择标准代码文件", "",
                                    "*.xls,*.*");
    // A null path means the file dialog was closed without a choice, and nothing is imported.
    if (path == null) {
      return ;
    }
    boolean flg = false;
    StringBuffer sb = new StringBuffer();
    try {
      // improtSCAll returns the overall success and appends problem text to sb. On success, any
      // non-blank text turns the message into a partial-success notice. On failure, the text is
      // shown as the reason.
      flg = ParamExtOrImp.improtSCAll(ap, path, sb);
    }
    catch (Exception e) {
      e.printStackTrace();
      ucs.popInformationDialog("提示", "标准代码出现异常!\r\n" + e.getMessage());
      return;
    }

    if (flg) {
      String msg = sb.toString();
      if (msg != null && !msg.trim().equals("")) {
        ucs.popInformationDialog("提示", "标准代码导入成功！但个别数据有问题：\r\n" + msg);
      }
      else {
        ucs.popInformationDialog("提示", "标准代码成功！");
      }
    }
    else {
      ucs.popInformationDialog("提示", "标准代码导入失败!\r\n" + sb.toString());
    }
    return ;
  }
  
  private void doMod(AFpiUCService_I ucs) {
		// 文件下载处理函数
	  	String path = "./HHrss/templet/标准代码模板.xls";
	  	// The relative template path is resolved against the process working directory.
	  	File tFile = new File(path);
	  	if (!tFile.exists()) {
	  		ucs.popInformationDialog("提示信息", "标准代码模板模板不存在！");
	  		return ;
	  	}
		String fileName = ucs.popDirectoryDialog("选择保存路径", "D:");
		if (fileName == null || fileName.equals("")) {
			return;
		}
		// The copy keeps the template's file name. For example, choosing D:\out gives
		// D:\out\标准代码模板.xls.
		fileName += File.separator + "标准代码模板.xls";
		byte[] byes = AFFileSys.readFile2Bytes(tFile);
		int flg = AFFileSys.writeBytes2File(fileName, byes);
		// Only a 0 result from writeBytes2File counts as success. Any other value ends the method
		// with no message.
		if (flg == 0) {
			int promot = ucs
					.popCustomDialog(
							"提示信息",
							"模板下载成功!路径[" + fileName + "]," + "是否打开模板文件?",
							BTMsgIcon.QUESTION, new String[] { "是", "否" }, 0);
			// Index 0 of the button array is "是", so only that choice opens the copied file with
			// the system's associated program.
			if (promot == 0) {
				Program.launch(fileName);
			}
		}
		return;
  }

  /**
   * 发布指定数据根目录树。
   */
  private void doIssue(AFpiUCService_I ucs, AFfrObjFactory objFct) throws
      Exception {
    // If no current root is set, the method returns without any message.
    ABTreeRoot_I root = (ABTreeRoot_I) objFct
        .getAObj(rootClzName,
                 "SCCurrentRoot", new Object[] {});
    if (root == null) {
      return;
    }
//转进到下一层进行发布模块进行处理，根据返回信息进行提示正确和错误内容
    int s = ParmFactory.Factory.doIssue(root);
    // Only a 0 result from doIssue counts as success. Any other value shows the failure dialog.
    if (s == 0) {
      MessageDialog.openInformation(null,
                                    "发布成功",
                                    "参数发布成功");
    }
    else {
      MessageDialog.openInformation(null,
                                    "发布失败",
                                    "参数发布失败");
    }
  }

  /**
   * 将指定数据根目录树保存到数据库。
   */
  private void doSave(AFpiUCService_I ucs, AFfrObjFactory objFct) throws
      Exception {
    // The current root is found under "SCCurrentRoot" with the stored class name. "SCPS"/"STree"
    // name the tree control to refresh, and doDelete passes the same arguments.
    DxCommon.doSave(ucs, objFct, this.rootClzName, "SCCurrentRoot",
           "SCPS",
           "STree");
  }

  /**
   * 删除指定数据根目录树保存到数据库。
   */
  private void doDelete(AFpiUCService_I ucs,
                        AFfrObjFactory objFct) throws Exception {
    DxCommon.doDelete(ucs, objFct, this.rootClzName, "SCCurrentRoot",
             "SCPS",
             "STree");
  }
  /**
   *  标准代码导出
   */
  private void doExport(AFpiUCService_I ucs, AFfrObjFactory objFct) {
    // Both the group name and the node list come from DbCMCG.ExcFct. The group name becomes the
    // file name: group "A" saved to D:\out is written as D:\out\A.xls.
    String groupName = (String) DbCMCG.ExcFct.
        getAObj(String.class.getName(), "groupName",
                new Object[] {});
    if (groupName == null) {
      ucs.popInformationDialog("消息提示", "请选择要导出的标准代码分组.");
      return;
    }
    List data = (List) DbCMCG.ExcFct.
        getAObj(ArrayList.class.getName(), "CuttRoot", new Object[] {});
    System.out.println(data);
    if (data.size() < 1) {
      ucs.popInformationDialog("错误", "导出的标准代码没有子节点,请核实.");
      return;
    }
    String path = null;
    path = ucs.popDirectoryDialog("选择保存路径", "D:");
    if (path == null) {
      return;
    }
    String filName = path + File.separator + groupName + ".xls";
    boolean flg = ParamExtOrImp.
        exportSC(data,
                 filName);
    // On failure only a console line is printed and the user sees no dialog.
    if (!flg) {
      System.out.println("标准代码导出失败!");
      return;
    }
    if (path == null) {
      return;
    }
    String msg = "已将标准代码数据[" + groupName + "]导出到 " + path;
    int promot = ucs
        .popCustomDialog(
            "提示", msg + ",是否打开文件?",
            BTMsgIcon.QUESTION, new String[] {"是", "否"}, 0);
    if (promot == 0) {
      Program.launch(filName);
    }
  }

  /**
   *  标准代码全部导出
   */
  private void doExportAll(AFpiUCService_I ucs, AFfrObjFactory objFct) {
    // Exports all children of the root with this fixed GUID into one file, "标准代码.xls", in the
    // chosen directory.
    PMStandardCodeRoot pb = (PMStandardCodeRoot) ParmFactory.Factory.
        getItemByGUID("csp#SC0sc1");
    List<PMStandardCodeNode> nodeList = pb.gainChildren();

    if (nodeList.size() < 1) {
      ucs.popInformationDialog("错误", "导出的标准代码没有子节点,请核实.");
      return;
    }
    String path = null;
    path = ucs.popDirectoryDialog("选择保存路径", "D:");
    if (path == null) {
      return;
    }
    String filName = path + File.separator + "标准代码.xls";
    boolean flg = ParamExtOrImp.
        exportScAll(nodeList,
                    filName);
    if (!flg) {
      System.out.println("标准代码导出失败!");
      return;
    }
    if (path == null) {
      return;
    }
    String msg = "已将标准代码数据导出到 " + path;
    int promot = ucs
        .popCustomDialog(
            "提示", msg + ",是否打开文件?",
            BTMsgIcon.QUESTION, new String[] {"是", "否"}, 0);
    if (promot == 0) {
      Program.launch(filName);
    }
  }

  /**
   * 将指定数据置为Dirty后保存
   */
  private void doCancle(AFpiUCService_I ucs, AFfrObjFactory objFct) throws
      Exception {
    // The root is looked up under the "UnSaveOrSave" key in DbCMCG.ExcFct. Marking it dirty makes
    // the save write it even if it has no pending edits, and a non-zero save result ends the
    // method silently.
    String clzName = (String) DbCMCG.ExcFct.
        getAObj(String.class.getName(),
                "UnSaveOrSave", new Object[] {});
    ABTreeRoot_I root = null;
    root = (ABTreeRoot_I) DbCMCG.ExcFct.
        getAObj(this.rootClzName,
                "UnSaveOrSave", new Object[] {});

    if (root == null) {
      return;
    }
    root.makeDirty();
    int rt = ParmFactory.Factory.save(root);
    if (rt != 0) {
      return;
    }
  }

  /**
   * 保存未保存数据
   */
  private void doSave_No(AFpiUCService_I ucs, AFfrObjFactory objFct) throws
      Exception {
    // Only selected changed roots are saved. The selection flag is cleared before each save; a
    // non-zero save result is reported and that root stays selected.
    List unSaveLst = PECommMethod.gainChangedRoot();

    int num = unSaveLst.size();
    PMTreeElement_B rootE = null;
    ABTreeRoot_I root = null;

    for (int i = 0; i < num; i++) {

      rootE = (PMTreeElement_B) unSaveLst.get(i);
      if (rootE.isSlt()) {
        root = (ABTreeRoot_I) rootE;
        if (root == null) {
          return;
        }
        rootE.setSlt(false);
        int rt = ParmFactory.Factory.save(root);
        if (rt != 0) {
          rootE.setSlt(true);
          ucs.popErrorDialog("错误提示", "保存失败:" + root.gainGUID());
          continue;
        }
        else {
          PECommMethod.registerSavedRoot(root);
          ucs.refreshTree("SCPS", "STree");

        }
      }
    }

    // This is the list that registerSavedRoot builds up. The table takes its element class from
    // the first entry only.
    List data = PECommMethod.gainSavedRoot();

    if (data == null || !(data.size() > 0)) {
      return;
    }
    else {
      Object node = data.get(0);
      UBVDGUItable td = (UBVDGUItable) ucs.
          getCtlDesByUseCode("SaveRecord", "SavedTable");
      if (td == null) {
        return;
      }
      td.setContainClz(node.getClass().getName());
      td.setStyleName("SaveList");
      td.setInData(data);
      ucs.updataTableDes(td);
      ucs.changeTabItem("SaveRecord");
    }
  }

  /**
   * 取消未保存数据
   */
  private void doCancle_No(AFpiUCService_I ucs, AFfrObjFactory objFct) throws
      Exception {
    // Each selected changed root is deselected and reverted with makeOld. An exception for one
    // root is printed, and the loop goes on with the rest.
    List unSaveLst = PECommMethod.gainChangedRoot();

    int num = unSaveLst.size();

    PMTreeElement_B rootE = null;
    ABTreeRoot_I root = null;

    for (int i = 0; i < num; i++) {

      rootE = (PMTreeElement_B) unSaveLst.get(i);
      if (rootE.isSlt()) {
        root = (ABTreeRoot_I) rootE;
        if (root == null) {
          return;
        }
        try {
          rootE.setSlt(false);
          root.makeOld();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    // Fetched again after the reverts, so the table is built from the list as it stands now.
    List<ABTreeRoot_I> data = PECommMethod.gainChangedRoot();

    // When the list is empty, no element is available to set the container class from. The table
    // still gets the list so its old rows are replaced.
    if (data != null && data.size() > 0) {

      Object node = data.get(0);

      UBVDGUItable td = (UBVDGUItable) UBCG.VPPrsor.
          getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
      if (td == null) {
        return;
      }
      td.setContainClz(node.getClass().getName());
      td.setStyleName("UnSaveList");
      td.setInData(data);
      UBCG.VPPrsor.updataTableDes(td);
      try {
        UBCG.VPPrsor.changeTabItem("UnSaveRecord");
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    else {
      UBVDGUItable td = (UBVDGUItable) UBCG.VPPrsor.
          getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
      if (td == null) {
        return;
      }
      td.setStyleName("UnSaveList");
      td.setInData(data);
      UBCG.VPPrsor.updataTableDes(td);

      try {
        UBCG.VPPrsor.changeTabItem("UnSaveRecord");
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The tree is refreshed once, after all reverts, instead of once per root.
    ucs.refreshTree("SCPS", "STree");//更新标准代码视窗树表
  }

  /**
   * 全部选择
   */
  private void doAll_Choose(AFpiUCService_I ucs,
                            AFfrObjFactory objFct) throws Exception {
    // Marks every changed root as selected, whether or not it was selected before, then redraws
    // the unsaved table.
    List unSaveLst = PECommMethod.gainChangedRoot();

    int num = unSaveLst.size();
    PMTreeElement_B rootE = null;

    for (int i = 0; i < num; i++) {
      rootE = (PMTreeElement_B) unSaveLst.get(i);
      rootE.setSlt(true);
    }
    refurbishUnSavLst();
  }

  /**
   * 全部不选择
   */
  private void doUnAll_Choose(AFpiUCService_I ucs,
                              AFfrObjFactory objFct) {
    // The reverse of doAll_Choose: clears the flag on every changed root and redraws the same
    // table.
    List unSaveLst = PECommMethod.gainChangedRoot();

    int num = unSaveLst.size();
    PMTreeElement_B rootE = null;

    for (int i = 0; i < num; i++) {
      rootE = (PMTreeElement_B) unSaveLst.get(i);
      rootE.setSlt(false);
    }

    refurbishUnSavLst();
  }

  /**
   * Rebuilds the "UnSaveRecord"/"UnSavedTable" table from the current changed-root list and
   * switches to that tab. It matches the table step at the end of doCancle_No.
   */
  private void refurbishUnSavLst() {
    List<ABTreeRoot_I> data = PECommMethod.gainChangedRoot();

    if (data != null && data.size() > 0) {
      Object node = data.get(0);
      UBVDGUItable td = (UBVDGUItable) UBCG.VPPrsor.
          getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
      if (td == null) {
        return;
      }
      td.setContainClz(node.getClass().getName());
      td.setStyleName("UnSaveList");
      td.setInData(data);
      UBCG.VPPrsor.updataTableDes(td);
      try {
        UBCG.VPPrsor.changeTabItem("UnSaveRecord");
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    else {
      UBVDGUItable td = (UBVDGUItable) UBCG.VPPrsor.
          getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
      if (td == null) {
        return;
      }
      td.setStyleName("UnSaveList");
      td.setInData(data);
      UBCG.VPPrsor.updataTableDes(td);
      try {
        UBCG.VPPrsor.changeTabItem("UnSaveRecord");
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * 申请修改
   */
  private int EditRequest(AFpiUCService_I ucs, AFfrObjFactory objFct) throws
      Exception {
    // Returns 1 when the current root may be edited and 0 otherwise. A missing current root gives
    // 0 with no dialog.
    ABTreeRoot_I root = (ABTreeRoot_I) objFct
        .getAObj(this.rootClzName,
                 "SCCurrentRoot", new Object[] {});
    if (root == null) {
      return 0;
    }
    ABTreeRoot_I r = null;
    try {
      // A null result means the lock was not granted. An exception is treated as a deleted or new
      // file: confirming the dialog returns 1, and declining releases the lock and returns 0.
      r = ParmFactory.Factory.editFileRequest(root);
    }
    catch (Exception e) {
      if (MessageDialog.openConfirm(null, "提示", "该参数文件已被删除或是新的参数文件，请确认！")) {
        System.out.println("->申请修改" + root.gainGUID() + "成功！");
        return 1;
      }
      else {
        ParmFactory.Factory.releaseLock(root);
        return 0;
      }
    }
    if (r == null) {
      MessageDialog.openInformation(null,
                                    "文件已锁",
                                    "申请失败：该参数文件正在被编辑或锁定文件失败");
      return 0;
    }
    System.out.println("->申请修改" + root.gainGUID() + "成功！");
    //===检查root是否一致,不一致,重新下载====
    if (r.getSaveTime() != root.getSaveTime()) {
      MessageDialog.openInformation(null,
                                    "文件过时",
                                    "该文件与本地文件不同步，需更新...");
      reReadRoot(ucs, objFct, r);
      return 0;
    }
    return 1;
  }

  /**
   * 重新读取文件
   * @param root
   */
  private void reReadRoot(AFpiUCService_I ucs,
                          AFfrObjFactory objFct,
                          ABTreeRoot_I root) throws Exception {
    if (root == null) {
      return;
    }
    // The root is read again using the type, ap, system code and GUID of the granted copy.
    ABTreeRoot_I newRoot = ParmFactory.Factory.read(root.getTT(),
        root.getAp(),
        root.getSysCode(),
        root.gainGUID());
    int index = -1;
    //替换全局
    UBVDCtl ctl = ucs.getCtlDesByUseCode("SCPS", "STree");
    // The tree's input list is updated with set at the matching index. A root with no matching
    // GUID leaves the list unchanged.
    List<ABTreeRoot_I> list = (List) ( (UBVDGUItree) ctl).gainIndata();
    for (ABTreeRoot_I r : list) {
      if (r.gainGUID().equals(newRoot.gainGUID())) {
        index = list.indexOf(r);
        break;
      }
    }
    // Replaced in place, so the tree keeps its order. The entry with the matching GUID is the one
    // replaced; a root the tree does not show replaces none.
    if (index >= 0) {
      list.set(index, newRoot);
    }
    //替换临时
    objFct.sendObj(newRoot, "SCCurrentRoot");
    ucs.refreshTree("SCPS", "STree");
    return;
  }

  private void exportParm(AFpiUCService_I ucs, AFfrObjFactory objFct) throws
      Exception {
    // Exports only the current root. Without one, an error dialog is shown and nothing is
    // exported.
    ABTreeRoot_I root = (ABTreeRoot_I) objFct
        .getAObj(this.rootClzName,
                 "SCCurrentRoot", new Object[] {});
    if (root == null) {
      ucs.popInformationDialog("错误", "要导出的数据根节点不存在,或节点名称未定义，请核实.");
      return;
    }
    ExportParamToFile.doExportParam(root, ucs);
  }

  private void exportCatParm(AFpiUCService_I ucs) throws
      Exception {
//发送到导出类进行导出控制参数文件.
    try {
      // Exceptions are caught and shown as an error dialog with their message, so they do not
      // reach the handler in doWork.
      ExportParamToFile.doExportParam(ucs);
    }
    catch (Exception e) {
      ucs.popErrorDialog("错误提示", "导出参数异常:"+e.getMessage());
    }
  }
  /** 集中管理库参数转移调用处理函数 */
  private void moveParm(AFpiUCService_I ucs, AFfrObjFactory objFct) throws
      Exception {
  		ABTreeRoot_I root=null;
    // Needs both the current root and the "SysInfo"/"SysTree" tree. The tree's input data is
    // passed as the category, together with the root key and the "SCPS"/"STree" tree codes.
    root =(ABTreeRoot_I)objFct.getAObj(this.rootClzName,"SCCurrentRoot",new Object[] {});
  		if (root == null) {
  			ucs.popErrorDialog("错误提示", "未能取得当前参数对象,请核实!");
  	  return;
  	}
      UBVDGUItree  treeDes = (UBVDGUItree)ucs.gainCtlByUseCode("SysInfo",
                                         "SysTree");
    	 if (treeDes == null) {
        ucs.popErrorDialog("错误提示", "未能取得当前参数系统Cat,请核实!");
      	  return;
      	}
    	 Object parmCat = treeDes.gainIndata();
  		SdUtil.moveParmPopWin(parmCat, root, "SCCurrentRoot", "SCPS", "STree", ucs, objFct);
  		return ;
  	}
}
