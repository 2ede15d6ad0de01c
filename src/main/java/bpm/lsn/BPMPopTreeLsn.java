/*
 * Handles selection in a dialog's tree by turning the chosen node into a combo value (GUID, code,
 * text, annotation) and handing it to the dialog object. Type 0 confirms through selected; any
 * other type only sets the value. A jump node cannot choose itself.
 */
package bpm.lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFComboObj;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import UB.DLG.UBSelectDialog_B;

import cn.sgisoft.spm.model.WFJumpNode;

public class BPMPopTreeLsn implements AFpiSelectedListener_I {

	private PMTreeElement_B SelectNode = null;

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if (element.length < 1)
			return;

		SelectNode = (PMTreeElement_B) element[0];
		
		// 判断当前选择节点是否为 跳转节点 (opened from the process tree or, through it, from the chart)
		WFJumpNode currentWFJumpNode = (WFJumpNode)objFct.getAObj(WFJumpNode.class.getName(), "CurrntJumpNode") ;
		// 如果当前选择节点为跳转节点，则当前节点不能选择本身
		if(currentWFJumpNode != null
				&& currentWFJumpNode.getGUID().equals(SelectNode.getGUID())
				){
			ucs.popInformationDialog("错误提示", "跳转节点不能选择本身!");
			return ;
		}

		AFComboObj sltVal = new AFComboObj();
		UBSelectDialog_B dlgObj = (UBSelectDialog_B) ucs.gainData("@DialogObject");

		if (dlgObj == null)
			return;

		sltVal = new AFComboObj(SelectNode.getGUID(), SelectNode.getSC(),
				SelectNode.getText(), SelectNode.getAnn());
		if (type == 0)
			dlgObj.selected(sltVal);
		else
			dlgObj.setSelectVal(sltVal);
	}
}
