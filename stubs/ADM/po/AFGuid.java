// Stand-in for the platform's ADM.po.AFGuid: the parts of a root GUID "ap#" + TT + ID.
package ADM.po;

public class AFGuid {
	private final String ap;
	private final String TT;
	private final String ID;

	public AFGuid(String ap, String tt, String id) {
		this.ap = ap;
		this.TT = tt;
		this.ID = id;
	}

	public String getAp() { return ap; }
	public String getTT() { return TT; }
	public String getID() { return ID; }
}
