/*
 * Prepares a QVC field-selection popup. Only when the window's @StartPrm is showQVCFieldsList does
 * it take the QVC description registered as CurrentRoot and load its column list into the
 * FieldsForSelTable table.
 */
package Du.popWin;

import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDWV;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.qvc.PMQVCDesRoot;

import AF.rf.AFfrObjFactory;

import java.util.List;

/**
 * @discription 选择QVC字段
 */
public class PopFieldsSelInit implements AFAppPrs_I {

	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv)
			throws Exception {
		String StartPrm = (String)ucv.gainData("@StartPrm");
		if(StartPrm == null || StartPrm.trim() == ""){
			return;
		}
		if(StartPrm.equals("showQVCFieldsList")){
			showQVCFieldsList(ucs,objFct);
		}
	}
	//展示QVC的字段列表
	private void showQVCFieldsList(AFpiUCService_I ucs, AFfrObjFactory objFct)throws Exception{
		// With no current root, the table is left as it was.
		PMQVCDesRoot currentRoot = (PMQVCDesRoot)objFct.getAObj(PMQVCDesRoot.class.getName(), "CurrentRoot", new Object[]{});
		if(currentRoot == null){
			return;
		}
		List qvcCols = currentRoot.getColList();
		UBVDGUItable table = (UBVDGUItable)ucs.gainCtlByUseCode("FieldsForSelTable");
		table.setInData(qvcCols);
		ucs.updataTableDes(table);
	}
	
}
