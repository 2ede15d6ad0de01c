/*
 * Fills the SerListForSel table with services when a leaf of a standard-code tree is selected. The
 * leaf's SC, its root's Ap and the TT from getTT are passed to ParmFactory.getAllInSys, and the
 * result becomes the table's data. A failed or null lookup becomes an empty list, which clears the
 * table instead of keeping the previous rows.
 */
package Du.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.md.PMServiceRoot;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.CMCG;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

public class DuSerCatTreeDC implements AFpiSelectedListener_I {

	 public void  doSelect(int type,UBVDCtl ctlD,AFpiUCService_I  ucs,AFfrObjFactory objFct,Object[] element) throws Exception{
		 String TT=null;
		 // Only the first selected element is used; an empty selection is ignored.
		 if(element.length<1)
			 return;
		 PMTreeElement_B tn=(PMTreeElement_B)element[0];
		 // Nodes with children are ignored, so only leaf selections load services.
		 if(tn.hasChildren())
			 return;
		 String SysCode=tn.getSC();
		 String Ap=tn.gainRoot().getAp();
		 TT=getTT(tn);
		 List<PMServiceRoot> serviceList=null;
		 try{
		 // Lookup exceptions are swallowed; the null check below then turns the missing result
		 // into an empty list.
		 serviceList=(List<PMServiceRoot>)ParmFactory.Factory.getAllInSys(TT, Ap, SysCode);
		 }catch(Exception e){
		 }
		 if(serviceList==null)
			 serviceList=new ArrayList<PMServiceRoot>(); 
		 UBVDGUItable td=(UBVDGUItable) ucs.gainCtlByUseCode("SerListForSel");
		 // The row class comes from the first service's runtime class; with an empty list the
		 // table keeps its previous row class.
		 if(serviceList!=null&&serviceList.size()>=1){
			 Object node=serviceList.get(0);
			 td.setContainClz(node.getClass().getName());
		 }
		 td.setInData(serviceList);
		 ucs.updataTableDes(td);
	 }
	 
	 /**
	  * Takes the code of the standard-code node behind the tree root, falling back to the
	  * "TopType" published at start-up when there is no such node or its code is null.
	  */
	 private String getTT(PMTreeElement_B tn)throws Exception{
		 String TopType=null;
		 PMStandardCodeRoot treeRoot=(PMStandardCodeRoot)tn.gainRoot();
		 // The tree root's code is used as the GUID of its standard-code node.
		 PMStandardCodeNode codeNode=(PMStandardCodeNode)ParmFactory.Factory.getItemByGUID(treeRoot.getCode());
		 if(codeNode!=null)
			 TopType=codeNode.getSC();
		 if(TopType==null)
			 TopType=(String)CMCG.ExcFct.getAObj(String.class.getName(), "TopType");
		 return TopType;
	 }
}
