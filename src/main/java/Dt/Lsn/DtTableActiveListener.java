/*
 * Keeps related controls in step as focus moves. Entering either info-type name control, or any of
 * the six field-editing controls, refreshes that whole group. Leaving a noun or named-dictionary
 * control refreshes the table name and SC. Leaving a dictionary control on the code edit view
 * refreshes the field controls plus "TD#Text". Leaving "TD#FT" copies its value into the "TD#FTK"
 * combo.
 */
package Dt.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUIdlgCombo;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFClzAndVal;

import AF.rf.AFfrObjFactory;

public class DtTableActiveListener implements AFActiveListener_I{
	
	public void in(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct,
			AFClzAndVal value) {
		String ctlCode = ctlD.getUseCode();
		if (ctlCode == null)
			return;
		// Entering either control of the pair refreshes both, so each shows values the other may
		// have changed.
		if(ctlCode.equals("SC@infoTypeWV") || 
			ctlCode.equals("Name@infoTypeW")){
			ucs.refreshCtl("SC@infoTypeWV");
			ucs.refreshCtl("Name@infoTypeW");
		}
		if(ctlCode.equals("Name@CodeEditWV") ||
			ctlCode.equals("ClassType") || 
			ctlCode.equals("DatabaseType@CodeEditWV")||
			ctlCode.equals("FiledLength")||
			ctlCode.equals("FieldScale")||
			ctlCode.equals("ShowName@CodeEditWV"))
		{
			ucs.refreshCtl("Name@CodeEditWV");
			ucs.refreshCtl("ClassType");
			ucs.refreshCtl("DatabaseType@CodeEditWV");
			ucs.refreshCtl("FiledLength");
			ucs.refreshCtl("FieldScale");
			ucs.refreshCtl("ShowName@CodeEditWV");
		}
	}
	
	public void leave(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct,
													AFClzAndVal value) {
		// Controls without a use code are ignored on leave.
		if (ctlD.getUseCode() == null)
			return;
		if (ctlD.getUseCode().equals("noun@infoTypeWV") || 
			ctlD.getUseCode().equals("NamedDictionary@infoTypeWV")||
			ctlD.getUseCode().equals("NamedDictionary1@infoTypeWV") ){
			System.out.println("离开事件");
			defineTableName(ucs, objFct, ctlD.getUseCode());
		}
		if (ctlD.getUseCode().equals("DataDictionary@CodeEditWV") || 
				ctlD.getUseCode().equals("NamedDictionary@CodeEditWV")||
				ctlD.getUseCode().equals("NamedDictionary1@CodeEditWV") ){
				defineColumnName(ucs, objFct);
			}
		
		if(ctlD.getUseCode().equals("TD#FT")){
			defineFTK(ucs, objFct, value);
		}
	}

	private void defineTableName(AFpiUCService_I ucs, AFfrObjFactory objFct,String UseCode) {
		ucs.refreshCtl("Name@infoTypeW");
		ucs.refreshCtl("SC@infoTypeWV");
	}
	/**
	 * 定义字段信息
	 */
	private void defineColumnName(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		ucs.refreshCtl("Name@CodeEditWV");
		ucs.refreshCtl("ClassType");
		ucs.refreshCtl("DatabaseType@CodeEditWV");
		ucs.refreshCtl("FiledLength");
		ucs.refreshCtl("FieldScale");
		ucs.refreshCtl("ShowName@CodeEditWV");
		ucs.refreshCtl("TD#Text");
	}
	
	private void defineFTK(AFpiUCService_I ucs, AFfrObjFactory objFct,
			AFClzAndVal value) {
		// The left control's value is taken as a table GUID string and set as the combo's default
		// code. The combo and the field description view are then refreshed. A failing lookup or
		// refresh is printed and ignored.
		String tableGuid = (String) value.Value ;
		try {
			UBVDGUIdlgCombo combo = (UBVDGUIdlgCombo) ucs
					.gainCtlByUseCode("TD#FTK");
			combo.setDftCode(tableGuid);
			ucs.refreshCtl("TD#FTK");
			ucs.refreshWV("FieldDesWv");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void change(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {

	}
	
	
}
