/*
 * Reacts to a selection in the view-design tree: it publishes the selected node and its root to
 * shared stores, then fills the configuration windows that match the node's type. doSelect stores
 * the node and root under names such as CurrentNode, CurrentRoot and RootType. It then hands off
 * to one helper per node type. Each helper binds a class name to a published instance name in an
 * AFShowData and passes it to changeWindowShowData for a window use code. setToolBar and
 * setToolBarItem read the node back from the object factory under CurrentNode, so they only work
 * after doSelect has sent it. Some helpers write default values into the node before it is shown.
 */
package Du.Lsn;

import ADM.Public.PECommMethod;
import ADM.ViewDes.Chart.base.UBVDChart;
import ADM.ViewDes.UBVDCPS;
import ADM.ViewDes.UBVDCPSform;
import ADM.ViewDes.UBVDCPSsash;
import ADM.ViewDes.UBVDCPSsw;
import ADM.ViewDes.UBVDCPStab;
import ADM.ViewDes.UBVDCPStoolsBar;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUI;
import ADM.ViewDes.UBVDGUIbutton;
import ADM.ViewDes.UBVDGUIdlgCombo;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDUCV;
import ADM.ViewDes.UBVDWV;
import ADM.ViewDes.UBWDLayout;
import ADM.ViewDes.UBWDLayoutColumn;
import ADM.ViewDes.UBWindowAtt;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.AFToolBar;
import ADM.po.PMTreeElement_B;

import AF.pub.AFexcDataArea;
import AF.rf.AFfrObjFactory;

import Du.DuUtil.DuUtil;

import cn.landerex.util.CMCG;
import cn.landerex.util.DxCommon;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

/**
 * 根据树节点的不同数据类型决定相应的配置界面
 *
 */
public class DuTreeDC implements AFpiSelectedListener_I{

	/**
	 * GUID of the node last given to prsStatus.
	 */
	private String nodeGUID = null;//当前节点GUID
	/**
	 * Type code from prsStatus for the previous node; -1 until the first call, so the first call
	 * always counts as a change.
	 */
	private int lastStatus = -1;//上一节点的状态
	/**
	 * GUID of the last clicked node; prsStatus compares the next GUID against it.
	 */
	private String lastClkNodeGUID = null;
	/**
	 * Set by prsStatus: true when the node's GUID or its type code differs from the previous call.
	 */
	private boolean whatIsNew = true;// 节点和状态有没有改变

	/**
	 * RootStyC keeps the last RootSty value read in doSelect; RootSty is read fresh from
	 * CMCG.ExcFct on each selection.
	 */
	String RootStyC = null;
	String NodeStyC = null;
	String RootSty = null;
	String NodeSty = null;
	/* 根据树节点的不同数据类型决定相应的配置界面
	 */
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object[] element) throws Exception {
		// An empty selection does nothing; only element[0] is used after this point.
		if(element.length<1){
			return;
		}

		// A missing RootSty becomes an empty string, so the equals call below never runs on null.
		RootSty = (String) CMCG.ExcFct.getAObj(
				String.class.getName(), "RootSty", new Object[0]);

		if(RootSty == null){
			RootSty = "";
		}

		if(!RootSty.equals(RootStyC)){
			RootStyC = RootSty;
		}

		// The first selected element must be a PMTreeElement_B, or this cast throws.
		PMTreeElement_B tn =(PMTreeElement_B)element[0];

		ABTreeRoot_I activeRoot = tn.gainRoot();
		// The node and its root are published under several names before the type dispatch, so
		// every window and helper below can read CurrentNode and CurrentRoot whichever branch
		// runs.
		DxCommon.registerCurrentNode(objFct, tn);

		AFexcDataArea.getExcFct().putData("CurrentRoot", activeRoot);
		objFct.sendObj(activeRoot,"CurrentRoot");
		objFct.sendObj(activeRoot.getClass().getName(), "RootType");
		ucs.putData("CNodeForSelT", tn);
		PECommMethod.registerActiveRoot(activeRoot);
		objFct.sendObj(tn,"CurrentNode");

		// type is set to 0 here, so the dispatch below runs on every call whatever type the caller
		// passed.
		type=0;
		if(type == 0){
			//如果选择了WV，显示该窗口的信息
			if(tn instanceof UBVDWV){
				// The branches are tested in order and each one returns. A node that matches more
				// than one type is handled only by the first branch it matches.
				try{
					setCommonInfo(ucs, objFct,tn,"WVInfo");//设置窗口信息
					ucs.putData("CurrentWV", tn);
					((UBVDWV)tn).getBars();
				}catch(Exception e){
					e.printStackTrace();
				}
				return;
			}

			//如果选择了 GUI Tree 显示Tree的信息
			if(tn instanceof UBVDGUItree){
				// A tree control shows the shared info form under the TreeInfo use code.
				try{
					setCommonInfo(ucs, objFct,tn,"TreeInfo");
				}catch(Exception e){
					e.printStackTrace();
				}
				return;
			}

			//如果选择了 Chart，显示该Chart的信息
			if(tn instanceof UBVDChart){
				try{
					setChartCommonInfo(ucs, objFct,tn,"ChartBasicInfo");
				}catch(Exception e){
					e.printStackTrace();
				}
				return;
			}

			//如果选择了控件，显示该控件的信息,知道当前CPS为selected
			if(tn instanceof UBVDGUI){
				// Before a dialog combo is shown, setWinAtt fills its popup window settings with
				// defaults, so the form never shows empty attributes.
				try{
					//如果当前节点是一个对话框的combo
					if(tn instanceof UBVDGUIdlgCombo){
						setWinAtt((UBVDCtl)tn);
					}
					setCommonInfo(ucs, objFct,tn,"GUIinfo");
					ucs.putData("CurrentCtl", tn);//当前为被选中的CPS
				}catch(Exception e){
					e.printStackTrace();
				}
				return;
			}

			//如果选择了控件上的外观，显示该可视化的信息
			if(tn instanceof UBVDCPS){
				// Toolbars skip the generic CPS form. setToolBar fills the toolbar table instead.
				try{
					ucs.putData("CurrentCtl", tn);//当前为被选中的CPS
					if(tn instanceof UBVDCPStoolsBar){
						setToolBar(ucs,objFct);
						return;
					}
					setCommonInfo(ucs, objFct,tn,"CPSinfo");

					// Only forms have a layout to edit. For any other CPS, FormLayoutWV is cleared
					// so it does not keep showing the layout of an earlier form.
					if(tn instanceof UBVDCPSform){
						setFormLayout(ucs,objFct,tn);
					}else{
						DuUtil.clearWV("FormLayoutWV", ucs);
					}
				}catch(Exception e){
					e.printStackTrace();
					return;
				}
				return;
			}
		}
	}



	/**
	 * Shows tn in the window named by UseCode through one AFShowData bound to the CurrentNode
	 * instance. If tn has children, it also loads them into the Codes table of the CodeTable
	 * window.
	 */
	private void setCommonInfo(
				AFpiUCService_I ucs,
				AFfrObjFactory objFct,
				PMTreeElement_B tn,
				String UseCode
	)throws Exception{
		List<AFShowData> sds1 = new ArrayList<AFShowData>();
		AFShowData sd1 = new AFShowData();
		AFBindingData bd1 = new AFBindingData();
		String strStyleName = "Main";

		// A table uses style MainForSd when the app code is "sd" or "ts"; otherwise it uses Main.
		if(tn instanceof UBVDGUItable){
			AFexcDataArea xda = AFexcDataArea.getExcFct();
			String ap = (String) xda.gainData("#AppCode");
			if("sd".equals(ap) || "ts".equals(ap)){
				strStyleName = "MainForSd";
			}else{
				strStyleName = "Main";
			}
		}

		// A window whose parent is a tab or a form gets Main; any other window gets MainNotInTab.
		// Example: a WV under a UBVDCPStab shows with Main.
		if(tn instanceof UBVDWV){
			if(tn.gainParent() instanceof UBVDCPStab
					|| tn.gainParent() instanceof UBVDCPSform){
				strStyleName = "Main";
			}else{
				strStyleName = "MainNotInTab";
			}
		}

		// Sent again so that the CurrentNode instance named in the binding is this node.
		objFct.sendObj(tn,"CurrentNode");
		bd1.setClz(tn.getClass().getName());
		bd1.setInstanceName("CurrentNode");
		sd1.setBD(bd1);
		sd1.setStyleName(strStyleName);
		sds1.add(sd1);
	   	// A failure here is only printed, so the children table below is still filled.
	   	try{
	   		ucs.changeWindowShowData(UseCode, sds1);
	   	}catch(Exception e){
			e.printStackTrace();
		}

		// With no children the table is left as it was. Otherwise the table takes its row class
		// from the first child, which assumes all children share that class.
		List data = tn.gainChildren();
		if(data==null || data.size()<1)
			return;
		Object node = data.get(0);
		UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode(
				"CodeTable", "Codes");

		td.setContainClz(node.getClass().getName());
		td.setStyleName("");
		td.setInData(data);
		ucs.updataTableDes(td);

	}

	/**
	 * 修改chart时的相关界面配置
	 */
	private void setChartCommonInfo(
			AFpiUCService_I ucs,
			AFfrObjFactory objFct,
			PMTreeElement_B tn,
			String UseCode
)throws Exception{
		// Publishes the chart as CurrentChart and shows it in the window named by UseCode, always
		// with style Main. The chart is also marked as the current control.
		List<AFShowData> sds1 = new ArrayList<AFShowData>();
		AFShowData sd1 = new AFShowData();
		AFBindingData bd1 = new AFBindingData();

		String strStyleName = "Main";//目前只显示基本配置界面
		ucs.putData("CurrentCtl", tn);

		objFct.sendObj(tn,"CurrentChart");
		bd1.setClz(tn.getClass().getName());
		bd1.setInstanceName("CurrentChart");
		sd1.setBD(bd1);
		sd1.setStyleName(strStyleName);
		sds1.add(sd1);
		ucs.changeWindowShowData(UseCode, sds1);
	}


	/**
	 * Makes sure the form has a layout, using a new UBWDLayoutColumn if it has none, then shows
	 * that layout in FormLayoutWV under the instance name FormLayout.
	 */
	private void setFormLayout(
			AFpiUCService_I ucs,
			AFfrObjFactory objFct,
			PMTreeElement_B tn
)throws Exception{
		List<AFShowData> sds1 = new ArrayList<AFShowData>();
		AFShowData sd1 = new AFShowData();
		AFBindingData bd1 = new AFBindingData();
		UBWDLayout currentFormLayout;
		UBVDCPSform aForm = (UBVDCPSform) tn;
		currentFormLayout = aForm.getLyt();
		if(currentFormLayout ==null){
			aForm.setLyt(new UBWDLayoutColumn());
		}
		// The layout is read again so it points to the new default when one was just set.
		currentFormLayout = aForm.getLyt();

		String strStyleName = "Main";//目前只显示基本配置界面
		objFct.sendObj(currentFormLayout,"FormLayout");
		bd1.setClz(currentFormLayout.getClass().getName());
		bd1.setInstanceName("FormLayout");
		sd1.setBD(bd1);
		sd1.setStyleName(strStyleName);
		sds1.add(sd1);

		ucs.changeWindowShowData("FormLayoutWV", sds1);
	}



	/**
	 * Fills missing popup settings of a dialog combo. A missing UBWindowAtt is created as 600
	 * high, 400 wide, with the default title. Height or width of 0 and a blank title are reset one
	 * by one. A missing binding gets an empty AFBindingData.
	 */
	private void setWinAtt(UBVDCtl ctl)throws Exception{
		UBVDGUIdlgCombo dlgCombo = (UBVDGUIdlgCombo)ctl;
		UBWindowAtt winAtt = dlgCombo.getWinAtt();
		if(winAtt==null){
			winAtt = new UBWindowAtt();
			winAtt.setHeight(600);
			winAtt.setWidth(400);
			winAtt.setTitle("弹出选择窗口");
			dlgCombo.setWinAtt(winAtt);
		}
		if(winAtt.getHeight()==0){
			winAtt.setHeight(600);
		}
		if(winAtt.getWidth()==0){
			winAtt.setWidth(400);
		}
		if(winAtt.getTitle()==null || winAtt.getTitle().trim().length()==0){
			winAtt.setTitle("弹出选择窗口");
		}

		if(dlgCombo.getBD()==null){
			dlgCombo.setBD(new AFBindingData());
		}
	}

	/**
	 * Loads the current toolbar's bars into the ToolBarTable of ToolBarWV. The toolbar is read
	 * from the object factory under CurrentNode, which doSelect sent before calling this.
	 */
	private void setToolBar(AFpiUCService_I ucs,AFfrObjFactory objFct)throws Exception{
		UBVDCPStoolsBar wvToolBar = (UBVDCPStoolsBar)objFct.getAObj(
				UBVDCPStoolsBar.class.getName(),"CurrentNode", new Object[0]);
		List<AFToolBar> ToolBar = wvToolBar.getBars();
		UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode("ToolBarWV",
				"ToolBarTable");
		boolean hasToolBar = false;
		// The table's row class comes from the first bar. With no bars, the item window is cleared
		// and the table still gets the empty or null list.
		if(ToolBar != null && ToolBar.size()>=1){
			Object node = ToolBar.get(0);
			td.setContainClz(node.getClass().getName());
			hasToolBar = true;
		}else
			DuUtil.clearWV("ToolBarItemWV", ucs);

		td.setStyleName("");
		td.setInData(ToolBar);
		ucs.updataTableDes(td);
		// The first item is shown only when at least one bar exists, because setToolBarItem reads
		// index 0 without checking.
		if( hasToolBar){
			setToolBarItem(ucs,objFct);
		}
	}

	/**
	 * Shows the first bar of the current toolbar in ToolBarItemWV, published as FirstItem. A
	 * failure while showing it is only printed.
	 */
	private void setToolBarItem(AFpiUCService_I ucs,AFfrObjFactory objFct)throws Exception{
		AFShowData sd = new AFShowData();
		AFBindingData bd = new AFBindingData();
		List<AFShowData> sds = new ArrayList<AFShowData>();
		UBVDCPStoolsBar wvToolBar = (UBVDCPStoolsBar)objFct.getAObj(
				UBVDCPStoolsBar.class.getName(),"CurrentNode", new Object[0]);
		List<AFToolBar> ToolBarList = wvToolBar.getBars();
		AFToolBar ToolBarItem = null;
		Object node = ToolBarList.get(0);
		ToolBarItem = (AFToolBar) node;
		objFct.sendObj(ToolBarItem,"FirstItem");
		bd.setClz(AFToolBar.class.getName());
		bd.setInstanceName("FirstItem");
		sd.setBD(bd);
		sd.setStyleName("");
		sds.clear();
		sds.add(sd);
		try {
			ucs.changeWindowShowData("ToolBarItemWV", sds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the node's type to a code: UBVDUCV 0, WV 1, sash 2, GUI tree 3, tab 4, CPSsw 5, button
	 * 6. Any other type also gets 0.
	 */
	private int prsStatus(PMTreeElement_B n){
		nodeGUID = n.getGUID();
		int i = 0;
		if(n instanceof UBVDUCV){
			i=0;
		}else if(n instanceof UBVDWV){
			i = 1;
		}else if(n instanceof UBVDCPSsash){
			i = 2;
		}else if(n instanceof UBVDGUItree){
			i = 3;
		}else if(n instanceof UBVDCPStab){
			i = 4;
		}else if(n instanceof UBVDCPSsw){
			i = 5;
		}else if(n instanceof UBVDGUIbutton){
			i = 6;
		}

		// whatIsNew is true when the GUID is new. A repeated GUID still counts as new if its type
		// code changed. For example, the same node clicked twice in a row with the same type code
		// leaves it false.
		if(nodeGUID.equals(lastClkNodeGUID)){
			whatIsNew = false;
		}else{
			whatIsNew = true;
			lastClkNodeGUID = nodeGUID;
		}

		if(i != lastStatus){
			whatIsNew = true;
			lastStatus = i;
		}

		return i;
	}


}
