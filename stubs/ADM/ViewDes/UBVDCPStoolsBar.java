// Stand-in for the platform's ADM.ViewDes.UBVDCPStoolsBar: a tool bar of a view and its buttons.
package ADM.ViewDes;

import java.util.List;

import ADM.po.AFToolBar;

public class UBVDCPStoolsBar extends UBVDCPS {
	private static final long serialVersionUID = 1L;

	protected List<AFToolBar> bars;

	public List<AFToolBar> getBars() { return bars; }
	public void setBars(List<AFToolBar> bars) { this.bars = bars; }
}
