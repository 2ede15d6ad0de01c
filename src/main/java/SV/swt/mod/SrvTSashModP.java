/*
 * Builds the sash-style test panel, split 1:1: an upper pane with input parameters, a save-data
 * checkbox and a start button, and a lower pane with output parameters. The constructor clears the
 * CacheUtils cache, then sorts the root's data groups into an input and an output SrvGroupModel by
 * IOB and by single or multi record. createParamPanel turns each model into SinglePanel boxes
 * followed by MultPanel tables, which register their controls with CacheUtils. The start button
 * calls CacheUtils.doCall with the root, the comment text and the checkbox state.
 */
package SV.swt.mod;

import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceRoot;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.mod.SrvGroupModel;
import SV.test.Lsn.CacheUtils;

import java.util.List;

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
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class SrvTSashModP extends Composite {

	private Composite upCom;

	private Composite downCom;

	private Composite parmCom;

	private Composite btnCom;

	private Button saveButton;

	private Button testButton;

	private Button userOldButton;

	private StyledText sText;

	public SrvTSashModP(final AFpiUCService_I ucs,final AFfrObjFactory objFct,Composite parent, int style,PMServiceRoot root, StyledText styledText) {
		super(parent, style);
		setLayout(new GridLayout(1, false));
		
		final AFpiUCService_I ucs1=ucs;
		final AFfrObjFactory objFct1=objFct;
		
		// The cache is cleared before any panel below registers its controls.
		CacheUtils.clearCahe();
		final PMServiceRoot sRoot=root;
		sText=styledText;

		final Composite dataCom = new Composite(this, SWT.NONE);
		dataCom.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1,
				1));
		dataCom.setLayout(new FillLayout(SWT.HORIZONTAL));

		final SashForm sashForm = new SashForm(dataCom, SWT.BORDER | SWT.VERTICAL);

		upCom = new Composite(sashForm, SWT.NONE);
		upCom.setLayout(new GridLayout(1, false));

		parmCom = new Composite(upCom, SWT.NONE);
		parmCom.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1,
				1));

		btnCom = new Composite(upCom, SWT.NONE);
		btnCom.setLayout(new GridLayout(2, false));
		btnCom.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false,
				1, 1));

		saveButton = new Button(btnCom, SWT.CHECK);
		saveButton.setSelection(true);
		saveButton.setText("是否保存测试数据");

		testButton = new Button(btnCom, SWT.NONE);
		testButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean isSave=saveButton.getSelection();
				// The checkbox is read at click time, so toggling it between tests takes effect on
				// the next call.
				CacheUtils.doCall(ucs1,objFct1,sRoot,sText.getText(),isSave);
			}
		});
		testButton.setText("开始测试");

		List lst = root.gainChildren();
		// With no child list the constructor stops here, leaving the upper pane with only its
		// buttons and no lower pane.
		if (null == lst) {
			return;
		}
		SrvGroupModel in=new SrvGroupModel();
		SrvGroupModel out=new SrvGroupModel();
		
		for (int i = 0; i < lst.size(); ++i) {
			PMServiceDataGroup group = (PMServiceDataGroup) lst.get(i);
			if(null==group)
			{
				continue;
			}
			String iob=group.getIOB();
			if("I".equals(iob)||"B".equals(iob))
			{
				// isMult picks the list, and setting the flag with each add keeps the flag true
				// exactly when that list is non-empty.
				boolean isMult=group.isMult();
				if (isMult)
				{
					in.addMultGp(group);
					in.setMultFlg(true);
				}
				else
				{
					in.addSignGp(group);
					in.setSignFlg(true);
				}
				
			}
			if("O".equals(iob)||"B".equals(iob))
			{
				boolean isMult=group.isMult();
				if (isMult)
				{
					out.addMultGp(group);
					out.setMultFlg(true);
				}
				else
				{
					out.addSignGp(group);
					out.setSignFlg(true);
				}
			}
		}
		// downCom is created after the upper pane is filled, so it becomes the second sash child.
		createParamPanel(parmCom,in,true);
		downCom = new Composite(sashForm, SWT.NONE);
		
		createParamPanel(downCom,out,false);
		sashForm.setWeights(new int[] { 1, 1 });
	}
	
	public void createParamPanel(Composite parmCom,SrvGroupModel mod,boolean inOrOut)
	{
		parmCom.setLayout(new GridLayout(1, false));
		// Single-record groups are placed above multi-record ones; with neither flag set the
		// composite stays empty.
		if (mod.isSignFlg()&&mod.isMultFlg())
		{
			createSignPanel(parmCom,inOrOut,mod.getSignLst());
			createMultPanel(parmCom,inOrOut,mod.getMultLst());
		}
		else if (mod.isSignFlg()&&!mod.isMultFlg())
		{
			createSignPanel(parmCom,inOrOut,mod.getSignLst());
		}
		else if (!mod.isSignFlg()&&mod.isMultFlg())
		{
			createMultPanel(parmCom,inOrOut,mod.getMultLst());
		}		
	}
	
	public void createSignPanel(Composite parmCom,boolean inOrOut,List<PMServiceDataGroup> gps)
	{
		for(int i=0;i<gps.size();++i){
			PMServiceDataGroup gp=gps.get(i);
			Group group = new Group(parmCom, SWT.NONE);
			group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false,
					1, 1));
			group.setText(gp.getText());
			group.setLayout(new FillLayout());
			// Each single group is built as a test-mode panel with keyType on, so its fields are
			// editable on the input side.
			new SinglePanel(group, SWT.NONE,true,null,gp, inOrOut,true);
		}
	}

	public void createMultPanel(Composite parmCom,boolean inOrOut,List<PMServiceDataGroup> gps) {
		int size=gps.size();
		// Several groups, or none, go into a TabFolder with one tab per group; exactly one group
		// gets a titled Group instead.
		if (size!=1) {
			TabFolder tabFolder = new TabFolder(parmCom, SWT.NONE);
			tabFolder.setLayoutData(new GridData(GridData.FILL, GridData.FILL,
					true, true, 1, 1));

			for (int i=0;i<gps.size();++i) {
				PMServiceDataGroup gp=gps.get(i);
				TabItem dsItem = new TabItem(tabFolder, SWT.NONE);
				dsItem.setText(gp.getText());

				Composite input = new Composite(tabFolder, SWT.NONE);
				dsItem.setControl(input);
				input.setLayout(new FillLayout());
				
				new MultPanel(input, SWT.NONE,true,null,inOrOut, gp,true);
			}
		} else {
			PMServiceDataGroup gp=gps.get(0);
			Group group_1 = new Group(parmCom, SWT.NONE);

			group_1.setText(gp.getText());
			group_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true,
					1, 1));
			group_1.setLayout(new FillLayout());
			new MultPanel(group_1, SWT.NONE,true,null,inOrOut, gp,true);
		}
	}

	
	/**
	 * Launch the application.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Opens an empty shell and runs the SWT event loop until the shell is disposed, then
		// releases the display.
		Display display = Display.getDefault();
		Shell shell = new Shell();
		shell.setSize(1000, 800);
		shell.setText("SWT Application");
		shell.setLayout(new GridLayout(1, true));
		shell.open();
		shell.layout();

		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

}
