/*
 * Reacts to a selection in the service tree by publishing the chosen element, with its group and
 * root where it has them, in the object factory. It then refreshes the matching view. Roots get a
 * Dubbo node when they have none and list their groups in "DGList". Groups list their items in
 * "DIList". Items move focus to the "DISC" control.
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

public class SVSubTreeLsn implements AFpiSelectedListener_I {

	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if(element.length<1){
			return;
		}
		
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		PMServiceRoot root = null;
		PMServiceDataGroup node = null;
		PMServiceDataItem leaf = null;
		DxCommon.registerCurrentNode(objFct, tn);
		
		// The tab listener reads "TnFlag" before it builds the workflow subtree, so the flag is
		// set as soon as any element is picked.
		if( tn != null )
			SVCG.ExcFct.sendObj("true", "TnFlag");
		
		if (tn instanceof PMServiceRoot) {
			root = (PMServiceRoot) tn;
			
			PMDubboNode dubbo = root.getDubboNode();
			if(null == dubbo){
				// A missing Dubbo node is created and attached to the root first, so the object
				// sent as "DubboNode" is never null.
				dubbo = new PMDubboNode();
				root.setDubboNode(dubbo);
			}
			
			objFct.sendObj(root, "CurrentRoot");
			objFct.sendObj(dubbo, "DubboNode");
			
			SVCG.ExcFct.sendObj(root.getClass().getName(), "RootName");
			SVCG.ExcFct.sendObj(root, "CurrentSVRoot");
			
			try {
				// A failed view refresh is only printed, so the group table below is still filled.
				ucs.refreshWV("service");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// With no children, "DGList" is filled with the empty list.
			setTableData(ucs, PMServiceDataGroup.class.getName(), root.gainChildren());
		} else if (tn instanceof PMServiceDataGroup){
			node = (PMServiceDataGroup) tn;
			objFct.sendObj(node.gainRoot(), "CurrentRoot");
			objFct.sendObj(node, "CurrentGroup");
			try {
				ucs.refreshWV("DG");
			} catch (Exception e) {
				e.printStackTrace();
			}
			UBVDGUItable table = (UBVDGUItable) ucs.gainCtlByUseCode("DIList");
			table.setContainClz(PMServiceDataItem.class.getName());
			// A group without children gets an empty list, so the item table is still given data.
			table.setInData(node.hasChildren() ? node.gainChildren() : new ArrayList());
			ucs.updataTableDes(table);
		} else if (tn instanceof PMServiceDataItem){
			leaf = (PMServiceDataItem) tn;
			PMServiceDataGroup parent = (PMServiceDataGroup) leaf.gainParent();
			objFct.sendObj(leaf, "CurrentItem");
			objFct.sendObj(leaf.gainParent(), "CurrentGroup");
			objFct.sendObj(leaf.gainRoot(), "CurrentRoot");
			try {
				// Focus moves before the refresh inside one try block; if the "DISC" lookup
				// throws, the "DI" view is not refreshed.
				ucs.forceFocus((Control) ucs.gainCtlByUseCode("DISC").getCtl());
				ucs.refreshWV("DI");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void setTableData(AFpiUCService_I ucs, String clzName, List data) throws Exception {
		UBVDGUItable table = (UBVDGUItable) ucs.gainCtlByUseCode("DGList");
		table.setContainClz(clzName);
		table.setInData(data);
		table.setStyleName("Main-Lst");
		ucs.updataTableDes(table);
	}
}
