/*
 * Handles selection in the system tree. For a leaf standard-code node it resolves the root
 * descriptor and the root class name, then fetches the existing roots for the node's system code,
 * or builds a fresh root when there are none, and loads them into the "SubTree" control. It then
 * binds the "master" window to the first root under "CurrentRoot" and sets the "mdList" table's
 * element class and style from the system code. State is shared through DdCG.ExcFct: it reads
 * "TopType", which DdInitPrs writes, and writes "RootSty", "RootClzName" and "RootName";
 * DdChgBtnLsn reads "RootClzName" back.
 */
package Dd.Lsn;

import ADM.Factory.ABParmFactory;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMBusNode;
import ADM.md.PMDataDictionaryNode;
import ADM.md.PMDataElementNode;
import ADM.md.PMDataTypeNode;
import ADM.md.PMNamingDictionaryNode;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

/**
 * <p>Description: 主界面树点击事件 </p>
 */

public class DdCatTreeLsn implements AFpiSelectedListener_I {
	/**
	 * Read from "TopType" on the first selection only and then kept, so a later change of
	 * "TopType" is not seen unless the first read gave null.
	 */
	String TT=null;
	/**
	 * sds, sd and bd are reused on every selection: sds is cleared and the same sd, rebound to the
	 * same bd, is added again, so the list never holds more than one entry.
	 */
	private List<AFShowData> sds=new ArrayList<AFShowData>();
	private AFShowData sd=new AFShowData();
	private AFBindingData bd=new AFBindingData();
	public DdCatTreeLsn() {

	}
	

	@SuppressWarnings("unchecked")
	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if(TT==null) TT=(String)DdCG.ExcFct.getAObj(String.class.getName(), "TopType");//object->string
		// Only the first selected element is used; an empty selection does nothing.
		if(element.length<1)return;
		PMTreeElement_B tn=(PMTreeElement_B) element[0];
		// Nodes with children are skipped, so only a leaf loads data; the next cast assumes every
		// leaf is a PMStandardCodeNode.
		if(tn.hasChildren()) return; //如果有子目录，则不显示
		PMStandardCodeNode tt=(PMStandardCodeNode) tn;
		String SysCode=tn.getSC();
		String RootSty=tt.getSC4Nxt();
		// A null next-style becomes "", so "RootSty" never receives null.
		if(RootSty==null) RootSty="";
		DdCG.ExcFct.sendObj(RootSty, "RootSty");
		String rootClzDesGUID=tt.getCode();
		PMStandardCodeNode rd = null;
		try {
			rd = (PMStandardCodeNode)ParmFactory.Factory.getItemByGUID(rootClzDesGUID);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// If the descriptor lookup fails or finds nothing, the handler stops after publishing only
		// "RootSty".
		if(rd==null) return;
		String RootClzName=ABParmFactory.getFactory().getClzNameByCID(rd.getCode());//把顶级代码转换成目录树对象的类名
		DdCG.ExcFct.sendObj(RootClzName, "RootClzName");
		List data=null;
		String ap=tn.gainRoot().getAp();
		ucs.putData("#ap", ap);
		ucs.putData("#sysCode", SysCode);
		try {
			// Lookup errors are reported through throwErr and the handler stops; only an empty
			// result leads to creating a new root below.
			data=ParmFactory.Factory.getAllInSys(TT, tn.gainRoot().getAp(), SysCode);
		} catch (Exception e) {
			AFUtility.throwErr("获取"+SysCode+"根节点时发生异常！"+e.getMessage());
		}//根据根节点类型code 、 和对应的应用领域标准 、及系统命名字典标准码，获取标准的根节点列表
		// A null result is treated as an empty list, so it also takes the path that builds a new
		// root.
		if(data==null) data=new ArrayList();
		if(data.size()<1){
			ABTreeRoot_I nr=null;
			try {

				nr = (ABTreeRoot_I)objFct.creatObjectByName(RootClzName);//根据类名称创建对象

			} catch (Exception e) {
				// A creation failure is reported through throwErr, which ends the handler.
				AFUtility.throwErr("创建"+RootClzName+"时发生异常！"+e.getMessage());
			}
			// The id starts as a GUID generated for TT, and five system codes then overwrite it
			// with a fixed id. For example SysCode "DE" ends with id "1001", while any other code
			// keeps the generated GUID.
			nr.setID(ParmFactory.Factory.getGUID(TT));
			nr.setSysCode(SysCode);//以下系统代码使用固定ID
			if("BUS".equals(SysCode)) nr.setID("1006");
			if("DT".equals(SysCode)) nr.setID("1000");
			if("DE".equals(SysCode)) nr.setID("1001");
			if("ND".equals(SysCode)) nr.setID("1003");
			if("DD".equals(SysCode)) nr.setID("1002");
			nr.setAp(ap);
			// The class created from RootClzName must implement both ABTreeRoot_I and
			// PMTreeElement_B, or this cast throws.
			PMTreeElement_B nrb=(PMTreeElement_B) nr;
			nrb.setParent(null);
			nrb.setName(tn.getName());
			nrb.setText(tn.getText());
			nrb.setType("ROOT");
			data.add(nr);
		}//没有根节点时新建一个
		// The descriptor's "NodeType" and "NextChild" members set the tree's node type and child
		// type.
		PMTreeElement_B NodeType=(PMTreeElement_B)rd.gainMember("NodeType");
		PMTreeElement_B NextChild=(PMTreeElement_B)rd.gainMember("NextChild");
		UBVDGUItree td=(UBVDGUItree) ucs.getCtlDesByUseCode("SCPS","SubTree");//"SCPS"控件明细名称，"SubTree"二级目录树控件
		td.setEditable(true);
		td.setTreeTypeObj(NodeType);
		td.setChildTypeObj(NextChild);
		td.setIndata(data);
		ucs.updataTreeDes(td);

		// The window and the table are updated only when the first item is a PMTreeRoot; any
		// further roots only appear in the tree.
		if(data.size()>0 && data.get(0) instanceof PMTreeRoot){
			PMTreeRoot root=(PMTreeRoot) data.get(0);
			DdCG.ExcFct.sendObj(root.getClass().getName(), "RootName");
			sds.clear();
			 // "RootType" and "CurrentRoot" go to the factory passed in, while "RootName" went to
			 // the shared DdCG.ExcFct.
			 objFct.sendObj(root.getClass().getName(), "RootType");
			 objFct.sendObj(root, "CurrentRoot");//save root
			 bd.setClz(root.getClass().getName());
			 bd.setInstanceName("CurrentRoot");
			 sd.setBD(bd);
			 sd.setStyleName("Main");
			 sds.add(sd);
			 //使用changeWindowShowData实现多个控件实例使用同一个样式；
			 try {
				 // A failure to rebind the window is printed, and the table is still updated.
				 ucs.changeWindowShowData("master", sds);
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
			//将list表格也刷新了
			  UBVDGUItable table=(UBVDGUItable) ucs.getCtlDesByUseCode("table", "mdList");
			  // With children, the table gets the root's leaves filtered by DdUtil.validLeaf; with
			  // none, its data is set to null so earlier rows do not stay. In both branches "DE"
			  // uses style "DETable", "DD" uses "DDTable" and the other three codes use "". A code
			  // outside the five leaves the class and style as they were.
			  if(root.gainChildren().size()>0){
				  table.setInData(DdUtil.validLeaf(root.gainAllLeaf()));//有效代码
				  if("BUS".equals(SysCode)){
					  table.setStyleName("");
					  table.setContainClz(PMBusNode.class.getName());
				  }
				  if("DT".equals(SysCode)){
					  table.setStyleName("");
					  table.setContainClz(PMDataTypeNode.class.getName());
				  }
				  if("DE".equals(SysCode)){
					  table.setStyleName("DETable");
					  table.setContainClz(PMDataElementNode.class.getName());
				  }
				  if("ND".equals(SysCode)){
					  table.setContainClz(PMNamingDictionaryNode.class.getName());
					  table.setStyleName("");
				  }
				  if("DD".equals(SysCode)){
					  table.setStyleName("DDTable");
					  table.setContainClz(PMDataDictionaryNode.class.getName());
				  }
			  }else{
				  if("BUS".equals(SysCode)){
					  table.setContainClz(PMBusNode.class.getName());
					  table.setStyleName("");
				  }
				  if("DT".equals(SysCode)){
					  table.setContainClz(PMDataTypeNode.class.getName());
					  table.setStyleName("");
				  }
				  if("DE".equals(SysCode)){
					  table.setContainClz(PMDataElementNode.class.getName());
					  table.setStyleName("DETable");
				  }
				  if("ND".equals(SysCode)){
					  table.setContainClz(PMNamingDictionaryNode.class.getName());
					  table.setStyleName("");
				  }
				  if("DD".equals(SysCode)){
					  table.setContainClz(PMDataDictionaryNode.class.getName());
					  table.setStyleName("DDTable");
				  }
				  table.setInData(null);
			  }
			  ucs.updataTableDes(table);
		}
	}



}
