/*
 * When a class description is selected, turns its methods into service objects through
 * DuUtil.getValueFromL, passing the class's GUID, text and class name, and shows them in
 * SerListForSel with style "SelSer".
 */
package Du.Lsn;

import ADM.Server.SERServerObject;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDUCV;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClzDesRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import Du.DuUtil.DuUtil;

import java.util.List;

public class DuSerClassTreeDC implements AFpiSelectedListener_I {
	Object SelectNode=null;
	 public void  doSelect(int type,UBVDCtl ctlD,AFpiUCService_I  ucs,AFfrObjFactory objFct,Object[] element) throws Exception{
		 UBVDUCV ucv=(UBVDUCV)ucs.gainData("PopUseUCV");
		 // Only the first selected element is used; an empty selection or a null first element is
		 // ignored.
		 if(element.length==0)
			 return;
		 PMClzDesRoot cd=(PMClzDesRoot)element[0];
		 if(cd==null)
			 return;
		 List<PMClazMethodNode> funcList=cd.getMethods();
		 List<SERServerObject> Services=DuUtil.getValueFromL(funcList,
				                                              cd.getGUID(),
				                                              cd.getText(),
				                                              cd.getClzName());
		 UBVDGUItable td=(UBVDGUItable) ucs.gainCtlByUseCode("SerListForSel");
		 // The row class comes from the first service's runtime class; with no services the table
		 // keeps its previous row class.
		 if(Services!=null&&Services.size()>=1){
			 Object node=Services.get(0);
			 td.setContainClz(node.getClass().getName());
		 }
		 td.setStyleName("SelSer");
		 td.setInData(Services);
		 ucs.updataTableDes(td);
	 }
	 
}
