/*
 * Turns standard-code tables into lists of service roots, removes services by ID, and maps a
 * display text back to its standard code. AssembleDateList looks up each code root by GUID and
 * walks its leaves. For each leaf it collects every "SV" item in the root's Ap system that has the
 * leaf's code, and gives each item the leaf's text as its name. delFilterRepeat then thins such a
 * list in place. getCommonDateString searches only the direct children of one tree element.
 */
package cn.landerex.util;

import ADM.md.PMServiceRoot;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.po.PMTreeElement_B;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonServieListDate {
	/**
	 * Output order follows svArray, then the leaf order, then the order ParmFactory returns. A
	 * GUID that resolves to nothing is skipped. For example, two GUIDs where only the second
	 * resolves yield only the second root's services.
	 */
	public static List<PMServiceRoot> AssembleDateList(String[] svArray) {
		List<PMServiceRoot> svRootLst = new ArrayList<PMServiceRoot>();
		for (int s = 0; s < svArray.length; s++) {
			PMStandardCodeRoot root = (PMStandardCodeRoot) ParmFactory.Factory.getItemByGUID(svArray[s]);
			if (root != null) {
				String Ap = root.getAp();
				// 获取所有的叶子节点
				List lstNode = root.gainAllLeaf();
				for (int i = 0; i < lstNode.size(); i++) {
					Object obj = lstNode.get(i);
					// Leaves that are not PMStandardCodeNode add nothing to the result.
					if (obj instanceof PMStandardCodeNode) {
						PMStandardCodeNode node = (PMStandardCodeNode) obj;
						String sysCode = node.getSC();
						List lst = ParmFactory.Factory.getAllInSys("SV", Ap, sysCode);
						for (int j = 0; j < lst.size(); j++) {
							PMServiceRoot svRoot = (PMServiceRoot) lst.get(j);
							// Every service found under this leaf code is renamed to the leaf's
							// text before it is added, so the name shown is the code text, not the
							// service's own name.
							svRoot.setName(node.getText());
						}
						svRootLst.addAll(lst);
					}
				}
			}
		}
		return svRootLst;

	}

	/**
	 * 
	 * @param strSvId
	 *            所有要去除的ID
	 * @param svRootLst
	 *            从中去除的列表
	 */
	public static void delFilterRepeat(List<String> strSvId, List<PMServiceRoot> svRootLst) {
		// The map keys on ID, so if several roots share an ID only the last one is kept. Each
		// listed ID therefore removes at most one element.
		Map<String, PMServiceRoot> map = new HashMap<String, PMServiceRoot>();
		for (PMServiceRoot root : svRootLst) {
			map.put(root.getID(), root);
		}
		// A null or empty ID list leaves svRootLst unchanged.
		if (null == strSvId || strSvId.size() <= 0)
			return;
		for (String key : strSvId) {
			if (map.containsKey(key)) {
				svRootLst.remove(map.get(key));
			}
		}
	}

	/**
	 * Returns null for an empty guid, for an unknown element, or when no child's text equals str.
	 * When several children match, the first one's code is returned.
	 */
	public static String getCommonDateString(String guid, String str) {
		if (StringUtils.isEmpty(guid))
			return null;
		PMTreeElement_B node = (PMTreeElement_B) ParmFactory.Factory.getItemByGUID(guid);
		if (null == node)
			return null;
		List<PMStandardCodeNode> nodeList = node.gainChildren();
		for (PMStandardCodeNode pmNode : nodeList) {
			if (pmNode.getText().equals(str))
				return pmNode.getSC();
		}
		return null;

	}
}
