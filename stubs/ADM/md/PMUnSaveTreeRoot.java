// Stand-in for the platform's ADM.md.PMUnSaveTreeRoot: a row of the unsaved/saved lists, a copy
// of a root's header that keeps the root itself (getObj) and its GUID.
package ADM.md;

import ADM.po.PMTreeRoot;

public class PMUnSaveTreeRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	private String GUID;
	private Object obj;

	public String getGUID() { return GUID; }
	public void setGUID(String guid) { GUID = guid; }
	public Object getObj() { return obj; }
	public void setObj(Object obj) { this.obj = obj; }
}
