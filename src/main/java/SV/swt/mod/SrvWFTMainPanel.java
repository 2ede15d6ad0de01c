/*
 * Splits the area vertically, with a test-comment editor on top and a workflow test panel below,
 * sized one to three by the sash weights. The editor is handed to SrvWFTTabModP, whose start
 * button reads its text, and clearTestCom disposes whatever the lower composite holds.
 */
package SV.swt.mod;

import ADM.md.PMServiceRoot;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class SrvWFTMainPanel extends Composite  {
	
	public SrvWFTMainPanel(AFpiUCService_I ucs,AFfrObjFactory objFct, Composite parent, int style,PMServiceRoot root) {
		super(parent, style);
		this.setLayout(new FillLayout(SWT.HORIZONTAL));
		sroot=root;
	    final SashForm sashForm = new SashForm(this, SWT.BORDER | SWT.VERTICAL);
	    Composite composite = new Composite(sashForm, SWT.NONE);
	    composite.setLayout(new GridLayout(3, false));
	    
	    Label lblNewLabel_1 = new Label(composite, SWT.NONE);
	    lblNewLabel_1.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, false, false, 1, 1));
	    lblNewLabel_1.setText("测试意见：");
	    
	    styledText = new StyledText(composite, SWT.BORDER);
	    styledText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
	    
	    testCom =new Composite(sashForm, SWT.NONE);
	    testCom.setLayout(new FillLayout());
		// Built in test mode with a null detailId, so the save and start controls are present.
		new SrvWFTTabModP(ucs,objFct, testCom, SWT.NONE,null,true,root,styledText);
	    
	    sashForm.setWeights(new int[] {1, 3});

	}
	Composite testCom;
	 PMServiceRoot  sroot;
	StyledText styledText ;
	public void clearTestCom(){
		/** 清空测试面板 */
	    Control[] ctrs= testCom.getChildren();
	    // getChildren returns an array, so disposing controls while looping over it does not shift
	    // the indexes.
	    for(int i=0;i<ctrs.length;i++)
	    {
	      ctrs[i].dispose();
	    }
	}

}
