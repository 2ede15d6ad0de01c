/*
 * Handles a double-click on a table row. A service root is forwarded as a selection to the
 * "SubTree" tree. A group or item is published to the factory and shown in the "DG" or "DI" window
 * through a single show-data binding, and a group also loads its items into "DIList".
 */
package SV.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.md.PMServiceRoot;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;

import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

public class SVNLTableDoubleClick implements AFpiSelectedListener_I{

    /**
     * These three fields persist across calls and are reused. Each group or item click clears the
     * list and rebinds the same sd and bd, so the list holds one entry afterwards.
     */
    @SuppressWarnings("all")
	private List<AFShowData> sds = new ArrayList<AFShowData>();
    private AFShowData sd = new AFShowData(); 
    private AFBindingData bd = new AFBindingData();
    
    public void doSelect(int curActive, UBVDCtl ctlD, AFpiUCService_I ucs,AFfrObjFactory objFct, Object[] element) throws Exception {
    	if(element.length < 1)
            return;
    	// A root is not shown in this window; it is passed to toTreeSelection on "SubTree"
    	// instead.
    	if(element[0] instanceof PMServiceRoot){
    		ucs.toTreeSelection("SubTree", element);
    	}
        if(element[0] instanceof PMServiceDataGroup)
        {
            PMServiceDataGroup group = (PMServiceDataGroup)element[0];
            sds.clear();
            objFct.sendObj(group, "NLCurrentGroup");
            bd.setClz(group.getClass().getName());
            // The instance name matches the name used in the sendObj call above, so the binding
            // refers to the group just published.
            bd.setInstanceName("NLCurrentGroup");
            sd.setBD(bd);
            sd.setStyleName("Main");
            sds.add(sd);
            try{
                ucs.changeWindowShowData("DG", sds);
            	UBVDGUItable table=(UBVDGUItable)ucs.gainCtlByUseCode("DIList");
            	table.setContainClz(PMServiceDataItem.class.getName());
            	// Unlike the tree listener, this uses gainChildren directly without a hasChildren
            	// check.
            	table.setInData(group.gainChildren());
            	ucs.updataTableDes(table);
            }catch(Exception e){
            	e.printStackTrace();
            }
        }
        if(element[0] instanceof PMServiceDataItem)
        {
            PMServiceDataItem item = (PMServiceDataItem)element[0];
            sds.clear();
            // The item path mirrors the group path but targets "DI" and loads no table.
            objFct.sendObj(item, "NLCurrentItem");
            bd.setClz(item.getClass().getName());
            bd.setInstanceName("NLCurrentItem");
            sd.setBD(bd);
            sd.setStyleName("Main");
            sds.add(sd);
            try{
                ucs.changeWindowShowData("DI", sds);
            }catch(Exception e){
            	e.printStackTrace();
            }
        }
    }
}
