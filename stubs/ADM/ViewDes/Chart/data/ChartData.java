// Stand-in for the platform's ADM.ViewDes.Chart.data.ChartData: the data a chart control is bound to.
// No members are called on it here; the designer creates it and binds it to a view.
package ADM.ViewDes.Chart.data;

import java.io.Serializable;

public class ChartData implements Serializable {
	private static final long serialVersionUID = 1L;
}
