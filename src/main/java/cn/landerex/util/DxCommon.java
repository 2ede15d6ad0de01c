/*
 * Supports editing of parameter trees in an SWT UI: saving, deleting and listing saved roots.
 * Saved roots, either PMTreeRoot or UBVDUCV, are copied field by field into PMUnSaveTreeRoot rows
 * that keep the source via setObj. The rows are then shown in either the saved table (through the
 * passed service) or the unsaved table (through UBCG.VPPrsor). registerCurrentNode writes "ROOT"
 * or "unROOT" into the object factory under G@currentNodeType, and doDelete refuses to act unless
 * that value is "ROOT". doSave takes the root from the object factory and stamps the user. It
 * saves through ParmFactory and maps result codes to dialogs. On -8 it rereads the root into the
 * tree; on the other success codes it refreshes the tree and the saved list.
 */
package cn.landerex.util;

import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDUCV;
import ADM.md.PMUnSaveTreeRoot;
import ADM.md.PMUserInfoNode;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;

import UB.pubEPL.UBCG;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

import sgi.basePi.ABTreeElement_I;
import sgi.basePi.ABTreeRoot_I;

public class DxCommon {
	/**
	 * Copies every header field and points setObj at the source root, so a table row can lead back
	 * to the real object.
	 */
	public static PMUnSaveTreeRoot setTreeRoot(PMTreeRoot rt) {
		PMUnSaveTreeRoot root = new PMUnSaveTreeRoot();
		root.setSC(rt.getSC());
		root.setType(rt.getType());
		root.setSNo(rt.getSNo());
		root.setCode(rt.getCode());
		root.setName(rt.getName());
		root.setText(rt.getText());
		root.setAnn(rt.getAnn());
		root.setSlt(rt.isSlt());
		root.setGUID(rt.gainGUID());
		root.setID(rt.getID());
		root.setAp(rt.getAp());
		root.setSysCode(rt.getSysCode());
		root.setAuthor(rt.getAuthor());
		root.setCDate(rt.getCDate());
		root.setMender(rt.getMender());
		root.setMDate(rt.getMDate());
		root.setMAnn(rt.getMAnn());
		root.setSaveTime(rt.getSaveTime());
		root.setObj(rt);
		return root;
	}

	/**
	 * Same copy as the PMTreeRoot overload, for the UBVDUCV type.
	 */
	public static PMUnSaveTreeRoot setTreeRoot(UBVDUCV rt) {
		PMUnSaveTreeRoot root = new PMUnSaveTreeRoot();
		root.setSC(rt.getSC());
		root.setType(rt.getType());
		root.setSNo(rt.getSNo());
		root.setCode(rt.getCode());
		root.setName(rt.getName());
		root.setText(rt.getText());
		root.setAnn(rt.getAnn());
		root.setSlt(rt.isSlt());
		root.setGUID(rt.gainGUID());
		root.setID(rt.getID());
		root.setAp(rt.getAp());
		root.setSysCode(rt.getSysCode());
		root.setAuthor(rt.getAuthor());
		root.setCDate(rt.getCDate());
		root.setMender(rt.getMender());
		root.setMDate(rt.getMDate());
		root.setMAnn(rt.getMAnn());
		root.setSaveTime(rt.getSaveTime());
		root.setObj(rt);
		return root;
	}

	/**
	 * Builds one selected row per saved root for the SaveRecord window. If any element is neither
	 * PMTreeRoot nor UBVDUCV (a null element included), root stays null and the method returns
	 * before touching the table. For example, [PMTreeRoot, other] shows nothing.
	 */
	@SuppressWarnings("unchecked")
	public static void refreshSavLst(List<ABTreeRoot_I> savData, AFpiUCService_I ucs) {
		List<PMUnSaveTreeRoot> data = new ArrayList<PMUnSaveTreeRoot>();
		for (int i = 0; i < savData.size(); i++) {
			PMUnSaveTreeRoot root = null;
			if (savData.get(i) instanceof PMTreeRoot) {
				PMTreeRoot rt = (PMTreeRoot)savData.get(i);
				if (rt == null) {
					System.out.println("数据出现异常！");
					return;
				}
				root = setTreeRoot(rt);
			} else if (savData.get(i) instanceof UBVDUCV) {
				UBVDUCV ucv = (UBVDUCV)savData.get(i);
				if (ucv == null) {
					System.out.println("数据出现异常！");
					return;
				}
				root = setTreeRoot(ucv);
			}

			if (root == null) {
				System.out.println("数据出现异常！");
				return;
			}
			root.setSlt(true);
			data.add(root);
		}
		if (data != null && data.size() > 0) {
			// The first row's runtime class name, PMUnSaveTreeRoot, is given to the table as the
			// class of its contents.
			Object node = data.get(0);

			// If the SavedTable control is not found in SaveRecord, the built rows are dropped and
			// nothing is shown.
			UBVDGUItable td = (UBVDGUItable)ucs.getCtlDesByUseCode("SaveRecord", "SavedTable");
			if (td == null) {
				return;
			}
			td.setContainClz(node.getClass().getName());
			td.setStyleName("SaveList");
			td.setInData(data);
			ucs.updataTableDes(td);
			// The table description is already updated when the tab switch is tried, so a failed
			// switch only prints its stack trace.
			try {
				ucs.changeTabItem("SaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * @param savData
	 *            保存过的对象。泛型为：ABTreeRoot_I
	 */
	@SuppressWarnings("unchecked")
	public static void refreshSavLst(List<ABTreeRoot_I> savData) {
		// Same conversion as the overload above, but it fills UnSavedTable in UnSaveRecord through
		// the global UBCG.VPPrsor instead of a passed service.
		List<PMUnSaveTreeRoot> data = new ArrayList<PMUnSaveTreeRoot>();
		for (int i = 0; i < savData.size(); i++) {
			PMUnSaveTreeRoot root = null;
			if (savData.get(i) instanceof PMTreeRoot) {
				PMTreeRoot rt = (PMTreeRoot)savData.get(i);
				if (rt == null) {
					System.out.println("数据出现异常！");
					return;
				}
				root = setTreeRoot(rt);
			} else if (savData.get(i) instanceof UBVDUCV) {
				UBVDUCV ucv = (UBVDUCV)savData.get(i);
				if (ucv == null) {
					System.out.println("数据出现异常！");
					return;
				}
				root = setTreeRoot(ucv);
			}

			if (root == null) {
				System.out.println("数据出现异常！");
				return;
			}
			root.setSlt(true);
			data.add(root);
		}
		if (data != null && data.size() > 0) {
			Object node = data.get(0);

			UBVDGUItable td = (UBVDGUItable)UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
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
		}

	}

	/**
	 * A null tn is not an ABTreeRoot_I, so it is recorded as "unROOT".
	 */
	public static void registerCurrentNode(AFfrObjFactory objFct, PMTreeElement_B tn) {
		if (tn instanceof ABTreeRoot_I) {
			objFct.sendObj("ROOT", "G@currentNodeType");
		} else {
			objFct.sendObj("unROOT", "G@currentNodeType");
		}
	}

	/**
	 * True only for the exact string "ROOT". Before any registerCurrentNode call the value is null
	 * and this returns false.
	 */
	public static boolean isCurrentNodeRoot(AFfrObjFactory objFct) {
		String currentNodeType = (String)objFct.getAObj(String.class.getName(), "G@currentNodeType");
		if (currentNodeType != null && !currentNodeType.equals("")) {
			if (currentNodeType.equals("ROOT")) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * 保存方法
	 * 
	 * @param ucs
	 *            UCMan
	 * @param objFct
	 *            objFct
	 * @param rootName
	 *            将要保存的数据
	 * @param insName
	 *            实列名称
	 * @param wvCode
	 *            窗口名称
	 * @param treeCode
	 *            树名称
	 * @return 0保存成功 -1保存失败 -2保存失败，原因是更新map时出现问题 2 GUID重复或不合法 -3 未取得要保存的数据 -5 首字母为大写 -6 该参数已被删除 -7
	 *         申请失败：该参数文件正在被编辑或锁定文件失败 -8 该文件与本地文件不同步，需更新。
	 * @throws Exception
	 */
	public static int doSave(AFpiUCService_I ucs, AFfrObjFactory objFct, String rootName, String insName, String wvCode, String treeCode) throws Exception {
		// The root is looked up by class name rootName and instance name insName. If it is absent,
		// -3 is returned with no dialog.
		ABTreeRoot_I root = null;
		root = (ABTreeRoot_I)objFct.getAObj(rootName, insName);
		if (root == null) { return -3; }
		// This check runs before any field is stamped or anything is written, so a rejected root
		// is left unmodified.
		if (PECommMethod.isFirstLetterCapital(root)) {
			org.eclipse.jface.dialogs.MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "", "ID首字母不能为大写,请核实!");
			return -5;
		}
		// With no "user" object nothing is stamped. Author is set only for new roots, while mender
		// is overwritten on every save.
		PMUserInfoNode node = (PMUserInfoNode)objFct.getAObj(PMUserInfoNode.class.getName(), "user");
		if (node != null) {
			if (root.isNew()) {
				root.setAuthor(node.getName());
			}
			root.setMender(node.getName());
		}
		// Each listed failure shows its dialog and returns its code without refreshing the tree.
		// Codes not listed fall through to the success path, but only 0 shows the success dialog.
		// For example, rt = 3 refreshes everything and returns 3 silently.
		int rt = ParmFactory.Factory.save(root);
		if (rt == -1) {// -1参数文件可能不存在
			org.eclipse.jface.dialogs.MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "", "保存失败。原因：可能是参数文件不存在");
			return -1;
		} else if (rt == 2) {// 2 GUID重复或不合法
			org.eclipse.jface.dialogs.MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "", "保存失败。原因：GUID重复或不合法");
			return 2;
		} else if (rt == -2) {// -2更新map时出现问题
			org.eclipse.jface.dialogs.MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "", "保存失败。原因：更新map时出现问题");
			return -2;
		} else if (rt == -6) {// -6参数文件已被删除！
			org.eclipse.jface.dialogs.MessageDialog.openInformation(null, "提示", "该参数文件已被删除");
			return -6;
		} else if (rt == -7) {// -7申请失败：该参数文件正在被编辑或锁定文件失败！
			org.eclipse.jface.dialogs.MessageDialog.openInformation(null, "文件已锁", "申请失败：该参数文件正在被编辑或锁定文件失败");
			return -7;
		} else if (rt == -8) {// -8：该文件与本地文件不同步，需重新同步！
			org.eclipse.jface.dialogs.MessageDialog.openInformation(null, "文件过时", "该文件与本地文件不同步，需更新...");
			// After the out-of-sync notice the stored version replaces the stale one in the tree,
			// but -8 is still returned.
			reReadRoot(ucs, objFct, root, insName, wvCode, treeCode);
			return -8;
		}
		// The order is: register the saved root, redraw the tree, then list every registered saved
		// root in SaveRecord through the passed service.
		PECommMethod.registerSavedRoot(root);
		ucs.refreshTree(wvCode, treeCode);
		List data = PECommMethod.gainSavedRoot();

		refreshSavLst(data, ucs);
		if (rt == 0) {
			org.eclipse.jface.dialogs.MessageDialog.openInformation(null, "提示信息", "参数保存成功！");
		}
		return rt;
	}

	/**
	 * Uses the fixed instance name "CurrentRoot".
	 */
	public static int doSave(AFpiUCService_I ucs, AFfrObjFactory objFct, String rootName, String wvCode, String treeCode) throws Exception {
		return doSave(ucs, objFct, rootName, "CurrentRoot", wvCode, treeCode);
	}

	/**
	 * Uses the fixed instance name "CurrentRoot".
	 */
	public static void doDelete(AFpiUCService_I ucs, AFfrObjFactory objFct, String rootName, String wvCode, String treeCode) throws Exception {
		doDelete(ucs, objFct, rootName, "CurrentRoot", wvCode, treeCode);
	}

	/**
	 * Deletes only when the current node was registered as ROOT and the user confirms. The stored
	 * object is removed under insName.
	 */
	public static void doDelete(AFpiUCService_I ucs, AFfrObjFactory objFct, String rootName, String insName, String wvCode, String treeCode) throws Exception {
		ABTreeRoot_I root = null;
		root = (ABTreeRoot_I)objFct.getAObj(rootName, insName);
		if (root == null) { return; }
		// A missing root returns before this check, so it gets no error dialog.
		if (!isCurrentNodeRoot(objFct)) {
			ucs.popErrorDialog("错误提示", "当前操作节点不是根节点,不能执行删除!\r\n请右键点击要删除节点，并点击保存按钮保存修改后参数！");
			return;
		}
		boolean istrue = org.eclipse.jface.dialogs.MessageDialog.openConfirm(null, "确认删除", "您确定要删除 [" + ((PMTreeElement_B)root).getText() + "] 吗?");
		if (!istrue) { return; }
		// Storage is deleted first, then the tree node, then the factory object. If the storage
		// call throws, the tree and the factory keep the root.
		ParmFactory.Factory.delete(root);
		ucs.deleteRoot(wvCode, treeCode, (ABTreeElement_I)root);
		objFct.removeObj(rootName, insName);
	}

	/**
	 * Rereads the root from storage and swaps it into the tree's input list by GUID, then
	 * publishes it under insName.
	 */
	private static void reReadRoot(AFpiUCService_I ucs, AFfrObjFactory objFct, ABTreeRoot_I root, String insName, String wvCode, String treeCode) throws Exception {
		if (root == null) { return; }
		// The fresh copy is read by the stale root's TT, Ap, system code and GUID.
		ABTreeRoot_I newRoot = ParmFactory.Factory.read(root.getTT(), root.getAp(), root.getSysCode(), root.gainGUID());
		// If no GUID matches, no entry is replaced.
		int index = -1;
		UBVDCtl ctl = ucs.getCtlDesByUseCode(wvCode, treeCode);
		@SuppressWarnings("unchecked")
		List<ABTreeRoot_I> list = (List)((UBVDGUItree)ctl).gainIndata();
		// The scan runs over the tree control's own input list, so set() changes what the tree
		// shows. The first entry whose GUID matches is replaced.
		for (ABTreeRoot_I r : list) {
			if (r.gainGUID().equals(newRoot.gainGUID())) {
				index = list.indexOf(r);
				break;
			}
		}
		if (index >= 0) {
			list.set(index, newRoot);
		}
		// The reread root is published under insName even when no tree entry matched, and then the
		// tree is redrawn.
		objFct.sendObj(newRoot, insName);
		ucs.refreshTree(wvCode, treeCode);
	}
}
