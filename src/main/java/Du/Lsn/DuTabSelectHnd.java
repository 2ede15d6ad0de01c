/*
 * Handles tab changes in a view designer: select and dblclick both read the "UseCode" tag of the
 * chosen tab item and route it to one handler per code. Most handlers fetch the design object
 * being edited, either from the service data ("CurrentWV", "CurrentCtl") or from objFct
 * ("CurrentRoot", "CurrentNode"), create a default child object if one is missing, and publish it
 * to objFct under an instance name. They then pass a one-entry AFShowData list, bound to that
 * class and instance name, to changeWindowShowData, so the sub-view's form edits the live model
 * object. Table tabs set a table descriptor's contained class and input list and call
 * updataTableDes, and preview tabs render a copied design through UBUCManager.
 */
package Du.Lsn;

import ADM.Factory.ABParmFactory;
import ADM.Public.PECommMethod;
import ADM.Server.SERBeo;
import ADM.Server.SERServerObject;
import ADM.Server.SERServerSet;
import ADM.ViewDes.UBDragDes;
import ADM.ViewDes.UBTitleDes;
import ADM.ViewDes.UBVDCPSsection;
import ADM.ViewDes.UBVDCPStoolsBar;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUI;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDPrsDes;
import ADM.ViewDes.UBVDUCV;
import ADM.ViewDes.UBVDWV;
import ADM.ViewDes.UBWDGridData;
import ADM.ViewDes.UBWDLayout;
import ADM.ViewDes.UBWindowAtt;
import ADM.ViewDes.UBwvShowOrder;
import ADM.md.PMHistoryRoot;
import ADM.md.PMServiceRoot;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.pi.UBWVinfo;
import ADM.po.AFBindingData;
import ADM.po.AFKeyValue;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;

import AF.pub.AFexcDataArea;
import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import Du.DuUtil.DuUtil;

import UB.pi.UBPreProcessor_I;

import cn.landerex.util.CMCG;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;

import sgi.basePi.ABTreeRoot_I;
import sgi.basePo.ABPFUtility;

import sgiSEC.UBUCManager;

/**
 * 页签选中事件处理器
 */
public class DuTabSelectHnd implements AFTabItemSelectListener_I {

	/**
	 * Dispatches on the string stored under "UseCode" on the tab item. An item without that tag,
	 * or with a code not listed here, changes nothing. value must be an SWT Item, or the cast
	 * fails before any handler runs.
	 */
	@Override
	public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception {
		Item item = (Item) value;
		String id = (String) item.getData("UseCode");
		if (id == null) {
			return;
		}
		// 服务视图预览
		if (id.equals("PreView")) {
			doOpenPreview(ucs, objFct);
		}
		// 子界面预览
		else if (id.equals("WV_preViewOut")) {
			doWVPreview(ucs, objFct, "WV_preViewOut");
		}
		// 标题表格
		else if (id.equals("GUITitle")) {
			setWinTitle(ucs, objFct);
		}
		// 窗口表格
		else if (id.equals("GUIWinAtt")) {
			setWinAtt(ucs, objFct);
		}
		// 布局表格
		else if (id.equals("GUILayout")) {
			selectLayoutData(ucs, objFct);
		}
		// 子界面时间分段
		else if (id.equals("WVSection")) {
			setWinSection(ucs, objFct);
		}
		// 拖动接收
		else if (id.equals("TreeDrg")) {
			setTreeDrg(ucs, objFct);
		}
		// clz构成数据table, reflash used RClzIst
		else if (id.equals("RCWV")) {
			setRClzIst(ucs, objFct);
		}
		// CID列表
		else if (id.equals("ClzIstWV")) {
			setClzIst(ucs, objFct);
		}
		// 数据方式
		else if (id.equals("ShowListWV")) {
			setShowList(ucs, objFct);
		}
		// grid数据
		else if (id.equals("GUIGridData") || id.equals("CPSGridData")) {
			// Both grid tabs share one handler, and the tab code itself is passed on as the
			// sub-view to fill.
			setGridData(ucs, objFct, id);
		}
		// 绑定数据
		else if (id.equals("GUIBdDataWV")) {
			setBdData(ucs, objFct);
		}
		// 显示方式
		else if (id.equals("GUIPrsDesWV")) {
			setPrsDes(ucs, objFct);
		}
		// UCV
		else if (id.equals("UCVWV")) {
			setUCVinfo(ucs, objFct);
		}
		// 服务列表
		else if (id.equals("SerListWV")) {
			setSerList(ucs, objFct);
		}
		// BEO列表
		else if (id.equals("BEOList")) {
			setBeoList(ucs, objFct);
		}
		else if (id.equals("ServicesSel")) {
			showSerSelWin(ucs, objFct);
		}
		else if (id.equals("WVData")) {
			setShowDataTable(ucs, objFct);
		}
		// 子界面显示方式
		else if (id.equals("WVPrsDes")) {
			setWVPrsDes(ucs, objFct);
		}
		// 工具条
		else if (id.equals("TooBarComInforWV")) {
			setToolBarInfor(ucs, objFct);
		}
		else if (id.equals("historyTAB")) {
			// 历史信息
			String classType = (String) objFct.getAObj(String.class.getName(), "RootType");
			// The root's class name is stored as a String under "RootType" and then used as the
			// type key for the "CurrentRoot" lookup. The system code comes from UBVDUCV when the
			// root is one; any other root is cast to PMTreeRoot.
			ABTreeRoot_I root = (ABTreeRoot_I) objFct.getAObj(classType, "CurrentRoot");
			String sysCode = "";
			if (root instanceof UBVDUCV) {
				sysCode = ((UBVDUCV) root).getSysCode();
			}
			else {
				sysCode = ((PMTreeRoot) root).getSysCode();
			}
			// Loads every history entry for that system code and root GUID and shows them in the
			// hisTable table with the "historytable" style.
			List datas = ParmFactory.Factory.gainAllHistoryPams(sysCode, root.gainGUID());
			UBVDGUItable table = (UBVDGUItable) ucs.getCtlDesByUseCode("historyTAB", "hisTable");
			table.setContainClz(PMHistoryRoot.class.getName());
			table.setStyleName("historytable");
			table.setInData(datas);
			ucs.updataTableDes(table);
		}
	}

	@Override
	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception {
		// Delegates so that a single click and a double click on a tab have the same effect.
		dblclick(ucs, objFct, value);
	}

	/**
	 * 设置窗口标题
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void setWinTitle(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// The title is created on demand so the form always has an object to edit. The same
		// instance stays on wv, so edits made in the form change the view description directly.
		UBVDWV wv = (UBVDWV) ucs.gainData("CurrentWV");
		if (wv == null) {
			return;
		}
		if (wv.getTitle() == null) {
			wv.setTitle(new UBTitleDes());
		}
		UBTitleDes Title = wv.getTitle();
		List<AFShowData> sds1 = new ArrayList<AFShowData>();
		AFShowData sd1 = new AFShowData();
		AFBindingData bd1 = new AFBindingData();
		// Publishing under "WVTitle" must come before changeWindowShowData, because the binding
		// below finds the object only by that instance name.
		objFct.sendObj(Title, "WVTitle");
		bd1.setClz(UBTitleDes.class.getName());
		bd1.setInstanceName("WVTitle");
		sd1.setBD(bd1);
		sd1.setStyleName("Main");
		sds1.add(sd1);
		try {
			// A failure while swapping the sub-view's data is printed and swallowed, so the tab
			// still opens, possibly showing old content.
			ucs.changeWindowShowData("GUITitle", sds1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置窗口属性
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void setWinAtt(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Follows the same pattern as setWinTitle for window attributes, creating a UBWindowAtt if
		// none exists and binding it as "WVwinAtt".
		UBVDWV wv = (UBVDWV) ucs.gainData("CurrentWV");
		if (wv == null) {
			return;
		}
		if (wv.getWinAtt() == null) {
			wv.setWinAtt(new UBWindowAtt());
		}
		UBWindowAtt winAtt = wv.getWinAtt();
		List<AFShowData> sds1 = new ArrayList<AFShowData>();
		AFShowData sd1 = new AFShowData();
		AFBindingData bd1 = new AFBindingData();
		objFct.sendObj(winAtt, "WVwinAtt");
		bd1.setClz(UBWindowAtt.class.getName());
		bd1.setInstanceName("WVwinAtt");
		sd1.setBD(bd1);
		sd1.setStyleName("Main");
		sds1.add(sd1);
		try {
			ucs.changeWindowShowData("GUIWinAtt", sds1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置新式窗口，时间分段界面
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void setWinSection(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// No show-data list is built here. The section object is published under
		// "currentWVSection" and the WVSection sub-view is refreshed instead.
		UBVDWV wv = (UBVDWV) ucs.gainData("CurrentWV");
		if (wv == null) {
			return;
		}
		if (wv.getSct() == null) {
			wv.setSct(new UBVDCPSsection());
		}
		UBVDCPSsection section = wv.getSct();
		objFct.sendObj(section, "currentWVSection");
		ucs.refreshWV("WVSection");
	}

	/**
	 * 设置布局
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void selectLayoutData(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Settles on one layout type GUID for the view and then makes sure the layout object
		// matches it. A stored GUID is kept only if it is the GUID of a child of the parameter
		// node "sd#SC2376". With no stored GUID, it is derived from the class of the current
		// layout object, and with neither, the fill default is used.
		UBVDWV wv = (UBVDWV) ucs.gainData("CurrentWV");
		if (wv == null) {
			return;
		}
		UBWDLayout layout = wv.getLayout();
		// 布局类名
		String layoutClzNameNow = null;
		if (layout != null) {
			layoutClzNameNow = layout.getClass().getName();
		}
		// 布局类型,在版本时变成GUID
		String layoutType = wv.getLayoutType();
		// 参数树接点
		PMTreeElement_B parm = null;
		// 参数对象
		PMTreeElement_B pm = null;
		// 从本地参数中获取
		try {
			// The children of this parameter node are the layout options that are allowed.
			parm = (PMTreeElement_B) ABParmFactory.getFactory().getItemByGUID("sd#SC2376");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// 布局参数对象
		List layoutList = parm.gainChildren();
		// 如果非空，则从参数检验其正确性，若非在参数中则设置默认布局
		if (layoutType != null) {
			// Example: the stored type "X" matches no child GUID, so has stays false and the view
			// is reset to the default "sd#SC2376,UBWDLayoutFill".
			boolean has = false;
			for (int i = 0; i < layoutList.size(); i++) {
				pm = (PMTreeElement_B) layoutList.get(i);
				if (layoutType.equals(pm.getGUID())) {
					has = true;
					break;
				}
			}
			if (!has) {
				layoutType = "sd#SC2376,UBWDLayoutFill";
				wv.setLayoutType(layoutType);
			}
		}
		// 如果layoutType为空，从布局的类名来获取
		if (layoutType == null) {
			if (layoutClzNameNow != null) {
				String layoutCID = ABParmFactory.getFactory().getCIDbyClzName(layoutClzNameNow);
				// The layout class is mapped to a CID and matched against each child's code, with
				// the first child as the fallback. Example: children A, B and C and a CID equal to
				// B's code gives B's GUID. No match gives A's GUID.
				for (int i = 0; i < layoutList.size(); i++) {
					pm = (PMTreeElement_B) layoutList.get(i);
					// 默认取第一项
					if (i == 0) {
						layoutType = pm.getGUID();
					}
					if (layoutCID.equals(pm.getCode())) {
						layoutType = pm.getGUID();
						break;
					}
				}
				wv.setLayoutType(layoutType);
			}
			// 无layoutType，也无布局类名，设置默认布局
			else {
				layoutType = "sd#SC2376,UBWDLayoutFill";
				wv.setLayoutType(layoutType);
			}
		}
		try {
			// Reads the type back from wv so that all three branches above lead to the same
			// lookup.
			pm = (PMTreeElement_B) ABParmFactory.getFactory().getItemByGUID(wv.getLayoutType());
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}
		// 布局类名
		String layoutClzName = ABParmFactory.getFactory().getClzNameByCID(pm.getCode());
		// 当前布局类名与现在的布局类名相同
		if (layoutClzName.equals(layoutClzNameNow)) {
			// The class name did not change, so the existing layout instance is kept along with
			// any settings already made on it.
			layout = wv.getLayout();
		}
		// 否则，将布局更新为新的布局
		else {
			try {
				// A different class is wanted, so a new layout is created by class name and
				// replaces the old one on wv. The old layout's settings are not carried over.
				layout = (UBWDLayout) objFct.creatObjectByName(layoutClzName);
				wv.setLayout(layout);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		List<AFShowData> sds1 = new ArrayList<AFShowData>();
		AFShowData sd1 = new AFShowData();
		AFBindingData bd1 = new AFBindingData();
		objFct.sendObj(layout, "CurrentLayout"); // 用系统当前布局对象绑定

		sds1 = new ArrayList<AFShowData>();
		sd1 = new AFShowData();
		bd1 = new AFBindingData();
		// The binding uses the class resolved from the parameters, so the form is built for the
		// concrete layout type.
		bd1.setClz(layoutClzName);
		bd1.setInstanceName("CurrentLayout");
		sd1.setBD(bd1);
		sd1.setStyleName(""); // 窗口表格，内部表格
		sds1.add(sd1);
		try {
			ucs.changeWindowShowData("GUILayout", sds1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置拖动接收
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void setTreeDrg(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Here the current node is fetched from objFct as a tree descriptor, and its drag
		// description is created on demand and bound as "TreeDragDes".
		UBVDGUItree tree = (UBVDGUItree) objFct.getAObj(UBVDGUItree.class.getName(), "CurrentNode");
		if (tree == null) {
			return;
		}
		UBDragDes DragDes = tree.getDragDes();
		if (DragDes == null) {
			tree.setDragDes(new UBDragDes());
			DragDes = tree.getDragDes();
		}
		List<AFShowData> sds1 = new ArrayList<AFShowData>();
		AFShowData sd1 = new AFShowData();
		AFBindingData bd1 = new AFBindingData();
		objFct.sendObj(DragDes, "TreeDragDes");
		bd1.setClz(UBDragDes.class.getName());
		bd1.setInstanceName("TreeDragDes");
		sd1.setBD(bd1);
		sd1.setStyleName("Main");
		sds1.add(sd1);
		try {
			ucs.changeWindowShowData("TreeDrg", sds1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Brings the view's stored RClzIst in line with the classes it currently uses. setClzIst also
	 * refreshes the ClzIst table, and SyncList then edits RClzIst in place, so kept entries keep
	 * their values.
	 */
	private void setRClzIst(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		UBVDWV wv = (UBVDWV) ucs.gainData("CurrentWV");
		if (wv == null) {
			return;
		}
		if (wv.getRClzIst() == null) {
			wv.setRClzIst(new ArrayList<AFKeyValue>());
		}
		List ClzIst = setClzIst(ucs, objFct);
		List RClzIst = wv.getRClzIst();
		SyncList(ClzIst, RClzIst);
		UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode("RClzIstWV", "RClzIst");
		if (RClzIst != null && RClzIst.size() >= 1) {
			Object node = RClzIst.get(0);
			// The contained class comes from the first element. An empty list leaves whatever
			// contained class the descriptor already had.
			td.setContainClz(node.getClass().getName());
		}
		td.setStyleName("");
		td.setInData(RClzIst);
		ucs.updataTableDes(td);
	}

	/**
	 * 设置clz表
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private List setClzIst(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Returns the class list it displays, which setRClzIst uses as the sync source. When the
		// view's own list is empty, the list is derived from its bindings by gainClzIst.
		UBVDWV wv = (UBVDWV) ucs.gainData("CurrentWV");
		if (wv == null) {
			return null;
		}
		List ClzIst = wv.gainClzIst();
		// 若ClzIst为空，则用解析的ClzIst
		if (ClzIst.size() == 0) ClzIst = gainClzIst(wv);
		UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode("ClzIstWV", "ClzIst");
		if (ClzIst != null && ClzIst.size() >= 1) {
			Object node = ClzIst.get(0);
			td.setContainClz(node.getClass().getName());
		}
		td.setStyleName("");
		td.setInData(ClzIst);
		ucs.updataTableDes(td);
		return ClzIst;
	}

	/**
	 * 设置数据呈现方式
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void setShowList(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		UBVDWV wv = (UBVDWV) ucs.gainData("CurrentWV");
		// The show list is put into the ShowList table and the ShowListWV tab is then made
		// current.
		List ShowData = wv.gainShowList();
		UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode("ShowListWV", "ShowList");
		if (ShowData != null && ShowData.size() >= 1) {
			Object node = ShowData.get(0);
			td.setContainClz(node.getClass().getName());
		}
		td.setStyleName("");
		td.setInData(ShowData);
		ucs.updataTableDes(td);
		ucs.changeTabItem("ShowListWV");
	}

	/**
	 * 获取WV子界面的所有利用的Class
	 * 
	 * @param wv
	 * @return
	 */
	public List<AFKeyValue> gainClzIst(UBVDWV wv) {
		// Collects the distinct class names of bindings that have no instance name (null or
		// blank), from the view's show data and from custom controls that are UBVDGUI. Bindings
		// with an instance name are left out. Example: show data bound to (A, "") and (B, "x")
		// plus a control bound to (A, null) give one entry, A. Each entry's value is "" and the
		// order follows HashSet iteration.
		HashSet<String> Clzs = new HashSet<String>();
		List<AFShowData> ShowData = wv.gainShowData();
		List<UBVDCtl> CustomCTLs = wv.gainCustomCTLs();
		List<AFKeyValue> ClzIst = new ArrayList<AFKeyValue>();
		// 界面中静态显示的类名
		if (ShowData != null) {
			for (int i = 0; i < ShowData.size(); i++) {
				AFShowData sd = ShowData.get(i);
				String ist = sd.getBD().getInstanceName();
				if (ist == null || ist.trim().equals("")) {
					String k = sd.getBD().getClz();
					if (!Clzs.contains(k)) Clzs.add(k);
				}
			}
		}
		if (CustomCTLs != null) {
			for (int i = 0; i < CustomCTLs.size(); i++) {
				UBVDCtl ctl = CustomCTLs.get(i);
				if (ctl instanceof UBVDGUI) {
					UBVDGUI gui = (UBVDGUI) ctl;
					AFBindingData bd = gui.getBD();
					if (bd != null) {
						String ist = bd.getInstanceName();
						if (ist == null || ist.trim().equals("")) {
							String k = bd.getClz();
							if (!Clzs.contains(k)) Clzs.add(k);
						}
					}
				}
			}
		}
		AFKeyValue ci;
		Iterator ki = Clzs.iterator();
		while (ki.hasNext()) {
			String key = (String) ki.next();
			ci = new AFKeyValue(key, "");
			ClzIst.add(ci); // 将类名键值对加入到ClzIst中
		}
		return ClzIst;
	}

	/**
	 * Makes Target hold exactly the keys in Source, changing it in place. Example: Source keys {A,
	 * B} and Target [(A,"1"), (C,"2")] become [(A,"1"), (B,"")], because C is removed and B is
	 * appended with an empty value. A null on either side leaves Target unchanged.
	 */
	private void SyncList(List<AFKeyValue> Source, List<AFKeyValue> Target) {
		HashSet<String> SourceSet = new HashSet<String>();
		HashSet<String> TargetSet = new HashSet<String>();
		if (Source == null || Target == null) {
			return;
		}
		for (int i = 0; i < Source.size(); i++) {
			String clz = Source.get(i).getKey();
			if (!SourceSet.contains(clz)) SourceSet.add(clz);
		}
		for (int i = 0; i < Target.size(); i++) {
			String clz = Target.get(i).getKey();
			if (!TargetSet.contains(clz)) TargetSet.add(clz);
		}
		for (int i = 0; i < Target.size(); i++) {
			String clz = Target.get(i).getKey();
			// 将无效的存储类去除
			if (!SourceSet.contains(clz)) {
				// Removing an element shifts the later ones left, so i is stepped back. Without
				// this, the element right after each removed one would be skipped.
				Target.remove(i);
				i--;
			}
		}
		AFKeyValue ci;
		Iterator ki = SourceSet.iterator();
		while (ki.hasNext()) {
			String key = (String) ki.next();
			// TargetSet was filled before the removals, but a removed key is never in SourceSet,
			// so the test still gives the right result.
			if (!TargetSet.contains(key)) {
				ci = new AFKeyValue(key, "");
				Target.add(ci); // 将缺少的类名键值对加入到Target中
			}
		}
		return;
	}

	/**
	 * 设置Grid类型的数据
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void setGridData(AFpiUCService_I ucs, AFfrObjFactory objFct, String wvUseCode) throws Exception {
		// Works on the control stored under "CurrentCtl". With no grid data, the target sub-view
		// is cleared so the previous control's grid does not stay on screen.
		UBVDCtl uBVDCtl = (UBVDCtl) ucs.gainData("CurrentCtl");
		if (uBVDCtl == null) {
			return;
		}
		UBWDGridData gd = uBVDCtl.getGd();
		List<AFShowData> sds1;
		AFShowData sd1;
		AFBindingData bd1;
		if (gd == null) {
			DuUtil.clearWV(wvUseCode, ucs);
		}
		if (gd != null) {
			sds1 = new ArrayList<AFShowData>();
			sd1 = new AFShowData();
			bd1 = new AFBindingData();
			objFct.sendObj(gd, "GridData"); // 用当前控件的Grid数据绑定
			sds1 = new ArrayList<AFShowData>();
			sd1 = new AFShowData();
			bd1 = new AFBindingData();
			bd1.setClz(UBWDGridData.class.getName());
			bd1.setInstanceName("GridData");
			sd1.setBD(bd1);
			sd1.setStyleName(""); // 窗口表格，内部表格
			sds1.add(sd1);
			try {
				ucs.changeWindowShowData(wvUseCode, sds1);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置绑定数据
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void setBdData(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Only UBVDGUI controls carry binding data, so other controls leave the sub-view
		// unchanged. A missing binding is created empty and attached to the control.
		UBVDCtl uBVDCtl = (UBVDCtl) ucs.gainData("CurrentCtl");
		AFBindingData bd = null;
		if (uBVDCtl == null) {
			return;
		}
		UBVDGUI tn = null;
		if (uBVDCtl instanceof UBVDGUI) {
			tn = (UBVDGUI) uBVDCtl;
			if (tn.getBD() == null) {
				tn.setBD(new AFBindingData());
			}
			bd = tn.getBD();
			// 逻辑对象类型ID
			String className = bd.getClzID();
			// 类在参数库中的GUID
			String classGUID = "";
			// The class ID is turned into a parameter GUID: a value that is already a "C" GUID is
			// used as is, and otherwise it is looked up by class name. The result is published as
			// "CurrentClassName".
			if (ABPFUtility.isGUID("C", className)) {
				classGUID = className;
			}
			else {
				classGUID = ParmFactory.Factory.getCIDbyClzName(className);
			}
			objFct.sendObj(classGUID, "CurrentClassName");
			List<AFShowData> sds1 = new ArrayList<AFShowData>();
			AFShowData sd1 = new AFShowData();
			AFBindingData bd1 = new AFBindingData();
			objFct.sendObj(bd, "CurrentCtrlBd"); // 用当前控件的bd绑定
			bd1.setClz(bd.getClass().getName());
			bd1.setInstanceName("CurrentCtrlBd");
			sd1.setBD(bd1);

			// 设计界面中的样式是不一样的
			String strStyleName = "Main";
			// The form style depends on the "#AppCode" value in the shared exec data area.
			// Example: "sd" or "ts" gives "MainForSd", and any other value, including null, gives
			// "Main".
			AFexcDataArea xda = AFexcDataArea.getExcFct();
			String ap = (String) xda.gainData("#AppCode");
			if ("sd".equals(ap) || "ts".equals(ap)) {
				strStyleName = "MainForSd";
			}
			else {
				strStyleName = "Main";
			}
			sd1.setStyleName(strStyleName);
			sds1.add(sd1);
			try {
				ucs.changeWindowShowData("GUIBdDataWV", sds1);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置自定义控件显示方式
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void setPrsDes(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		UBVDCtl uBVDCtl = (UBVDCtl) ucs.gainData("CurrentCtl");
		if (uBVDCtl == null) {
			return;
		}
		// Controls that are not UBVDGUI have no presentation description, so nothing is shown for
		// them. The binding uses the descriptor's runtime class, so a subclass gets its own form.
		if (uBVDCtl instanceof UBVDGUI) {
			UBVDPrsDes PrsDes = ((UBVDGUI) uBVDCtl).getPrsDes();
			List<AFShowData> sds = new ArrayList<AFShowData>();
			AFShowData sd = new AFShowData();
			AFBindingData bd = new AFBindingData();
			objFct.sendObj(PrsDes, "CurrCtrlPrsDes");
			bd.setClz(PrsDes.getClass().getName());
			bd.setInstanceName("CurrCtrlPrsDes");
			sd.setBD(bd);
			sd.setStyleName("Main");
			sds.add(sd);
			try {
				ucs.changeWindowShowData("GUIPrsDesWV", sds);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置控件绑定数据名称
	 * 
	 * @param ucs
	 * @throws Exception
	 */
	private void showBdName(AFpiUCService_I ucs, UBVDCtl tn) throws Exception {
		// Sets the binding class of every custom control in the GUIBdDataWV sub-view that has a
		// binding to the runtime class name of tn. Each control there is cast to UBVDGUI.
		UBWVinfo wvinfo = ucs.getWVinfo("GUIBdDataWV");
		if (wvinfo == null) {
			return;
		}
		UBVDWV wv_r = wvinfo.getWV();
		UBVDGUI ctlName;
		for (int i = 0; i < wv_r.gainCustomCTLs().size(); i++) {
			ctlName = (UBVDGUI) wv_r.gainCustomCTLs().get(i);
			if (ctlName.getBD() != null) ctlName.getBD().setClz(tn.getClass().getName());
		}
	}

	/**
	 * 设置UCV交互顺序视图信息
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void setUCVinfo(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// The root is already held in objFct as "CurrentRoot", so it is bound by that name without
		// a new sendObj. The target sub-view is "UCVinfo", while the tab code is "UCVWV".
		UBVDUCV ucv = (UBVDUCV) objFct.getAObj(UBVDUCV.class.getName(), "CurrentRoot");
		if (ucv == null) {
			return;
		}
		if (ucv.getServerSet() == null) {
			ucv.setServerSet(new SERServerSet());
		}
		List<AFShowData> sds1 = new ArrayList<AFShowData>();
		AFShowData sd1 = new AFShowData();
		AFBindingData bd1 = new AFBindingData();
		bd1.setClz(UBVDUCV.class.getName());
		bd1.setInstanceName("CurrentRoot");
		sd1.setBD(bd1);
		sd1.setStyleName("UCVSelf");
		sds1.add(sd1);
		try {
			ucs.changeWindowShowData("UCVinfo", sds1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置服务列表
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void setSerList(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		UBVDUCV ucv = (UBVDUCV) objFct.getAObj(UBVDUCV.class.getName(), "CurrentRoot");
		if (ucv == null) {
			return;
		}
		if (ucv.getServerSet() == null) {
			ucv.setServerSet(new SERServerSet());
		}
		// The service list comes from the root's server set, which is created empty first if it is
		// missing. Unlike the other tables, the style name is not reset here.
		List<PMServiceRoot> Services = ucv.getServerSet().gainServerList();
		// 设置服务列表
		UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode("SerListWV", "SerList");
		if (Services != null && Services.size() >= 1) {
			Object node = Services.get(0);
			td.setContainClz(node.getClass().getName());
		}
		td.setInData(Services);
		ucs.updataTableDes(td);
	}

	/**
	 * 设置BEO列表
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void setBeoList(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		UBVDUCV ucv = (UBVDUCV) objFct.getAObj(UBVDUCV.class.getName(), "CurrentRoot");
		if (ucv == null) {
			return;
		}
		if (ucv.getServerSet() == null) {
			ucv.setServerSet(new SERServerSet());
		}
		List<SERBeo> Beos = ucv.getServerSet().gainBEOlist();
		// A missing BEO list is created and stored on the server set, so rows added in the table
		// go into the model's own list.
		if (Beos == null) {
			Beos = new ArrayList<SERBeo>();
			ucv.getServerSet().setBEOlist(Beos);
		}
		UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode("BEOListWV", "BEOList");
		// The first BEO also fills the detail sub-view BEOItemWV. With no BEOs, that detail view
		// is cleared so it does not show an entry from another root.
		if (Beos != null && Beos.size() >= 1) {
			Object node = Beos.get(0);
			td.setContainClz(node.getClass().getName());
			setBeoItem(ucs, objFct, node);
		}
		else {
			DuUtil.clearWV("BEOItemWV", ucs);
		}
		td.setStyleName("MainForTable");
		td.setInData(Beos);
		ucs.updataTableDes(td);
	}

	/**
	 * Publishes the given BEO as "FirstSERBeo" and binds the BEOItemWV form to it, using the
	 * object's runtime class.
	 */
	private void setBeoItem(AFpiUCService_I ucs, AFfrObjFactory objFct, Object element) throws Exception {
		AFShowData sd = new AFShowData();
		AFBindingData bd = new AFBindingData();
		List<AFShowData> sds = new ArrayList<AFShowData>();
		SERBeo BeoObj = (SERBeo) element;
		objFct.sendObj(BeoObj, "FirstSERBeo");
		bd.setClz(BeoObj.getClass().getName());
		bd.setInstanceName("FirstSERBeo");
		sd.setBD(bd);
		sd.setStyleName("");
		sds.clear();
		sds.add(sd);
		try {
			ucs.changeWindowShowData("BEOItemWV", sds);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does the same for a server object in SerItemWV, but binds the fixed SERServerObject class
	 * name rather than the runtime class.
	 */
	private void setSerItem(AFpiUCService_I ucs, AFfrObjFactory objFct, Object element) throws Exception {
		AFShowData sd = new AFShowData();
		AFBindingData bd = new AFBindingData();
		List<AFShowData> sds = new ArrayList<AFShowData>();
		SERServerObject serverObject = (SERServerObject) element;
		objFct.sendObj(serverObject, "FirstSerObject");
		bd.setClz(SERServerObject.class.getName());
		bd.setInstanceName("FirstSerObject");
		sd.setBD(bd);
		sd.setStyleName("");
		sds.clear();
		sds.add(sd);
		try {
			ucs.changeWindowShowData("SerItemWV", sds);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showSerSelWin(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		AFexcDataArea xda = AFexcDataArea.getExcFct();
		String ap = (String) xda.gainData("#AppCode");
		// The category GUID is built from the app code. Example: app code "xy" gives "xy#SC0sv". A
		// null app code gives "null#SC0sv" through string concatenation.
		String pfix = ap + "#";
		String catGUID = pfix + "SC0sv";
		PMTreeElement_B editTT = null;
		editTT = ParmFactory.Factory.getItemByGUID(catGUID);
		// If the app-specific category is not found, the tree falls back to the "eap#SC0cbs" node.
		if (editTT == null) {
			editTT = ParmFactory.Factory.getItemByGUID("eap#SC0cbs");
		}
		UBVDGUItree treeDes = (UBVDGUItree) ucs.gainCtlByUseCode("SerClzSysTree");
		if (treeDes != null) {
			treeDes.setIndata(editTT);
		}
		ucs.updataTreeDes(treeDes);
		// The selection table starts empty each time the tab opens. It is filled later from the
		// tree.
		List tdData = new ArrayList();
		// 设置服务列表
		UBVDGUItable td = (UBVDGUItable) ucs.gainCtlByUseCode("SerListForSel");
		if (td != null) {
			td.setInData(tdData);
		}
		ucs.updataTableDes(td);
		// The category's code is used as a GUID to fetch a second node. When that node is a
		// standard code node, its SC value is published to CMCG.ExcFct as "TopType".
		PMTreeElement_B tNode = ParmFactory.Factory.getItemByGUID(editTT.getCode());
		if (tNode instanceof PMStandardCodeNode) {
			PMStandardCodeNode tt = (PMStandardCodeNode) tNode;
			String TTCode = tt.getSC();
			String TTGUID = tNode.getCode();
			CMCG.ExcFct.sendObj(TTCode, "TopType");
		}
	}

	private void setShowDataTable(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Shows all show-data entries in the ShowDataTable table, then binds the first entry in
		// the detail view through setShowData.
		UBVDWV wv = (UBVDWV) ucs.gainData("CurrentWV");
		if (wv == null) {
			return;
		}
		List<AFShowData> ShowData = wv.gainShowData();
		UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode("ShowDataTableWV", "ShowDataTable");
		if (ShowData != null && ShowData.size() >= 1) {
			Object node = ShowData.get(0);
			td.setContainClz(node.getClass().getName());
		}
		td.setStyleName("");
		td.setInData(ShowData);
		ucs.updataTableDes(td);
		setShowData(ucs, objFct);
	}

	private void setShowData(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		UBVDWV wv = (UBVDWV) ucs.gainData("CurrentWV");
		if (wv == null) {
			return;
		}
		AFShowData sd = new AFShowData();
		AFBindingData bd = new AFBindingData();
		List<AFShowData> sds = new ArrayList<AFShowData>();
		AFShowData showData = null;
		List<AFShowData> ShowDataList = wv.gainShowData();
		// With no show data, the detail view is cleared and nothing is published.
		if (ShowDataList == null || ShowDataList.size() == 0) {
			DuUtil.clearWV("ShowDataWV", ucs);
			return;
		}
		// 界面样式
		String strStyleName = "";
		// Same app-code test as setBdData, except that the fallback style here is "MainWithBeo".
		AFexcDataArea xda = AFexcDataArea.getExcFct();
		String ap = (String) xda.gainData("#AppCode");
		if ("sd".equals(ap) || "ts".equals(ap)) {
			strStyleName = "MainForSd";
		}
		else {
			strStyleName = "MainWithBeo";
		}
		if (ShowDataList != null && ShowDataList.size() >= 1) {
			Object node = ShowDataList.get(0);
			showData = (AFShowData) node;
			objFct.sendObj(showData, "FirstShowData");
			bd.setClz(AFShowData.class.getName());
			bd.setInstanceName("FirstShowData");
			sd.setBD(bd);
			sd.setStyleName(strStyleName);
			sds.clear();
			sds.add(sd);
			// The first entry is also stored in the service data as "CurrentShowDataForGUI", in
			// addition to being published as "FirstShowData".
			ucs.putData("CurrentShowDataForGUI", showData);
		}
		try {
			ucs.changeWindowShowData("ShowDataWV", sds);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 预览
	public void doOpenPreview(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Previews the whole design being edited. It returns without doing anything when there is
		// no "CurrentRoot" or no PreView sub-view.
		UBVDUCV ucvEditUC = (UBVDUCV) objFct.getAObj(UBVDUCV.class.getName(), "CurrentRoot");
		if (ucvEditUC == null) {
			return;
		}
		// The preview renders a deep copy made through XStream, so anything the renderer changes
		// does not reach the design being edited.
		UBVDUCV ucvEditUCnew = (UBVDUCV) AFUtility.cloneObjByXstream(ucvEditUC);
		UBWVinfo wvInfo = ucs.getWVinfo("PreView");
		if (wvInfo == null) {
			return;
		}
		Composite cps = wvInfo.getCps();
		UBUCManager ucMng = UBUCManager.getUBUCManager();
		cps.layout();
		// The copy is shown in the preview sub-view's composite with mode 'n' and name "PV", and
		// the PreView tab is then made current.
		ucMng.showUC('n', "PV", cps, ucvEditUCnew, null);
		ucs.changeTabItem("PreView");
	}

	// 子界面预览
	public void doWVPreview(AFpiUCService_I ucs, AFfrObjFactory objFct, String wvUseCode) throws Exception {
		UBVDWV wv = (UBVDWV) objFct.getAObj(UBVDWV.class.getName(), "CurrentNode");
		if (wv == null) {
			return;
		}
		UBWVinfo wvInfo = null;
		// The canvas comes from the sub-view "WVpreViewOut", while the tab switched to at the end
		// is "WV_preViewOut".
		wvInfo = ucs.getWVinfo("WVpreViewOut");
		if (wvInfo == null) {
			return;
		}
		Composite cps = wvInfo.getCps();
		UBVDWV pvWV = (UBVDWV) AFUtility.cloneObjByXstream(wv);
		// 复制属性和预览对象
		UBwvShowOrder SOrder = wv.gainSOrder();
		// The clone is given the original's show-order object, so the preview and the design share
		// that one instance.
		pvWV.putSOrder(SOrder);
		pvWV.putData("@PVCPS", cps); // 该WV的预览画布
		objFct.sendObj(pvWV, "PreView");
		// 初始model-view解析器，初始保存子界面排序数据
		PECommMethod.initRecorder(); // 重新初始化排序数据记录器
		PECommMethod.putObjToRecorder(SOrder); // 将排序数据注入到记录器中
		UBUCManager ucMng = UBUCManager.getUBUCManager();
		// The copy is shown with mode 'W' and name "PV-WV".
		ucMng.showUC('W', "PV-WV", cps, pvWV, null);
		ucs.changeTabItem("WV_preViewOut");
	}

	/**
	 * 预览整体风格
	 * 
	 * @param ucs
	 * @param objFct
	 * @param value
	 * @throws Exception
	 */
	public void previewWholeSty(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception {
		// Renders a copy of the root, made with AFUtility.cloneObj, into the WholePrvSty
		// composite. The old child controls are disposed first, so repeated previews do not pile
		// up.
		UBVDUCV ucvEditUC_r = (UBVDUCV) objFct.getAObj(UBVDUCV.class.getName(), "CurrentRoot");
		UBVDUCV ucvEditUC = (UBVDUCV) AFUtility.cloneObj(ucvEditUC_r);
		UBWVinfo wvinfo = ucs.getWVinfo("WholePrvSty");
		Composite cps = wvinfo.getCps();
		UBVDWV wv_r = wvinfo.getWV();
		Control[] ctls = cps.getChildren();
		for (int i = 0; i < ctls.length; i++) {
			ctls[i].dispose();
		}
		FillLayout fl = new FillLayout();
		cps.setLayout(fl);
		UBPreProcessor_I VPPrePrsor = UBUCManager.getUBUCManager().getPreProcessor();
		AFpiUCService_I VPPrsor = UBUCManager.getUBUCManager().getProcessor("PrePrs");
		try {
			// The preprocessor runs on the copy before the "PrePrs" processor builds the screen. A
			// failure in either is printed and swallowed.
			VPPrePrsor.preProcess(ucvEditUC);
			VPPrsor.getScreen(cps, ucvEditUC);
			// A scrollable sub-view has its composite resized to its preferred size, so the
			// content is not squeezed into the visible area.
			if (wv_r.isScroll()) {
				cps.setSize(cps.computeSize(SWT.DEFAULT, SWT.DEFAULT));
			}
			cps.layout();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置动能条相关信息
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void setToolBarInfor(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Expects the "CurrentNode" object to be a toolbar descriptor. It is bound as "wvToolBar"
		// in the TooBarComInforWV sub-view with the plain "Main" style.
		UBVDCPStoolsBar wvToolBar = (UBVDCPStoolsBar) objFct.getAObj(UBVDCPStoolsBar.class.getName(),
				"CurrentNode");
		if (wvToolBar == null) {
			return;
		}
		List<AFShowData> sds1 = new ArrayList<AFShowData>();
		AFShowData sd1 = new AFShowData();
		AFBindingData bd1 = new AFBindingData();
		objFct.sendObj(wvToolBar, "wvToolBar");
		bd1.setClz(UBVDCPStoolsBar.class.getName());
		bd1.setInstanceName("wvToolBar");
		sd1.setBD(bd1);
		sd1.setStyleName("Main"); // 普通窗口
		sds1.add(sd1);
		try {
			ucs.changeWindowShowData("TooBarComInforWV", sds1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置子界面的显示方式
	 * 
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void setWVPrsDes(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		UBVDWV wv = (UBVDWV) ucs.gainData("CurrentWV");
		if (wv == null) {
			return;
		}
		// The view's presentation description is created on demand and then bound as "wvPrsDes",
		// following the same pattern as setWinTitle.
		if (wv.getPrsDes() == null) {
			wv.setPrsDes(new UBVDPrsDes());
		}
		UBVDPrsDes prsDes = wv.getPrsDes();
		List<AFShowData> sds1 = new ArrayList<AFShowData>();
		AFShowData sd1 = new AFShowData();
		AFBindingData bd1 = new AFBindingData();
		objFct.sendObj(prsDes, "wvPrsDes");
		bd1.setClz(UBVDPrsDes.class.getName());
		bd1.setInstanceName("wvPrsDes");
		sd1.setBD(bd1);
		sd1.setStyleName("Main");// 普通窗口
		sds1.add(sd1);
		try {
			ucs.changeWindowShowData("WVPrsDes", sds1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
