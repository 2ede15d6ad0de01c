// Stand-in for the platform's ADM.ViewDes.Chart.prop.UBVDSubTitle: a sub title of a chart.
// No members are called on it here; the designer creates it and binds it to a view.
package ADM.ViewDes.Chart.prop;

import java.io.Serializable;

public class UBVDSubTitle implements Serializable {
	private static final long serialVersionUID = 1L;
}
