/*
 * Reacts when focus leaves an edit control. It takes the first node of the "CurrentLeaf" list and
 * rebuilds its English name from the naming and data dictionary entries it references. It then
 * republishes the node as "Current" and refreshes the "ObjectInfo" window with a style picked from
 * the node type and the "ClassType" value. Each genName overload joins the resolved parts in a
 * fixed order and skips any part whose key is unset or whose lookup fails.
 */
package Dc.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMClazFieldNode;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClazParamNode;
import ADM.md.PMClzDesRoot;
import ADM.md.PMDataDictionaryNode;
import ADM.md.PMNamingDictionaryNode;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFClzAndVal;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.DcCG;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import sgi.basePo.ABTreeElement_B;

public class DcActiveLsn implements AFActiveListener_I {
	/**
	 * Empty; this listener only acts in leave.
	 */
	public void change(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, AFClzAndVal value) {

	}

	public void in(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, AFClzAndVal value) {

	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void leave(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, AFClzAndVal value) {
		AFShowData sd = new AFShowData();
		AFBindingData bd = new AFBindingData();
		List<AFShowData> sds = new ArrayList<AFShowData>();

		// When the list is present it must hold at least one item, since get(0) is read without a
		// size check.
		List lastList = (List) objFct.getAObj(ArrayList.class.getName(), "CurrentLeaf");
		ABTreeElement_B element = null;
		if (lastList != null) {
			element = (ABTreeElement_B) lastList.get(0);
		}

		// name starts empty and nameNode null; each genName appends to this seed and returns the
		// joined string.
		String name = "";
		PMNamingDictionaryNode nameNode = null;
		if (element instanceof PMClzDesRoot) {
			PMClzDesRoot root = (PMClzDesRoot) element;
			name = genName(root, name, nameNode);
			// An empty result means no part resolved, so the node keeps its current class name
			// instead of being blanked.
			if (name != null && !name.equals("")) {
				root.setClazName(name);
			}
		} else if (element instanceof PMClazMethodNode) {
			PMClazMethodNode method = (PMClazMethodNode) element;
			name = genName(method, name, nameNode);
			if (name != null && !name.equals("")) {
				method.setMethodName(name);
			}
		} else if (element instanceof PMClazFieldNode) {
			PMClazFieldNode field = (PMClazFieldNode) element;
			name = genName(field, name, nameNode);
			if (name != null && !name.equals("")) {
				field.setFieldName(name);
			}
		} else if (element instanceof PMClazParamNode) {
			PMClazParamNode param = (PMClazParamNode) element;
			name = genName(param, name, nameNode);
			if (name != null && !name.equals("")) {
				param.setParamEngName(name);
			}
		}

		String clztype = (String) ucs.gainData("ClassType");
		PMTreeElement_B SysNode = (PMTreeElement_B) DcCG.ExcFct
				.getAObj(PMStandardCodeNode.class.getName(), clztype + "SysTreeSelected");

		// Checked after the naming step, which is harmless there because instanceof is false for
		// null.
		if (element == null) {
			return;
		}
		// A null or unexpected clztype makes equals throw inside this block; the exception is
		// printed and the window is not refreshed.
		try {
			sds.clear();
			// The node is sent under "Current" and the binding names the same instance, so the
			// window shows this exact object.
			objFct.sendObj(element, "Current");
			bd.setClz(element.getClass().getName());
			bd.setInstanceName("Current");
			sd.setBD(bd);
			// Style table, e.g. a param node under "BSC" gets "BSPram" and a root under "AEM" gets
			// "CTypeStyle". A root under any other class type gets "ObjectStyle", and other node
			// kinds get "Main".
			if (element instanceof PMClazParamNode) {
				if (clztype.equals("BSC"))
					sd.setStyleName("BSPram");
				else
					sd.setStyleName("Main");
			} else if (element instanceof PMClzDesRoot) {
				if (clztype.equals("BSC") || clztype.equals("AEM") || clztype.equals("BEO"))
					sd.setStyleName("CTypeStyle");
				else
					sd.setStyleName("ObjectStyle");
			} else if (element instanceof PMClazMethodNode) {
				if (clztype.equals("BSC"))
					sd.setStyleName("BSMethod");
				else
					sd.setStyleName("Main");
			} else {
				sd.setStyleName("Main");
			}
			sds.add(sd);
			ucs.changeWindowShowData("ObjectInfo", sds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins abbreviations in the order NClazName, AdjClazName, VClazName. For example, if
	 * NClazName resolves to "Ord", AdjClazName is unset and VClazName resolves to "Chk", the
	 * result is "OrdChk".
	 */
	private String genName(PMClzDesRoot root, String name, PMNamingDictionaryNode nameNode) {
		if (root.getNClazName() != null && root.getNClazName().getKey() != null) {
			try {
				nameNode = (PMNamingDictionaryNode) ParmFactory.Factory
						.getItemByGUID(root.getNClazName().getKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (nameNode != null)
				name += nameNode.getNameAbbreviation();
		}
		if (root.getAdjClazName() != null && root.getAdjClazName().getKey() != null) {
			// Reset before each later lookup so a failed lookup does not append the abbreviation
			// found by the previous one.
			nameNode = null;
			try {
				nameNode = (PMNamingDictionaryNode) ParmFactory.Factory
						.getItemByGUID(root.getAdjClazName().getKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (nameNode != null)
				name += nameNode.getNameAbbreviation();
		}
		if (root.getVClazName() != null && root.getVClazName().getKey() != null) {
			nameNode = null;
			try {
				nameNode = (PMNamingDictionaryNode) ParmFactory.Factory
						.getItemByGUID(root.getVClazName().getKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (nameNode != null)
				name += nameNode.getNameAbbreviation();
		}

		return name;
	}

	/**
	 * Order is AdjFieldName, then NFieldName abbreviations, then the full name of the data
	 * dictionary entry from getField. E.g. "Max" + "Amt" + "Total" gives "MaxAmtTotal".
	 */
	private String genName(PMClazFieldNode field, String name, PMNamingDictionaryNode nameNode) {
		if (field.getAdjFieldName() != null && field.getAdjFieldName().getKey() != null) {
			try {
				nameNode = (PMNamingDictionaryNode) ParmFactory.Factory
						.getItemByGUID(field.getAdjFieldName().getKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (nameNode != null)
				name += nameNode.getNameAbbreviation();
		}
		if (field.getNFieldName() != null && field.getNFieldName().getKey() != null) {
			nameNode = null;
			try {
				nameNode = (PMNamingDictionaryNode) ParmFactory.Factory
						.getItemByGUID(field.getNFieldName().getKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (nameNode != null)
				name += nameNode.getNameAbbreviation();
		}
		// Unlike the parts above, this lookup's exceptions are discarded without printing, and the
		// entry's full name is used rather than an abbreviation.
		if (field.getField() != null && field.getField().getKey() != null) {
			try {
				PMDataDictionaryNode ddn = (PMDataDictionaryNode) ParmFactory.Factory
						.getItemByGUID(field.getField().getKey());
				if (ddn != null) {
					String dn = ddn.getName();
					name += dn;
				}
			} catch (Exception e) {
			}
		}
		return name;
	}

	/**
	 * Order is VName, AdjName, NName, each contributing its abbreviation. E.g. "Get" + "" + "Usr"
	 * with AdjName unset gives "GetUsr".
	 */
	private String genName(PMClazMethodNode method, String name, PMNamingDictionaryNode nameNode) {
		if (method.getVName() != null && method.getVName().getKey() != null) {
			try {
				nameNode = (PMNamingDictionaryNode) ParmFactory.Factory
						.getItemByGUID(method.getVName().getKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (nameNode != null)
				name += nameNode.getNameAbbreviation();
		}
		if (method.getAdjName() != null && method.getAdjName().getKey() != null) {
			nameNode = null;
			try {
				nameNode = (PMNamingDictionaryNode) ParmFactory.Factory
						.getItemByGUID(method.getAdjName().getKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (nameNode != null)
				name += nameNode.getNameAbbreviation();
		}
		if (method.getNName() != null && method.getNName().getKey() != null) {
			nameNode = null;
			try {
				nameNode = (PMNamingDictionaryNode) ParmFactory.Factory
						.getItemByGUID(method.getNName().getKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (nameNode != null)
				name += nameNode.getNameAbbreviation();
		}
		return name;
	}

	/**
	 * Same pattern as the field overload: AdjParamName and NParamName abbreviations, followed by
	 * the data dictionary name from getParam.
	 */
	private String genName(PMClazParamNode param, String name, PMNamingDictionaryNode nameNode) {
		if (param.getAdjParamName() != null && param.getAdjParamName().getKey() != null) {
			try {
				nameNode = (PMNamingDictionaryNode) ParmFactory.Factory
						.getItemByGUID(param.getAdjParamName().getKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (nameNode != null)
				name += nameNode.getNameAbbreviation();
		}
		if (param.getNParamName() != null && param.getNParamName().getKey() != null) {
			nameNode = null;
			try {
				nameNode = (PMNamingDictionaryNode) ParmFactory.Factory
						.getItemByGUID(param.getNParamName().getKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (nameNode != null)
				name += nameNode.getNameAbbreviation();
		}
		if (param.getParam() != null && param.getParam().getKey() != null) {
			try {
				PMDataDictionaryNode ddn = (PMDataDictionaryNode) ParmFactory.Factory
						.getItemByGUID(param.getParam().getKey());
				if (ddn != null) {
					String dn = ddn.getName();
					name += dn;
				}
			} catch (Exception e) {
			}
		}
		return name;
	}
}
