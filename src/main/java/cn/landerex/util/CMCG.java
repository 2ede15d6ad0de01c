/*
 * Holds one shared UBUtility and one AFfrObjFactory, plus a mutable static CurrentWV string.
 */
package cn.landerex.util;

import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility;

public class CMCG {
	public static String CurrentWV;

	public static final UBUtility Utility = new UBUtility();
	public static final AFfrObjFactory ExcFct = new AFfrObjFactory();
}
