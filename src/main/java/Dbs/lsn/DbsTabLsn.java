/*
 * Handles tab selection on the data-source screens by the tab's UseCode; double-clicks do nothing.
 * DbsPrms publishes the current config root's children as DBCfgTable and refreshes CfgRootTabl.
 * DbsCfg publishes the current database root's children as CurrntTableSty, refreshes the combo
 * data from the config stored under #CfgGuid, then refreshes dbNullTabl and the dbNull view.
 */
package Dbs.lsn;

import ADM.db.PMDBRoot;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Item;

/**
* @ClassName:DbsTabLsn
* @Description:标签的活动事件
*/
public class DbsTabLsn implements AFTabItemSelectListener_I {
	AFpiUCService_I ucs; 							//流程组件
	AFfrObjFactory objFct;							//对象工厂
	/**
	 * @Title: select
	* @Description: 标签的点击事件
	 * @param ucs
	 * @param objFct
	 * @param value */
	@Override
	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {
		Item item = (Item) value;
		String id = (String)item.getData("UseCode");
		if(id == null){
			return;
		}
		// The fields are set only after the UseCode check, and the private handlers depend on
		// them.
		this.ucs = ucs;
		this.objFct = objFct;
		if("DbsPrms".equals(id)){
			doDbsPrms();
		}
		if("DbsCfg".equals(id)){
			doDbsCfg();
		}

	}

	@Override
	public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {


	}
	/**
	 * @Title: doDbsPrms
	 * @Description: 切换到数据类型页
	 */
	private void doDbsPrms() {
		PMStandardCodeRoot root = (PMStandardCodeRoot)objFct.getAObj(PMStandardCodeRoot.class.getName(), "CurrentCfgRoot", new Object[0]);
		List tables = root.gainChildren();
		objFct.sendObj(tables, "DBCfgTable");
		ucs.upDataTable("CfgRootTabl");
	}

	/**
	 * @Title: doDbsCfg
	 * @Description: 切换到配置页
	 */
	private void doDbsCfg() {
		PMDBRoot root = (PMDBRoot) objFct.getAObj(PMDBRoot.class.getName(), "CurrentRoot", new Object[0]);
		List tables = root.gainChildren();
		// A root without children yields an empty list, so the table is given an empty list
		// instead of null.
		if(tables == null){
			tables = new ArrayList();
		}
		//默认刷新
		String cfgGuid = (String) ucs.gainData("#CfgGuid");//得到配置guid
		PMStandardCodeRoot cfgTT = (PMStandardCodeRoot) ParmFactory.Factory.getItemByGUID(cfgGuid);
		// A failure while refreshing the combos is only printed, so the table and the view still
		// refresh.
		try {
			DbsUtil.refComb(ucs, objFct, cfgTT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		objFct.sendObj(tables, "CurrntTableSty");
		ucs.upDataTable("dbNullTabl");
		ucs.refreshWV("dbNull");
	}

}
