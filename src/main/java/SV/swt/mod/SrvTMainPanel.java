/*
 * Builds a test screen split vertically at a 1:3 ratio. The top holds radio buttons for the test
 * page style and a comment box; the bottom, testCom, hosts the test panel. Choosing a style
 * disposes whatever testCom holds, builds either a tab-style SrvTTabModP or a sash-style
 * SrvTSashModP, and records the choice in CacheUtils.def_style. Both panel types receive the
 * service, the factory, the root and the comment box.
 */
package SV.swt.mod;

import ADM.md.PMServiceRoot;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.test.Lsn.CacheUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class SrvTMainPanel extends Composite {

	Button sashBtn;

	Button tabBtn;

	Composite testCom;

	PMServiceRoot sroot;

	StyledText styledText;

	public SrvTMainPanel(AFpiUCService_I ucs,AFfrObjFactory objFct,Composite parent, int style,PMServiceRoot root) {
		super(parent, style);
		setLayout(new FillLayout(SWT.HORIZONTAL));

		final AFpiUCService_I ucs1=ucs;
		final AFfrObjFactory objFct1=objFct;
		sroot=root;
		final SashForm sashForm = new SashForm(this, SWT.BORDER | SWT.VERTICAL);

		Composite composite = new Composite(sashForm, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));

		final Label lblNewLabel = new Label(composite, SWT.NONE);
		lblNewLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false,
				false, 1, 1));
		lblNewLabel.setText("测试页面风格：");

		tabBtn = new Button(composite, SWT.RADIO);
		tabBtn.setSelection(true);
		tabBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// SWT also sends a selection event to the radio button that loses selection, so
				// this check keeps the deselected button from rebuilding the panel.
				if (tabBtn.getSelection()) {
					clearTestCom();

					CacheUtils.tabPanel = new SrvTTabModP(ucs1,objFct1,testCom, SWT.NONE, null, true,
							sroot,styledText);

					// The relayout positions the new child, which was added after testCom was last
					// laid out.
					testCom.layout();
					CacheUtils.def_style = "tab";

				}
			}
		});
		tabBtn.setText("选项卡");

		sashBtn = new Button(composite, SWT.RADIO);
		sashBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (sashBtn.getSelection()) {
					System.out.println("====");
					clearTestCom();

					new SrvTSashModP(ucs1,objFct1,testCom, SWT.NONE, sroot,styledText);

					testCom.layout();
					CacheUtils.def_style = "sash";
				}
			}
		});
		sashBtn.setText("上下分割");

		final Label lblNewLabel_1 = new Label(composite, SWT.NONE);
		lblNewLabel_1.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, false,
				false, 1, 1));
		lblNewLabel_1.setText("测试意见：");

		// The comment box must exist before the initial panel below is built, because that panel
		// takes it as an argument.
		styledText = new StyledText(composite, SWT.BORDER);
		styledText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true,
				2, 1));

		testCom = new Composite(sashForm, SWT.NONE);
		testCom.setLayout(new FillLayout());

		// The tab button starts selected, so at construction the tab-style panel is built and
		// stored in CacheUtils.tabPanel.
		if (tabBtn.getSelection()) {
			CacheUtils.tabPanel = new SrvTTabModP(ucs1,objFct1,testCom, SWT.NONE, null, true,
					root,styledText);
		}
		if (sashBtn.getSelection()) {
			new SrvTSashModP(ucs1,objFct1,testCom, SWT.NONE, root,styledText);
		}
		sashForm.setWeights(new int[] { 1, 3 });
	}

	public void clearTestCom() {
		// Disposing every child leaves the next panel as the only content of testCom.
		Control[] ctrs = testCom.getChildren();
		for (int i = 0; i < ctrs.length; i++) {
			ctrs[i].dispose();
		}
	}

}
