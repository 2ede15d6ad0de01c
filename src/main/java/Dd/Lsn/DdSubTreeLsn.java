/*
 * Reacts to a selection in the sub tree, whether it is a root or a standard code node. The
 * selected element is registered as the current node and published to the object factories. It is
 * also bound into the "master" window, and for nodes with children the "mdList" table is refilled
 * with leaves of the node class chosen by the "#sysCode" system code. The fields sds, sd and bd
 * are reused across selections and re-filled on each call. DdCG.Flag, which the table listener
 * sets while it syncs the tree, stops a root selection from rebuilding the table.
 */
package Dd.Lsn;

import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.md.PMBusNode;
import ADM.md.PMDataDictionaryNode;
import ADM.md.PMDataElementNode;
import ADM.md.PMDataTypeNode;
import ADM.md.PMNamingDictionaryNode;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.DxCommon;

import java.util.ArrayList;
import java.util.List;

public class DdSubTreeLsn implements
		AFpiSelectedListener_I {
	private List<AFShowData> sds = new ArrayList<AFShowData>();
	private AFShowData sd = new AFShowData();
	private AFBindingData bd = new AFBindingData();

	@Override
	public void doSelect(int type, UBVDCtl ctlD,
			AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object[] element) throws Exception {
		if (element.length < 1) {
			return;
		}
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		DxCommon.registerCurrentNode(objFct, tn);
		PMTreeRoot root = null;
		PMStandardCodeNode node = null;
		if (tn instanceof PMTreeRoot) {
			root = (PMTreeRoot) tn;
			PECommMethod.registerActiveRoot(root);
			objFct.sendObj(root.getClass().getName(), "RootType");
			// The root's class name goes to DdCG.ExcFct, not to objFct, so readers of "RootName"
			// must use that factory.
			DdCG.ExcFct.sendObj(root.getClass().getName(), "RootName");
			// The shared list is cleared so that only this selection's entry reaches the window.
			sds.clear();
			objFct.sendObj(root, "CurrentRoot");
			bd.setClz(root.getClass().getName());
			bd.setInstanceName("CurrentRoot");
			sd.setBD(bd);
			sd.setStyleName("Main");
			sds.add(sd);
			try {
				// A failure here is printed and swallowed, so the flag check and table refresh
				// still run.
				ucs.changeWindowShowData("master", sds);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(DdCG.Flag!=0){
				return;
			}
			// The table is shown only when the root has direct children, but it is filled with
			// every leaf under the root.
			if (root.gainChildren().size() > 0) {
				UBVDGUItable table = (UBVDGUItable) ucs.getCtlDesByUseCode(
						"table", "mdList");
				String SysCode = (String) ucs.gainData("#sysCode");
				// The system codes BUS, DT, DE, ND and DD each pick a container class and a style.
				// Any other code leaves the table's previous class and style in place.
				if ("BUS".equals(SysCode)) {
					table.setStyleName("");
					table.setContainClz(PMBusNode.class.getName());
				}
				if ("DT".equals(SysCode)) {
					table.setStyleName("");
					table.setContainClz(PMDataTypeNode.class.getName());
				}
				if ("DE".equals(SysCode)) {
					table.setStyleName("DETable");
					table.setContainClz(PMDataElementNode.class.getName());
				}
				if ("ND".equals(SysCode)) {
					table.setContainClz(PMNamingDictionaryNode.class.getName());
					table.setStyleName("");
				}
				if ("DD".equals(SysCode)) {
					table.setStyleName("DDTable");
					table.setContainClz(PMDataDictionaryNode.class.getName());
				}
				// validLeaf drops elements whose exact class is PMStandardCodeNode, so only
				// subclass instances become rows.
				table.setInData(DdUtil.validLeaf(root.gainAllLeaf()));
				ucs.updataTableDes(table);
			}
		}
		if(tn instanceof PMStandardCodeNode){
			node = (PMStandardCodeNode) tn;
			sds.clear();
			objFct.sendObj(tn, "CurrentLeaf");
			bd.setClz(node.getClass().getName());
			bd.setInstanceName("CurrentLeaf");
			sd.setBD(bd);
			sd.setStyleName("DetailInfo");
			sds.add(sd);
			try {
				ucs.changeWindowShowData("master", sds);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A node with children acts like a small root. Its leaves fill the table, the stack
			// layout switches to "mdwv2", and the return skips the detail window.
			if (tn.hasChildren()) {
				UBVDGUItable table = (UBVDGUItable) ucs.getCtlDesByUseCode(
						"table", "mdList");
				String SysCode = (String) ucs.gainData("#sysCode");
				if ("BUS".equals(SysCode)) {
					table.setStyleName("");
					table.setContainClz(PMBusNode.class.getName());
				}
				if ("DT".equals(SysCode)) {
					table.setStyleName("");
					table.setContainClz(PMDataTypeNode.class.getName());
				}
				if ("DE".equals(SysCode)) {
					table.setStyleName("DETable");
					table.setContainClz(PMDataElementNode.class.getName());
				}
				if ("ND".equals(SysCode)) {
					table.setContainClz(PMNamingDictionaryNode.class.getName());
					table.setStyleName("");
				}
				if ("DD".equals(SysCode)) {
					table.setStyleName("DDTable");
					table.setContainClz(PMDataDictionaryNode.class.getName());
				}
				table.setInData(DdUtil.validLeaf(tn.gainAllLeaf()));
				ucs.updataTableDes(table);
				ucs.changeStackLayout("mdwv2");
				return;
			}
			// A childless node gets the same single entry shown again in the "detail" window.
			sd.setStyleName("DetailInfo");
			try {
				ucs.changeWindowShowData("detail", sds);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
