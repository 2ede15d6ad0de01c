/*
 * Handles the data-source buttons by their code, and doWork returns 0 in every case. Save stores
 * the current database root and reloads the system tree. CfgSave stores the database-type
 * configuration along with its queued deletions and data types. testLink tries a connection using
 * the current DB node's settings, and Loading copies a chosen driver file into drivPath. Problems
 * are reported through dialogs or printed stack traces.
 */
package Dbs.lsn;

import ADM.ViewDes.UBVDGUItree;
import ADM.db.PMDBNode;
import ADM.db.PMDBRoot;
import ADM.md.PMDataTypeRoot;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import Dt.Lsn.DtUtil;

import cn.landerex.util.DxCommon;
import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

import java.io.File;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
* @ClassName:DbsButtonLsn
* @Description:按钮的活动事件
*/
public class DbsButtonLsn implements AFButtonListener_I{

	AFpiUCService_I ucs; 							//流程组件
	AFfrObjFactory objFct;							//对象工厂

	@Override
	public int doWork(char type, char mode,
			AFpiUCService_I ucs, AFfrObjFactory objFct,
			String buttonCode) {
		this.ucs = ucs;
		this.objFct = objFct;
		//保存
		if (buttonCode.equals("Save")) {
			doSave();
			return 0;
		}
		//保存
		if (buttonCode.equals("CfgSave")) {
			doCfgSave();
		}
		if (buttonCode.equals("testLink")) {
			dotestLink();
			return 0;
		}
		if (buttonCode.equals("Loading")) {
			doLoading();
		}
		return 0;
	}
	//保存数据源
	public void doSave(){
		int flg = 0;
		try{
			//保存PM
			flg = DxCommon.doSave(ucs, objFct, PMDBRoot.class.getName(), "CurrentRoot", "SysInfo", "SysTree");
			//刷新sys树
			if(flg == 0){
				UBVDGUItree sysTreeDes = (UBVDGUItree)ucs.gainCtlByUseCode("SysInfo", "SysTree");
				ucs.updataTreeInputData("SysInfo", "SysTree", sysTreeDes.gainIndata());
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	//保存数据库类型配置
	public void doCfgSave(){
		int flg = 0;
		try{
			//判断是否进行了元数据类型的定义
			String ap =SdUtil.gainAppCode(); //判断是否有标准数据类型
			// Saving stops with a dialog unless the app's "#MD1000" metadata type is defined; each
			// config node later points to an id built from that same prefix.
			if(!DbsUtil.checkMDDt(ap+Const.dtNam)){
				ucs.popInformationDialog("提示信息", "元数据未定义，请先定义元数据！");
				return;
			}
			//得到CurrentRoot
			PMStandardCodeRoot root = (PMStandardCodeRoot) objFct.getAObj(PMStandardCodeRoot.class.getName(), "CurrentCfgRoot", new Object[0]);
			PMStandardCodeNode tn = null;
			//保存PM 有从表加载自动刷新
			flg = DxCommon.doSave(ucs, objFct, PMStandardCodeRoot.class.getName(), "CurrentCfgRoot", "CfgWV", "CfgTree");
			if(flg == 0){
			//得到当前的当前的节点
				tn = (PMStandardCodeNode) objFct.getAObj(PMStandardCodeNode.class.getName(), "DBCfgCurrntNode", new Object[0]);
				//如果删除过东西， 保存完一起删掉
				List dellst = (List)ucs.gainData("#DelLst");
				if(dellst != null && dellst.size() > 0){
					int size = dellst.size();
					for(int i=0;i<size;i++){
						ParmFactory.Factory.deleteByGuid((String) dellst.get(i));
					}
					dellst.clear();
					ucs.putData("#DelLst", dellst);
				}
				//如果没有配置参数
				if(!root.hasChildren()){
					objFct.removeObj(PMStandardCodeNode.class.getName(), "DBCfgCurrntNode");
					ucs.toTreeSelection("CfgTree", new Object[]{root});
				}else{
					// For app code "A" and SC "B" this yields "A#MD1000B", the same prefix checked
					// above.
					String sc4nxt = ap+"#MD1000"+tn.getSC();
					tn.setSC4Nxt(sc4nxt);//放上标准数据类型ID
					//保存所有的数据类型
					HashMap<String, PMTreeElement_B> dataLst = DbsUtil.getData(ucs);
					if(dataLst != null){
						Set set = dataLst.keySet();
						Iterator iterator = set.iterator();
						while (iterator.hasNext() ) {
							String key = (String) iterator.next();
							PMDataTypeRoot dtRoot = (PMDataTypeRoot)dataLst.get(key);
							// Each pending data-type root takes its map key as its ID and the
							// node's SC followed by 数据类型 as its text; the buffer is cleared once
							// every root is saved.
							dtRoot.setID(key);
							dtRoot.setText(tn.getSC()+"数据类型");
							ParmFactory.Factory.save(dtRoot);
						}
						DbsUtil.clearData(ucs);
					}
					ucs.toTreeSelection("CfgTree", new Object[]{tn});//selectTree重新设置成员
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
			ucs.popInformationDialog("提示信息", "保存失败：" + e.getMessage());
		}
	}

	/**
	* @Title: doLoading
	* @Description: 加载驱动
	*/
	private void doLoading() {
		PMDBNode tn = (PMDBNode) objFct.getAObj(PMDBNode.class.getName(), "DbTestNode", new Object[0]);
		String driver = tn.getDriver();
		// A null or empty driver path stops with a prompt before any file access.
		if(driver == null || driver.equals("")){
			ucs.popInformationDialog("提示", "请先选择驱动程序！");
			return;
		}else{
			File file = new File(driver);
			if(!file.exists()){
				ucs.popInformationDialog("提示", "载入驱动不存在！");
				return;
			}
			// The driver is copied under its own file name, so a path ending in ojdbc.jar becomes
			// drivPath + "/ojdbc.jar".
			String toPath = Const.drivPath+"/"+file.getName();
			boolean flg = SdUtil.copyRealFile(file,toPath);
			if(flg){
				ucs.popInformationDialog("提示", "驱动载入成功！");
			}else{
				ucs.popInformationDialog("提示", "驱动载入失败！");
			}
			return;
		}
	}

	/**
	* @Title: dotestLink
	* @Description: 测试数据库连接
	*/
	private void dotestLink() {
		// The connection test reads CurrntDBNode, whereas driver loading reads DbTestNode, and the
		// node's code is passed as the driver.
		PMDBNode tn = (PMDBNode) objFct.getAObj(PMDBNode.class.getName(), "CurrntDBNode", new Object[0]);
		String driver = tn.getCode();
		String username = tn.getUname();
		String password = tn.getPwd();
		String url = tn.getURL();
		Connection conn = null;
		int flg =  DtUtil.testConnection(ucs, conn, driver, url, username, password);
		// Only a result of 0 shows the success dialog; -1, -2 and any other value return without a
		// message here.
		if(flg == -1){
			return;
		}else if(flg == -2){
			return;
		}else if(flg == 0){
			ucs.popInformationDialog("提示", "数据库连接成功！");
			return;
		}


	}

}
