/*
 * When a leaf code node is selected, the stacked view switches to the page named by its code.
 * Branch nodes and elements of other types are ignored.
 */
package Du.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

/**
 * 模型综合窗口中的（点选据据源）事件
 */
public class DuWvModelTreeLsn2 implements AFpiSelectedListener_I{

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if(element[0] instanceof PMStandardCodeNode){
			PMStandardCodeNode node = (PMStandardCodeNode)element[0];
			if(node.hasChildren()){
				return;
			}
			ucs.changeStackLayout(node.getSC());
		}		
	}

}
