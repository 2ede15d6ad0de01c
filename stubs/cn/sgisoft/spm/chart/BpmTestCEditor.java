// Stand-in for the platform's cn.sgisoft.spm.chart.BpmTestCEditor: the chart editor of a
// workflow test run, drawn and picked like BpmChartEditor.
package cn.sgisoft.spm.chart;

import org.eclipse.swt.widgets.Composite;

import cn.sgisoft.spm.chartModel.BpmNodeFactory_I;
import cn.sgisoft.spm.chartModel.BpmNodeSelectListener_I;
import cn.sgisoft.spm.chartModel.BpmRoot;

public class BpmTestCEditor extends BpmChartEditor {
	public BpmTestCEditor(char mode, Composite parent, int style, BpmRoot root, BpmNodeFactory_I factory,
			BpmNodeSelectListener_I listener) {
		super(mode, parent, style, root, factory, listener);
	}
}
