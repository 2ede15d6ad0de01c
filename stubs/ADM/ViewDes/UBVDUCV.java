// Stand-in for the platform's ADM.ViewDes.UBVDUCV: the description of a whole screen (use case
// view), a repository root whose children are its views, with the services and business objects
// (BEOs) it uses.
package ADM.ViewDes;

import ADM.Server.SERServerSet;
import sgi.basePi.ABTreeRoot_I;

public class UBVDUCV extends UBVDWV implements ABTreeRoot_I {
	private static final long serialVersionUID = 1L;

	protected SERServerSet ServerSet;

	public UBVDUCV() {
		TT = "UID";
	}

	/** The description's own ID. */
	public String getGUID() {
		return ID;
	}

	/** The GUID the description is stored under, ap#TT+ID. */
	public String gainGUID() {
		return Ap + "#" + TT + ID;
	}

	public String getDesGUID() {
		return gainGUID();
	}

	public SERServerSet getServerSet() { return ServerSet; }
	public void setServerSet(SERServerSet serverSet) { ServerSet = serverSet; }
}
