/*
 * Fills the DataBase drop-down of the topWv window with the databases configured for the current
 * application, and tests whether a JDBC connection can be opened. refComb finds the configuration
 * root by GUID and turns each child node into a name/GUID pair. When the root is missing or has no
 * children, it falls back to one placeholder item, and the #Comb flag records which case occurred.
 * testConnection reports failures in a dialog and returns 0, -1 or -2.
 */
package Dt.Lsn;

import ADM.db.PMDBRoot;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeNode;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DtUtil {
	
	/**
	 * 刷新下拉菜单
	 */
	public static void refComb(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception{
		String ap = SdUtil.gainAppCode();
		String dbComb = "DataBase";// 下拉菜单名称
		String cpsCode = "topWv";// 窗口代码
		PMDBRoot root = new PMDBRoot();
		/** 1,加载数据库 **/
		String guid = ap + "#"+root.getTT() +root.getID();
		PMTreeRoot dbCfg = (PMTreeRoot) ParmFactory.Factory.getItemByGUID(guid);
		// 加载下拉菜单数据库
		List<String[]> items = new ArrayList<String[]>();
		if (dbCfg == null) {
			items.add(createDefut());
			ucs.putData("#Comb", false);
		} else {
			List lst = (List) dbCfg.gainChildren();
			/* ****************获取子节点*********************** */
			int size = lst.size();
			if (size != 0) {
				for (int i = 0; i < lst.size(); i++) {
					PMTreeNode node = (PMTreeNode) lst.get(i);
					String name = node.getName();
					String key = node.getGUID();
					String[] item = { name, key };
					items.add(item);
					ucs.putData("#Comb", true);
				}
			} else {
				items.add(createDefut());
				ucs.putData("#Comb", false);
			}
		}
		SdUtil.CombMode(ucs, objFct, cpsCode, dbComb, items);
	}
	
	/**
	 * 测试数据库连通性
	 * @param ucs
	 * @param conn
	 * @param driver
	 * @param url
	 * @param username
	 * @param password
	 * @return 0 成功, -1 驱动加载失败, -2 连接失败
	 */
	public static int testConnection(AFpiUCService_I ucs, Connection conn, String driver, String url, String username, String password) {
		try {
			Class.forName(driver);
			// Assigning conn changes only this method's copy of the reference, so the caller never
			// receives the connection; once opened, it is closed below.
			conn = DriverManager.getConnection(url, username, password);
		} catch (ClassNotFoundException e) {
			System.out.println("找不到驱动程序类 ，加载驱动失败！");
			ucs.popInformationDialog("提示", "找不到驱动程序类 ，加载驱动失败！\r\n" + e.getMessage());
			e.printStackTrace();
			return -1;
		} catch (SQLException se) {
			ucs.popInformationDialog("提示", "数据库连接失败！\r\n" + se.getMessage());
			System.out.println("数据库连接失败！");
			se.printStackTrace();
			return -2;
		}

		try {
			if (conn != null)
				// 关闭数据库连接
				conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String[] createDefut() {
		String[] item = { "数据库未定义", "null" };
		return item;
	}

}
