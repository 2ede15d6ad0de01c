// Stand-in for the platform's UB.pub.UBViewDesCG: the view designer's static object factory, where
// the chart set-ups publish the host service ("WFUCS") and their chart editors.
package UB.pub;

import AF.rf.AFfrObjFactory;

public class UBViewDesCG {
	public static AFfrObjFactory ObjFct = new AFfrObjFactory();
}
