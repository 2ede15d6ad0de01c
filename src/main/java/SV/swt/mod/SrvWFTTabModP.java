/*
 * Builds the workflow test view: an input tab with the service's parameter panels, a breakpoint
 * tab showing the workflow chart, and a row of test buttons beneath the tab folder. Data groups
 * are sorted into input and output models, and only the input model is drawn. Workflow state comes
 * from ucs by key: the chart root from "#SpmRoot" and, on each breakpoint toggle, the current node
 * from "#CurrntWFNode". Starting a test clears the previous workflow messages and root state
 * through CacheUtils and then calls CacheUtils.doCall. The result area that ucs names "wfResult"
 * is filled last.
 */
package SV.swt.mod;

import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceRoot;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.mod.SrvGroupModel;
import SV.test.Lsn.CacheUtils;
import SV.test.Lsn.SrvWFBPMSelectLsn;

import UB.pub.UBViewDesCG;

import cn.landerex.util.SdUtil;
import cn.sgisoft.spm.chart.BpmTestCEditor;
import cn.sgisoft.spm.chartModel.BpmNodeFactory;
import cn.sgisoft.spm.chartModel.BpmNodeFactory_I;
import cn.sgisoft.spm.chartModel.BpmNodeSelectListener_I;
import cn.sgisoft.spm.chartModel.BpmRoot;
import cn.sgisoft.spm.model.WFNode;
import cn.sgisoft.spm.model.WFRoot;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public  class  SrvWFTTabModP  extends  Composite{
	/**
	 * Outer folder: index 0 is the input tab and index 1 the breakpoint tab.
	 */
	final TabFolder tabFolder;

	
	private Composite inputCom;
	  private Composite outputCom;
	  private Composite parmCom;
	  private Composite btnCom;
	  private StyledText  sText;
	  private Button btnCheckButton;
	  private Button btnNewButton;
	  private Composite composite;
	  private Composite bpmChart;
	  private Button btnCheck;
	/**
	 * The chart is built during construction from the value ucs holds under "#SpmRoot", cast to
	 * WFRoot, and styledText is read only when the start button is clicked.
	 */
	public SrvWFTTabModP(AFpiUCService_I ucs,AFfrObjFactory objFct, Composite parent, int style,
			String detailId,boolean isTest,PMServiceRoot root,StyledText styledText) {
		super(parent, style);
		this.setLayout(new GridLayout(1, false));
	    final  PMServiceRoot sRoot=root;
	    sText=styledText;

	    final  Composite dataCom =  new Composite(this,SWT.NONE);
	    dataCom.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
	    dataCom.setLayout(new GridLayout(1, false));
	    tabFolder = new TabFolder(dataCom, SWT.NONE);

	    tabFolder.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
	    TabItem tbtmNewItem = new TabItem(tabFolder, SWT.NONE);
	    tbtmNewItem.setText("输入信息");
	    inputCom = new Composite(tabFolder, SWT.NONE);
	    tbtmNewItem.setControl(inputCom);
	    inputCom.setLayout(new GridLayout(1, false));
	    parmCom =  new Composite(inputCom,SWT.NONE);
	    parmCom.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
	    
	    
	    
	   
	    List lst=root.gainChildren();
	    // With no child list the constructor returns here, so the breakpoint tab, the test buttons
	    // and the result panel are never built.
	    if(lst==null) {
	      return;
	    }
	    SrvGroupModel in=new SrvGroupModel();
	    SrvGroupModel out=new SrvGroupModel();
	    for(int i=0;i<lst.size();i++) {
	      PMServiceDataGroup group=(PMServiceDataGroup)lst.get(i);
	      if(group==null) {
	        continue;
	      }
	      String iob=group.getIOB();
	      // A "B" group goes into both models, and any code other than I, O or B, including null,
	      // goes into neither.
	      if("I".equals(iob)||"B".equals(iob)) {
	        boolean isMult=group.isMult();
	        if(isMult) {
	          in.addMultGp(group);
	          in.setMultFlg(true);
	        }else {
	          in.addSignGp(group);
	          in.setSignFlg(true);
	        }
	      }
	      if("O".equals(iob)||"B".equals(iob)) {
	        boolean isMult=group.isMult();
	        if(isMult) {
	          out.addMultGp(group);
	          out.setMultFlg(true);
	        }else {
	          out.addSignGp(group);
	          out.setSignFlg(true);
	        }
	      }
	    }
	    /** 生成参数信息面板 */
	    this.createParamPanel( parmCom, isTest, detailId,in,true);


	    TabItem tbtmNewItem_1 = new TabItem(tabFolder, SWT.NONE);
	    tbtmNewItem_1.setText("断点设置");
	    outputCom = new Composite(tabFolder, SWT.NONE);
	    tbtmNewItem_1.setControl(outputCom);
	    outputCom.setLayout(new GridLayout(1, false));
	    
	    composite = new Composite(outputCom, SWT.NONE);
	    composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
	    composite.setLayout(new GridLayout(1, false));
	    
	    btnCheck = new Button(composite, SWT.CHECK);
	    // The current node is looked up again on every click, so the stop flag goes to whichever
	    // WFNode ucs holds under that key at that moment, and ucs must hold one then.
	    btnCheck.addSelectionListener(new SelectionAdapter() {
	    	@Override
	    	public void widgetSelected(SelectionEvent e) {
	    		WFNode wfNode=(WFNode)ucs.gainData("#CurrntWFNode");
	    		wfNode.setStop(btnCheck.getSelection());
	    	}
	    });
	    btnCheck.setText("断点");
	    
	    bpmChart = new Composite(outputCom, SWT.NONE);
	    bpmChart.setLayout(new GridLayout(1, false));
	    bpmChart.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
	    
	    BpmTestCEditor bpmChartEditor = null;
	    SdUtil.clearComposite(bpmChart);
	    WFRoot wfo =(WFRoot) ucs.gainData("#SpmRoot");
	    // The select listener receives this same checkbox, and the resulting editor is handed to
	    // objFct under the key "bpmChartEditor_wftest".
	    bpmChartEditor= this.setBmpChartComp(bpmChart, wfo, ucs,new SrvWFBPMSelectLsn(btnCheck,ucs));
	    objFct.sendObj(bpmChartEditor, "bpmChartEditor_wftest");
	    
	    if(isTest){
	      // The button row is added to dataCom below the tab folder, so it stays visible on both
	      // tabs; it fills both ways but grabs no extra height.
	      btnCom = new Composite(dataCom, SWT.NONE);
	      btnCom.setLayout(new GridLayout(2, false));
	      btnCom.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false,1,1));
	      btnCheckButton =new Button(btnCom,SWT.CHECK);
	      btnCheckButton.setText("是否保存测试数据");
	      btnCheckButton.setSelection(true);
	      btnNewButton =new Button(btnCom,SWT.NONE);
	      btnNewButton.addSelectionListener(new SelectionAdapter() {
	      	@Override
	      	public void widgetSelected(SelectionEvent e) {
	      		 // 此处清空上次测试所产生的结果集合
	      		CacheUtils.clearwfMsg();
	      	    // wfo is the root captured at construction and is not read again from ucs, so this
	      	    // clears the same root the chart was built from.
	      	    CacheUtils.clearwfRoot(wfo);
	          boolean isSave= btnCheckButton.getSelection();
	          // The running message "开始" ("start") is set before doCall begins, and no tab switch
	          // follows the call.
	          CacheUtils.setWFRunningMsg("开始");
	            CacheUtils.doCall(ucs,objFct, sRoot, sText.getText(),isSave);
	      	}
	      });
	      btnNewButton.setText("开始测试");
	    }

	      // Runs last, after the chart and the buttons exist.
	      this.createWFResult(ucs);
	}
	/**
	 * Single-row panels go above multi-row ones, and nothing is added when neither flag is set.
	 */
	public  void  createParamPanel(Composite parmCom, boolean isTest, String detailId, SrvGroupModel mod,boolean inOrOut){
	    parmCom.setLayout(new GridLayout(1, false));
	    if( mod.isSignFlg()&& mod.isMultFlg()  ) {
	      this.createSignPanel(parmCom,isTest,detailId,inOrOut,mod.getSignLst());
	      this.createMultPanel(parmCom,isTest,detailId,inOrOut,mod.getMultLst());
	    }else if( mod.isSignFlg()&& !mod.isMultFlg()  ) {
	      this.createSignPanel(parmCom,isTest,detailId,inOrOut,mod.getSignLst());
	    }else if( !mod.isSignFlg()&& mod.isMultFlg()  ) {
	      this.createMultPanel(parmCom,isTest,detailId,inOrOut,mod.getMultLst());
	    }
	  }
	  public  void  createSignPanel(Composite parmCom, boolean isTest, String detailId,boolean inOrOut,List<PMServiceDataGroup> gps)
	  {
	    for(int i=0;i<gps.size();i++)
	    {
	      PMServiceDataGroup gp=gps.get(i);
	      Group group=new Group(parmCom, SWT.NONE);
	      group.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,false,1,1));
	      group.setText(gp.getText());
	      group.setLayout(new FillLayout());
	      new SinglePanel(group,SWT.NONE, isTest, detailId,gp,inOrOut,true);
	    }
	  }

	  public  void  createMultPanel(Composite parmCom, boolean isTest, String detailId,boolean inOrOut,List<PMServiceDataGroup> gps)
	  {
	    int size=gps.size();
	    // One group gets a titled Group; any other count, including zero, gets one tab per group
	    // in a local folder that shadows the tabFolder field.
	    if(size!=1)
	    {
	      final  TabFolder tabFolder = new TabFolder(parmCom, SWT.NONE);
	      tabFolder.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
	      for(int i=0;i<gps.size();i++)
	      {
	        PMServiceDataGroup gp=gps.get(i);
	        TabItem  dsItem = new TabItem(tabFolder, SWT.NONE);
	        dsItem.setText(gp.getText());
	        Composite input = new Composite(tabFolder, SWT.NONE);
	        dsItem.setControl(input);
	        input.setLayout(new FillLayout());
	        new MultPanel(input,SWT.NONE,isTest,detailId,inOrOut, gp,true);
	      }
	    }else {
	      PMServiceDataGroup gp=gps.get(0);
	      Group group=new Group(parmCom, SWT.NONE);
	      group.setText(gp.getText());
	      group.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
	      group.setLayout(new FillLayout());
	      new MultPanel(group,SWT.NONE,isTest,detailId,inOrOut, gp,true);
	    }

	  }
	  public void setSelectDef(){
	    tabFolder.setSelection(0);
	  }
	  /**
	   * Replaces cmp's layout with FillLayout so the editor fills it, and publishes ucs under
	   * "WFUCS" through UBViewDesCG.ObjFct before constructing the editor. It then lays cmp out
	   * again and returns the editor.
	   */
	  public  BpmTestCEditor setBmpChartComp(
				Composite cmp,BpmRoot root,AFpiUCService_I ucs,BpmNodeSelectListener_I editor) {
			cmp.setLayout(new FillLayout());
			BpmNodeFactory_I bnf=new BpmNodeFactory();
			UBViewDesCG.ObjFct.sendObj(ucs, "WFUCS");
			BpmTestCEditor editer=new BpmTestCEditor('N',cmp, SWT.NONE,root,bnf,editor);
			cmp.layout();
			return  editer;
		}
	  public  void  createWFResult(AFpiUCService_I ucs){
			// The result composite belongs to ucs and is looked up by the name "wfResult". Its
			// layout is replaced with a one-column grid before the info panel is added, and then
			// it is laid out again.
			Composite wfRltCps=ucs.getWVinfo("wfResult").getCps();
			wfRltCps.setLayout(new GridLayout(1,false));
			CacheUtils.createWFInfoPanel(ucs, wfRltCps, SWT.NONE);
			wfRltCps.layout();
		}

}
