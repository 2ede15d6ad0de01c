/*
 * Handles selection in the standard-code tree. It registers the picked element, publishes it to
 * the object factory under a key that depends on whether it is a root, a leaf or an inner node,
 * and switches to the matching WV; for roots and inner nodes it also fills a table with the
 * element's children.
 */
package Db.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.DxCommon;
import cn.landerex.util.SdUtil;

import java.util.List;

/**
* @ClassName:DbScTreeDC
* @Description:标准编码监听器
*/
public class DbScTreeDC implements AFpiSelectedListener_I {
	AFpiUCService_I ucs; 							//流程组件
	AFfrObjFactory objFct;							//对象工厂

	/**
	* 树的选择事件
	*/
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) {
		this.ucs = ucs;
		this.objFct = objFct;
		// A null or empty selection does nothing, so only element[0] is ever read.
		if(element == null) {
			return;
		}
		if(element.length < 1) {
			return;
		}
		PMTreeElement_B tn = (PMTreeElement_B)element[0];
		//注册当前的节点.
		DxCommon.registerCurrentNode(objFct,tn);
		if (tn.isRoot()) {
			objFct.sendObj(tn, "SCCurrentRoot");
			//切换WV
			ucs.refreshWV("root");
			//刷新第三页子项成员
			PMStandardCodeRoot root = (PMStandardCodeRoot)tn;
			List lst = root.gainChildren();
			SdUtil.refurbishTable(ucs, PMStandardCodeNode.class.getName(),lst, "nTable", "scNTable","List-node");
		} else if (tn.isLeaf()) {
			objFct.sendObj(tn.gainRoot(), "SCCurrentRoot");
			objFct.sendObj(tn, "SCCurrentLeaf");
			//切换WV
			ucs.refreshWV("leaf");
		} else {
			objFct.sendObj(tn.gainRoot(), "SCCurrentRoot");
			objFct.sendObj(tn, "SCCurrentNode");
			//切换WV
			ucs.refreshWV("node");
			//刷新第三页子项成员
			PMStandardCodeNode root = (PMStandardCodeNode)tn;
			List lst = root.gainChildren();
			SdUtil.refurbishTable(ucs, PMStandardCodeNode.class.getName(),lst, "lTable", "scLTable","List-node");
		}
	}

}
