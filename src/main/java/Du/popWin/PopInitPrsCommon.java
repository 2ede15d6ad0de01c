/*
 * Prepares a popup selection window from its start parameter, which is read from the view under
 * "@StartPrm". "showServices" publishes the current root's service list. Any other value becomes a
 * list of category GUIDs, whose tree elements are fetched from ParmFactory, tagged with their
 * application prefix and fed to the selection trees on the view. Both paths store the view in the
 * service under "PopUseUCV", and a blank parameter leaves the window untouched.
 */
package Du.popWin;

import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDUCV;
import ADM.ViewDes.UBVDWV;
import ADM.md.PMServiceRoot;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.pub.AFexcDataArea;
import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility2;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

public class PopInitPrsCommon implements AFAppPrs_I {

	@SuppressWarnings("unchecked")
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDWV ucv) throws Exception {
		// 取窗口启动参数。
		String StartPrm = (String) ucv.gainData("@StartPrm");
		// 是否该窗口做特殊处理
		if (StartPrm == null || StartPrm.trim().isEmpty()) {
			return;
		}
		if (StartPrm.equals("showServices")) {
			showServices(ucs, objFct, (UBVDUCV) ucv, StartPrm, "SerListWV",
					"SerList");

		} else if (StartPrm.equals("showStyleName")) {
			// For "showStyleName" the category list is the single GUID published in the object
			// factory under "CurrentShowDSDForGUI".
			String dsdGuid = (String) objFct.getAObj(String.class.getName(),
					"CurrentShowDSDForGUI");
			this.setComSelWin(ucs, objFct, (UBVDUCV) ucv, dsdGuid);
		} else {

			// Any other value is itself a "|"-separated list of category codes or GUIDs.
			this.setComSelWin(ucs, objFct, (UBVDUCV) ucv, StartPrm);
		}

		return;
	}

	@SuppressWarnings("unchecked")
	private void setComSelWin(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDUCV ucv, String StartPrm) throws Exception {
		// Null only when splitting yields no tokens, for example a parameter made only of "|"
		// characters.
		String[] allTree = this.getCatByAnyStartParm(StartPrm);
		if (allTree == null) {
			return;
		}

		List<PMTreeElement_B> editTT = new ArrayList<PMTreeElement_B>();
		PMTreeElement_B tempTT = null;
		String ap = "";
		// GUIDs with no matching item are skipped, and each found element has its text suffixed,
		// so text "Codes" with GUID "sd#SC0sc" becomes "Codes(sd)".
		for (int i = 0; i < allTree.length; i++) {
			tempTT = new PMTreeElement_B();
			tempTT = (PMTreeElement_B) ParmFactory.Factory
					.getItemByGUID(allTree[i].trim());
			if (tempTT != null) {
				ap = this.gainAp(tempTT);
				tempTT.setText(tempTT.getText() + ap);
				editTT.add(tempTT);
			}
		}

		// 如果可选范围为空,不显示。
		if (editTT == null || editTT.size() == 0) {
			return;
		}

		// The same element list goes to each of the three trees that the view contains, and any
		// tree missing from the view is skipped.
		UBVDGUItree treeDes = (UBVDGUItree) UBUtility2.gainCtlbyUserCode(ucv,
				"PopSysInfo", "PopSysTree");
		if (treeDes != null) {
			treeDes.setIndata(editTT);
		}

		UBVDGUItree tree130 = (UBVDGUItree) UBUtility2.gainCtlbyUserCode(ucv,
				"Pop130SysWV", "Pop130STree");
		if (tree130 != null) {
			tree130.setAEL(0);
			tree130.setIndata(editTT);
		}

		UBVDGUItree tree150 = (UBVDGUItree) UBUtility2.gainCtlbyUserCode(ucv,
				"Pop150SysWV", "Pop150STree");
		if (tree150 != null) {
			tree150.setAEL(0);
			tree150.setIndata(editTT);
		}

		// The PopSCPS tree, if present, is given an empty list.
		List data = new ArrayList();
		UBVDGUItree tree = (UBVDGUItree) UBUtility2.gainCtlbyUserCode(ucv,
				"PopSCPS", "PopSTree");
		if (tree != null) {
			tree.setIndata(data);
		}
		ucs.putData("PopUseUCV", ucv);
	}

	/**
	 * 根据开始参数得到目录
	 * 
	 * @param startParm
	 * @return
	 */
	private String[] getCatByStartParm(String startParm) {
		String[] allCatTree;
		if (startParm.startsWith("$")) {
			String pfix;
			AFexcDataArea xda = AFexcDataArea.getExcFct();
			String ap = (String) xda.gainData("#AppCode");
			if (ap == null) {
				ap = "sd";
			}
			pfix = ap + "#";
			allCatTree = startParm.substring(1).split("\\|");
			for (int i = 0; i < allCatTree.length; i++) {
				allCatTree[i] = pfix + allCatTree[i];
			}
			return allCatTree;
		} else {
			allCatTree = startParm.split("\\|");
			return allCatTree;
		}
	}

	/**
	 * Prefixes every token that lacks "#" with the application code and "#", dropping a leading
	 * "$" first, and uses "sd" when #AppCode is unset, so "a|$b|x#c" with code "ab" gives ["ab#a",
	 * "ab#b", "x#c"].
	 */
	private String[] getCatByAnyStartParm(String startParm) {
		String pfix;
		String[] allCatTree = startParm.split("\\|");
		if (allCatTree.length == 0) {
			return null;
		}
		AFexcDataArea xda = AFexcDataArea.getExcFct();
		String ap = (String) xda.gainData("#AppCode");
		if (ap == null) {
			ap = "sd";
		}
		pfix = ap + "#";
		for (int i = 0; i < allCatTree.length; i++) {
			if (allCatTree[i].contains("#")) {
				continue;
			}
			if (allCatTree[i].startsWith("$")) {
				allCatTree[i] = allCatTree[i].substring(1);
			}
			allCatTree[i] = pfix + allCatTree[i];
		}
		return allCatTree;
	}

	private void showServices(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDUCV ucv, String StartPrm, String wvUseCode, String tdUsecode)
			throws Exception {
		// The list comes from the view stored as "CurrentRoot", and a missing root, server set or
		// list yields an empty list, so "ServiceList" is never published as null.
		AFexcDataArea xda = AFexcDataArea.getExcFct();
		UBVDUCV fUcv = (UBVDUCV) xda.gainData("CurrentRoot");
		// 取得服务列表
		List<PMServiceRoot> SerList = new ArrayList<PMServiceRoot>();
		if (fUcv != null && fUcv.getServerSet() != null)
			SerList = (List<PMServiceRoot>) fUcv.getServerSet()
					.gainServerList();
		if (SerList == null) {
			SerList = new ArrayList<PMServiceRoot>();
		}
		objFct.sendObj(SerList, "ServiceList");
		ucs.putData("PopUseUCV", ucv);
	}

	/**
	 * Returns "(prefix)", where prefix is the GUID text before the first "#", or "" when the text
	 * already contains it, so repeated calls do not stack suffixes.
	 */
	private String gainAp(PMTreeElement_B tree) {
		if (tree == null) {
			return "";
		}
		String ap = "";
		String guid = tree.getGUID();
		String[] sp = guid.split("#");
		if (sp != null && sp[0] != null) {
			ap = sp[0];
		}
		String rValue = "(" + ap + ")";
		if (tree.getText().contains(rValue)) {
			return "";
		}
		return rValue;
	}
}
