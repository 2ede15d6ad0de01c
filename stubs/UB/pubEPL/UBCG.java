// Stand-in for the platform's UB.pubEPL.UBCG: VPPrsor is the host service of the main screen,
// set by the runner when the screen opens.
package UB.pubEPL;

import ADM.pi.AFpiUCService_I;

public class UBCG {
	public static AFpiUCService_I VPPrsor;
}
