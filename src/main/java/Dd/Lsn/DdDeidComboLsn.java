/*
 * When focus leaves the "DD-PND" or "DD-ND" combo, rebuilds the dictionary entry's name as the
 * abbreviation of its prefix naming entry followed by that of its main naming entry. The result is
 * set on the node stored as "CurrentLeaf" and shown in "DD-Name". Any other control using this
 * listener changes nothing.
 */
package Dd.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMDataDictionaryNode;
import ADM.md.PMNamingDictionaryNode;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFClzAndVal;

import AF.rf.AFfrObjFactory;

import UB.CCTL.UBDlgCombo;

import cn.sgi.pf.ParmFactory;

import org.eclipse.swt.widgets.Text;

/**
 * <p>Description: 数据字典名称控件响应事件 </p>
 */

public class DdDeidComboLsn implements AFActiveListener_I {

	public DdDeidComboLsn() {
	}

	/* (non-Javadoc)
	 * @see ADM.pi.AFActiveListener_I#change(ADM.ViewDes.UBVDCtl, ADM.pi.AFpiUCService_I, AF.rf.AFfrObjFactory, ADM.po.AFClzAndVal)
	 */
	@Override
	public void change(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
	}

	/* (non-Javadoc)
	 * @see ADM.pi.AFActiveListener_I#in(ADM.ViewDes.UBVDCtl, ADM.pi.AFpiUCService_I, AF.rf.AFfrObjFactory, ADM.po.AFClzAndVal)
	 */
	@Override
	public void in(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct,
			AFClzAndVal value) {
	}

	/* (non-Javadoc)
	 * @see ADM.pi.AFActiveListener_I#leave(ADM.ViewDes.UBVDCtl, ADM.pi.AFpiUCService_I, AF.rf.AFfrObjFactory, ADM.po.AFClzAndVal)
	 */
	@Override
	public void leave(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
		PMDataDictionaryNode node=(PMDataDictionaryNode)objFct.getAObj(PMDataDictionaryNode.class.getName(), "CurrentLeaf");
		// Both parts default to empty so a missing part adds nothing. For example, prefix "Tot"
		// and main "Amt" give "TotAmt", and with no prefix the name is just "Amt".
		String preName="";
		String mainName="";
		UBVDCtl txtName=null;
		Text txt=null;
		UBDlgCombo combo=(UBDlgCombo)ctlD.getCtl();
		try {
			// A failure here is printed and leaves txt null, so the setText below throws for the
			// two handled codes.
			txtName = ucs.gainCtlByUseCode("DD-Name");
			txt=(Text)txtName.getCtl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(ctlD.getUseCode().equals("DD-PND")||ctlD.getUseCode().equals("DD-ND")){
			if(node.getPreND()!=null){
				String id=node.getPreND().getKey();
				PMNamingDictionaryNode nd= null;
				try {
					// The prefix is found through the GUID in its key; a lookup error is printed
					// and the prefix stays "".
					nd = (PMNamingDictionaryNode) ParmFactory.Factory.getItemByGUID(id);
					if(nd!=null){
						preName=nd.getNameAbbreviation();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// When the prefix combo has been cleared, the node's prefix is removed and its
				// abbreviation dropped. This is only checked when the node still has a prefix.
				if(ctlD.getUseCode().equals("DD-PND")&&combo.getText().trim().equals("")){//combo修改后，值为null，但实体上并没有为null，所以要对数据进行处理
					node.setPreND(null);
					preName="";
				}
			}
			if(node.gainND()!=null) mainName=node.gainND().getNameAbbreviation();
			node.setName(preName+mainName);
			txt.setText(preName+mainName);//页面上显示
		}
	}

}
