/*
 * Handles the buttons of a pop-up selection window. There are two searches, one over a single
 * tree's leaves and one across every category of the system tree, and three ways of locating an
 * element. doWork dispatches on the button code. The searches read the SearchText control, match
 * the text on Code, SC, Text and Ann through SearchUtility, and push the hits into a result table.
 * The locate paths take a GUID from the dialog object (cached in searchID) or from the
 * result-table selection. They select the element's category in PopSysTree by sys code and then
 * the element itself in PopSTree.
 */
package Du.popWin;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDUCV;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;

import UB.DLG.UBSelectDialog_B;
import UB.pub.UBUtility;

import cn.landerex.util.CMCG;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Text;

import pub.SearchDes;
import pub.SearchUtility;

import sgi.basePi.ABTreeRoot_I;
import sgi.basePo.ABTreeElement_B;

public class PopSearchBtnListener implements AFButtonListener_I {
	/**
	 * Filled by getSearchId only while null or empty, so later locate calls on the same listener
	 * reuse the first ID read.
	 */
	private String searchID;

	/**
	 * buttonCode must match one of five codes exactly; any other code does nothing. Every path
	 * returns 0, and exceptions from the handlers are printed and swallowed here.
	 */
	public int doWork(char type, char mode, AFpiUCService_I ucs,
			AFfrObjFactory objFct, String buttonCode) {
		try {
			if (buttonCode.equals("SearchButton")) {
				doSearch(ucs, objFct);
				return 0;
			} else if (buttonCode.equals("locateInSingle")) {
				locateInSingle(ucs, objFct);
				return 0;
			} else if (buttonCode.equals("SearchInAllCat")) {
				SearchInAllCat(ucs, objFct);
				return 0;
			} else if (buttonCode.equals("locateInAllCat")) {
				locateInAllCat(ucs, objFct);
				return 0;
			} else if (buttonCode.equals("locateBySearchResult")) {
				locateBySearchResult(ucs, objFct);
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * If the tree data is not an ArrayList or nothing matches, Pop130ForSelList keeps its previous
	 * content.
	 */
	public void doSearch(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		UBVDCtl textName = null;
		try {
			textName = ucs.gainCtlByUseCode("SearchText");
			Text text = (Text) (textName.getCtl());
			String searchCon = text.getText();

			UBVDGUItree treeDes = (UBVDGUItree) ucs.getCtlDesByUseCode(
					"Pop130SysWV", "Pop130STree");
			Object lstTree = treeDes.gainIndata();

			List lstTree_B = new ArrayList();

			if (lstTree instanceof ArrayList) {
				ArrayList arry = (ArrayList) lstTree;
				List table = new ArrayList();
				PMTreeElement_B root;
				// Collects gainAllLeaf() of every root: for roots returning 3 and 4 elements,
				// table holds 7 and only those are searched.
				for (int i = 0; i < arry.size(); i++) {
					root = (PMTreeElement_B) arry.get(i);
					table.addAll(root.gainAllLeaf());

				}
				// 构建查询条件
				SearchDes des = new SearchDes();
				des.setKey(searchCon);
				des.setMatchCase(false);

				des.setMatchWholeWord(false);
				des.setMatchPartWord(true);
				String[] searchKey = new String[] { "Code", "SC", "Text", "Ann" };

				UBUtility UTL = new UBUtility(objFct);

				SearchUtility.serachRecord(UTL, table, lstTree_B, des, searchKey);
			}
			if (lstTree_B != null && lstTree_B.size() > 0) {
				ABTreeElement_B node = (ABTreeElement_B) lstTree_B.get(0);

				UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode(
						"Pop130RightWV", "Pop130ForSelList");
				// The container class comes from the first hit.
				td.setContainClz(node.getClass().getName());
				td.setStyleName("");
				td.setInData(lstTree_B);

				ucs.updataTableDes(td);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		return;
	}

	/**
	 * Selects in Pop130STree the member named by the part after the comma: for searchID "x,y" the
	 * key is "y". An ID such as "x" or "x,y,z" only shows a notice.
	 */
	private void locateInSingle(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		getSearchId(ucs);
		String sp[] = searchID.split(",");
		if (sp == null || sp.length != 2) {
			ucs.popInformationDialog("提示", "未能定位目标.目标GUID="
					+ searchID);

		} else {
			String member = sp[1];
			UBVDGUItree treeDes = (UBVDGUItree) ucs.getCtlDesByUseCode(
					"Pop130SysWV", "Pop130STree");
			Object lstTree = treeDes.gainIndata();
			if (lstTree instanceof ArrayList) {
				ABTreeElement_B searchNode = null;
				// Only the first entry of the tree data is used to reach the root. If it is a root
				// it is searched directly, otherwise its gainRoot() is searched; a null root leads
				// to the notice.
				ABTreeElement_B aTree = (ABTreeElement_B) ((ArrayList) lstTree)
						.get(0);
				if (aTree instanceof ABTreeRoot_I)
					searchNode = aTree.gainMember(member);
				else {
					ABTreeElement_B aRoot = (ABTreeElement_B) aTree.gainRoot();
					if (aRoot != null) {
						searchNode = aRoot.gainMember(member);

					}
				}
				if (searchNode == null) {
					ucs.popInformationDialog("提示", "未能定位目标.目标GUID="
							+ searchID);
					return;
				}
				ABTreeElement_B object[] = { searchNode };
				ucs.toTreeSelection("Pop130STree", object);
			}

		}
		return;
	}

	/**
	 * Looks the element up by GUID in ParmFactory and then selects its category and the element,
	 * in that order. Returns quietly once getSyscode has shown its own notice.
	 */
	private void locateInAllCat(AFpiUCService_I ucs, AFfrObjFactory objFct)
			throws Exception {
		getSearchId(ucs);
		PMTreeElement_B searchElement = ParmFactory.Factory
				.getItemByGUID(searchID);
		String sysCode = getSyscode(searchElement, ucs);
		if (sysCode == null)
			return;
		locateCat(ucs, sysCode);
		locateElmUnderCat(ucs, searchElement);

	}

	/**
	 * Returns null after a notice when the element is null or its sys code is null or empty. Any
	 * element that is not a UBVDUCV is cast to PMTreeRoot.
	 */
	private String getSyscode(PMTreeElement_B searchElement, AFpiUCService_I ucs) {
		if (searchElement == null) {
			ucs.popInformationDialog("提示", "未能获取定位目标.目标GUID="
					+ searchID);
			return null;
		}
		String sysCode = null;
		if (searchElement instanceof UBVDUCV) {
			UBVDUCV aUCV = (UBVDUCV) searchElement;
			sysCode = aUCV.getSysCode();
		} else {
			PMTreeRoot aRoot = (PMTreeRoot) searchElement;
			sysCode = aRoot.getSysCode();

		}
		if (sysCode == null || sysCode.equals("")) {
			ucs.popInformationDialog("提示", "未能获取定位对象的SysCode:"
					+ searchID);
			return null;

		}

		return sysCode;

	}

	/**
	 * For each leaf of each PopSysTree root, it fetches getAllInSys(top type, root Ap, leaf SC)
	 * and then searches the combined list once. For example, 2 roots of 5 leaves each make 10
	 * fetches. Tree data that is not an ArrayList leaves the result table untouched.
	 */
	private void SearchInAllCat(AFpiUCService_I ucs, AFfrObjFactory objFct)
			throws Exception {
		UBVDCtl textName = null;
		textName = ucs.gainCtlByUseCode("SearchText");
		Text text = (Text) (textName.getCtl());
		String searchCon = text.getText();
		List catRootList = new ArrayList();
		List catLeafList = new ArrayList();
		List elmList = new ArrayList();

		UBVDGUItree catTreeDes = (UBVDGUItree) ucs.getCtlDesByUseCode(
				"PopSysInfo", "PopSysTree");
		Object lstTree = catTreeDes.gainIndata();
		if (lstTree instanceof ArrayList) {
			catRootList = (ArrayList) lstTree;
			for (int i = 0; i < catRootList.size(); i++) {
				PMStandardCodeRoot aCat = (PMStandardCodeRoot) catRootList
						.get(i);
				catLeafList.addAll(aCat.gainAllLeaf());

			}
			String SysCode, Ap, TT;

			for (int i = 0; i < catLeafList.size(); i++) {
				PMTreeElement_B tn = (PMTreeElement_B) catLeafList.get(i);
				SysCode = tn.getSC();
				Ap = tn.gainRoot().getAp();
				TT = this.getTT(tn);
				List dataInSys = ParmFactory.Factory.getAllInSys(TT, Ap,
						SysCode);
				elmList.addAll(dataInSys);

			}
			List searchResultList = new ArrayList();
			searchRecord(searchCon, objFct, elmList, searchResultList);
			refreshResultTable(searchResultList, ucs);
		}

	}

	/**
	 * Uses the same match settings as doSearch; the caller reads the hits from searchResultList
	 * afterwards.
	 */
	private void searchRecord(String searchCon, AFfrObjFactory objFct,
			List dataList, List searchResultList) {
		SearchDes des = new SearchDes();
		des.setKey(searchCon);
		des.setMatchCase(false);

		des.setMatchWholeWord(false);
		des.setMatchPartWord(true);
		String[] searchKey = new String[] { "Code", "SC", "Text", "Ann" };

		UBUtility UTL = new UBUtility(objFct);
		SearchUtility.serachRecord(UTL, dataList, searchResultList, des,
				searchKey);
	}

	/**
	 * A null or empty list leaves searchResuleTable unchanged.
	 */
	private void refreshResultTable(List data, AFpiUCService_I ucs) {
		if (data != null && data.size() > 0) {
			ABTreeElement_B node = (ABTreeElement_B) data.get(0);

			UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode(
					"searchResultWV", "searchResuleTable");
			td.setContainClz(node.getClass().getName());
			td.setStyleName("");
			td.setInData(data);

			ucs.updataTableDes(td);
		}

	}

	/**
	 * Takes the first selected row of searchResuleTable and switches to selectWV after locating
	 * it. Unlike locateInAllCat, it neither reads nor changes searchID.
	 */
	private void locateBySearchResult(AFpiUCService_I ucs, AFfrObjFactory objFct)
			throws Exception {
		Object[] selObj = ucs.getTableSelection("searchResuleTable");
		if (selObj == null || selObj.length < 1) {
			ucs.popInformationDialog("提示", "请选择要定位的对象!");
		} else {
			PMTreeElement_B searchElement = (PMTreeElement_B) selObj[0];
			String sysCode = getSyscode(searchElement, ucs);
			if (sysCode == null)
				return;
			locateCat(ucs, sysCode);
			locateElmUnderCat(ucs, searchElement);
			ucs.changeTabItem("selectWV");
		}
	}

	private void getSearchId(AFpiUCService_I ucs) {
		if (searchID == null || searchID.equals("")) {
			UBSelectDialog_B dlgObj = (UBSelectDialog_B) ucs
					.gainData("@DialogObject");
			searchID = dlgObj.getSltID();

		}
	}

	/**
	 * Checks the roots in list order and selects the first category whose gainMemberBySC finds
	 * sysCode. The result is always 0, so callers cannot tell whether a category was found.
	 */
	private int locateCat(AFpiUCService_I ucs, String sysCode) {
		UBVDGUItree catTreeDes = (UBVDGUItree) ucs.getCtlDesByUseCode(
				"PopSysInfo", "PopSysTree");
		Object lstTree = catTreeDes.gainIndata();
		if (lstTree instanceof ArrayList) {
			ArrayList<PMStandardCodeRoot> catList = (ArrayList) lstTree;
			for (int i = 0; i < catList.size(); i++) {
				PMStandardCodeRoot aCat = catList.get(i);
				ABTreeElement_B findElement = aCat.gainMemberBySC(sysCode);
				if (findElement != null) {
					ABTreeElement_B CatObject[] = { findElement };
					ucs.toTreeSelection("PopSysTree", CatObject);
					return 0;

				}
			}

			return 0;
		}
		return 0;

	}

	/**
	 * Compares GUIDs only against the entries of PopSTree's top-level data list, not their
	 * descendants. No match shows a notice that includes the GUID.
	 */
	private void locateElmUnderCat(AFpiUCService_I ucs,
			ABTreeElement_B searchElement) {
		UBVDGUItree elmTreeDes = (UBVDGUItree) ucs.getCtlDesByUseCode(
				"PopSCPS", "PopSTree");
		Object elmObj = elmTreeDes.gainIndata();
		if (elmObj instanceof ArrayList) {
			ArrayList elmList = (ArrayList) elmObj;
			ABTreeElement_B aElement = null;
			for (int i = 0; i < elmList.size(); i++) {
				ABTreeElement_B candidate = (ABTreeElement_B) elmList.get(i);
				if (searchElement.getGUID().equals(candidate.getGUID())) {
					aElement = candidate;
					break;
				}

			}
			if (aElement == null) {
				ucs.popInformationDialog("提示", "未能定位目标.目标GUID="
						+ searchElement.getGUID());
				return;
			}
			ABTreeElement_B object[] = { aElement };
			ucs.toTreeSelection("PopSTree", object);

		}
	}

	/**
	 * The top type is the SC of the item whose GUID equals the root's Code. If there is no such
	 * item or its SC is null, the configured "TopType" value is used instead.
	 */
	private String getTT(PMTreeElement_B tn) throws Exception {
		String TopType = null;
		PMStandardCodeRoot treeRoot = (PMStandardCodeRoot) tn.gainRoot();
		PMStandardCodeNode codeNode = (PMStandardCodeNode) ParmFactory.Factory
				.getItemByGUID(treeRoot.getCode());
		if (codeNode != null)
			TopType = codeNode.getSC();
		if (TopType == null)
			TopType = (String) CMCG.ExcFct.getAObj(String.class.getName(),
					"TopType", new Object[0]);
		return TopType;
	}

}
