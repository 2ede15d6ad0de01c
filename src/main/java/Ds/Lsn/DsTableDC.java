package Ds.Lsn;

import ADM.DSD.UBFieldDSD;
import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection listener for a field DSD. The "GUIEdit" window is rebuilt only when the selected
 * field's SC differs from the last one seen.
 */
public class DsTableDC implements AFpiSelectedListener_I {
	// 定义私有变量，表示界面生成
	private boolean initDB = false;
	// 父节点GUID
	private String RootGID = null;
	private String NodeGID = null;
	private String LeafGID = null;
	private String CurStyle = "";
	private String VarStr = null;
	// 定义状态变量
	private boolean LisNew;

	// 组织显示数据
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
		// An empty selection is ignored; only element[0] is used.
		if (element.length < 1) {
			return;
		}

		UBFieldDSD fdsd = (UBFieldDSD) element[0];

		// 状态分析，只需要使用一个状态值即可。
		prsStatus('L', fdsd);

		// 叶子节点
		if (LisNew) {
			UBVDCtl ctl = null;
			sds.clear();
			String ctlClzNameR = null;
			if (fdsd.getCtl() != null) {
				ctlClzNameR = fdsd.getCtl().getClass().getName();
			}
			String ctlType = fdsd.getCtlType();
			PMTreeElement_B parm = null;
			PMTreeElement_B pm = null;
			String first = null;
			try {
				parm = ParmFactory.Factory
						.getItemByGUID("ts#SC2,UID`Root`SCr`NodeType");
			} catch (Exception e) {
				e.printStackTrace();
			}
			List viewCtl = parm.gainChildren();
			// A control type that matches no GUID among the NodeType children is replaced by the
			// GUI_Text type, and the new type is written back to the field.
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

			// With no control type, it comes from the CID of the existing control's class,
			// and the first child is the default when none matches. With no control either,
			// nothing is shown.
			if (ctlType == null) {
				if (ctlClzNameR == null) {
					return;
				}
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
			}
			try {
				pm = ParmFactory.Factory.getItemByGUID(fdsd.getCtlType());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			String ctlClzName = ParmFactory.Factory.getClzNameByCID(pm
					.getCode());
			// The existing control is reused when its class matches. Otherwise a new instance is
			// created and published, but it is not attached to the field here.
			if (ctlClzName.equals(ctlClzNameR)) {
				ctl = fdsd.getCtl();
			} else {
				try {
					ctl = (UBVDCtl) objFct.creatObjectByName(ctlClzName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			objFct.sendObj(ctl, "CurrentCtl");

			bd.setClz(ctlClzName);// 设置类
			bd.setInstanceName("CurrentCtl");// 设置实例名称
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

	/**
	 * 预定义的至多三种状态 n : 需要分析的节点 t : 节点类型 ‘L’：叶子 'n'：中间节点 ‘r’：根节点
	 */
	private void prsStatus(char t, UBFieldDSD n) {

		// Only 'L' is handled. LisNew is true when SC differs from the last one remembered, which
		// then becomes the new remembered SC; selecting the same field twice makes the second call
		// false.
		VarStr = n.getSC();

		switch (t) {
		case 'L':
			// 叶子状态
			if (VarStr.equals(this.LeafGID)) {
				LisNew = false;
			} else {
				LisNew = true;
				this.LeafGID = VarStr;
			}
			break;
		default:
			break;
		}

	}
}
