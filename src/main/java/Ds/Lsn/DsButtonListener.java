/*
 * Dispatches button codes from the UI service to handlers that save, delete, lock, issue or export
 * the parameter tree kept under the name CurrentRoot in the object factory, and that renumber a
 * style designer's fields. doWork stores the factory and root class name in fields before
 * dispatching, and the handlers read them from there. The batch buttons walk PECommMethod's
 * changed-roots list, act on each element's selection flag, then redraw the saved or unsaved
 * record table. The layout buttons sort the window's show items and renumber the style's fields in
 * steps of ten before the window is redisplayed.
 */
package Ds.Lsn;

import ADM.DSD.UBFieldDSD;
import ADM.DSD.UBStyleDes;
import ADM.Public.PECommMethod;
import ADM.ViewDes.UBShowItem;
import ADM.ViewDes.UBShowItemCmp;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDWV;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import UB.pubEPL.UBCG;

import cn.landerex.util.DxCommon;
import cn.landerex.util.ExportParamToFile;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;

import sgi.basePi.ABTreeRoot_I;

public class DsButtonListener implements AFButtonListener_I {
	/**
	 * Class name used to look up CurrentRoot; null until the first doWork call.
	 */
	private String rootClzName = null;

	/**
	 * Layout window cached by the first ConfirmLayout or ReConfirmLayout that finds it; while the
	 * factory has none it stays null and the lookup repeats on the next press.
	 */
	private UBVDWV pvWV;
	
	/**
	 * Factory from the latest doWork call; reOrderWV reads this field rather than a parameter, so
	 * it needs doWork to have run first.
	 */
	AFfrObjFactory objFct;

	/**
	 * rootClzName is read again on every call, so the handlers always look up CurrentRoot by the
	 * class name from this call. Exceptions from any handler are printed and shown to the user, and
	 * 0 is still returned.
	 */
	public int doWork(char type, char mode, AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode) {
		this.objFct = objFct;
		rootClzName = (String) ucs.gainData("RootClzName");
		try {
			if (buttonCode.equals("Save")) {
				doSave(ucs, objFct);
				return 0;
			}

			if (buttonCode.equals("Delete")) {
				doDelete(ucs, objFct);
				return 0;
			}
			if (buttonCode.equals("Export")) {
				doExport();
				return 0;
			}
			if (buttonCode.equals("Cancle")) {
				doCancle(ucs, objFct);
				return 0;
			}
			if (buttonCode.equals("Save_No")) {
				doSave_No(ucs, objFct);
				return 0;
			}
			if (buttonCode.equals("Cancle_No")) {
				doCancle_No(ucs, objFct);
				return 0;
			}
			if (buttonCode.equals("All_Choose")) {
				doAll_Choose(ucs, objFct);
				return 0;
			}
			if (buttonCode.equals("UnAll_Choose")) {
				doUnAll_Choose(ucs, objFct);
				return 0;
			}

			// Clears the grid data of the FieldDSD control and switches to the GUIEdit tab; -1
			// comes back only when no FieldDSD object exists.
			if (buttonCode.equals("DeleteLayoutData")) {
				// 清除原布局信息
				UBFieldDSD field = (UBFieldDSD) objFct.getAObj(UBFieldDSD.class.getName(), "FieldDSD");
				if (field == null) {
					return -1;
				}
				UBVDCtl Ctl = field.getCtl();
				Ctl.setGd(null);
				ucs.changeTabItem("GUIEdit");
				return 0;

			}
			if (buttonCode.equals("ConfirmLayout")) {
				if (pvWV == null) {
					pvWV = (UBVDWV) objFct.getAObj(UBVDWV.class.getName(), "DSDLayoutEditWV");
				}
				if (pvWV == null) {
					return -1;
				}
				// false keeps each control's current X and Y, while ReConfirmLayout passes true so
				// every field's position is reset to 0,0 before renumbering.
				reOrderWV(pvWV, ucs, false);
				return 0;
			}
			if (buttonCode.equals("EditRequest")) {
				EditRequest(ucs, objFct);
				return 0;
			}
			if (buttonCode.equals("Issue")) {
				doIssue(ucs, objFct);
				return 0;
			}

			if (buttonCode.equals("ReConfirmLayout")) {
				if (pvWV == null) {
					pvWV = (UBVDWV) objFct.getAObj(UBVDWV.class.getName(), "DSDLayoutEditWV");
				}
				if (pvWV == null) {
					return -1;
				}
				reOrderWV(pvWV, ucs, true);
				return 0;
			}

			if (buttonCode.equals("ExportParm")) { // 导出数据成文件
				exportParm(ucs, objFct);
				return 0;
			}

			if (buttonCode.equals("ExportCatParm")) {
				exportCatParm(ucs);
				return 0;
			}

			// Unknown button codes do nothing and also yield 0.
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			ucs.popErrorDialog("错误提示", "操作失败！" + e.getMessage());
		}
		return 0;
	}

	/** 申请修改权限 **/
	private int EditRequest(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Asks ParmFactory for an edit lock on the current root and returns 1 when editing may go
		// ahead. A null result means the lock was refused. A returned copy whose save time differs
		// from the local one makes the tree reload it, and 0 is returned so the user starts again
		// on the fresh data.
		ABTreeRoot_I root = (ABTreeRoot_I) objFct.getAObj(rootClzName, "CurrentRoot");
		if (root == null) {
			return 0;
		}
		ABTreeRoot_I r = null;
		try {
			r = ParmFactory.Factory.editFileRequest(root);
		} catch (Exception e) {
			// When the lock request throws, the user decides: cancelling releases the lock on root
			// and returns 0, confirming returns 1.
			if (!MessageDialog.openConfirm(null, "提示", "该参数文件已被删除或是新的参数文件，请确认！")) {
				ParmFactory.Factory.releaseLock(root);
				return 0;
			} else {
				System.out.println("->申请修改" + root.gainGUID() + "成功！");
				return 1;
			}
		}
		if (r == null) {
			MessageDialog.openInformation(null, "文件已锁", "申请失败：该参数文件正在被编辑或锁定文件失败");
			return 0;
		} else {
			System.out.println("->申请修改" + root.gainGUID() + "成功！");
			if (r.getSaveTime() != root.getSaveTime()) {// 不同步，更新当前文件
				MessageDialog.openInformation(null, "文件过时", "该文件与本地文件不同步，需更新...");
				reReadRoot(ucs, objFct, r);
				return 0;
			} else {
				return 1;
			}
		}
	}

	/** 重新读取该文件的最新一份，并替换树中的旧节点 **/
	private void reReadRoot(AFpiUCService_I ucs, AFfrObjFactory objFct, ABTreeRoot_I root) throws Exception {
		// Rereads the root by its TT, Ap, system code and GUID and puts it in place of the first
		// STree entry with the same GUID. It then publishes it as CurrentRoot and redraws the
		// tree; with no GUID match the list is left as is, but CurrentRoot is still replaced.
		if (root == null) {
			return;
		}
		ABTreeRoot_I newRoot = ParmFactory.Factory.read(root.getTT(), root.getAp(), root.getSysCode(), root.gainGUID());
		int index = -1;
		UBVDCtl ctl = ucs.getCtlDesByUseCode("SCPS", "STree");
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
		ucs.refreshTree("SCPS", "STree");// 刷新树
	}

	/**
	 * Reorders the EditStyleDes children to follow the show items sorted by UBShowItemCmp. Each
	 * item bound to a field whose SC equals the binding's members gives that field the next
	 * number, starting at 0 and rising by 10; unmatched fields follow in their old order. Example:
	 * items bound to B then A over fields A, B, C give B=0, A=10, C=20. Returns early without a
	 * show list or an EditStyleDes.
	 */
	@SuppressWarnings("unchecked")
	public void reOrderWV(UBVDWV wv, AFpiUCService_I prsUC, boolean autoLayout) {
		UBShowItemCmp cmp; // 比较器
		cmp = new UBShowItemCmp();
		UBShowItem[] showItemTmp = new UBShowItem[0];
		List<UBShowItem> sl = wv.gainShowList();
		if (sl == null) {
			return;
		}
		// toArray with a zero-length array yields a separate array, so the sort leaves the
		// window's own show list in its order.
		UBShowItem[] showItems = sl.toArray(showItemTmp);
		Arrays.sort(showItems, cmp);
		List<AFShowData> sds = (List<AFShowData>) wv.gainShowData();
		UBStyleDes dsd = (UBStyleDes) objFct.getAObj(UBStyleDes.class.getName(), "EditStyleDes");
		if (dsd == null) {
			return;
		}
		// 若需整体重新布局，做一些初始化工作：
		if (autoLayout) {
			List Fields = dsd.gainChildren();
			UBFieldDSD fdsd = null;
			for (int n = 0; n < Fields.size(); n++) {
				fdsd = (UBFieldDSD) Fields.get(n);
				UBVDCtl ctlD = fdsd.getCtl();
				ctlD.X = 0;
				ctlD.Y = 0;
			}
		}
		// Each show-data entry runs a full renumbering and redisplay; an empty show-data list
		// renumbers nothing.
		for (int i = 0; i < sds.size(); i++) {
			// 重新排序字段对应顺序
			AFShowData sd = sds.get(i);
			List newFields = new ArrayList();
			int no = 0;
			for (int j = 0; j < showItems.length; j++) {
				UBShowItem si = showItems[j];
				AFBindingData bd = si.getBD();
				if (bd != null) {
					String siField = bd.getMembers();
					// 根据si找到相应的DSD，然后把DSD放到新的Field中
					// 遍历原dsd Field
					List Fields = dsd.gainChildren();
					UBFieldDSD fdsd = null;
					for (int n = 0; n < Fields.size(); n++) {
						fdsd = (UBFieldDSD) Fields.get(n);
						System.out.println(fdsd.getText());
						String field = fdsd.getSC();
						// Only the first field with a matching SC is taken; items without a
						// binding or without a matching field use no number.
						if (field.equals(siField)) {
							fdsd.reSetSNo(no);
							System.out.println(fdsd.getText() + "  " + fdsd.getSNo());
							no += 10;
							newFields.add(fdsd);
							break;
						}
					}
				}
			}
			// Fields that no item matched keep their relative order and are numbered after the
			// matched ones, so every child stays in the style.
			List oldFields = dsd.gainChildren();
			for (int n = 0; n < oldFields.size(); n++) {
				if (!newFields.contains(oldFields.get(n))) {
					UBFieldDSD rest = (UBFieldDSD) oldFields.get(n);
					rest.reSetSNo(no);
					no += 10;
					newFields.add(rest);
				}
			}
			// 替换原子节点
			dsd.setChilds(newFields);// 重新设置DSD 中child
			// 重新显示
			try {
				// The window is redisplayed under processor type 'E' and the type is set back to
				// normal afterwards; a failed redisplay is only printed, and the new numbering
				// stays in place.
				prsUC.setProcessorType('E');
				prsUC.changeWindowShowData(wv.getUseCode(), wv.gainShowData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			List Field2s = dsd.gainChildren();
			UBFieldDSD fdsd2 = null;
			for (int n = 0; n < Field2s.size(); n++) {
				fdsd2 = (UBFieldDSD) Field2s.get(n);
				UBVDCtl ctlD = fdsd2.getCtl();
				System.out.println("前：" + ctlD.getText() + "   " + ctlD.X + "   " + ctlD.Y);
			}
			prsUC.setProcessorTypeToNormal(); // set None P type
			List Field3s = dsd.gainChildren();
			UBFieldDSD fdsd3 = null;
			for (int n = 0; n < Field3s.size(); n++) {
				fdsd3 = (UBFieldDSD) Field3s.get(n);
				UBVDCtl ctlD = fdsd3.getCtl();
				System.out.println("后：" + ctlD.getText() + "   " + ctlD.X + "   " + ctlD.Y);
			}
		}
	}

	private void doSave(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Saving and deleting are handed to DxCommon together with the root class name and the
		// SCPS window's STree control.
		DxCommon.doSave(ucs, objFct, rootClzName, "SCPS", "STree");

	}

	private void doDelete(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		DxCommon.doDelete(ucs, objFct, rootClzName, "SCPS", "STree");
	}

	private void doExport() {
	}

	private void doCancle(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {

	}

	@SuppressWarnings("unchecked")
	private void doSave_No(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Saves each selected changed root. Its flag is cleared before the save and set again when
		// save returns nonzero, so a failed root stays selected while an error dialog names its
		// GUID. Each success is registered as saved and the tree redrawn.
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for (int i = 0; i < num; i++) {
			PMTreeElement_B rootE = (PMTreeElement_B) unSaveLst.get(i);
			boolean selected = rootE.isSlt();
			if (selected) {
				ABTreeRoot_I root = (ABTreeRoot_I) rootE;
				if (root == null) {
					return;
				}
				// 保存原参数文件
				rootE.setSlt(false);
				int rt = ParmFactory.Factory.save(root);
				if (rt != 0) {// 保存失败
					rootE.setSlt(true);
					ucs.popErrorDialog("错误提示", "保存失败:" + root.gainGUID());
					continue;
				} else {// 成功
					PECommMethod.registerSavedRoot(root);
					ucs.refreshTree("SCPS", "STree");// 刷新树
				}
			}
		}

		// When any roots have been saved, SavedTable is loaded with them, its row class taken from
		// the first entry, and the SaveRecord tab is shown.
		List data = PECommMethod.gainSavedRoot();
		if (data != null && data.size() > 0) {
			Object node = data.get(0);
			UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode("SaveRecord", "SavedTable");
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

	@SuppressWarnings("unchecked")
	private void doCancle_No(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Clears the flag of each selected changed root and calls makeOld on it; an exception
		// there is printed and the loop goes on to the next root.
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for (int i = 0; i < num; i++) {
			PMTreeElement_B rootE = (PMTreeElement_B) unSaveLst.get(i);
			boolean selected = rootE.isSlt();
			if (selected) {
				ABTreeRoot_I root = (ABTreeRoot_I) rootE;
				if (root == null) {
					return;
				}
				try {
					rootE.setSlt(false);
					root.makeOld();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// 更新界面
		List<ABTreeRoot_I> data = PECommMethod.gainChangedRoot();
		if (data != null && data.size() > 0) {
			Object node = data.get(0);
			// The unsaved table is updated through UBCG.VPPrsor rather than ucs, in the same way
			// as refurbishUnSavLst.
			UBVDGUItable td = (UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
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
			// With no changed roots the table keeps its earlier row class and is given the empty
			// or null list.
			UBVDGUItable td = (UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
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
		ucs.refreshTree("SCPS", "STree");// 刷新树
	}

	@SuppressWarnings("unchecked")
	private void doAll_Choose(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Marks every changed root selected, then redraws the unsaved table so the new flags
		// appear.
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for (int i = 0; i < num; i++) {
			PMTreeElement_B rootE = (PMTreeElement_B) unSaveLst.get(i);
			rootE.setSlt(true);
		}
		refurbishUnSavLst();
	}

	@SuppressWarnings("unchecked")
	private void doUnAll_Choose(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for (int i = 0; i < num; i++) {
			PMTreeElement_B rootE = (PMTreeElement_B) unSaveLst.get(i);
			rootE.setSlt(false);
		}
		refurbishUnSavLst();
	}

	private void doIssue(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Issues the current root through ParmFactory; a return of 0 is reported as success and
		// any other value as failure. Without a current root nothing is shown.
		ABTreeRoot_I root = (ABTreeRoot_I) objFct.getAObj(rootClzName, "CurrentRoot");
		if (root == null) {
			return;
		}
		int s = ParmFactory.Factory.doIssue(root);
		if (s == 0) {
			MessageDialog.openInformation(null, "发布成功", "参数发布成功");
		} else {
			MessageDialog.openInformation(null, "发布失败", "参数发布失败");
		}
	}

	@SuppressWarnings("unchecked")
	private void refurbishUnSavLst() {
		// Loads UnSavedTable of the UnSaveRecord window with the changed roots and switches to
		// that tab. The row class is set from the first root only when the list is non-empty, a
		// missing table ends the method silently, and a failed tab switch is only printed.
		List<ABTreeRoot_I> data = PECommMethod.gainChangedRoot();
		if (data != null && data.size() > 0) {
			Object node = data.get(0);
			UBVDGUItable td = (UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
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
			UBVDGUItable td = (UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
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
	}

	private void exportParm(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Without a CurrentRoot an information dialog is shown and nothing is exported.
		ABTreeRoot_I root = (ABTreeRoot_I) objFct.getAObj(rootClzName, "CurrentRoot");
		if (root == null) {
			ucs.popInformationDialog("错误", "要导出的数据根节点不存在,或节点名称未定义，请核实.");
			return;
		}

		ExportParamToFile.doExportParam(root, ucs);
	}

	private void exportCatParm(AFpiUCService_I ucs) throws Exception {
		// Export errors are shown in this method's own dialog, so doWork's generic failure dialog
		// never appears for this button.
		try {
			ExportParamToFile.doExportParam(ucs);
		} catch (Exception e) {
			ucs.popErrorDialog("错误提示", "导出参数异常:" + e.getMessage());
		}
	}

}
