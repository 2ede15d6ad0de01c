// Stand-in for the platform's ADM.ViewDes.Chart.UBVDPie: a pie chart control description.
package ADM.ViewDes.Chart;

import ADM.ViewDes.Chart.base.UBVDChart;

public class UBVDPie extends UBVDChart {
	private static final long serialVersionUID = 1L;
}
