/*
 * Reacts to selections in tree or table controls of the designer, branching on the runtime type of
 * the first selected element. Each branch publishes that element through objFct.sendObj under a
 * fixed instance name and then either refreshes a window view or rebinds one with a new
 * AFShowData. The rebinding helpers share the sd, bd and sds fields, rewriting them on every call
 * instead of building new objects. For server objects, the rebound view's function combo is then
 * filled with the methods of the object's class.
 */
package Du.Lsn;

import ADM.Server.SERBeo;
import ADM.Server.SERServerObject;
import ADM.ViewDes.Chart.prop.UBVDDialRange;
import ADM.ViewDes.Chart.prop.UBVDDialScaleText;
import ADM.ViewDes.Chart.prop.UBVDSubTitle;
import ADM.ViewDes.UBShowItem;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUIcombo;
import ADM.ViewDes.UBVDUCV;
import ADM.ViewDes.UBVDWV;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClzDesRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFKeyValue;
import ADM.po.AFShowData;
import ADM.po.AFToolBar;

import AF.pub.AFexcDataArea;
import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility2;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

public class DuTableDC implements AFpiSelectedListener_I {
	private String LeafGID = null;
	private String VarStr = null;
	/**
	 * These three objects are shared by every show method; each call overwrites bd and sd and
	 * clears sds before adding sd again, so the list passed to the previous changeWindowShowData
	 * call is the same object and is emptied and refilled by the next selection.
	 */
	private AFShowData sd = new AFShowData();
	private AFBindingData bd = new AFBindingData();
	private List<AFShowData> sds = new ArrayList<AFShowData>();
	String RootStyC = null;
	String NodeStyC = null;
	String RootSty = null;
	String NodeSty = null;
	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) {

		// An empty selection is ignored; only element[0] is ever inspected.
		if (element.length < 1)
			return;
		// 类展示节点
		if (element[0] instanceof UBShowItem) {
			showItem(ucs, objFct, element[0]);
			return;
		}
		// 数据成员文件
		if (element[0] instanceof AFShowData) {
			showData(ucs, objFct, element[0]);
			return;
		}

		// 类文件
		if (element[0] instanceof AFKeyValue) {
			showKeyValue(ucs, objFct, element[0]);
			return;
		}

		// 工具条节点
		if (element[0] instanceof AFToolBar) {
			showToolBar(ucs, objFct, element[0]);
			return;
		}

		// 对象文件
		if (element[0] instanceof SERServerObject) {
			showSerItem(ucs, objFct, element[0]);
			return;
		}

		// UCV文件
		if (element[0] instanceof UBVDUCV) {
			// This branch has no return, so the type checks below are still evaluated for the same
			// element.
			ucs.toTreeSelection("STree", element);
		}
		// beo文件
		if (element[0] instanceof SERBeo) {
			beoData(ucs, objFct, element[0]);
			return;
		}
		// dialRange文件
		if (element[0] instanceof UBVDDialRange) {
			// Dial ranges, scale texts and subtitles come from the chart designer's tables; their
			// editors bind to a fixed instance name and only need a refresh.
			setWVData(ucs, objFct, element[0], "currentDialRange",
					"dialChartRangeWV");
			return;
		}
		
		// dialScaleText文件
		if (element[0] instanceof UBVDDialScaleText) {
			setWVData(ucs, objFct, element[0], "currentDialScaleText",
					"dialChartScaleTextWV");
			return;
		}
		
		// UBVDSubTitle文件
		if (element[0] instanceof UBVDSubTitle) {
			setWVData(ucs, objFct, element[0], "currentChartSubTitle",
					"ChartSubTitleInforWV");
			return;
		}
	}
	
	private void setWVData(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object element, String insName, String wvName) {

		// The object is published before the refresh so that the view reads the newly selected
		// element.
		objFct.sendObj(element, insName);
		ucs.refreshWV(wvName);
	}

	private void showItem(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object element) {
		UBShowItem showItem = (UBShowItem) element;
		objFct.sendObj(showItem, "CurrentShowItem");
		// 绑定窗体
		bd.setClz(UBShowItem.class.getName());
		// The instance name given to the binding must match the name used in sendObj just above,
		// or the window would bind to a different object.
		bd.setInstanceName("CurrentShowItem");
		sd.setBD(bd);
		sd.setStyleName("");
		sds.clear();
		sds.add(sd);
		try {
			ucs.changeWindowShowData("SlistShowItem", sds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showKeyValue(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object element) {
		AFKeyValue keyValue = (AFKeyValue) element;
		objFct.sendObj(keyValue, "CurrentKeyValue");
		// 绑定窗体
		bd.setClz(AFKeyValue.class.getName());
		bd.setInstanceName("CurrentKeyValue");
		sd.setBD(bd);
		sd.setStyleName("");
		sds.clear();
		sds.add(sd);
		try {
			ucs.changeWindowShowData("RClzIstItemWV", sds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showData(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object element) {
		AFShowData showData = (AFShowData) element;

		if (showData != null) {
			String styleName = showData.getStyleName();
			// A null or empty style on the selected item is set to "Main"; this changes the item
			// itself, not the style of the window that shows it.
			if (styleName == null || styleName.equals("")) {
				showData.setStyleName("Main");// 默认样式名为Main
			}
		}

		String strStyleName = "";// 样式名称
		AFexcDataArea xda = AFexcDataArea.getExcFct();
		String ap = (String) xda.gainData("#AppCode");

		// 主模块是设计器和测试时，为"MainForSd",其他为"MainWithBeo"
		if ("sd".equals(ap) || "ts".equals(ap)) {
			strStyleName = "MainForSd";
		} else {
			strStyleName = "MainWithBeo";
		}

		objFct.sendObj(showData, "CurrentShowData");
		// 绑定窗体
		bd.setClz(AFShowData.class.getName());
		bd.setInstanceName("CurrentShowData");
		sd.setBD(bd);
		sd.setStyleName(strStyleName);
		sds.clear();
		sds.add(sd);
		try {
			ucs.changeWindowShowData("ShowDataWV", sds);
			// Runs only if rebinding the window succeeded, because an exception skips it and is
			// only printed.
			ucs.putData("CurrentShowDataForGUI",showData); 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void beoData(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object element) {
		SERBeo beo = (SERBeo) element;
		objFct.sendObj(beo, "CurrentBeo");
		// 绑定窗体
		bd.setClz(beo.getClass().getName());
		bd.setInstanceName("CurrentBeo");
		sd.setBD(bd);
		sd.setStyleName("Main");
		sds.clear();
		sds.add(sd);
		try {
			ucs.changeWindowShowData("BEOItemWV", sds);
			// The selected beo is kept in service data only after the window was rebound without
			// error.
			ucs.putData("CurrentBeoForGUI",beo); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 工具条树节点
	 */
	private void showToolBar(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object element) {
		AFToolBar ToolBarItem = (AFToolBar) element;
		objFct.sendObj(ToolBarItem, "ToolBarItem");
		// 绑定窗体
		bd.setClz(AFToolBar.class.getName());
		bd.setInstanceName("ToolBarItem");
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

	@SuppressWarnings("unchecked")
	private void showSerItem(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object element) {
		SERServerObject serverObject = (SERServerObject) element;
		objFct.sendObj(serverObject, "CurrentSerObject");
		// 绑定窗体
		bd.setClz(SERServerObject.class.getName());
		bd.setInstanceName("CurrentSerObject");
		sd.setBD(bd);
		sd.setStyleName("");
		sds.clear();
		sds.add(sd);
		try {
			ucs.changeWindowShowData("SerItemWV", sds);
			// The combo can only be filled after "SerItemWV" is bound to the new object, so this
			// call must follow changeWindowShowData.
			setSerFunCombox(ucs, sds, bd, serverObject.gainSerClassGUID(),
					objFct);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 动态同步combo
	 */
	private void setCombox(AFpiUCService_I ucs, List<AFShowData> sds,
			AFBindingData bd, String clzName, AFfrObjFactory objFct) {
		try {
			// Gets the view as it is bound to the new data, then finds its control for member
			// "BD.Members" through a temporary binding with the same class and instance, which
			// leaves the shared bd unchanged.
			UBVDWV wv = ucs.getWVwithNewData("ShowDataWV", sds);
			AFBindingData bdTemp = new AFBindingData();
			bdTemp.setClz(bd.getClz());
			bdTemp.setInstanceName(bd.getInstanceName());
			bdTemp.setMembers("BD.Members");
			UBVDCtl ctl = ucs.gainCtlByBD(wv, bdTemp);

			if (ctl instanceof UBVDGUIcombo) {
				UBVDGUIcombo combo = (UBVDGUIcombo) ctl;
				Class clz = objFct.getClassByName(clzName);
				// The combo items are the properties of the class found by clzName.
				List<AFKeyValue> list = UBUtility2.getProperties(clz);
				combo.setItems(list);
				combo.setVC(30);
				ucs.reDrawWV(wv);
			} else {
				ucs.reDrawWV(wv);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 动态同步适配器Combo
	 */
	private void setSerFunCombox(AFpiUCService_I ucs, List<AFShowData> sds,
			AFBindingData bd, String ClzID, AFfrObjFactory objFct) {
		try {
			UBVDWV wv = ucs.getWVwithNewData("SerItemWV", sds);
			AFBindingData bdTemp = new AFBindingData();
			bdTemp.setClz(bd.getClz());
			bdTemp.setInstanceName(bd.getInstanceName());
			// The temporary binding points at member "SerFunName", which locates the combo for
			// choosing a server function without changing the shared bd.
			bdTemp.setMembers("SerFunName");
			UBVDCtl ctl = ucs.gainCtlByBD(wv, bdTemp);

			if (ctl instanceof UBVDGUIcombo) {
				UBVDGUIcombo combo = (UBVDGUIcombo) ctl;

				// The class description is looked up by the object's class GUID; if none is found
				// the method returns without redrawing the view.
				PMClzDesRoot cd = (PMClzDesRoot) ParmFactory.Factory
						.getItemByGUID(ClzID);
				if (cd == null) {
					return;
				}
				List funcList = cd.getMethods();
				// Each method becomes one combo item, pairing its name with its GUID.
				List<AFKeyValue> list = getKeyValueFromL(funcList);
				combo.setItems(list);
				combo.setVC(30);
				ucs.reDrawWV(wv);
			} else {
				// A control that is not a combo gets no items, but the view is still redrawn.
				ucs.reDrawWV(wv);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<AFKeyValue> getKeyValueFromL(List<PMClazMethodNode> methodsList) {
		List<AFKeyValue> keyValueList = new ArrayList<AFKeyValue>();
		AFKeyValue keyValue = null;
		PMClazMethodNode methodNode = null;
		// Keeps the order of the input list; an empty list gives an empty result.
		for (int i = 0; i < methodsList.size(); i++) {
			methodNode = methodsList.get(i);
			keyValue = new AFKeyValue(methodNode.getMethodName(),
					methodNode.getGUID());
			keyValueList.add(keyValue);
		}
		return keyValueList;
	}
}
