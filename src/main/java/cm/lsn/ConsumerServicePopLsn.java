/*
 * Handles the service-picker dialog. Confirm gathers the selected rows of its three tables into
 * one PMServiceRoot list, stores it in the shared SVCG store under svList, and closes the dialog;
 * close just closes it.
 */
package cm.lsn;

import ADM.md.PMServiceRoot;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.Lsn.SVCG;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择服务监听类
 * 
 */
public class ConsumerServicePopLsn implements AFButtonListener_I {
	/**
	 * Set on every doWork call, so enter, which takes no parameters, uses the current service
	 * object.
	 */
	private AFpiUCService_I ucs;

	@Override
	public int doWork(char clickType, char clickDataType, AFpiUCService_I ucs, AFfrObjFactory objFct,
			String buttonCode) {
		this.ucs = ucs;
		int ret = 0;
		if (buttonCode.equals("popEnter")) {
			ret = enter();
		}
		if (buttonCode.equals("popClose")) {
			ucs.closeUIDDlg();
		}
		return ret;
	}

	/**
	 * 选择服务
	 * 
	 * @return
	 */
	private int enter() {
		String[] arr = { "popSrvTabl", "popSrvTabl2", "popSrvTabl3" };
		List<PMServiceRoot> svRootLst = new ArrayList<PMServiceRoot>();
		// Rows are added table by table in the order of arr, with no de-duplication;
		// ConsumerServiceLsn skips repeated IDs when merging.
		for (int i = 0; i < arr.length; i++) {
			Object[] objArr = ucs.getTableSelection(arr[i]);

			for (int j = 0; j < objArr.length; j++) {
				svRootLst.add((PMServiceRoot) objArr[j]);
			}
		}
		SVCG.ExcFct.sendObj(svRootLst, "svList");

		ucs.closeUIDDlg();
		return 0;
	}

}
