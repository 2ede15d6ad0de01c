// Stand-in for the platform's ADM.Server.SERServerSet: the services a screen calls and the
// business objects (BEOs) it uses. Syncing a selection of services adds those not yet listed
// (by GUID).
package ADM.Server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ADM.md.PMServiceRoot;

public class SERServerSet implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<PMServiceRoot> ServerList = new ArrayList<PMServiceRoot>();
	private List<SERBeo> BEOlist;

	public List<PMServiceRoot> gainServerList() { return ServerList; }
	public List<SERBeo> gainBEOlist() { return BEOlist; }
	public void setBEOlist(List<SERBeo> beos) { BEOlist = beos; }

	public void sycServicesList(List<PMServiceRoot> selected) {
		for (PMServiceRoot s : selected) {
			if (find(s.gainGUID()) == null) {
				ServerList.add(s);
			}
		}
	}

	public void delServsList(List<PMServiceRoot> selected) {
		for (PMServiceRoot s : selected) {
			ServerList.remove(find(s.gainGUID()));
		}
	}

	private PMServiceRoot find(String guid) {
		for (PMServiceRoot s : ServerList) {
			if (s.gainGUID().equals(guid)) {
				return s;
			}
		}
		return null;
	}
}
