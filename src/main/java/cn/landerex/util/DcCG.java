/*
 * Holds one AFfrObjFactory and one UBUtility, created at class load.
 */
package cn.landerex.util;

import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility;

public class DcCG {
	public final static AFfrObjFactory ExcFct = new AFfrObjFactory();
	public final static UBUtility Utility = new UBUtility();
}
