/*
 * Writes parameter tree roots as XML text files under a folder the user picks. The doExportParam
 * overloads get roots either from a tree control's input data or from one given root, then ask for
 * a save directory. They pass each root to exportParam and finally call promot to offer opening
 * the output folder. exportParam reads the system code, ap, TT and GUID from the root and
 * serialises it with ObjectXStreamFile. It then writes the XML to path/HHpdb/ap/tt/syscode/guid,
 * using the separator that getPathSP picks from the save path.
 */
package cn.landerex.util;

import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDUCV;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeRoot;

import AF.ut.AFFileSys;

import bt.BTMsgIcon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.program.Program;

import sgi.basePi.ABTreeRoot_I;

/**
 * 参数导出为xml格式
 */
public class ExportParamToFile {

	/**
	 * 导出树下GUID
	 * 
	 * @param ucs
	 * @throws Exception
	 */
	public static void doExportParam(AFpiUCService_I ucs) throws Exception {
		// Fixed use codes that pick the view and tree control whose input data is exported.
		String elmWvUseCode = "SCPS";
		String elmTreeUseCode = "STree";
		doExportParam(ucs, elmWvUseCode, elmTreeUseCode);
	}

	public static void doExportParam(AFpiUCService_I ucs, String WvUseCode,
			String TreeUseCode) throws Exception {
		// 内容树体控件
		UBVDGUItree elmTreeDes = (UBVDGUItree) ucs.getCtlDesByUseCode(
				WvUseCode, TreeUseCode);
		// A control the service cannot find stops the export before any dialog is shown.
		if (elmTreeDes == null) {
			throw new Exception("未能获取内容树控件!");
		}
		Object elmObj = elmTreeDes.gainIndata();
		ArrayList rootList = null;
		// Only ArrayList input is accepted; any other type, null or an empty list counts as no
		// data, and the elements are later treated as ABTreeRoot_I.
		if (elmObj instanceof ArrayList) {
			rootList = (ArrayList) elmObj;
		}
		if (rootList == null || rootList.size() == 0) {
			throw new Exception("未指定导出数据!");
		}

		String savePath = null;
		savePath = ucs.popDirectoryDialog("选择保存路径", "D:");
		// Null means the dialog was cancelled, so nothing is written and no prompt appears.
		if (savePath == null) {
			return;
		}

		// Roots are written in list order; an exception from one root stops the loop, leaving
		// earlier files in place and skipping the prompt.
		exportParams(rootList, savePath);
		promot(ucs, savePath, "已将描述文件导出到 " + savePath);
	}

	public static void doExportParam(ABTreeRoot_I root, AFpiUCService_I ucs)
			throws Exception {
		// Unlike the control-based overload, a null root is shown to the user before the exception
		// is thrown.
		if (root == null) {
			ucs.popInformationDialog("错误", "要导出的参数为空，请核实.");
			throw new Exception("要导出的参数为空!");
		}
		String savePath = null;
		savePath = ucs.popDirectoryDialog("选择保存路径", "D:");
		if (savePath == null) {
			return;
		}
		exportParam(root, savePath);
		promot(ucs, savePath, "已将描述文件导出到 " + savePath);
	}

	public static void exportParams(List<ABTreeRoot_I> roots, String path)
			throws Exception {
		for (int i = 0; i < roots.size(); i++) {
			exportParam(roots.get(i), path);
		}
	}

	/**
	 * 导出节点
	 * 
	 * @param root
	 * @param path
	 * @throws Exception
	 */
	public static void exportParam(ABTreeRoot_I root, String path)
			throws Exception {
		if (root == null) {
			throw new Exception("导出参数为null");
		}
		ABTreeRoot_I BTR = root;
		if (path == null) {
			throw new Exception("导出路径为null");
		}
		String syscode = "";
		String ap = "";
		String tt = "";
		String guid = "";
		// UBVDUCV roots supply a description GUID; every other root is cast to PMTreeRoot, so a
		// root of neither type throws ClassCastException.
		if (BTR instanceof UBVDUCV) {
			syscode = ((UBVDUCV) BTR).getSysCode();
			ap = ((UBVDUCV) BTR).getAp();
			tt = ((UBVDUCV) BTR).getTT();
			guid = ((UBVDUCV) BTR).getDesGUID();
		} else {
			syscode = ((PMTreeRoot) BTR).getSysCode();
			ap = ((PMTreeRoot) BTR).getAp();
			tt = ((PMTreeRoot) BTR).getTT();
			guid = ((PMTreeRoot) BTR).getGUID();
		}
		// 打包当前节点
		String xml = ObjectXStreamFile.ObXStreamFile(root, tt);
		String pathSP = getPathSP(path);
		// Example: path "D:/out", ap "A", tt "T", syscode "S" gives directory
		// "D:/out/HHpdb/A/T/S", and the file is that directory plus the GUID.
		String file = path + pathSP + "HHpdb" + pathSP + ap + pathSP + tt
				+ pathSP + syscode;
		File f = new File(file);
		boolean b = f.exists();
		// The directory chain is created only when it is missing; an existing one is reused.
		if (!b) {
			AFFileSys.creatDir(file);
		}
		file = file + pathSP + guid;
		AFFileSys.writeStringToFile(file, xml);
	}

	private static String getPathSP(String path) {
		// Backslash is the default; any "/" in the path switches to "/", so "D:\out" keeps "\"
		// while "D:/out" or mixed "D:\a/b" use "/".
		String pathSP = "\\";
		String[] pl = new String[] { "/" };
		for (int i = 0; i < pl.length; i++) {
			if (path.contains(pl[i])) {
				pathSP = pl[i];
				break;
			}
		}
		return pathSP;
	}

	public static void promot(AFpiUCService_I ucs, String savePath, String msg) {
		int promot = ucs.popCustomDialog("提示", msg + "  是否打开保存目录?",
				BTMsgIcon.QUESTION, new String[] { "是", "否" }, 0);

		// Index 0 is the "是" button, also the default; only it opens the HHpdb folder through SWT
		// Program.launch.
		if (promot == 0) {
			Program.launch(savePath + getPathSP(savePath) + "HHpdb");
		}
	}
}
