/*
 * Builds a two-tab form for a service's parameters. The constructor sorts the root's data groups
 * into an input model and an output model by their IOB code, and createParamPanel then lays out
 * each model on its own tab. Single-row groups go to createSignPanel, which wraps each one in a
 * titled Group holding a SinglePanel. Multi-row groups go to createMultPanel, which places
 * MultPanel in a single Group or in a nested tab folder. In test mode, a save checkbox and a start
 * button are added under the input parameters, and the button passes the root and the caller's
 * StyledText content to CacheUtils.doCall.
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

public  class  SrvTTabModP  extends  Composite{
  /**
   * Outer folder: index 0 is the input tab and index 1 the output tab, and setSelectDef and the
   * test button switch between them by these indexes.
   */
  final TabFolder tabFolder;
  private Composite inputCom;
  private Composite outputCom;
  private Composite parmCom;
  private Composite btnCom;
  private Button testButton;
  private Button saveButton;
  private StyledText  sText;

  /**
   * detailId and isTest are passed unchanged to every SinglePanel and MultPanel; when isTest is
   * set, styledText must be non-null, because the test button reads its text.
   */
  public SrvTTabModP(final AFpiUCService_I ucs,final  AFfrObjFactory objFct, Composite parent, int style,String detailId,boolean isTest,final PMServiceRoot root,StyledText styledText) {
    super(parent, style);
    setLayout(new GridLayout(1, false));
    final  PMServiceRoot sRoot=root;
    sText=styledText;

    final  Composite dataCom =  new Composite(this,SWT.NONE);
    dataCom.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
    dataCom.setLayout(new FillLayout(SWT.HORIZONTAL));
    tabFolder = new TabFolder(dataCom, SWT.NONE);

    TabItem tbtmNewItem = new TabItem(tabFolder, SWT.NONE);
    tbtmNewItem.setText("输入信息");
    inputCom = new Composite(tabFolder, SWT.NONE);
    tbtmNewItem.setControl(inputCom);
    inputCom.setLayout(new GridLayout(1, false));
    parmCom =  new Composite(inputCom,SWT.NONE);

    parmCom.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,1));
    // The button row sits inside inputCom below parmCom, so it shows only on the input tab, and
    // the save checkbox starts out selected.
    if(isTest){
    btnCom = new Composite(inputCom, SWT.NONE);
    btnCom.setLayout(new GridLayout(2, false));
    btnCom.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false,1,1));
    saveButton =new Button(btnCom,SWT.CHECK);
    saveButton.setSelection(true);
    saveButton.setText("是否保存测试数据");
    testButton =new Button(btnCom,SWT.NONE);
    testButton.setText("开始测试");
    testButton.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
          // The checkbox is read at click time, so the latest choice is sent as the save flag, and
          // the output tab is brought forward after the call.
          boolean isSave= saveButton.getSelection();
            CacheUtils.doCall(ucs,objFct, sRoot, sText.getText(),isSave);
            tabFolder.setSelection(1);
      }
    });
    }
    List lst=root.gainChildren();
    // With no child list the constructor stops here, leaving parmCom empty and creating no output
    // tab.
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
      // A group coded "B" passes both tests: for example, a single-row "B" group is added to the
      // single lists of both in and out, so it appears on both tabs. Any other code, including
      // null, puts the group on neither tab.
      if("I".equals(iob)||"B".equals(iob)) {
        // Each add is paired with its flag, so a set flag means the matching list received at
        // least one group.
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
    tbtmNewItem_1.setText("输出信息");
    outputCom = new Composite(tabFolder, SWT.NONE);
    tbtmNewItem_1.setControl(outputCom);
    // Output panels get inOrOut false and input panels get true, and outputCom receives its
    // GridLayout inside createParamPanel.
    this.createParamPanel( outputCom, isTest, detailId,out,false);

  }
  /**
   * Single-row panels are always placed above multi-row ones; when neither flag is set, the
   * composite gets only its layout and stays empty.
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
  /**
   * Each Group fills horizontally but does not grab extra height, so it keeps its natural height.
   */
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
    // One group gets a plain titled Group. Any other count, including zero, gets one tab per
    // group, so three groups make a folder with three tabs named by each group's text. This folder
    // is local and shadows the tabFolder field.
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
  /**
   * Brings the input tab to the front.
   */
  public void setSelectDef(){
    tabFolder.setSelection(0);
  }


}
