// Stand-in for the platform's UB.pub.UBUtility: a helper bound to an object factory.
package UB.pub;

import AF.rf.AFfrObjFactory;

public class UBUtility {
	public UBUtility() {
	}

	public UBUtility(AFfrObjFactory objFct) {
	}
}
