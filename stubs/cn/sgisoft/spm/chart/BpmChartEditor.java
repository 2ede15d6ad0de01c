// Stand-in for the platform's cn.sgisoft.spm.chart.BpmChartEditor, the workflow chart editor (a
// graph renderer in the platform). Here a plain SWT panel on the given Composite: one button a
// node of the model (the root first, then its nodes depth first, indented by depth; a jump
// shows its target in the tooltip). Pressing a node's button calls the node-select listener.
package cn.sgisoft.spm.chart;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

import cn.sgisoft.spm.chartModel.BpmNodeFactory_I;
import cn.sgisoft.spm.chartModel.BpmNodeSelectListener_I;
import cn.sgisoft.spm.chartModel.BpmNode_I;
import cn.sgisoft.spm.chartModel.BpmRoot;

public class BpmChartEditor extends Composite {
	private final BpmRoot module;

	public BpmChartEditor(char mode, Composite parent, int style, BpmRoot root, BpmNodeFactory_I factory,
			BpmNodeSelectListener_I listener) {
		super(parent, style);
		module = root;
		setLayout(new GridLayout());
		draw(root, 0, listener);
	}

	private void draw(BpmNode_I node, int depth, BpmNodeSelectListener_I listener) {
		Button b = new Button(this, SWT.PUSH);
		b.setText(node.getText() == null ? "" : node.getText());
		if (node.getGotoNode() != null) {
			b.setToolTipText("-> " + node.getGotoNode().getText());
		}
		GridData gd = new GridData();
		gd.horizontalIndent = 20 * depth;
		b.setLayoutData(gd);
		b.addListener(SWT.Selection, e -> listener.doEdit(node));
		for (Object c : node.gainChildren()) {
			draw((BpmNode_I) c, depth + 1, listener);
		}
	}

	/** The model the chart shows. */
	public BpmRoot getModule() {
		return module;
	}
}
