/*
 * Handles selections in three trees, told apart by the control's use code (SysTree, CfgTree and
 * DTCfgTree); only the first selected element is used, and its runtime type picks the branch. Each
 * branch publishes an object through the object factory under a named slot, then refreshes a view,
 * stack layout, table or tree through the UC service. Selecting a standard code node also loads
 * its data type root through refDt, or builds a new one from the application's data types. An
 * empty CfgTree selection runs delRef, which selects a config tree element again.
 */
package Dbs.lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.db.PMDBNode;
import ADM.db.PMDBRoot;
import ADM.md.PMDataTypeNode;
import ADM.md.PMDataTypeRoot;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

public class DbsTreeLsn implements AFpiSelectedListener_I {
	/**
	 * Set by doSelect on each non-empty selection and read by the private helpers; delRef runs
	 * before they are assigned, so it uses the values from an earlier selection.
	 */
	AFpiUCService_I ucs;
	AFfrObjFactory objFct;

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {

		String ucseCode = ctlD.getUseCode();
		// An empty selection returns here, before the fields below are assigned.
		if (element.length < 1) {
			if ("CfgTree".equals(ucseCode)) {
				delRef();
			}
			return;
		}
		// The element must be a PMTreeElement_B, or this cast throws.
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		this.ucs = ucs;
		this.objFct = objFct;
		if ("SysTree".equals(ucseCode)) {
			if (tn instanceof PMDBRoot) {
				PMDBRoot root = (PMDBRoot) tn;
				List tables = root.gainChildren();
				// A root with no children still sends an empty list, so the CurrntTableSty slot
				// gets a list, not null.
				if (tables == null)
					tables = new ArrayList();
				objFct.sendObj(tables, "CurrntTableSty");
				ucs.upDataTable("dbNullTabl");
				ucs.refreshWV("dbNull");
			} else if (tn instanceof PMDBNode) {
				doNode(ctlD, tn);
			}
		}
		if ("CfgTree".equals(ucseCode)) {
			if (tn instanceof PMStandardCodeRoot) {
				ucs.refreshWV("CfgRoot");
				List tables = tn.gainChildren();
				ucs.updataTableInputData("CfgRoot", "CfgRootTabl", tables);
			} else if (tn instanceof PMStandardCodeNode) {
				doCfgNode(ctlD, tn);
			}
		}
		if ("DTCfgTree".equals(ucseCode)) {
			if (tn instanceof PMDataTypeRoot) {
				doDTCfgTreeRoot(ctlD, tn);
			} else if (tn instanceof PMDataTypeNode) {
				doDTCfgTreeNode(ctlD, tn);
			}
		}

	}

	private void doNode(UBVDCtl ctlD, PMTreeElement_B tn) {

		objFct.sendObj(tn, "CurrntDBNode");
		ucs.refreshWV("DbCfg");

	}

	private void doCfgNode(UBVDCtl ctlD, PMTreeElement_B tn) {
		objFct.sendObj(tn, "DBCfgCurrntNode");
		ucs.refreshWV("CfgNode");
		// A failure while loading the data type root is printed and swallowed, so the node view
		// stays refreshed even when the data type tree is not.
		try {
			refDt(tn);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void doDTCfgTreeNode(UBVDCtl ctlD, PMTreeElement_B tn) {
		objFct.sendObj(tn, "CfgDTNodCrrNode");
		ucs.refreshWV("CfgDtNode");
	}

	private void doDTCfgTreeRoot(UBVDCtl ctlD, PMTreeElement_B tn) {
		try {
			ucs.changeStackLayout("CfgDtRoot");
			List tables = tn.gainChildren();
			ucs.updataTableInputData("CfgDtRoot", "CfgDbDtTable", tables);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Loads (or creates) the data type root referenced by the node and shows it in the data type tree
	private void refDt(PMTreeElement_B tn) throws Exception {
		String sc4Nxt = tn.getSC4Nxt();
		PMDataTypeRoot root = null;
		String ap = SdUtil.gainAppCode();
		// A root found by GUID is synced with the application's data types, saved only if that
		// changed it, and marked 'U'. A missing GUID or an unknown one gives a new root, marked
		// 'X' by createNewDbDt, which is not saved here.
		if (sc4Nxt != null && !sc4Nxt.equals("")) {
			root = (PMDataTypeRoot) ParmFactory.Factory.getItemByGUID(sc4Nxt);
			if (root == null) {
				root = new PMDataTypeRoot();
				this.createNewDbDt(ap, root);
				objFct.sendObj(root, "CfgDbDtRoot");
			} else {
				boolean upFlg = DbsUtil.cloneDbDataTyp(ap, root);
				if (upFlg)
					ParmFactory.Factory.save(root);
				root.setStat('U');
				objFct.sendObj(root, "CfgDbDtRoot");
			}
		} else {
			root = new PMDataTypeRoot();
			this.createNewDbDt(ap, root);
			objFct.sendObj(root, "CfgDbDtRoot");

		}
		// Each branch sends the root to CfgDbDtRoot before the data type tree and its table are
		// refilled from it.
		ucs.updataTreeInputData("DTCfgWV", "DTCfgTree", root);
		List tables = root.gainChildren();
		ucs.updataTableInputData("CfgDtRoot", "CfgDbDtTable", tables);

	}

	/**
	 * Fills a new root with children copied from the application's data type root, so the new tree
	 * starts with the same data types.
	 */
	private void createNewDbDt(String ap, PMDataTypeRoot root) {
		root.setText("数据类型");
		root.setAp(ap);
		root.setSysCode("DbDT");
		root.setStat('X');
		DbsUtil.copyDbDataTyp(ap, root);
	}

	private void delRef() throws Exception {
		PMStandardCodeNode node = (PMStandardCodeNode) objFct.getAObj(
				PMStandardCodeNode.class.getName(), "DBCfgCurrntNode",
				new Object[0]);
		// Status 'D' puts the node's SC4Nxt code on the shared #DelLst list, which is created on
		// first use and stored back after each add.
		if ('D' == node.getStat()) {
			List dellst = (List) ucs.gainData("#DelLst");
			if (dellst == null)
				dellst = new ArrayList();
			dellst.add(node.getSC4Nxt());
			ucs.putData("#DelLst", dellst);
		}
		PMStandardCodeRoot root = (PMStandardCodeRoot) objFct.getAObj(
				PMStandardCodeRoot.class.getName(), "CurrentCfgRoot",
				new Object[0]);
		List childs = root.gainChildren();
		// Selects the config root's first child, or the root itself when it has none.
		if (childs != null && childs.size() > 0) {
			PMStandardCodeNode sNode = (PMStandardCodeNode) childs.get(0);
			ucs.toTreeSelection("CfgTree", new Object[] { sNode });
		} else {
			ucs.toTreeSelection("CfgTree", new Object[] { root });
		}

	}
}
