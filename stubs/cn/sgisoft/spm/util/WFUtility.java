// Stand-in for the platform's cn.sgisoft.spm.util.WFUtility: walks a workflow chart.
package cn.sgisoft.spm.util;

import java.util.List;

import cn.sgisoft.spm.chartModel.BpmNode_I;

public class WFUtility {
	/** Adds every node below root, depth first, to nodes. */
	public static void getAllNode(BpmNode_I root, List<BpmNode_I> nodes) {
		for (Object c : root.gainChildren()) {
			nodes.add((BpmNode_I) c);
			getAllNode((BpmNode_I) c, nodes);
		}
	}
}
