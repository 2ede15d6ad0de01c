/*
 * Handles control activity events for the data-source screens; only leave does anything. Leaving
 * the dbtyp control refreshes the DbDriver control. Leaving CfgDbType recomputes the current
 * config node's SC4Nxt, refreshes DbDtCode and loads the data types for that node.
 */
package Dbs.lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMDataTypeRoot;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFClzAndVal;

import AF.rf.AFfrObjFactory;

/**
* @ClassName:DbsActiveLsn
* @Description:数据源活动事件
*/
public class DbsActiveLsn implements AFActiveListener_I{
	AFpiUCService_I ucs; 							//流程组件
	AFfrObjFactory objFct;							//对象工厂


	@Override
	public void in(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct,
			AFClzAndVal value) {

	}
	@Override
	public void leave(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
		// Both fields are set before dispatch because the private handlers read them instead of
		// taking parameters.
		this.objFct = objFct;
		this.ucs = ucs;
		String useCode = ctlD.getUseCode();
		if ("dbtyp".equals(useCode)) {
			dodbtypLeave();
		}
		if ("CfgDbType".equals(useCode)) {
			doCfgDbType();
		}

	}
	@Override
	public void change(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {

	}


	/**
	* @Title: dodbtypLeave
	* @Description: 选择数据库类型
	*/
	private void dodbtypLeave() {
		ucs.refreshCtl("DbDriver");
	}


	/**
	* @Title: doCfgDbType
	* @Description: 选择数据库类型
	*/
	private void doCfgDbType() {
		PMStandardCodeNode tn = (PMStandardCodeNode) objFct.getAObj(PMStandardCodeNode.class.getName(), "DBCfgCurrntNode", new Object[0]);
		tn.setSC4Nxt(DbsUtil.getDbDtguid(tn));
		ucs.refreshCtl("DbDtCode");
		//放数据类型
		PMDataTypeRoot dtTn = (PMDataTypeRoot) objFct.getAObj(PMDataTypeRoot.class.getName(), "CfgDbDtRoot", new Object[0]);
		// The data-type key is dtId followed by the node's SC; for SC "X" that gives "1000X".
		DbsUtil.putData(dtTn,Const.dtId+tn.getSC(), ucs);
	}

}
