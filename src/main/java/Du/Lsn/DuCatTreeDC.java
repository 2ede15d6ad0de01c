/*
 * When a leaf is selected in a code tree, builds data for the STree tree and the UIDTable table
 * from the leaf's system code and application code. The leaf's code points to a class description
 * node, which names the root class and supplies the tree's node-type and child-type members. If no
 * entries exist yet, a placeholder root of that class is created in memory. The root type and
 * class name are also sent to CMCG.ExcFct under RootSty and RootClzName.
 */
package Du.Lsn;

import ADM.Factory.ABParmFactory;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import cn.landerex.util.CMCG;
import cn.sgi.pf.ParmFactory;

import java.util.List;

import sgi.basePi.ABTreeRoot_I;

public class DuCatTreeDC implements AFpiSelectedListener_I {

    /**
     * 当尝试初始化标识.
     */
    private boolean initDB = false;

    String TT = null;

    AFfrObjFactory ObjFct;

    public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct,
            Object[] element) throws Exception {
        double startSumTime = System.currentTimeMillis();
        this.ObjFct = objFct;

        // TT is looked up under TopType only while the field is null and is then kept for later
        // selections; a null lookup result is retried on the next call.
        if (TT == null) {
            TT = (String) CMCG.ExcFct.getAObj(String.class.getName(), "TopType", new Object[0]);
        }

        if (element.length < 1) {
            return;
        }

        PMTreeElement_B tn = (PMTreeElement_B) element[0];

        UBVDGUItree tree = (UBVDGUItree) ucs.getCtlDesByUseCode("SCPS", "STree");

        // Branch nodes are ignored; only leaves rebuild the tree and table.
        if (tn.hasChildren()) {
            return;
        }

        PMStandardCodeNode tt = (PMStandardCodeNode) tn;

        String SysCode = tn.getSC();

        String Ap = tn.gainRoot().getAp();

        // 下一级表的表类型
        String RootSty = tt.getSC4Nxt();

        // A missing next-level type is sent as an empty string rather than null.
        if (RootSty == null) {
            RootSty = "";
        }

        // 所要创建的树的类型区分--节点描述
        CMCG.ExcFct.sendObj(RootSty, "RootSty");

        // 所要创建的并作为根节点的相关类型的描述
        String rootClzDesGUID = tt.getCode();

        // 根节点的类描述
        PMStandardCodeNode rd = null;
        rd = (PMStandardCodeNode) ParmFactory.Factory.getItemByGUID(rootClzDesGUID);

        if (rd == null) {
            return;
        }

        String RootClzName = ABParmFactory.getFactory().getClzNameByCID(rd.getCode());

        CMCG.ExcFct.sendObj(RootClzName, "RootClzName");

        List data = null;

        data = ParmFactory.Factory.getAllInSys(TT, Ap, SysCode);

        // The placeholder gets a fresh GUID for type TT, the leaf's system and application codes,
        // no parent and type ROOT.
        if (data.size() < 1) {
            // 如果不存在根节点,则创建根节点
            ABTreeRoot_I nr = null;

            try {
                nr = (ABTreeRoot_I) objFct.creatObjectByName(RootClzName);
            } catch (Exception e) {

                AFUtility.throwErr("创建" + RootClzName + "时发生异常！" + e.getMessage());

            }

            nr.setID(ParmFactory.Factory.getGUID(TT));

            nr.setSysCode(SysCode);

            PMTreeElement_B nrb = (PMTreeElement_B) nr;

            nrb.setParent(null);

            nrb.setName("?");
            nrb.setText("xxx");

            nrb.setType("ROOT");

            nr.setAp(Ap);

            data.add(nr);

        }

        // Both members come from the class description node and are handed to the tree as its node
        // type and child type.
        PMTreeElement_B NodeType = (PMTreeElement_B) rd.gainMember("NodeType");

        PMTreeElement_B NextChild = (PMTreeElement_B) rd.gainMember("NextChild");

        tree.setTreeTypeObj(NodeType);

        tree.setChildTypeObj(NextChild);

        tree.setIndata(data);

        ucs.updataTreeDes(tree);
        
        // The same list feeds both the tree and the UIDTable table on the UIDSearch tab.
        ucs.changeTabItem("UIDSearch");

        UBVDGUItable table = (UBVDGUItable) ucs.gainCtlByUseCode("UIDTable");

        table.setInData(data);

        ucs.updataTableDes(table);

        // Elapsed milliseconds divided by 1000 print as seconds, so 1500 ms prints 1.5; the early
        // returns skip this output.
        double endSumTime = System.currentTimeMillis();
        System.out.println("耗时：" + (endSumTime - startSumTime) / 1000);
    }

}
