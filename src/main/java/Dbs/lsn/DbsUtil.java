/*
 * Static helpers for the database config screens. They fill the dbtyp combo in the DbCfg view from
 * a standard code root. They build and sync data type roots from the application-level root at
 * GUID ap + "#MD1000". They also keep a map of current data type elements under #CrntDbDt in the
 * UC service's data.
 */
package Dbs.lsn;

import ADM.ViewDes.UBVDGUIcombo;
import ADM.md.PMDataTypeNode;
import ADM.md.PMDataTypeRoot;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DbsUtil {

	/**
	 * Each combo item is a {text, GUID} pair from one child of dbCfg, so two children give two
	 * items and leave #Comb true. A null root or a root with no children gives the one default
	 * item, with #Comb false.
	 */
	public static void refComb(AFpiUCService_I ucs, AFfrObjFactory objFct,
			PMStandardCodeRoot dbCfg) throws Exception {
		String dbComb = "dbtyp";
		String cpsCode = "DbCfg";
		List items = new ArrayList();
		if (dbCfg == null) {
			items.add(createDefut());
			ucs.putData("#Comb", false);
		} else {
			List lst = dbCfg.gainChildren();
			int size = lst.size();
			if (size == 0) {
				items.add(createDefut());
				ucs.putData("#Comb", false);
			} else {
				for (int i = 0; i < lst.size(); i++) {
					PMStandardCodeNode node = (PMStandardCodeNode) lst.get(i);
					String name = node.getText();
					String key = node.getGUID();
					String[] item = { name, key };
					items.add(item);
					ucs.putData("#Comb", true);
				}
			}
		}
		SdUtil.CombMode(ucs, objFct, cpsCode, dbComb, items);

	}

	/**
	 * The key of this placeholder item is the text "null", not a null reference.
	 */
	public static String[] createDefut() {
		String[] item = { "数据库未定义", "null" };
		return item;
	}

	/**
	 * Points the combo found by guiCode at sRoot's GUID, then refreshes the control and the view;
	 * with no such control it only refreshes.
	 */
	public static void refComb(AFpiUCService_I ucs, String cpsCode,
			String guiCode, PMStandardCodeRoot sRoot) throws Exception {
		UBVDGUIcombo combo = (UBVDGUIcombo) ucs.gainCtlByUseCode(guiCode);
		if (combo != null) {
			combo.setCGUID(sRoot.gainGUID());
		}
		ucs.refreshCtl(guiCode);
		ucs.refreshWV(cpsCode);
	}

	/**
	 * True only when ParmFactory returns an item for the GUID.
	 */
	public static boolean checkMDDt(String guid) {
		PMDataTypeRoot dtRoot = (PMDataTypeRoot) ParmFactory.Factory
				.getItemByGUID(guid);
		if (dtRoot == null)
			return false;
		else
			return true;
	}

	public static void copyDbDataTyp(String ap, PMDataTypeRoot root) {
		// The source root under ap + "#MD1000" must exist, because its data types (its leaves, in
		// their groups or not) are read without a null check.
		String dbTypCuid = ap + "#MD1000";
		PMDataTypeRoot dtRoot = (PMDataTypeRoot) ParmFactory.Factory
				.getItemByGUID(dbTypCuid);
		List lst = dtRoot.gainAllLeaf(PMDataTypeNode.class.getName());
		for (int i = 0; i < lst.size(); i++) {
			PMDataTypeNode node = (PMDataTypeNode) lst.get(i);
			// Only leaves with no children and a non-empty DTN are copied. Each copy takes SC,
			// PTN, DTN, name, text and annotation, and is built with root as its parent; SC values
			// are not checked for duplicates here.
			if (!node.hasChildren()
					&& (node.getDTN() != null && !node.getDTN().equals(""))) {
				PMDataTypeNode newNode = new PMDataTypeNode(root, null, null);
				newNode.setSC(node.getSC());
				newNode.setPTN(node.getPTN());
				newNode.setDTN(node.getDTN());
				newNode.setName(node.getName());
				newNode.setText(node.getText());
				newNode.setAnn(node.getAnn());
			}
		}
	}

	// Syncs the children of root with the application's data types; returns true if anything changed
	public static boolean cloneDbDataTyp(String ap, PMDataTypeRoot root) {
		String dbTypCuid = ap + "#MD1000";
		boolean updt = false;
		PMDataTypeRoot dtRoot = (PMDataTypeRoot) ParmFactory.Factory
				.getItemByGUID(dbTypCuid);
		List lst = dtRoot.gainAllLeaf(PMDataTypeNode.class.getName());
		int size = lst.size();
		// Capacity size + 5 with load factor 1.0 means the map cannot outgrow its table while at
		// most size entries go in.
		HashMap hm = new HashMap(size + 5, 1.0f);
		for (int i = 0; i < size; i++) {
			PMDataTypeNode node = (PMDataTypeNode) lst.get(i);
			// Nodes are keyed by SC, so on a duplicate SC the later node wins.
			if (node.getDTN() != null && !node.getDTN().equals("")) {
				System.out.println(node.getSC() + " ===");
				hm.put(node.getSC(), node);
			}
		}

		// Example: source SCs {A, B} and root children {B, C}. C is removed, B is dropped from the
		// map as already present, and A is added as a new child, so the result is true.
		List oldClds = root.gainChildren();
		int oldSize = oldClds.size();
		// Walks backwards so positions not yet visited stay valid if removeChild shrinks this
		// list. After the loop the map holds only the codes that root lacks.
		for (int i = oldSize - 1; i >= 0; i--) {
			PMDataTypeNode node = (PMDataTypeNode) oldClds.get(i);
			String sc = node.getSC();
			if (hm.containsKey(sc)) {
				hm.remove(sc);
			} else {
				updt = true;
				root.removeChild(node);
			}
		}
		Set set = hm.keySet();
		int uSize = set.size();
		// Any code left in the map means a child will be added, so this counts as a change.
		if (uSize > 0)
			updt = true;
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			PMDataTypeNode node = (PMDataTypeNode) hm.get(key);
			PMDataTypeNode newNode = new PMDataTypeNode(root, null, null);
			newNode.setSC(node.getSC());
			newNode.setPTN(node.getPTN());
			newNode.setDTN(node.getDTN());
			newNode.setName(node.getName());
			newNode.setText(node.getText());
			newNode.setAnn(node.getAnn());
		}
		return updt;
	}

	/**
	 * Builds the GUID as ap + "#MD1000" + the node's SC, so SC "X1" gives ap + "#MD1000X1".
	 * Returns null if reading the app code throws.
	 */
	public static String getDbDtguid(PMStandardCodeNode tn) {
		try {
			String ap = SdUtil.gainAppCode();
			return ap + "#MD1000" + tn.getSC();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public static void putData(PMTreeElement_B root, String key,
			AFpiUCService_I ucs) {
		// Creates the map on first use and writes it back after each put, so a repeated key
		// replaces the earlier element.
		HashMap addlst = (HashMap) ucs.gainData("#CrntDbDt");
		if (addlst == null)
			addlst = new HashMap(20, 0.7f);
		addlst.put(key, root);
		ucs.putData("#CrntDbDt", addlst);
	}

	/**
	 * Returns null when putData has never stored the map.
	 */
	public static HashMap<String, PMTreeElement_B> getData(AFpiUCService_I ucs) {
		HashMap addlst = (HashMap) ucs.gainData("#CrntDbDt");
		return addlst;
	}

	public static void clearData(AFpiUCService_I ucs) {
		// Requires an earlier putData, because the map is cleared without a null check.
		HashMap addlst = (HashMap) ucs.gainData("#CrntDbDt");
		addlst.clear();
		ucs.putData("#CrntDbDt", addlst);
	}
}
