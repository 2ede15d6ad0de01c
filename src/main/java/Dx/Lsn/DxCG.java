/*
 * Holds one static object factory, through which the listeners pass the picked unsaved row, and
 * one utility instance.
 */
package Dx.Lsn;

import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility;

/**
 * 描述：公共类
 */
public class DxCG {
	public final static AFfrObjFactory ExcFct = new AFfrObjFactory();
	public final static UBUtility      Utility = new UBUtility();
}
