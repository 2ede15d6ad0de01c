/*
 * Button handler that moves parameters into the leaf category selected in PopSysTree, reports the
 * move to the opening window through its exchange object, and remembers the chosen node for the
 * next time the dialog opens.
 */
package Du.popWin;

import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;

import cn.landerex.util.SdUtil;

import sgi.basePi.ABTreeElement_I;
import sgi.basePi.ABTreeRoot_I;
import sgi.basePo.ABTreeElement_B;

public class PopPrmMoveBtnLsn implements AFButtonListener_I {
	private AFfrObjFactory objFct;
	private AFpiUCService_I ucs;

	/**
	 * Only the "doParmMove" code is handled; the result is 0 in every case, and exceptions are
	 * shown in an error dialog instead of propagating.
	 */
	public int doWork(char type, char mode,
			AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode) {
		this.objFct = objFct;
		this.ucs = ucs;
		//判断哪个按钮被触发了
		try {
			if (!buttonCode.equals("doParmMove")) {
				return 0;
			}
			doParmMove();
		} catch (Exception e) {
			SdUtil.eDialog(ucs, e);
		}

		return 0;
	}

	/**
	 * 移动参数
	 * 
	 * @throws Exception
	 */
	private void doParmMove() throws Exception {
		//获得SI目录
		ABTreeElement_I[] sel = ucs.getTreeSelection("PopSysTree");
		if (sel == null || sel.length == 0) {
			ucs.popInformationDialog("提示", "请选择要移动的目录!");
			return;
		}
		//目录只能选择叶子目录
		ABTreeElement_B selCat = (ABTreeElement_B) sel[0];
		if (selCat.hasChildren()) {
			return;
		}
		String sysCode = selCat.getSC();
		moveParm(sysCode, ucs);
		// The class name is stored too because PopPrmMoveInitPrs needs it as the key to read the
		// node back.
		objFct.sendObj(selCat, "lastSelNode@moveParm");
		objFct.sendObj(selCat.getClass().getName(), "lastSelNodeClzName@moveParm");
	}

	/**
	 * 移动参数实现
	 * 
	 * @param sysCode
	 * @param ucs
	 * @throws Exception
	 */
	public static void moveParm(String sysCode, AFpiUCService_I ucs)
			throws Exception {
		//获得默认数据交换对象
		UBExcObj exo = (UBExcObj) ucs.gainData("@ExcObj");
		if (exo == null) {
			throw new Exception("母窗口传入的参数对象UBExcObj为空!");
		}
		//获得转入的目录对象
		ABTreeRoot_I parmRoot = (ABTreeRoot_I) exo.gainData("moveTarget@moveParm");
		//移动参数
		SdUtil.moveParm(sysCode, parmRoot, ucs);
		//传出移动的成功标志,其他程序可以根据该标志,完成相应的工作
		String isMoveSuccess = "success";
		// The flag is written only after SdUtil.moveParm returns, so a failed move leaves it unset
		// and the dialog open.
		exo.putData("transInfo@moveParm", isMoveSuccess);
		ucs.closeUIDDlg();
	}

}
