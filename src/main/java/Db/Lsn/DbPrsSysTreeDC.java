/*
 * Reacts to selecting a leaf in the system tree by loading every item of that system and showing
 * them in the STree control of SCPS. It resolves the leaf's class descriptor and publishes
 * RootSty, RootClzName, groupName and the loaded list through DbCMCG.ExcFct for other listeners.
 * When nothing is found it adds one placeholder root of the descriptor's class so the tree has a
 * node to show. The top type is read from TopType on the first call and cached for later ones.
 */
package Db.Lsn;

import ADM.Factory.ABParmFactory;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import cn.landerex.util.DbCMCG;
import cn.sgi.pf.ParmFactory;

import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

public class DbPrsSysTreeDC implements AFpiSelectedListener_I {

	private boolean initDB = false;

	String TT = null;

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		// Cached once; a later TopType is not picked up by this instance unless the first read
		// returned null.
		if (TT == null) {
			TT = (String) DbCMCG.ExcFct.getAObj(String.class.getName(), "TopType", new Object[0]);
		}
		
		if(element.length < 1) return;				

		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		// Branch nodes are ignored; only leaves load data.
		if (tn.hasChildren()) {
			return;
		}

		
		PMStandardCodeNode tt = (PMStandardCodeNode) tn;

		String SysCode = tn.getSC();

		String RootSty = "SmpCAT";
		if (RootSty == null) {
			RootSty = "";
		}
		// DbPrsCodeTreeDC compares this style with the last one it saw to decide on a root
		// refresh.
		DbCMCG.ExcFct.sendObj(RootSty, "RootSty");

		//根树枝的创建对象
		String rootClzDesGUID = tt.getCode();
		PMStandardCodeNode rd = null;
		try {
			//拿到GUID对应上下文中的分类描述对象
			rd = (PMStandardCodeNode) ParmFactory.Factory
					.getItemByGUID(rootClzDesGUID);
		} catch (Exception e2) {
			e2.printStackTrace();
			return;
		}
		//根节点的类对象
		String RootClzName = ABParmFactory.getFactory()
				.getClzNameByCID(rd.getCode());

		List data = null;

		String name = tn.getText();
		String ap = tn.gainRoot().getAp();
		// The application code comes from the leaf's root and is shared with the view under @ap.
		ucs.putData("@ap", ap);
		DbCMCG.ExcFct.sendObj(RootClzName, "RootClzName");
		// A failure here ends the selection; a null result falls through to the placeholder-root
		// path.
		try {
			DbCMCG.ExcFct.sendObj(name, "groupName");
			data = ParmFactory.Factory.getAllInSys(TT, ap, SysCode);
			DbCMCG.ExcFct.sendObj(data, "CuttRoot");
		}catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (data == null)
			data = new ArrayList<Object>();
		if (data.size() < 1) {
			ABTreeRoot_I nr = null;
			try {
				nr = (ABTreeRoot_I) objFct.creatObjectByName(RootClzName);
			} catch (Exception e) {
				AFUtility.throwErr("创建" + RootClzName + "时发生异常！"
						+ e.getMessage());
			}
			//  ==> 根  根  根  根  根 至关重要
			nr.setID(ParmFactory.Factory.getGUID(TT));// 至关重要
			/*
			 * 根节点要素	说明
			    ID	根  主键   必须！
			 */
			nr.setSysCode(SysCode);
			nr.setAp(ap);
			//  ==> 根  根  根  根  根

			//  ==> 树枝 树枝 树枝 树枝 
			PMTreeElement_B nrb = (PMTreeElement_B) nr;

			nrb.setParent(null);
			/*
			 * 树枝要素	说明
			    Parent	置空定义为根
			 */
			nrb.setName("?");
			nrb.setText("xxx");
			nrb.setType("ROOT");
			
			//  ==> 树枝 树枝 树枝 树枝 
			data.add(nr);
		}
		//初始化界面
		PMTreeElement_B NodeType = (PMTreeElement_B) rd
				.gainMember("NodeType");
		PMTreeElement_B NextChild = (PMTreeElement_B) rd
				.gainMember("NextChild");
		UBVDGUItree td = (UBVDGUItree) ucs.getCtlDesByUseCode("SCPS", "STree");
		// The NodeType and NextChild members of the descriptor give the tree its node and child
		// types.
		td.setTreeTypeObj(NodeType);
		td.setChildTypeObj(NextChild);
		td.setIndata(data);

		ucs.updataTreeDes(td);
	}

	/**
	 * Prints the items of one fixed system as XML for inspection.
	 */
	public static void main(String[] args) {

		List data = ParmFactory.Factory.getAllInSys("SC", "csp", "cust");
		XStream stream = new XStream();
		System.out.println(stream.toXML(data));
	}

}
