// Stand-in for the platform's ADM.qvc.PMQVCDesNode: an item of a quality-control configuration:
// its input type (IType: 'S' a standard code, 'U' a screen, 'I' typed in) and the GUID of what it
// refers to (Cguid).
package ADM.qvc;

import ADM.po.PMTreeNode;

public class PMQVCDesNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private char IType;
	private String Cguid;

	public char getIType() { return IType; }
	public void setIType(char iType) { IType = iType; }
	public String getCguid() { return Cguid; }
	public void setCguid(String cguid) { Cguid = cguid; }
}
