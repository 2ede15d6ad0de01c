// Stand-in for the platform's UB.pub.UBChartFactory: the chart renderer. Here a chart is drawn
// as a label naming its kind and text in the view's composite.
package UB.pub;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

import ADM.ViewDes.Chart.UBVDBar;
import ADM.ViewDes.Chart.UBVDDial;
import ADM.ViewDes.Chart.UBVDLine;
import ADM.ViewDes.Chart.UBVDPie;
import ADM.ViewDes.Chart.base.UBVDChart;
import ADM.pi.AFpiUCService_I;
import ADM.pi.UBWVinfo;

public class UBChartFactory {
	public static void creatBarChart(AFpiUCService_I ucs, String wv, UBVDBar desc, boolean preview) {
		draw(ucs, wv, "bar", desc);
	}

	public static void creatPieChart(AFpiUCService_I ucs, String wv, UBVDPie desc, boolean preview) {
		draw(ucs, wv, "pie", desc);
	}

	public static void creatLineChart(AFpiUCService_I ucs, String wv, UBVDLine desc, boolean preview) {
		draw(ucs, wv, "line", desc);
	}

	public static void creatDialChart(AFpiUCService_I ucs, String wv, UBVDDial desc, boolean preview) {
		draw(ucs, wv, "dial", desc);
	}

	private static void draw(AFpiUCService_I ucs, String wv, String kind, UBVDChart desc) {
		UBWVinfo info = ucs.getWVinfo(wv);
		if (info == null) {
			return;
		}
		Composite cps = info.getCps();
		for (Control c : cps.getChildren()) {
			c.dispose();
		}
		new Label(cps, SWT.NONE).setText(kind + " chart " + desc.getText());
		cps.layout();
	}
}
