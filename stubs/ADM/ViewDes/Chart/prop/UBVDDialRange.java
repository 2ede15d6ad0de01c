// Stand-in for the platform's ADM.ViewDes.Chart.prop.UBVDDialRange: a range of a dial chart's hint layer.
// No members are called on it here; the designer creates it and binds it to a view.
package ADM.ViewDes.Chart.prop;

import java.io.Serializable;

public class UBVDDialRange implements Serializable {
	private static final long serialVersionUID = 1L;
}
