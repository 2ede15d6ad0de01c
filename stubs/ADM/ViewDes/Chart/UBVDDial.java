// Stand-in for the platform's ADM.ViewDes.Chart.UBVDDial: a dial chart control description: the
// ranges and scale texts of its hint layer.
package ADM.ViewDes.Chart;

import java.util.List;

import ADM.ViewDes.Chart.base.UBVDChart;
import ADM.ViewDes.Chart.prop.UBVDDialRange;
import ADM.ViewDes.Chart.prop.UBVDDialScaleText;

public class UBVDDial extends UBVDChart {
	private static final long serialVersionUID = 1L;

	protected List<UBVDDialRange> Ranges;
	protected List<UBVDDialScaleText> ScaleTexts;

	public List<UBVDDialRange> getRanges() { return Ranges; }
	public void setRanges(List<UBVDDialRange> ranges) { Ranges = ranges; }
	public List<UBVDDialScaleText> getScaleTexts() { return ScaleTexts; }
	public void setScaleTexts(List<UBVDDialScaleText> scaleTexts) { ScaleTexts = scaleTexts; }
}
