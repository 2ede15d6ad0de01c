/*
 * Handles focus-leave events from form controls. It dispatches on the control's use code to one of
 * three handlers. Each handler takes a standard-code root or leaf from the object factory,
 * rewrites one or two of its fields, and then refreshes the controls or view that show them. The
 * `in` and `change` callbacks make no changes.
 */
package Db.Lsn;

import ADM.Factory.ABParmFactory;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUIcombo;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFClzAndVal;

import AF.rf.AFfrObjFactory;

public class DbActiveLsn implements AFActiveListener_I {
	AFpiUCService_I ucs=null;

	AFfrObjFactory objFct=null;

	/**
	 * Appears only in the warning text shown when the parameter root cannot be found; the lookup
	 * itself uses the combo's GUID.
	 */
	String sysCode="sd#SC801";
	
	public void in(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, AFClzAndVal value) {
	
	}

	/**
	 * The three use codes are distinct strings, so at most one handler runs per leave event, and
	 * other use codes do nothing.
	 */
	public void leave(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, AFClzAndVal value ) {
		String useCode=ctlD.getUseCode();
		if("SCCode".equals(useCode)){
			doSCLeave(ucs,objFct);
		}
		if("CatSc".equals(useCode)){
			this.doCatSc(ucs,objFct);
		}
		if("sysTreeId".equals(useCode)){
			doSysTreeId(ctlD,ucs,objFct);
		}
	}
	
	public void change(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, AFClzAndVal value){
		ctlD.getUseCode();
	}

	public void doSCLeave(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		PMStandardCodeRoot root=(PMStandardCodeRoot)objFct.getAObj(PMStandardCodeRoot.class.getName(), "SCCurrentRoot", new Object[]{});
		if(root==null){
			return;
		}
		String sc=root.getSC();
		if(sc==null||sc.equals("")){
			return;
		}else{
			//相应的初始化规程ID
			root.setID(sc.toLowerCase());
			ucs.refreshCtl("SCID");
			ucs.refreshCtl("GUID");
			
		}
	}

	public void doCatSc(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		PMStandardCodeNode node=(PMStandardCodeNode)objFct.getAObj(PMStandardCodeNode.class.getName(), "CurrentLeaf",new Object[]{});
		PMStandardCodeRoot root=(PMStandardCodeRoot)node.gainRoot();
		String id=root.getID();
		// The root ID is compared case-sensitively against exactly these three values; for any
		// other root the leaf's SC is left as typed.
		if(("0td".equals(id))||("0cbeo".equals(id))||("0sv".equals(id))){
			String sc=node.getSC();
			node.setSC(sc.toLowerCase());
			ucs.refreshCtl("CatSc");
		}	
	}
	 
	public void doSysTreeId(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct){
		// The cast requires that a sysTreeId control is a combo box, because its GUID names the
		// parameter root to search.
		UBVDGUIcombo combo = (UBVDGUIcombo) ctlD;
		PMStandardCodeRoot root = (PMStandardCodeRoot) objFct.getAObj(PMStandardCodeRoot.class.getName(),
				"CurrentRoot", new Object[] {});
		if (root == null) {
			return;
		}
		String ID=root.getID();
		if(ID==null){
			return;
		}
		PMStandardCodeRoot stndRoot=null;
		try {
			// A failed lookup is printed and leaves stndRoot null, which leads to the warning
			// dialog below.
			stndRoot =(PMStandardCodeRoot) ABParmFactory.getFactory().getItemByGUID(combo.getCGUID());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (stndRoot == null) {
			// 参数工厂中未取得
			ucs.popInformationDialog("提示","通过参数工厂未取到id为"+sysCode+"的参数");
			return;
		}
		String id =null;
		String sc=null;
		// The current root's ID is the member key in the parameter root; if no member matches, the
		// root is left unchanged.
		PMStandardCodeNode node = (PMStandardCodeNode) stndRoot.gainMember(ID);
		if (node == null) {
			return;
		}
		String code = node.getCode();
		sc = node.getSC();
		// Code and SC are copied from the matched member onto the current root, and the InfoType
		// view is then redrawn.
		root.setCode(code);
		root.setSC(sc);
		ucs.refreshWV("InfoType");
	}
	
}
