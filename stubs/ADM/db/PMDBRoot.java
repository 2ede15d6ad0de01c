// Stand-in for the platform's ADM.db.PMDBRoot: the data sources of an app, one root a app
// (TT "DB", ID "1", sysCode "DB"; GUID ap#DB1), its children the data sources (PMDBNode).
package ADM.db;

import ADM.po.PMTreeRoot;

public class PMDBRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public PMDBRoot() {
		super("DB");
		setID("1");
		setSysCode("DB");
		setText("数据源");
	}
}
