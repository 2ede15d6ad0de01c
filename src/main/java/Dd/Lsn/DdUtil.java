package Dd.Lsn;

import ADM.md.PMStandardCodeNode;
import ADM.po.PMTreeElement_B;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters leaf lists before they are shown in tables.
 */
public class DdUtil {
	// Keeps only leaves whose concrete class is a subclass, not PMStandardCodeNode itself
	public static List validLeaf(List leafs) {
		List lst = new ArrayList();
		
		// The input must be non-null and hold only PMTreeElement_B. Order is kept, and a new list
		// is returned.
		for (int i = 0; i < leafs.size(); i++) {
			PMTreeElement_B nd = (PMTreeElement_B) leafs.get(i);
			if(PMStandardCodeNode.class.getName().equals(nd.getClass().getName()))
				continue;
			lst.add(nd);
		}
		return lst;
	}
}
