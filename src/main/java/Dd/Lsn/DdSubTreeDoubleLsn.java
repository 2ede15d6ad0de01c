/*
 * Fills the "mdList" table from a selected tree root. The table's container class comes from the
 * root's first leaf, and the rows are the leaves of the node class that matches the root's kind.
 * The updated table description is then handed back through the service. Selections whose first
 * element is not a root, and roots with no leaves, change nothing.
 */
package Dd.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.md.PMBusNode;
import ADM.md.PMBusRoot;
import ADM.md.PMDataDictionaryNode;
import ADM.md.PMDataDictionaryRoot;
import ADM.md.PMDataElementNode;
import ADM.md.PMDataElementRoot;
import ADM.md.PMDataTypeNode;
import ADM.md.PMDataTypeRoot;
import ADM.md.PMNamingDictionaryNode;
import ADM.md.PMNamingDictionaryRoot;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

public class DdSubTreeDoubleLsn implements
		AFpiSelectedListener_I {
	private List<AFShowData> sds = new ArrayList<AFShowData>();
	private AFShowData sd = new AFShowData();
	private AFBindingData bd = new AFBindingData();

	@Override
	public void doSelect(int type, UBVDCtl ctlD,
			AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object[] element) throws Exception {
		System.out.println(type);
		if (element.length < 1) {
			return;
		}
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		PMTreeRoot root = null;
		PMStandardCodeNode node = null;
		if (tn instanceof PMTreeRoot) {
			root = (PMTreeRoot) tn;
			if (root.gainAllLeaf() == null || root.gainAllLeaf().size() < 1) {
				return;
			}
			// The first leaf's class and an empty style are the defaults; the instanceof checks
			// below override them for some root kinds. The checks are separate ifs, not else-ifs,
			// so each match overwrites what an earlier one set.
			PMTreeElement_B nd = (PMTreeElement_B) root.gainAllLeaf().get(0);
			UBVDGUItable table = (UBVDGUItable) ucs.getCtlDesByUseCode(
					"table", "mdList");
			table.setContainClz(nd.getClass().getName());
			table.setStyleName("");
			// Data type and naming dictionary roots keep the first leaf's class as the container
			// class and only get their rows filtered.
			if (root instanceof PMDataTypeRoot) {
				table.setInData(root.gainAllLeaf(PMDataTypeNode.class.getName()));
			}
			if (root instanceof PMDataElementRoot) {
				table.setContainClz(PMDataElementNode.class.getName());
				table.setStyleName("DETable");
				table.setInData(root.gainAllLeaf(PMDataElementNode.class
						.getName()));
			}
			if (root instanceof PMDataDictionaryRoot) {
				table.setContainClz(PMDataDictionaryNode.class.getName());
				table.setStyleName("DDTable");
				table.setInData(root.gainAllLeaf(PMDataDictionaryNode.class
								.getName()));
			}
			if (root instanceof PMNamingDictionaryRoot) {
				table.setInData(root.gainAllLeaf(PMNamingDictionaryNode.class
								.getName()));
			}
			if (root instanceof PMBusRoot) {
				table.setContainClz(PMBusNode.class.getName());
				table.setInData(root.gainAllLeaf(PMBusNode.class.getName()));
			}
			// A root that matches none of the kinds still gets the first leaf's class and an empty
			// style, but no in-data is set here.
			ucs.updataTableDes(table);
		}
	}
}
