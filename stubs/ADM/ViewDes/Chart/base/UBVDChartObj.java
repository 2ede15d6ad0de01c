// Stand-in for the platform's ADM.ViewDes.Chart.base.UBVDChartObj: the common part of every chart
// control description (the designer names its class as the style of the common-settings view).
package ADM.ViewDes.Chart.base;

import ADM.ViewDes.UBVDGUI;

public class UBVDChartObj extends UBVDGUI {
	private static final long serialVersionUID = 1L;
}
