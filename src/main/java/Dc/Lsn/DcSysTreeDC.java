/*
 * Handles a selection in a system tree. For a leaf node, it picks a class-type branch from the
 * node code's suffix and publishes the node, system code, package style and root class name
 * through DcCG.ExcFct and the supplied object factory. It then loads the system's tree roots and
 * hands them to the "STree" tree descriptor. The top type TT is fetched on the first selection and
 * reused by later calls. A system with no roots gets one new root built from the selected node.
 */
package Dc.Lsn;

import ADM.Factory.ABParmFactory;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMClzDesRoot;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import Dc.utils.DcLSNUtils;
import Dc.utils.DcUtils;

import cn.landerex.util.DcCG;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

/**
 * 系统树选择事件响应类
 *
 */
public class DcSysTreeDC implements AFpiSelectedListener_I {

	private boolean initDB = false;

	// 顶层类型，首次选择时获取

	String TT = null;

	public DcSysTreeDC() {
		super();
	}

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		// If getAObj returns null, TT stays null and the lookup is repeated on the next selection.
		if (TT == null) {
			TT = (String) DcCG.ExcFct.getAObj(String.class.getName(), "TopType", new Object[0]);

		}
		if (element.length < 1)
			return;

		PMTreeElement_B tn = (PMTreeElement_B) element[0];

		// 非叶节点直接返回
		if (tn.hasChildren()) {
			return;
		}

		String ap = tn.gainRoot().getAp();

		String clzType = null;
		// 按节点编码后缀确定类型分支
		if (tn.getCode().trim().endsWith("bs")) {
			clzType = "BSC";
		} else if (tn.getCode().trim().endsWith("beo")) {
			clzType = "BEO";
		} else if (tn.getCode().trim().endsWith("aem")) {
			clzType = "AEM";
		} else {
			clzType = "";
		}
		ucs.putData("ClassType", clzType);

		PMStandardCodeNode tt = (PMStandardCodeNode) tn;
		// 建立类型分支到系统分类的映射，以方便不同类型交互界面的分发
		DcCG.ExcFct.sendObj(tt, clzType + "SysTreeSelected");
		// Both factories get the node under the same topic, for example "BEOSysTreeSelected".
		objFct.sendObj(tt, clzType + "SysTreeSelected");
		String SysCode = tn.getSC();

		DcCG.ExcFct.sendObj(SysCode, "ttSysCode");
		String RootSty = tt.getSC4Nxt();
		// A null style is sent as "" so "RootSty" receivers never get null.
		if (RootSty == null)
			RootSty = "";

		DcCG.ExcFct.sendObj(RootSty, "RootSty");
		// 更新列表的数据说明和数据内容
		String rootClzDesGUID = tt.getCode();

		PMStandardCodeNode rd = null;
		try {
			// The selected node's code is used as the GUID of its class description; a failed
			// lookup is only printed, and the null result ends the selection below.
			rd = (PMStandardCodeNode) ParmFactory.Factory.getItemByGUID(rootClzDesGUID);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		if (rd == null) {
			return;
		}
		String RootClzName = ABParmFactory.getFactory().getClzNameByCID(rd.getCode());

		DcCG.ExcFct.sendObj(RootClzName, "RootClzName");
		List<ABTreeRoot_I> data = null;
		// If getAllInSys throws, the selection ends; if only the undefined-class step fails, the
		// list already fetched is kept without those classes.
		try {
			data = ParmFactory.Factory.getAllInSys(TT, ap, SysCode);
			data.addAll(DcUtils.getUnDefinedClaz(data, SysCode, tt, TT));
		} catch (Exception e) {
			if (data == null) return;
		}
		if (data == null)
			data = new ArrayList<ABTreeRoot_I>();

		if (data.size() < 1) {// 如果该系统为新建系统则创建根节点
			ABTreeRoot_I nr = null;
			try {
				nr = (ABTreeRoot_I) objFct.creatObjectByName(RootClzName);
			} catch (Exception e) {
				// If creation throws, the error is reported via throwErr.
				AFUtility.throwErr("创建" + RootClzName + "时发生异常！"
						+ e.getMessage());
			}
			if(nr==null){
				return;
			}
			if (nr != null) {
				// The new root takes a GUID generated for TT, plus the selected node's system code
				// and ap.
				nr.setID(ParmFactory.Factory.getGUID(TT));
				nr.setSysCode(SysCode);
				nr.setAp(ap);
				// 设置包名为系统名
				((PMClzDesRoot) nr).getPack().setValue(SysCode);
				((PMClzDesRoot) nr).getPack().setText(SysCode);
				((PMClzDesRoot) nr).setCodeReadPath(DcLSNUtils
						.getReadPath(tt));
				((PMClzDesRoot) nr).setCodeGenPath(DcLSNUtils
						.getGenPath(((PMClzDesRoot) nr)));
				PMTreeElement_B nrb = (PMTreeElement_B) nr;
				// 设置无父节点
				nrb.setParent(null);
				// 设置名字和类型
				nrb.setName("?");
				nrb.setText(tt.getText());
				nrb.setType("ROOT");

				// 添加到数据列表
				data.add(nr);
			}
		}
		// 得到列表的数据说明
		PMTreeElement_B NodeType = (PMTreeElement_B) rd
				.gainMember("NodeType");
		PMTreeElement_B NextChild = (PMTreeElement_B) rd
				.gainMember("NextChild");
		// The description's NodeType and NextChild members set the tree's node and child types
		// before the list is pushed with updataTreeDes.
		UBVDGUItree td = (UBVDGUItree) ucs.getCtlDesByUseCode("SCPS", "STree");
		td.setTreeTypeObj(NodeType);
		td.setChildTypeObj(NextChild);
		td.setIndata(data);
		ucs.updataTreeDes(td);
	}

}
