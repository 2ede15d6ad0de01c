/*
 * Handles the popup service picker: on type 0 it appends the rows ticked in the popup's
 * "CurrentTable" to the table published as "CurrentSerTable", refreshes that table and closes the
 * dialog.
 */
package Du.Lsn;

import ADM.Server.SERServerObject;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import UB.DLG.UBSelectDialog_B;

import java.util.ArrayList;
import java.util.List;

public class DuSerSelTableDC implements AFpiSelectedListener_I {
	Object SelectNode=null;
	 public void  doSelect(int type,UBVDCtl ctlD,AFpiUCService_I  ucs, AFfrObjFactory objFct,Object[] element) throws Exception{
		 // Only type 0 acts; other event types are ignored.
		 if(type==0){
			 UBSelectDialog_B dlgObj=
					(UBSelectDialog_B)ucs.gainData("@DialogObject");
			 // Without a dialog object stored under "@DialogObject", nothing is copied.
			 if(dlgObj==null)
				 return;
			 UBVDGUItable tdPop=	(UBVDGUItable) ucs.gainData("CurrentTable");
			 UBVDGUItable tdUVC=
					 (UBVDGUItable)
					 objFct.getAObj(UBVDGUItable.class.getName(), 
					 "CurrentSerTable");
			 if(tdUVC==null)
				 return;
			 // append the rows ticked in the popup table to the target table
			 List selectedList=getSelectedItem(tdPop.gainInData());
			 List old=tdUVC.gainInData();
			 // Rows are appended to the target's own list without a duplicate check, so picking a
			 // service already present adds it again.
			 old.addAll(selectedList);
			 tdUVC.setInData(old);
			 ucs.updataTableDes( tdUVC);
			 // The dialog closes only after the target table is updated; an exception earlier
			 // leaves it open.
			 dlgObj.close();
		 }
	 }
	 
	 /**
	  * Keeps, in order, the rows whose isSelected() is true; every element must be a
	  * SERServerObject.
	  */
	 private List getSelectedItem(List from ){
		 List selectedList=new ArrayList();
		 SERServerObject serverObject=null;
		 for(int i=0;i<from.size();i++){
			 serverObject=(SERServerObject)from.get(i);
			 if(serverObject.isSelected())
				 selectedList.add(serverObject);
		 }
		return selectedList; 
	 }
}
