// Stand-in for the platform's UB.pub.UBViewDesCG: ObjFct is the host's object factory, the one
// the main screen's listeners share (the runner sets it when the screen opens).
package UB.pub;

import AF.rf.AFfrObjFactory;

public class UBViewDesCG {
	public static AFfrObjFactory ObjFct = new AFfrObjFactory();
}
