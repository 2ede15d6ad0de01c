/*
 * Routes design-tree selections by node kind. A class root (UBClzDSD) or a style (UBStyleDes)
 * fills the "InfoType" window with the node and the "CodeTable" tab with its children. A field
 * (UBFieldDSD) fills "InfoType" with the field under style "Main" and fills "GUIEdit" with its
 * control. Every call first publishes the node's root as "CurrentRoot", the root's class name as
 * "RootType" and the node as the current node, for tab handlers to read. prsStatus remembers the
 * last GUID per kind and the last kind, so selecting the same root or style again only switches
 * tabs.
 */
package Ds.Lsn;

import ADM.DSD.UBClzDSD;
import ADM.DSD.UBFieldDSD;
import ADM.DSD.UBStyleDes;
import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUIcombo;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDWV;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFKeyValue;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import UB.pub.UBUtility3;

import cn.landerex.util.DxCommon;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

public class DsTreeDC implements AFpiSelectedListener_I {
	// 定义私有变量，表示界面生成
	private boolean initDB = false;
	// 父节点GUID
	private String CurStyle = "";
	private String VarStr = null;
	/**
	 * Index of the kind handled last (0 root, 1 style, 2 field); -1 before any selection.
	 */
	private int CN = -1;
	/**
	 * Last GUID seen for each kind, indexed like CN.
	 */
	private String[] nodeGUID = new String[3];
	/**
	 * Per kind, whether the latest selection needs a rebuild; set by prsStatus and read right
	 * after it in doSelect.
	 */
	private boolean[] whatIsNew = new boolean[3];

	// 组织显示数据
	private AFShowData sd = new AFShowData();
	private AFBindingData bd = new AFBindingData();
	private List<AFShowData> sds = new ArrayList<AFShowData>();
	String RootStyC = null;
	String NodeStyC = null;
	String RootSty = null;
	String NodeSty = null;

	/**
	 * The root whose property list was last loaded, so the SC combo recomputes properties only
	 * when the field belongs to a different root.
	 */
	private UBClzDSD currentRoot = null;
	private List<AFKeyValue> propList = null;

	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if (element.length < 1) {
			return;
		}
		List data = null;

		RootSty = (String) ucs.gainData("RootSty");
		if (RootSty == null) {
			RootSty = "";
		}
		if (!RootSty.equals(RootStyC)) {
			RootStyC = RootSty;
		}

		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		ABTreeRoot_I activeRoot = tn.gainRoot();
		// The root is registered and published before prsStatus, so "CurrentRoot" and "RootType"
		// reflect the new node even when the view is not rebuilt.
		PECommMethod.registerActiveRoot(activeRoot);
		DxCommon.registerCurrentNode(objFct, tn);
		objFct.sendObj(activeRoot, "CurrentRoot");
		objFct.sendObj(activeRoot.getClass().getName(), "RootType");
		// 状态分析，只需要使用一个状态值即可。
		int n = prsStatus(tn);

		type = 0;
		if (type == 0) {
			// 根节点或者是样式节点节点
			if (n < 2) {
				if (whatIsNew[n]) {
					// A new root node is itself published again as "CurrentRoot".
					if (n == 0) {
						objFct.sendObj(tn, "CurrentRoot");
					}
					// 子节点显示在表格上
					data = tn.gainChildren();
					sds.clear();
					objFct.sendObj(tn, "CurrentNode");// 代码表显示的数据
					bd.setClz(tn.getClass().getName());// 设置类
					bd.setInstanceName("CurrentNode");// 设置实例名称
					bd.setMembers(null);
					sd.setBD(bd);// 更新数据源
					sd.setStyleName("");
					sds.add(sd);
					try {
						ucs.changeWindowShowData("InfoType", sds);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The code table takes its row class from the first child, so a node with no
					// children leaves the table untouched and does not switch tabs.
					if (data != null && data.size() > 0) {
						Object node = data.get(0);
						// show codeType data
						UBVDGUItable td = (UBVDGUItable) ucs
								.getCtlDesByUseCode("CodeTable", "Codes");
						// 需要找到用户表的定义
						td.setContainClz(node.getClass().getName());
						td.setStyleName("");
						td.setInData(data);
						ucs.updataTableDes(td);
						ucs.changeTabItem("CodeTable");
					}
				} else {
					// Selecting the same node again only brings the code table tab to the front.
					ucs.changeTabItem("CodeTable");// 切换到代码表
				}
			} else {
				// 叶子节点
				if (whatIsNew[n]) {
					sds.clear();
					objFct.sendObj(tn, "FieldDSD");
					bd.setClz(tn.getClass().getName());// 获得数据类名字“UBFieldDSD”
					bd.setInstanceName("FieldDSD");// 设置实例名称
					bd.setMembers(null);
					sd.setBD(bd);// 更新数据源
					sd.setStyleName("Main");
					sds.add(sd);

					try {
						// Rebuilds "InfoType" with the field data, then finds the control bound to
						// the field's "SC" member. If that control is a combo, it gets the root's
						// property list and 30 visible characters before the redraw.
						UBVDWV wv = ucs
								.getWVwithNewData("InfoType", sds);// widget改变
						bd.setMembers("SC");
						UBVDCtl ctl = ucs.gainCtlByBD(wv, bd);
						if (ctl instanceof UBVDGUIcombo) {
							UBVDGUIcombo combo = (UBVDGUIcombo) ctl;
							UBClzDSD root = (UBClzDSD) tn.gainRoot();
							if (root != this.currentRoot) {
								this.propList = UBUtility3.getProperties(root);
								this.currentRoot = root;
							}
							combo.setItems(propList);
							combo.setVC(30);// 设置可见字符数
							ucs.reDrawWV(wv);
						} else {
							ucs.reDrawWV(wv);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					UBFieldDSD fdsd = (UBFieldDSD) tn;
					UBVDCtl ctl = null;
					sds.clear();
					String ctlClzNameR = null;
					if (fdsd.getCtl() != null) {
						ctlClzNameR = fdsd.getCtl().getClass().getName();
					}
					String ctlType = fdsd.getCtlType();
					PMTreeElement_B parm = null;
					PMTreeElement_B pm = null;
					try {
						parm = ParmFactory.Factory
								.getItemByGUID("ts#SC2,UID`Root`SCr`NodeType");
					} catch (Exception e) {
						e.printStackTrace();
					}
					List viewCtl = parm.gainChildren();
					// A stored control type that matches no NodeType child GUID falls back to
					// GUI_Text, which is written back to the field.
					if (ctlType != null) {
						boolean has = false;
						for (int i = 0; i < viewCtl.size(); i++) {
							pm = (PMTreeElement_B) viewCtl.get(i);
							if (ctlType.equals(pm.getGUID())) {
								has = true;
								break;
							}
						}
						if (!has) {
							ctlType = "ts#SC2,UID`Root`SCr`NodeType`GUI_Text";
							fdsd.setCtlType(ctlType);
						}
					}

					// With no type, a field that has a control takes the child whose code equals
					// the control class's CID, or else the first child; a field with neither gets
					// GUI_Text. For example, with children [A, B], a CID matching B gives B and a
					// CID matching neither gives A.
					if (ctlType == null) {
						if (ctlClzNameR != null) {
							String ctlCID = ParmFactory.Factory
									.getCIDbyClzName(ctlClzNameR);
							for (int i = 0; i < viewCtl.size(); i++) {
								pm = (PMTreeElement_B) viewCtl.get(i);
								if (i == 0) {
									ctlType = pm.getGUID();// 第一个，如果没有控件则设置为text
								}
								if (ctlCID.equals(pm.getCode())) {
									ctlType = pm.getGUID();
									break;
								}
							}
							fdsd.setCtlType(ctlType);
						} else {
							ctlType = "ts#SC2,UID`Root`SCr`NodeType`GUI_Text";
							fdsd.setCtlType(ctlType);
						}
					}
					try {
						pm = ParmFactory.Factory.getItemByGUID(fdsd
								.getCtlType());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// The type's code maps to a control class; if that equals the class of the
					// field's existing control, the existing control is reused.
					String ctlClzName = ParmFactory.Factory.getClzNameByCID(pm
							.getCode());
					if (ctlClzName.equals(ctlClzNameR)) {
						ctl = fdsd.getCtl();
					} else {
						try {
							ctl = (UBVDCtl) objFct
									.creatObjectByName(ctlClzName);
							// A newly created control inherits name, text, annotation and SNo from
							// the one it replaces and is set on the field. If creation fails, the
							// method returns without filling "GUIEdit".
							if (ctlClzNameR != null) {
								UBVDCtl ctlr = fdsd.getCtl();
								if (ctlr != null) {
									ctl.setName(ctlr.getName());
									ctl.setText(ctlr.getText());
									ctl.setAnn(ctlr.getAnn());
									ctl.setSNo(ctlr.getSNo());
								}
							}
							fdsd.setCtl(ctl);
						} catch (Exception e) {
							System.out.println("所选的描述无法创建控件，请重新选择！！！");
							return;
						}
					}
					// Published as "CurrentCtl" so the "GUIEdit" window binds to the chosen
					// control.
					objFct.sendObj(ctl, "CurrentCtl");
					bd.setClz(ctlClzName);// 设置类
					bd.setInstanceName("CurrentCtl");// 设置实例名称
					bd.setMembers(null);
					sd.setBD(bd);// 更新数据源
					sd.setStyleName("");
					sds.add(sd);
					try {
						ucs.changeWindowShowData("GUIEdit", sds);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * 预定义的至多三种状态 n : 需要分析的节点 t : 节点类型 ‘L’：叶子 'n'：中间节点 ‘r’：根节点
	 */
	private int prsStatus(PMTreeElement_B n) {

		VarStr = n.getGUID();
		// A node of none of the three classes counts as kind 0.
		int i = 0;
		// 树根
		if (n instanceof UBClzDSD)
			i = 0;
		// 树中间节点
		if (n instanceof UBStyleDes)
			i = 1;

		// Fields return before the GUID comparison, so they are always new and their GUID is never
		// stored.
		if (n instanceof UBFieldDSD) {
			i = 2;
			whatIsNew[i] = true;
			CN = i;
			return i;
		}
		// A GUID equal to the last one for this kind means not new, but a change of kind since the
		// previous call forces a rebuild even when the GUID matches.
		if (VarStr.equals(this.nodeGUID[i])) {
			whatIsNew[i] = false;
		} else {
			whatIsNew[i] = true;
			nodeGUID[i] = VarStr;
		}
		if (i != CN) {
			whatIsNew[i] = true;
			CN = i;
		}
		return i;

	}

	/**
	 * Clones the first style under a fixed class-description item via XStream and adds the copy as
	 * a child of the given root; any failure is only printed.
	 */
	private void copy(PMTreeElement_B activeRoot) {
		UBStyleDes aDes = null;
		UBClzDSD aDsd = null;
		try {
			aDsd = (UBClzDSD) ParmFactory.Factory.getItemByGUID("sd#DSD1440");
			aDes = (UBStyleDes) aDsd.gainChildren().get(0);
			if (aDes == null) {
				return;
			}
			UBStyleDes newDes = (UBStyleDes) AFUtility.cloneObjByXstream(aDes);
			activeRoot.addChilder(newDes);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
