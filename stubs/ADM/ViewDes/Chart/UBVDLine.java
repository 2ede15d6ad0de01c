// Stand-in for the platform's ADM.ViewDes.Chart.UBVDLine: a line chart control description.
package ADM.ViewDes.Chart;

import ADM.ViewDes.Chart.base.UBVDARChart;

public class UBVDLine extends UBVDARChart {
	private static final long serialVersionUID = 1L;
}
