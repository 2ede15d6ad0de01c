// Stand-in for the platform's ADM.DSD.UBFieldDSD: a field of a data-show description style.
// It keeps the control description that shows the field.
package ADM.DSD;

import ADM.ViewDes.UBVDCtl;
import ADM.po.PMTreeNode;

public class UBFieldDSD extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private UBVDCtl ctl;

	public UBVDCtl getCtl() { return ctl; }
}
