/*
 * Static shared instances; ExcFct carries values such as TopType between the listeners of this
 * package.
 */
package bpm.lsn;

import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility;

public class BPMCG {
	public static final AFfrObjFactory ExcFct = new AFfrObjFactory();
	
	public static final UBUtility Utility = new UBUtility();
}
