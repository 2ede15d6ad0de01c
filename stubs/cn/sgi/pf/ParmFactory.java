// Stand-in for the platform's cn.sgi.pf.ParmFactory: the parameter repository's public handle.
// The repository itself is ADM.Factory.ABParmFactory.
package cn.sgi.pf;

import ADM.Factory.ABParmFactory;

public class ParmFactory extends ABParmFactory {
	public static final ParmFactory Factory = new ParmFactory();
}
