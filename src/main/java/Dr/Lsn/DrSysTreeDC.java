/*
 * Loads the tree roots for a chosen system into the "STree" tree of "SCPS". Selecting a leaf code
 * node publishes two values on DrRMCG.ExcFct: the node's next-level code as "RootSty", and the
 * root class name found through the node's root descriptor as "RootClzName". Then it fetches that
 * system's roots with ParmFactory.getAllInSys. If none exist, one placeholder root of that class
 * is created so the tree is not empty. The root descriptor's "NodeType" and "NextChild" members
 * set the node and child types of the tree.
 */
package Dr.Lsn;

import ADM.Factory.ABParmFactory;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

public class DrSysTreeDC implements AFpiSelectedListener_I {
  /** 是否初始化DB */
	private boolean initDB = false;

	String TT = null;

  /**
   * 选中系统节点后，取得该系统下的树根并显示到树控件中
   * @param pre int
   * @param ctlD UBVDCtl
   * @param ucs AFpiUCService_I
   * @param objFct AFfrObjFactory
   * @param element Object[]
   */
  public void doSelect(
      int pre,
      UBVDCtl ctlD,
      AFpiUCService_I ucs,
      AFfrObjFactory objFct,
      Object[] element) throws Exception {
    // The top-level type is fetched once per listener instance and then reused for the lookups and
    // GUIDs below.
    if (TT == null) {
      // 取得顶级节点类型
      TT = (String) DrRMCG.ExcFct.getAObj(
          String.class.getName(), "TopType", new Object[] {
      });
    }
    if (element.length < 1) {
      return;
    }

    PMTreeElement_B tn = (PMTreeElement_B) element[0];
    // Only leaf nodes are handled; selecting a node that has children does nothing.
    if (tn.hasChildren()) {
      return;
    }
    // A selected leaf must be a PMStandardCodeNode, or the cast throws.
    PMStandardCodeNode tt = (PMStandardCodeNode) tn;
    
    String SysCode = tn.getSC();
    ////////////////////////////////////////////////
    // 给根树类型描述符中的标准代码编码类型描述符赋值。用于缺省生成根
    ////////////////////////////////////////////////
    String RootSty = tt.getSC4Nxt();
    // A null next-level code is published as "" so that "RootSty" always holds a string.
    if (RootSty == null)
      RootSty = "";
    DrRMCG.ExcFct.sendObj(RootSty, "RootSty");
    ////////////////////////////////////////////////
    // 给根树类型描述符中的标准代码编码类型描述符赋值。用于缺省类型的生成
    ////////////////////////////////////////////////
    String rootClzDesGUID = tt.getCode();
    // 获取默认的树根描述符
    PMStandardCodeNode rd = null;
    try {
      rd = (PMStandardCodeNode) ParmFactory.Factory
          .getItemByGUID(rootClzDesGUID);
    }
    catch (Exception e2) {
      e2.printStackTrace();
      // A failed descriptor lookup ends the handler after "RootSty" has already been published.
      return;
    }
    //////////////////////////////////////////////
    String RootClzName = ABParmFactory.getFactory().getClzNameByCID(rd.getCode());
    DrRMCG.ExcFct.sendObj(RootClzName, "RootClzName");

    List data = null;
    String ap = tn.gainRoot().getAp();
    try {
      // Lookup failures end the selection; a null result is treated as an empty list.
      data = ParmFactory.Factory.getAllInSys(TT, ap, SysCode);
    }
    catch (Exception e) {
      e.printStackTrace();
      return;
    }

    if (data == null) {
      data = new ArrayList();
    }

    if (data.size() < 1) {
      // With no roots, a placeholder root of the published class is built, with a new GUID for the
      // top-level type and the selected system code and ap.
      ABTreeRoot_I nr = null;
      try {
        nr = (ABTreeRoot_I) objFct.creatObjectByName(RootClzName);
      }
      catch (Exception e) {
        // throwErr reports the failure and ends the handler.
        AFUtility.throwErr("创建" + RootClzName + "时发生异常！" + e.getMessage());
      }
      nr.setID(ParmFactory.Factory.getGUID(TT));
      nr.setSysCode(SysCode);
      nr.setAp(ap);
      PMTreeElement_B nrb = (PMTreeElement_B) nr;
      nrb.setParent(null);
      nrb.setName("?");
      nrb.setText("xxx");
      // The placeholder has no parent and is typed "ROOT", so it is the only top-level entry in
      // the list.
      nrb.setType("ROOT");
      data.add(nr);
    }
    ////////////////////////////////////////////////
    // 通过子类型描述符赋值。用于缺省生成根
    ////////////////////////////////////////////////
    PMTreeElement_B NodeType =  (PMTreeElement_B)rd.gainMember("NodeType");
    PMTreeElement_B NextChild = (PMTreeElement_B)rd.gainMember("NextChild");
    UBVDGUItree td = (UBVDGUItree) ucs.getCtlDesByUseCode("SCPS",
        "STree");
    td.setTreeTypeObj(NodeType);
    td.setChildTypeObj(NextChild);
    // The tree gets either the stored roots or the single placeholder.
    td.setIndata(data);
    ucs.updataTreeDes(td);

  }

}
