/*
 * Dispatches toolbar button codes for the parameter-editing screens. Some handlers act on the
 * shared current root: save, delete, issue, edit-lock request, export and move. Others act on
 * PECommMethod's changed-root list: saving or reverting the selected entries, selecting all or
 * none, and rebuilding the unsaved or saved record tables. doWork rereads rootClzName from the
 * shared DbCMCG.ExcFct factory before dispatching, and the handlers use it as the class name for
 * their CurrentRoot lookups. Any exception from a handler is printed and shown by SdUtil.eDialog.
 * doWork returns -1 only for DeleteLayoutData with no field, and 0 in every other case, including
 * unknown codes.
 */
package Db.Lsn;

import ADM.DSD.UBFieldDSD;
import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import UB.pubEPL.UBCG;

import cn.landerex.util.DbCMCG;
import cn.landerex.util.DxCommon;
import cn.landerex.util.ExportParamToFile;
import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;

import sgi.basePi.ABTreeRoot_I;

public class DbButtonListener implements AFButtonListener_I {
	/**
	 * Refreshed from the shared factory at the start of each doWork, so it always reflects the
	 * latest class name at the time of that button press.
	 */
	private String rootClzName = null;

	public int doWork(char type, char mode, AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode) {
		rootClzName = (String) DbCMCG.ExcFct.getAObj(String.class.getName(), "RootClzName", new Object[] {});
		try {
			// A null buttonCode throws NullPointerException here; the catch below reports it like
			// any handler failure.
			if (buttonCode.equals("Save")) {
				doSave(ucs, objFct);
				return 0;
			} else if (buttonCode.equals("Delete")) {
				doDelete(ucs, objFct);
				return 0;
			} else if (buttonCode.equals("Cancle")) {
				doCancle(ucs, objFct);
				return 0;
			} else if (buttonCode.equals("Save_No")) {
				doSave_No(ucs, objFct);
				return 0;
			} else if (buttonCode.equals("Cancle_No")) {
				doCancle_No(ucs, objFct);
				return 0;
			} else if (buttonCode.equals("All_Choose")) {
				doAll_Choose(ucs, objFct);
				return 0;
			} else if (buttonCode.equals("UnAll_Choose")) {
				doUnAll_Choose(ucs, objFct);
				return 0;
			} else if (buttonCode.equals("Export")) {
				doExport();
				return 0;
			} else if (buttonCode.equals("DeleteLayoutData")) {
				// Clears the layout data of the field's control, then switches to the GUIEdit tab.
				UBFieldDSD field = (UBFieldDSD) objFct.getAObj(UBFieldDSD.class.getName(), "FieldDSD", new Object[] {});
				if (field == null) {
					return -1;
				}
				UBVDCtl Ctl = field.getCtl();
				Ctl.setGd(null);
				ucs.changeTabItem("GUIEdit");
				return 0;
			} else if (buttonCode.equals("EditRequest")) {
				EditRequest(ucs, objFct);
				return 0;
			} else if (buttonCode.equals("Issue")) {
				doIssue(ucs, objFct);
				return 0;
			} else if(buttonCode.equals("ExportParm")){
				exportParm(ucs,objFct);
				return 0;
			}else if(buttonCode.equals("ExportCatParm")){
				exportCatParm(ucs);
				return 0;
			}else if(buttonCode.equals("moveParm")){
				moveParm(ucs,objFct);
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			SdUtil.eDialog(ucs, e);
		}
		return 0;
	}

	private void doIssue(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		ABTreeRoot_I root = (ABTreeRoot_I) objFct.getAObj(rootClzName, "CurrentRoot", new Object[] {});
		if (root == null) {
			return;
		}
		// A status of 0 means the issue succeeded; any other value shows the failure message.
		int s = ParmFactory.Factory.doIssue(root);
		if (s == 0)
			MessageDialog.openInformation(null, "发布成功", "参数发布成功");
		else
			MessageDialog.openInformation(null, "发布失败", "参数发布失败");
	}

	private void doSave(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		DxCommon.doSave(ucs, objFct, rootClzName, "SCPS", "STree");
	}

	private void doDelete(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {

		DxCommon.doDelete(ucs, objFct, rootClzName, "SCPS", "STree");
	}

	private void doExport() {

	}

	private void doCancle(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		String clzName = (String) DbCMCG.ExcFct.getAObj(String.class.getName(), "UnSaveOrSave", new Object[] {});
		ABTreeRoot_I root = null;
		// Reads the root that DbCodeUnSaveTableDC published under "UnSaveOrSave" when a row of the
		// unsaved table was selected.
		root = (ABTreeRoot_I) DbCMCG.ExcFct.getAObj(rootClzName, "UnSaveOrSave", new Object[] {});
		if (root == null) {
			return;
		}
		// 保存
		root.makeDirty();
		// The root is marked dirty before this save is called.
		int rt = ParmFactory.Factory.save(root);
		if (rt != 0) {
			return;
		}
	}

	/**
	 * Each selected changed root is deselected, saved, recorded as saved, and the tree is
	 * refreshed. A failed save is reported and that root stays selected.
	 */
	private void doSave_No(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for (int i = 0; i < num; i++) {
			PMTreeElement_B rootE = (PMTreeElement_B) unSaveLst.get(i);
			if (rootE.isSlt()) {
				ABTreeRoot_I root = (ABTreeRoot_I) rootE;
				if (root == null) {
					return;
				}
				// The selection is cleared before the save so that only a failed save puts it
				// back, which keeps failed roots selected for a retry.
				rootE.setSlt(false);
				int rt = ParmFactory.Factory.save(root);
				if (rt != 0) {
					rootE.setSlt(true);
					ucs.popErrorDialog("错误提示", "保存失败:" + root.gainGUID());
					continue;
				}
				PECommMethod.registerSavedRoot(root);
				// The tree is refreshed after each successful save, so saving three selected roots
				// refreshes it three times.
				ucs.refreshTree("SCPS", "STree");
			}
		}
		// The table's container class is taken from the first saved root; nothing is shown when no
		// root has been registered as saved.
		List data = PECommMethod.gainSavedRoot();
		if (data != null && data.size() > 0) {
			Object node = data.get(0);
			UBVDGUItable td;
			td = (UBVDGUItable) ucs.getCtlDesByUseCode("SaveRecord", "SavedTable");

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
	 * Deselects each selected changed root and reverts it with makeOld. A failure on one root is
	 * printed and the loop goes on to the next. The unsaved table is then rebuilt, and the STree
	 * tree is refreshed.
	 */
	private void doCancle_No(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for (int i = 0; i < num; i++) {
			PMTreeElement_B rootE = (PMTreeElement_B) unSaveLst.get(i);
			if (rootE.isSlt()) {
				ABTreeRoot_I root = (ABTreeRoot_I) rootE;
				if (root == null) {
					return;
				}
				try {
					rootE.setSlt(false);
					// 撤销此对象
					root.makeOld();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		// The changed list is fetched again after reverting, so the table reflects whatever
		// PECommMethod now reports.
		List data = PECommMethod.gainChangedRoot();
		if (data != null && data.size() > 0) {
			Object node = data.get(0);
			UBVDGUItable td;
			td = (UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");

			if (td == null) {
				return;
			}
			td.setContainClz(node.getClass().getName());
			td.setStyleName("UnSaveList");
			td.setInData(data);
			UBCG.VPPrsor.updataTableDes(td);
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			UBVDGUItable td;
			td = (UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");

			if (td == null) {
				return;
			}
			td.setStyleName("UnSaveList");
			td.setInData(data);
			UBCG.VPPrsor.updataTableDes(td);

			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ucs.refreshTree("SCPS", "STree");
	}

	/**
	 * Marks every changed root as selected, whatever its current state, and redraws the unsaved
	 * table.
	 */
	private void doAll_Choose(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for (int i = 0; i < num; i++) {
			PMTreeElement_B rootE = (PMTreeElement_B) unSaveLst.get(i);
			rootE.setSlt(true);
		}
		refurbishUnSavLst();
	}

	private void doUnAll_Choose(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for (int i = 0; i < num; i++) {
			PMTreeElement_B rootE = (PMTreeElement_B) unSaveLst.get(i);
			rootE.setSlt(false);
		}
		refurbishUnSavLst();

	}

	/**
	 * Rebuilds the UnSaveRecord table from the current changed-root list through UBCG.VPPrsor. The
	 * container class comes from the first entry when one exists. A failure while switching tabs
	 * is only printed.
	 */
	private void refurbishUnSavLst() {
		List data = PECommMethod.gainChangedRoot();
		if (data != null && data.size() > 0) {
			Object node = data.get(0);
			UBVDGUItable td;
			td = (UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if (td == null) {
				return;
			}
			td.setContainClz(node.getClass().getName());
			td.setStyleName("UnSaveList");
			td.setInData(data);// 数据模型刷新
			UBCG.VPPrsor.updataTableDes(td);
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			UBVDGUItable td;
			td = (UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if (td == null) {
				return;
			}
			td.setStyleName("UnSaveList");
			td.setInData(data);// 数据模型刷新
			UBCG.VPPrsor.updataTableDes(td);
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns 1 when the edit request succeeds and the local copy is current, and 0 otherwise.
	 * doWork ignores this value.
	 */
	private int EditRequest(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		ABTreeRoot_I root = (ABTreeRoot_I) objFct.getAObj(rootClzName, "CurrentRoot", new Object[] {});
		if (root == null) {
			return 0;
		}
		ABTreeRoot_I r = null;
		try {
			// If the request throws, the user chooses: confirming treats the request as granted
			// (returns 1), and declining releases the lock and returns 0.
			r = ParmFactory.Factory.editFileRequest(root);
		} catch (Exception e) {
			if (MessageDialog.openConfirm(null, "提示",
					"该参数文件已被删除或是新的参数文件，请确认！")) {
				System.out.println("->申请修改" + root.gainGUID() + "成功！");
				return 1;
			} else {
				ParmFactory.Factory.releaseLock(root);
				return 0;
			}
		}

		if (r != null) {
			System.out.println("->申请修改" + root.gainGUID() + "成功！");
		} else {
			MessageDialog.openInformation(null, "文件已锁", "申请失败：该参数文件正在被编辑或锁定文件失败");
			return 0;
		}
		// Save times that differ mean the local root is stale, so the fresh copy is reread into
		// the tree and 0 is returned.
		if (r.getSaveTime() != root.getSaveTime()) {// 文件版本不同步
			MessageDialog.openInformation(null, "文件过时","该文件与本地文件不同步，需更新...");
			reReadRoot(ucs, objFct, r);
			return 0;
		}
		return 1;

	}

	/**
	 * Reads a fresh copy identified by the root's TT, Ap, system code and GUID. It replaces the
	 * entry with the same GUID in the tree's data list in place, publishes the copy as
	 * CurrentRoot, and refreshes the tree. If no entry matches, the list is left as it is, but the
	 * copy is still published.
	 */
	private void reReadRoot(AFpiUCService_I ucs, AFfrObjFactory objFct, ABTreeRoot_I	 root) throws Exception {
		if (root == null) {
			return;
		}
		ABTreeRoot_I newRoot = ParmFactory.Factory.read(root.getTT(), root.getAp(), root.getSysCode(), root.gainGUID());
		// 重新读取
		int index = -1;// 根在数据模型的位置
		UBVDCtl ctl = ucs.getCtlDesByUseCode("SCPS", "STree");
		// The list is changed in place, so the refreshed tree shows the new root without rebinding
		// its data.
		List<ABTreeRoot_I> list = (List<ABTreeRoot_I>) ((UBVDGUItree) ctl).gainIndata();
		for (ABTreeRoot_I r : list) {
			if (r.gainGUID().equals(newRoot.gainGUID())) {
				index = list.indexOf(r);
				break;
			}
		}
		if (index >= 0) {
			list.set(index, newRoot);
		}
		objFct.sendObj(newRoot, "CurrentRoot");
		ucs.refreshTree("SCPS", "STree");

	}

	private void exportParm(AFpiUCService_I ucs,AFfrObjFactory objFct) throws Exception{
		ABTreeRoot_I root=(ABTreeRoot_I)objFct.getAObj(rootClzName, "CurrentRoot", new Object[] {});
		if(root==null){
			ucs.popInformationDialog("错误", "要导出的数据根节点不存在,或节点名称未定义，请核实.");
			return;
		}
		ExportParamToFile.doExportParam(root, ucs);
	}
	/**
	 * Failures here are shown as an error dialog with the exception message, rather than reaching
	 * doWork's generic handler.
	 */
	private void exportCatParm(AFpiUCService_I ucs)throws Exception {
		try {
			ExportParamToFile.doExportParam(ucs);
		} catch (Exception e) {
			ucs.popErrorDialog("错误提示", "导出参数异常:"+e.getMessage());
		}
		
	}
	private void moveParm(AFpiUCService_I ucs,AFfrObjFactory objFct) throws Exception {
		ABTreeRoot_I root=null;
		root=(ABTreeRoot_I)objFct.getAObj(rootClzName, "CurrentRoot",new Object[]{});
		if(root==null){
			ucs.popErrorDialog("错误提示", "未能取得当前参数对象,请核实!");
			return;
		}
		UBVDGUItree treeDes=(UBVDGUItree)ucs.gainCtlByUseCode("SysInfo", "SysTree");
		if(treeDes==null){
			ucs.popErrorDialog("错误提示", "未能取得当前参数系统Cat,请核实!");
			return;
		}
		// The SysTree input data is passed as the category list from which SdUtil's popup chooses
		// the move target.
		Object parmCat=treeDes.gainIndata();
		SdUtil.moveParmPopWin(parmCat, root, ucs,objFct);
	}

}
