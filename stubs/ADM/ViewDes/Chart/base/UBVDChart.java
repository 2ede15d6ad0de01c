// Stand-in for the platform's ADM.ViewDes.Chart.base.UBVDChart: a chart control description and
// its sub titles.
package ADM.ViewDes.Chart.base;

import java.util.List;

import ADM.ViewDes.Chart.prop.UBVDSubTitle;

public class UBVDChart extends UBVDChartObj {
	private static final long serialVersionUID = 1L;

	protected List<UBVDSubTitle> SubTitles;

	public List<UBVDSubTitle> getSubTitles() { return SubTitles; }
	public void setSubTitles(List<UBVDSubTitle> subTitles) { SubTitles = subTitles; }
}
