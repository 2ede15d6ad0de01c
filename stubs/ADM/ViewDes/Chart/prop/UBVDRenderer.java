// Stand-in for the platform's ADM.ViewDes.Chart.prop.UBVDRenderer: the renderer (style) of a chart with axes.
// No members are called on it here; the designer creates it and binds it to a view.
package ADM.ViewDes.Chart.prop;

import java.io.Serializable;

public class UBVDRenderer implements Serializable {
	private static final long serialVersionUID = 1L;
}
