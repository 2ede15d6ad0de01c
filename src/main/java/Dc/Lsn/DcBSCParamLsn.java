/*
 * Keeps a business-service parameter's English name in step with its type and list flag while it
 * is edited. Both handlers act on the first node of the shared "CurrentLeaf" list, so that list
 * must exist and be non-empty. change reacts to the list control and leave to the type selector;
 * leave also republishes the parameter and refreshes "ObjectInfo" with the "BSPram" style.
 */
package Dc.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMClazParamNode;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFClzAndVal;
import ADM.po.AFComboObj;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

public class DcBSCParamLsn implements AFActiveListener_I {
	public void change(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, AFClzAndVal value) {
		AFShowData sd = new AFShowData();
		AFBindingData bd = new AFBindingData();
		List<AFShowData> sds = new ArrayList<AFShowData>();
		PMClazParamNode param = null;

		String type = null;
		List list = (List) objFct.getAObj(ArrayList.class.getName(), "CurrentLeaf");
		PMTreeElement_B node = (PMTreeElement_B) list.get(0);
		if (node instanceof PMClazParamNode) {
			param = (PMClazParamNode) node;
			// Only the list control renames here; other controls fall through with no effect.
			if (ctlD.getUseCode().trim().equals("BSCParamIsLst")) {
				if (param == null)
					return;
				if (param.getParamType() != null) {
					type = param.getParamType().getValue();
					if (type == null)
						return;
					// Keeps the text after the last dot, e.g. "java.lang.String" becomes "String";
					// a type without dots is kept whole since lastIndexOf gives -1.
					type = type.substring(type.lastIndexOf(".") + 1);
				}
				String s = (String) value.Value;
				// A value ending in "T" or a blank value gives "pString"; any other value gives
				// "pLstString".
				if (!(s.trim().endsWith("T") || s.trim().equals("")))
					param.setParamEngName("pLst" + type);
				else
					param.setParamEngName("p" + type);
			}

		}
	}

	public void in(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, AFClzAndVal value) {

	}

	public void leave(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, AFClzAndVal value) {
		AFShowData sd = new AFShowData();
		AFBindingData bd = new AFBindingData();
		List<AFShowData> sds = new ArrayList<AFShowData>();
		PMClazParamNode param = null;

		String type = null;
		List list = (List) objFct.getAObj(ArrayList.class.getName(), "CurrentLeaf");
		PMTreeElement_B node = (PMTreeElement_B) list.get(0);
		if (node instanceof PMClazParamNode) {
			param = (PMClazParamNode) node;
			if (ctlD.getUseCode().trim().equals("BSCParamSelect")) {
				// The combo's value carries the type name, and the node's own isList flag chooses
				// the prefix, e.g. "x.Order" with isList true gives "pLstOrder".
				String s = ((AFComboObj) value.Value).getValue();
				type = s.substring(s.lastIndexOf(".") + 1);
				if (!param.isList())
					param.setParamEngName("p" + type);
				else
					param.setParamEngName("pLst" + type);
			}
			// Runs for every parameter node, not only after the selector control, so leaving any
			// control refreshes the view.
			try {
				sds.clear();
				objFct.sendObj(param, "CurrentLeaf");
				bd.setClz(param.getClass().getName());
				bd.setInstanceName("CurrentLeaf");
				sd.setBD(bd);
				sd.setStyleName("BSPram");
				sds.add(sd);
				ucs.changeWindowShowData("ObjectInfo", sds);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
