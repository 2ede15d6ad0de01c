// Stand-in for the platform's ADM.pi.UBWVinfo: a drawn view of a screen, its description and the
// live SWT Composite it is drawn in (code that draws its own panels draws into that Composite).
package ADM.pi;

import org.eclipse.swt.widgets.Composite;

import ADM.ViewDes.UBVDWV;

public class UBWVinfo {
	private final UBVDWV wv;
	private final Composite cps;

	public UBWVinfo(UBVDWV wv, Composite cps) {
		this.wv = wv;
		this.cps = cps;
	}

	public UBVDWV getWV() {
		return wv;
	}

	public Composite getCps() {
		return cps;
	}
}
