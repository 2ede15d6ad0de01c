/*
 * Holds one shared object factory and one utility instance as static constants that the listeners
 * reuse.
 */
package Dt.Lsn;

import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility;

public class DtCMCG {

	public final static AFfrObjFactory ExcFct = new AFfrObjFactory();

	public final static UBUtility Utility = new UBUtility();
}
