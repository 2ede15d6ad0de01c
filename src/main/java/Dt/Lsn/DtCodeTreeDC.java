/*
 * Handles a selection in the code tree. Every selection publishes the tree's root table as
 * "CurrentRoot" and registers the selected node. A table node then refreshes the table views and
 * feeds its children to the "Codes" table. A field node is published as "CurrntNode" and its views
 * are refreshed; when its FT value is a GUID, it is pushed into the "TD#FTK" combo. The service
 * and factory are kept in fields so the private handlers can use them.
 */
package Dt.Lsn;

import ADM.Factory.ABGuidOld;
import ADM.TD.PMTableDes;
import ADM.TD.PMTableFieldDes;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUIdlgCombo;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.DxCommon;

@SuppressWarnings("unchecked")
public class DtCodeTreeDC implements AFpiSelectedListener_I{

	AFpiUCService_I ucs   = null;
	
	AFfrObjFactory objFct = null;
	
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object element[]) {

		// 没有选择
		if (element.length < 1)
			return;
		this.ucs = ucs;
		this.objFct = objFct;
		PMTreeElement_B selectedNode = (PMTreeElement_B) element[0];	
		PMTableDes root = (PMTableDes)selectedNode.gainRoot();
		objFct.sendObj(root, "CurrentRoot");
		DxCommon.registerCurrentNode(objFct, selectedNode);
		
		if (selectedNode instanceof PMTableDes) {
			doRoot((PMTableDes) selectedNode);		
		}

		if (selectedNode instanceof PMTableFieldDes)
			doNode(selectedNode);
	}

	/*
	 * 处理表结构节点
	 */
	private void doRoot(PMTableDes root) {
		// Unboxing requires "#Comb" to hold a Boolean. When it is false, the table's database
		// setting is cleared before the views refresh.
		boolean flg = (Boolean) ucs.gainData("#Comb");
		if (!flg)
			root.setDataBase(null);

		ucs.refreshWV("topWv"); // 刷新TopWV
		ucs.refreshWV("tablNmWv"); // 刷新TableWV
		ucs.refreshWV("bottomWv"); // 刷新BottomWV
		objFct.sendObj(root.gainChildren(), "CurrntFieldTable");
		ucs.updataTableInputData("CodeTable", "Codes", root.gainChildren());
	}

	/*
	 * 处理表信息子节点
	 */
	private void doNode(PMTreeElement_B node) {
		objFct.sendObj(node, "CurrntNode");
		ucs.refreshWV("tblDefWv"); // 基本信息
		ucs.refreshWV("FieldNamWv"); // 字段
		ucs.refreshWV("FieldDesWv"); // 字段定义

		// This reads back the node just sent under "CurrntNode" as a field description.
		PMTableFieldDes fields = (PMTableFieldDes) objFct.getAObj(PMTableFieldDes.class.getName(), "CurrntNode");
		String ft = fields.getFT();
		if (ft != null && ABGuidOld.isGUID(ft)) {
			try {
				UBVDGUIdlgCombo combo = (UBVDGUIdlgCombo) ucs
						.gainCtlByUseCode("TD#FTK");
				combo.setDftCode(ft);
				ucs.refreshCtl("TD#FTK");
				// The field description view is refreshed a second time so it shows the combo's
				// new default code.
				ucs.refreshWV("FieldDesWv");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
