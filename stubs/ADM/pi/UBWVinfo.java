// Stand-in for the platform's ADM.pi.UBWVinfo: a drawn view as the host keeps it: its SWT
// Composite and its description.
package ADM.pi;

import org.eclipse.swt.widgets.Composite;

import ADM.ViewDes.UBVDWV;

public class UBWVinfo {
	private final Composite cps;
	private final UBVDWV wv;

	public UBWVinfo(Composite cps, UBVDWV wv) {
		this.cps = cps;
		this.wv = wv;
	}

	public Composite getCps() { return cps; }
	public UBVDWV getWV() { return wv; }
}
