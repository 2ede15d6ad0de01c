/*
 * When the processed view's GUID is "180", fills the "PopSysTree" control of view "PopSysInfo"
 * with bill-type tree elements. Two AP codes are each turned into a category GUID by
 * PEadoUtility.gainCatByAP, and the matching element is fetched from ParmFactory. Each element's
 * text then gets a "(prefix)" suffix built from its own GUID before the list becomes the tree's
 * input. All work runs from doPrscess, through fields that it sets.
 */
package Du.popWin;

import ADM.Public.PEadoUtility;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDWV;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility2;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description
 *              初始化单据拷贝弹出框中的单据类型树
 */
public class PopUidCopyInitPrs implements AFAppPrs_I {
	private AFpiUCService_I ucs;
	private AFfrObjFactory objFct;
	private UBVDWV ucv;

	/**
	 * The arguments are stored before the null checks because loadTree reads the view from the ucv
	 * field. A null view, a null GUID or any GUID other than "180" returns without touching the
	 * tree.
	 */
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDWV ucv) throws Exception {
		this.ucs = ucs;
		this.objFct = objFct;
		this.ucv = ucv;
		if (ucv == null)
			return;

		String id = ucv.getGUID();
		if (id == null)
			return;
		if (id.equals("180")) {

			loadTree();
			return;
		}
	}

	private void loadTree() throws Exception {
		List<PMTreeElement_B> allCatTree = genUIDCat();
		UBVDGUItree treeDes = (UBVDGUItree) UBUtility2.gainCtlbyUserCode(ucv,
				"PopSysInfo", "PopSysTree");
		// If the view has no such control, the built list is simply dropped.
		if (treeDes != null) {
			treeDes.setIndata(allCatTree);
		}
	}

	// 生成单据类型树
	@SuppressWarnings("unchecked")
	private List<PMTreeElement_B> genUIDCat() throws Exception {
		String[] allAp = genAllAp();
		List<PMTreeElement_B> allCatTree = new ArrayList<PMTreeElement_B>();
		PMTreeElement_B tempTT = null;
		String ap = "";
		// Elements that ParmFactory cannot find are skipped, so the list can hold fewer entries
		// than there are AP codes.
		for (int i = 0; i < allAp.length; i++) {
			tempTT = new PMTreeElement_B();
			tempTT = (PMTreeElement_B) ParmFactory.Factory
					.getItemByGUID(allAp[i].trim());
			if (tempTT == null) {
				continue;
			}
			ap = gainAp(tempTT);
			// Example: GUID "abc#1" with text "Doc" becomes "Doc(abc)"; if the text already
			// contains "(abc)", gainAp returns "" and the text stays the same.
			tempTT.setText(tempTT.getText() + ap);
			allCatTree.add(tempTT);
		}
		return allCatTree;
	}

	private String[] genAllAp() {
		String[] allAp = { "ts", "ebk" };
		for (int i = 0; i < allAp.length; i++) {
			// The array is overwritten in place, so after the loop it holds category GUIDs rather
			// than AP codes.
			String ttGuid = PEadoUtility.gainCatByAP(allAp[i], "UID");
			allAp[i] = ttGuid;
		}
		return allAp;
	}

	private String gainAp(PMTreeElement_B tree) {
		if (tree == null)
			return "";
		String ap = "";
		String guid = tree.getGUID();
		// A GUID without '#' splits into itself, so the whole GUID becomes the prefix.
		String[] sp = guid.split("#");
		if (sp != null && sp[0] != null) {
			ap = sp[0];
		}
		String rValue = new StringBuilder("(").append(ap).append(")")
				.toString();
		if (tree.getText().contains(rValue)) {
			return "";
		}
		return rValue;
	}
}
