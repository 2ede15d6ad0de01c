/*
 * Tree selection listener that performs the same parameter move as PopPrmMoveBtnLsn, but warns
 * when the picked category is not a leaf.
 */
package Du.popWin;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.SdUtil;

public class PopPrmMoveCatTreeDC implements AFpiSelectedListener_I {

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		//如果没有选择直接返回
		if (element.length < 1) {
			return;
		}
		try {
			PMTreeElement_B tn = (PMTreeElement_B) element[0];
			if (tn.hasChildren()) {
				ucs.popInformationDialog("提示", "参数移动,必须选择叶子节点目录!");
				return;
			}
			// The node and its class name are recorded only after the move succeeds, for
			// reselection when the dialog reopens.
			String SysCode = tn.getSC();
			PopPrmMoveBtnLsn.moveParm(SysCode, ucs);
			objFct.sendObj(tn, "lastSelNode@moveParm");
			objFct.sendObj(tn.getClass().getName(), "lastSelNodeClzName@moveParm");
		} catch (Exception e) {
			SdUtil.eDialog(ucs, e);
		}
	}

}
