/*
 * Handles row selection in the data-source tables, dispatching on the control's UseCode with the
 * first selected element. CfgDbDtTable and CfgRootTabl publish the row to the object factory and
 * switch views, and CfgRootTabl also selects the row in CfgTree. tablesCui and dbNullTabl select
 * the row in SysTree.
 */
package Dbs.lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

/**
* @ClassName:DbsTableLsn
* @Description:表格的选择事件
*/
public class DbsTableLsn implements AFpiSelectedListener_I {

	AFpiUCService_I ucs; 							//流程组件
	AFfrObjFactory objFct;							//对象工厂

	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		// An empty selection returns before the cast, so element[0] is only read when it exists.
		if(element.length<1){return;}
		PMTreeElement_B tn = (PMTreeElement_B)element[0];
		this.ucs = ucs;
		this.objFct = objFct;
		String ucseCode = ctlD.getUseCode();
		if ("CfgDbDtTable".equals(ucseCode)) {
			doCfgDbDtTable(tn);
		}
		if ("CfgRootTabl".equals(ucseCode)) {
			doCfgRootTabl(tn);
		}
		if ("tablesCui".equals(ucseCode)) {
			doTablesCui(tn);
		}
		if ("dbNullTabl".equals(ucseCode)) {
			doDbNullTabl(tn);
		}
	}

	/**
	 * @Title: doCfgDbDtTable
	 * @Description: 选中标准数据类型的配置表格
	 * @param tn
	 */
	private void doCfgDbDtTable(PMTreeElement_B tn) {
		objFct.sendObj(tn, "CfgDTNodCrrNode");
		ucs.refreshWV("CfgDtNode");
	}

	/**
	 * @Title: doCfgRootTabl
	 * @Description: 选择标准数据类型
	 * @param tn
	 */
	private void doCfgRootTabl(PMTreeElement_B tn) {
		objFct.sendObj(tn, "DBCfgCurrntNode");
		ucs.refreshWV("CfgDbWv");
		// Selecting the same element in CfgTree keeps the tree in step with the chosen table row.
		ucs.toTreeSelection("CfgTree", new Object[]{tn});
	}


	/**
	* @Title: doTablesCui
	* @Description: 在系统树中选中对应节点
	*/
	private void doTablesCui(PMTreeElement_B tn) {
		ucs.toTreeSelection("SysTree", new Object[]{tn});
	}

	/**
	* @Title: doDbNullTabl
	* @Description: 在系统树中选中对应节点
	*/
	private void doDbNullTabl(PMTreeElement_B tn) {
		ucs.toTreeSelection("SysTree", new Object[]{tn});
	}
}
