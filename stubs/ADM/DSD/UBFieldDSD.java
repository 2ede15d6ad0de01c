// Stand-in for the platform's ADM.DSD.UBFieldDSD: a field of a data-show description style: its
// SC is the described class's property, ctl the control description that shows it and CtlType
// the GUID of its control type (a member of the control-type code tree ts#SC2).
package ADM.DSD;

import ADM.ViewDes.UBVDCtl;
import ADM.po.PMTreeNode;
import sgi.basePi.ABTreeElement_I;

public class UBFieldDSD extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private UBVDCtl ctl;
	private String CtlType;

	public UBFieldDSD() {
	}

	/** A new field under the style; callers pass null for the third argument. */
	public UBFieldDSD(ABTreeElement_I parent, String text, String x) {
		super(parent, text);
	}

	public UBVDCtl getCtl() { return ctl; }
	public void setCtl(UBVDCtl ctl) { this.ctl = ctl; }
	public String getCtlType() { return CtlType; }
	public void setCtlType(String ctlType) { CtlType = ctlType; }

	/** Gives the field a new sort number (its place in the style). */
	public void reSetSNo(int sNo) {
		setSNo(sNo);
	}
}
