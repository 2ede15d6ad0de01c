/*
 * Initialises the field selection window. When started with "CurrentQVCNode", it reads that node
 * from the object factory and fills PopSysTree with a fixed category chosen by the node's type
 * character.
 */
package Du.popWin;

import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDWV;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;
import ADM.qvc.PMQVCDesNode;

import AF.pub.AFexcDataArea;
import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility2;

import cn.sgi.pf.ParmFactory;

/****
 * 属性选择窗口上数据初始化
 */
public class PopQVCFieldsSelInit implements AFAppPrs_I {

	@SuppressWarnings("unchecked")
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDWV ucv) throws Exception {
		// 取窗口启动参数。
		String StartPrm = (String) ucv.gainData("@StartPrm");
		// 是否该窗口做特殊处理
		if (StartPrm == null || StartPrm.trim().isEmpty()) {
			return;
		}

		if (StartPrm.equals("CurrentQVCNode")) {
			this.qvcNodeHandler(ucs, objFct, ucv);
		}

		return;
	}

	/***
	 * 根据传入的 QVCNode 类型来显示参数选择树.
	 * 
	 * @param ucs
	 * @param objFct
	 * @param ucv
	 */
	private void qvcNodeHandler(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDWV ucv) throws Exception {
		PMQVCDesNode currentNode = (PMQVCDesNode) objFct.getAObj(
				PMQVCDesNode.class.getName(), "CurrentQVCNode");
		// With no node in the object factory, the tree keeps its current data.
		if (currentNode == null) {
			return;
		}
		char iType = currentNode.getIType();
		this.initSelByType(iType, ucv);
		return;
	}

	private void initSelByType(char iType, UBVDWV ucv) throws Exception {
		// 获取应用代码
		AFexcDataArea xda = AFexcDataArea.getExcFct();
		String ap = (String) xda.gainData("#AppCode");
		ap = ap + "#";
		String prefix = "SC0";
		String catGUID = "";
		// Upper and lower case share a category: 'S' and 's' give SC0sc, and 'U' and 'u' give
		// SC0uid, while 'I' and any other character leave the GUID null.
		switch (iType) {
		case 'I':
			catGUID = null;
			break;
		case 'S':
			catGUID = prefix + "sc";
			break;
		case 'U':
			catGUID = prefix + "uid";
			break;
		case 's':
			catGUID = prefix + "sc";
			break;
		case 'u':
			catGUID = prefix + "uid";
			break;
		default:
			break;
		}
		// The application code is prepended, so app "sd" with type 'U' yields "sd#SC0uid".
		catGUID = (catGUID == null) ? null : ap + catGUID;

		// 2.得到固定的选择范围
		PMTreeElement_B catTree = (catGUID == null) ? null
				: (PMTreeElement_B) ParmFactory.Factory.getItemByGUID(catGUID);
		UBVDGUItree treeDes = (UBVDGUItree) UBUtility2.gainCtlbyUserCode(ucv,
				"PopSysInfo", "PopSysTree");
		if (treeDes != null) {
			// With a null GUID the tree is given null data.
			treeDes.setIndata(catTree);
		}

	}
}
