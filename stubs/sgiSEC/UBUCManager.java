// Stand-in for the platform's sgiSEC.UBUCManager: the host's screen manager, used here to draw a
// screen or view description into a composite (a preview). It hands the drawing to the host's
// processor (UBCG.VPPrsor.getScreen); the description needs no preparation here.
package sgiSEC;

import org.eclipse.swt.widgets.Composite;

import ADM.ViewDes.UBVDWV;
import ADM.pi.AFpiUCService_I;
import UB.pi.UBPreProcessor_I;
import UB.pubEPL.UBCG;

public class UBUCManager {
	private static final UBUCManager MANAGER = new UBUCManager();

	public static UBUCManager getUBUCManager() {
		return MANAGER;
	}

	public UBPreProcessor_I getPreProcessor() {
		return ucv -> { };
	}

	public AFpiUCService_I getProcessor(String name) {
		return UBCG.VPPrsor;
	}

	/** Draws the description into the composite, replacing what it showed. */
	public void showUC(String name, Composite cps, UBVDWV desc, Object data) {
		UBCG.VPPrsor.getScreen(cps, desc);
	}

	public void showUC(char mode, String name, Composite cps, UBVDWV desc, Object data) {
		showUC(name, cps, desc, data);
	}
}
