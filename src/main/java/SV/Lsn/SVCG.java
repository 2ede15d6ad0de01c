/*
 * Static holders shared by listeners; ExcFct passes values such as TopType between them.
 */
package SV.Lsn;

import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility;

public class SVCG {
	public static final AFfrObjFactory ExcFct = new AFfrObjFactory();
	
	public static final UBUtility Utility = new UBUtility();
}
