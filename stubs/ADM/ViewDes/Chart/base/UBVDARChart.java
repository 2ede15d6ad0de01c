// Stand-in for the platform's ADM.ViewDes.Chart.base.UBVDARChart: a chart with axes (bar, line):
// its value axis and its renderer (style).
package ADM.ViewDes.Chart.base;

import ADM.ViewDes.Chart.prop.UBVDRenderer;
import ADM.ViewDes.Chart.prop.UBVDValueAxis;

public class UBVDARChart extends UBVDChart {
	private static final long serialVersionUID = 1L;

	protected UBVDValueAxis ValueAxis;
	protected UBVDRenderer Renderer;

	public UBVDValueAxis getValueAxis() { return ValueAxis; }
	public void setValueAxis(UBVDValueAxis valueAxis) { ValueAxis = valueAxis; }
	public UBVDRenderer getRenderer() { return Renderer; }
	public void setRenderer(UBVDRenderer renderer) { Renderer = renderer; }
}
