// Stand-in for the platform's ADM.ViewDes.Chart.UBVDBar: a bar chart control description.
package ADM.ViewDes.Chart;

import ADM.ViewDes.Chart.base.UBVDARChart;

public class UBVDBar extends UBVDARChart {
	private static final long serialVersionUID = 1L;
}
