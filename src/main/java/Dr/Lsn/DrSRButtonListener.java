/*
 * Runs the search and replace actions behind the "serach" and "replace" button codes. Each action
 * reads the shared object bound as "searchReplace", checks that its path and search text are
 * filled in, and passes them to DrSearchReplaceInAllFile.SandR. A search then shows the collected
 * file rows in the "Codes" table of "CodeTable". A replace first asks the user to confirm.
 * Exceptions from either action are printed and swallowed, and doWork returns 0 in every case.
 */
package Dr.Lsn;

import ADM.ViewDes.UBVDGUItable;
import ADM.md.PMSerachReplace;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class DrSRButtonListener implements AFButtonListener_I {

	/**
	 * 按钮监听事件<br>
	 */
  public int doWork(char pre, char state, AFpiUCService_I ucs,
      AFfrObjFactory objFct, String bcode) {
    // The button code is compared exactly and case-sensitively, so it must be spelled as written
    // here; a null bcode throws before either try block.
    if (bcode.equals("serach")) {
      try {
        doSearch(ucs, objFct);// 查找
      }
      catch (Exception e) {
        // A failure in an action is only printed, so the caller cannot tell a failed search from a
        // successful one.
        e.printStackTrace();
      }
    }
    if (bcode.equals("replace")) {
      try {
        doReplace(ucs, objFct);// 替换
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    return 0;
  }
  
  
  /**
   * 查找
   * @param ucs
   * @param objFct
   * @throws Exception 
   */
  private void doSearch(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
    // This is the same "searchReplace" instance that DrSRTableDC narrows to a single file after a
    // row is chosen, so a later search may walk only that file.
    PMSerachReplace root = (PMSerachReplace)objFct.getAObj(PMSerachReplace.class
        .getName(), "searchReplace", new Object[0]);
    String TT = root.getPath();
    String Old = root.getSearchName();
    boolean checkFlg = root.isSlt();
    // On an empty path or search text no search runs, so hm and hmap keep the results of the
    // previous call.
    if (TT == null || TT.equals("")) {
      System.out.println("文件路径不能是空");
      MessageDialog.openInformation(Display.getCurrent().getActiveShell(),
          "", "请先选择文件");
      return;
    }
    if (Old == null || Old.equals("")) {
      System.out.println("查找字段是空");
      MessageDialog.openInformation(Display.getCurrent().getActiveShell(),
          "", "请先输入查找换字段");
      return;
    }
    // A null New with ifFlg false only collects matches; SandR first clears, then refills, the
    // static hm and hmap.
    DrSearchReplaceInAllFile.SandR(TT, Old, null, false, checkFlg);// 查找
    // data is the static list itself, so the next SandR call clears the same list object that was
    // handed to the table.
    List data = DrSearchReplaceInAllFile.hm;

    if (data != null && data.size() > 0) {
      
      // The table's row class comes from the first row's runtime class.
      Object node = data.get(0);
      UBVDGUItable td = (UBVDGUItable)ucs.getCtlDesByUseCode("CodeTable",
          "Codes");
      if (td == null) {
        return;
      }
      td.setContainClz(node.getClass().getName());
      td.setStyleName("SaveList");
      td.setInData(data);
      ucs.updataTableDes(td);
      ucs.changeTabItem("CodeTable");
    }
    else {
      // With no results there is no row to take the class from, so PMSerachReplace is named
      // directly and the empty list is still passed in.
      UBVDGUItable td = (UBVDGUItable)ucs.getCtlDesByUseCode("CodeTable",
          "Codes");
      if (td == null) {
        return;
      }
      td.setContainClz(PMSerachReplace.class.getName());

      td.setStyleName("SaveList");
      td.setInData(data);
      ucs.updataTableDes(td);
      ucs.changeTabItem("CodeTable");

    }
  }
  /**
   * 替换
   * @param ucs
   * @param objFct
   * @throws Exception 
   */
  private void doReplace(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
    PMSerachReplace root = (PMSerachReplace)objFct.getAObj(PMSerachReplace.class
        .getName(), "searchReplace", new Object[0]);
    String TT = root.getPath();
    String Old = root.getSearchName();
    String New = root.getReplaceName();
    boolean checkFlg = root.isSlt();
    if (TT == null || TT.equals("")) {
      System.out.println("文件路径不能是空");
      MessageDialog.openInformation(Display.getCurrent().getActiveShell(),
          "", "请先选择文件");
      return;
    }
    if (Old == null || Old.equals("")) {
      System.out.println("查找字段是空");
      MessageDialog.openInformation(Display.getCurrent().getActiveShell(),
          "", "请先输入查找换字段");
      return;
    }
    //画面提示
    if (New != null && !New.equals("")){
      // A non-empty replacement is confirmed with both strings shown; if the user answers no,
      // nothing is changed.
      boolean answer = MessageDialog.openQuestion(Display.getCurrent().getActiveShell(),
          "","确实要将"+Old+"替换成"+New+"吗？");
      if (answer == false) {
        return;
      }
    }else{
      boolean answer = MessageDialog.openQuestion(Display.getCurrent().getActiveShell(),
          "","确实要将"+Old+"替换成空吗？");
    
      // A null or empty replacement becomes "", so SandR deletes each occurrence; it is not
      // skipped, because Old is non-empty and so never equals "".
      New="";
   
      if (answer == false) {
        return;
      }
    }
    // With ifFlg true, every matching file is backed up once and rewritten; hm and hmap are
    // refilled but not shown in a table here.
    DrSearchReplaceInAllFile.SandR(TT, Old, New, true, checkFlg);// 替换

  }

}
