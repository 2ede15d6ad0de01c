// Stand-in for the platform's ADM.md.PMHistoryRoot: a row of a root's history, one saved
// version, with that version's header and the version itself (getObj).
package ADM.md;

import ADM.po.PMTreeRoot;
import sgi.basePi.ABTreeRoot_I;

public class PMHistoryRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	private String GUID;
	private Object obj;

	public PMHistoryRoot() {
	}

	public PMHistoryRoot(ABTreeRoot_I version) {
		GUID = version.gainGUID();
		setID(version.getID());
		setAp(version.getAp());
		setSysCode(version.getSysCode());
		setText(version.getText());
		setAuthor(version.getAuthor());
		setMender(version.getMender());
		setMDate(version.getMDate());
		setSaveTime(version.getSaveTime());
		obj = version;
	}

	public String getGUID() { return GUID; }
	public Object getObj() { return obj; }
}
