// Stand-in for the platform's ADM.Server.SERServerSet: the services a screen calls and the
// business objects (BEOs) it uses. Syncing a selection of services adds those not yet listed
// (by GUID) and a BEO for each object class their data groups carry.
package ADM.Server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ADM.md.PMServiceDataGroup;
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
				addBeos(s);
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

	private void addBeos(Object e) {
		for (Object c : ((sgi.basePo.ABTreeElement_B) e).gainChildren()) {
			PMServiceDataGroup g = c instanceof PMServiceDataGroup ? (PMServiceDataGroup) c : null;
			if (g != null && g.getBeoGUID() != null && !hasBeo(g.getBeoGUID())) {
				SERBeo beo = new SERBeo();
				beo.setClzID(g.getBeoGUID());
				beo.setClzCo(new ADM.po.AFComboObj(g.getBeoGUID(), g.getBeoText(), g.getBeoText(), null));
				beo.getClzCo().setTKey(g.getBeoText());
				beo.setInstanceName(g.getBEOInstanceName());
				BEOlist.add(beo);
			}
			addBeos(c);
		}
	}

	private boolean hasBeo(String clzID) {
		if (BEOlist == null) {
			BEOlist = new ArrayList<SERBeo>();
		}
		for (SERBeo b : BEOlist) {
			if (clzID.equals(b.getClzID())) {
				return true;
			}
		}
		return false;
	}
}
