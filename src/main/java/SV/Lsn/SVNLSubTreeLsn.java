/*
 * Reacts to a tree selection by publishing the selected node and its ancestors to the object
 * factory under fixed names, then refreshing the matching view. A service root is published with
 * its Dubbo node, refreshes the "service" view and loads its groups into "DGList". A data group
 * refreshes "DG" and loads its items into "DIList". A data item moves focus to "DISC" and
 * refreshes "DI". View refresh failures are only printed.
 */
package SV.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.md.PMDubboNode;
import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.md.PMServiceRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.DxCommon;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Control;

public class SVNLSubTreeLsn implements AFpiSelectedListener_I {

	@Override
	public void doSelect(int curActive, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		// Only the first selected element is used, and an empty selection does nothing.
		if(element.length<1)
			return;
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		PMServiceRoot root = null;
		PMServiceDataGroup node = null;
		PMServiceDataItem leaf = null;
		// This runs before the type checks, so every selected element is registered, even one that
		// matches none of the three kinds below.
		DxCommon.registerCurrentNode(objFct, tn);
		if(tn instanceof PMServiceRoot){
			root = (PMServiceRoot)tn;
			PMDubboNode dubbo=root.getDubboNode();
			// A root without a Dubbo node gets a new empty one attached, so the object published
			// as "NLDubboNode" is never null.
			if(dubbo==null){
				dubbo = new PMDubboNode(); 
				root.setDubboNode(dubbo);
			}
			objFct.sendObj(root, "NLCurrentRoot");
			SVCG.ExcFct.sendObj(root,"NLCurrentRoot");
			objFct.sendObj(dubbo, "NLDubboNode");
			SVCG.ExcFct.sendObj(root.getClass().getName(),"RootName");
			SVCG.ExcFct.sendObj(root,"NLCurrentRoot");
			// A failed refresh is only printed, and the group table below is still loaded.
			try{
				ucs.refreshWV("service");
			}catch(Exception e){
				e.printStackTrace();
			}
			// The group table is always reloaded, so a root with no children shows an empty table.
			setTableData(ucs, PMServiceDataGroup.class.getName(), root.gainChildren());
		}else if(tn instanceof PMServiceDataGroup){
			node = (PMServiceDataGroup)tn;
			objFct.sendObj(node.gainRoot(), "NLCurrentRoot");
			objFct.sendObj(node, "NLCurrentGroup");
			try{
				ucs.refreshWV("DG");
			}catch(Exception e){
				e.printStackTrace();
			}
			UBVDGUItable table=(UBVDGUItable)ucs.gainCtlByUseCode("DIList");
			table.setContainClz(PMServiceDataItem.class.getName());
			// A group with no children gets an empty list rather than whatever gainChildren
			// returns.
			table.setInData(node.hasChildren() ? node.gainChildren() : new ArrayList());
			ucs.updataTableDes(table);
		}else if(tn instanceof PMServiceDataItem){
			leaf = (PMServiceDataItem)tn;
			PMServiceDataGroup parent=(PMServiceDataGroup)leaf.gainParent();
			objFct.sendObj(leaf, "NLCurrentItem");
			objFct.sendObj(leaf.gainParent(), "NLCurrentGroup");
			objFct.sendObj(leaf.gainRoot(), "NLCurrentRoot");
			try{
				// Focus and refresh share one try, so if the focus call throws, the "DI" refresh
				// is skipped.
				ucs.forceFocus((Control)ucs.gainCtlByUseCode("DISC").getCtl());
				ucs.refreshWV("DI");
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Always fills the "DGList" table: clzName sets the row class, and the "Main-Lst" style is
	 * applied on every call.
	 */
	private void setTableData(AFpiUCService_I ucs,String clzName,List data)throws Exception{
		UBVDGUItable table=(UBVDGUItable)ucs.gainCtlByUseCode("DGList");
		table.setContainClz(clzName);
		table.setInData(data);
		table.setStyleName("Main-Lst");
		ucs.updataTableDes(table);
	}
	
	
}
