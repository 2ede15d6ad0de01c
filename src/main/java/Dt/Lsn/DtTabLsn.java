/*
 * Responds to tab selection according to the tab item's "UseCode" data. The "ScriptWv" tab
 * refreshes the SQL and procedure script views. The "Generator" tab fills the current root table's
 * code and SC4Nxt from its system code, then refreshes the generator view. Double-click does
 * nothing.
 */
package Dt.Lsn;

import ADM.TD.PMTableDes;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import org.eclipse.swt.widgets.Item;

@SuppressWarnings("unchecked")
public class DtTabLsn implements AFTabItemSelectListener_I{
	
	AFpiUCService_I ucs	= null;
	
	AFfrObjFactory objFct = null;

	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct,
						Object value) throws Exception {
		
		 Item item = (Item) value;
		 String id =(String) item.getData("UseCode");
		 // Tabs without a use code are ignored, and the stored service and factory stay unchanged.
		 if (id == null)
				return;
		 this.ucs	=	ucs;
		 this.objFct 		= 	objFct;
		if ("ScriptWv".equals(id)) 		//ScriptWv
			doScriptWv();
		if ("Generator".equals(id)) 	//Generator
			doGenerator();
	}

	public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {		 		 
	}
	private void doScriptWv(){
			ucs.refreshWV("SqlScript");
			ucs.refreshWV("ProcedureScript");	
	}
	
	private void doGenerator(){
		PMTableDes td = (PMTableDes) objFct.getAObj(PMTableDes.class.getName(), "CurrentRoot");
		if (td == null)
			return;
		// For a system code "abc", this sets the code to "abcmapper" and SC4Nxt to "abcdao".
		td.setCode(td.getSysCode() +"mapper");
		td.setSC4Nxt(td.getSysCode()+"dao");
		ucs.refreshWV("Generator");
	}
}
