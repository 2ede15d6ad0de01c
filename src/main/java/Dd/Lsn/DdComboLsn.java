/*
 * When focus leaves the element-name combo, copies the chosen item's value into the "DE-Name" text
 * control and into the name of the element node stored as "CurrentLeaf"; change and in do nothing.
 */
package Dd.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMDataElementNode;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFClzAndVal;
import ADM.po.AFComboObj;

import AF.rf.AFfrObjFactory;

import org.eclipse.swt.widgets.Text;

/**
 * <p>Description: 数据元类型数据元名称响应事件 </p>
 */

public class DdComboLsn implements AFActiveListener_I{

	public DdComboLsn() {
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
		// value.Value must be an AFComboObj, or this cast throws.
		AFComboObj val=(AFComboObj)value.Value;
		// "CurrentLeaf" is looked up by the element class in the factory passed in; if it yields
		// null, the setName at the end throws.
		PMDataElementNode node=(PMDataElementNode)objFct.getAObj(PMDataElementNode.class.getName(), "CurrentLeaf");
		UBVDCtl txtName=null;
		// A failure to find or update the "DE-Name" control is printed, and the node's name is
		// still set.
		try {
			txtName = ucs.gainCtlByUseCode("DE-Name");
			Text txt=(Text)txtName.getCtl();
			txt.setText(val.getValue());
			String ss=txt.getText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		node.setName(val.getValue());
	}

}
