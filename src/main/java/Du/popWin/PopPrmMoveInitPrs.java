/*
 * Initialises the parameter-move dialog. For the window whose GUID is "190", it loads the category
 * tree passed in by the opening window and then reselects the node chosen in the previous move.
 * The fields keep this call's arguments for the helper methods, so doPrscess must run before them.
 */
package Du.popWin;

import ADM.ViewDes.UBVDWV;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;

import sgi.basePo.ABTreeElement_B;

public class PopPrmMoveInitPrs implements AFAppPrs_I {
	private AFpiUCService_I ucs;
	private AFfrObjFactory objFct;
	private UBVDWV ucv;

	/***
	 * @param ucs 用户控制控制对象
	 * @param objFct 对象工厂
	 * @param ucv 用户参数窗口
	 */
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDWV ucv) throws Exception {
		this.ucs = ucs;
		this.objFct = objFct;
		this.ucv = ucv;
		if (ucv == null) {
			return;
		}
		String id = ucv.getGUID();
		if (id == null) {
			return;
		}
		// Any other window GUID returns without loading anything.
		if (id.equals("190")) {
			loadTree();
			return;
		}
	}

	/**
	 * 载入参数分类树
	 * 
	 * @throws Exception
	 */
	private void loadTree() throws Exception {
		//获得默认数据交换对象
		UBExcObj exo = (UBExcObj) ucs.gainData("@ExcObj");
		if (exo == null) {
			throw new Exception("母窗口传入的参数对象UBExcObj为空!");
		}
		//获得转入的目录对象
		Object parmCat = exo.gainData("parmCat@moveParm");
		//把参数分类树作为参数放入树片段
		ucs.updataTreeInputData("PopSysInfo", "PopSysTree", parmCat);
		//把上次操作的目录定位
		lastSelLocate();

	}

	/**
	 * 上次的选择目录定位
	 */
	private void lastSelLocate() {
		//上次选择节点的类名
		String lastSelNodeClzName = (String) objFct.getAObj(
				String.class.getName(), "lastSelNodeClzName@moveParm");
		//上次选择的节点
		ABTreeElement_B lastSelNode = (ABTreeElement_B) objFct.getAObj(
				lastSelNodeClzName, "lastSelNode@moveParm");
		//如果对象为空就不定位
		if (lastSelNode == null) {
			return;
		}
		// The node stored by the previous move, read with its stored class name as the type key,
		// becomes the tree's selection; before any move nothing is selected.
		ABTreeElement_B[] object = new ABTreeElement_B[]{lastSelNode};
		ucs.toTreeSelection("PopSysTree", object);

	}
}
