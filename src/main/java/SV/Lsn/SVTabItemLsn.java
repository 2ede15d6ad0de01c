/*
 * Runs when a tab is selected after a tree element has been picked, which is marked by the
 * "TnFlag" entry. If the tab's "UseCode" is "WFMagent", it loads the workflow root for the current
 * service root into the "WFSubTree" tree. It then makes the tree editable and selects that root.
 * Other tabs do nothing.
 */
package SV.Lsn;

import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMServiceRoot;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import cn.sgi.pf.ParmFactory;
import cn.sgisoft.spm.model.WFRoot;

import org.eclipse.swt.widgets.Item;

public class SVTabItemLsn implements AFTabItemSelectListener_I {

	@Override
	public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {
		
	}

	@Override
	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {
		String flag = (String) SVCG.ExcFct.getAObj(String.class.getName(), "TnFlag", new Object[0]);
		if(flag != null){
			Item item = (Item) value;
			String wvUseCode = (String) item.getData("UseCode");
			if("WFMagent".equals(wvUseCode)){
				PMServiceRoot root = (PMServiceRoot) objFct.getAObj(PMServiceRoot.class.getName(), "CurrentRoot", new Object[0]);
				if(root == null)
					return;
				String Ap = root.getAp();
				String ID = root.getID();
				// The workflow root's GUID joins the application code, "#SPM" and the service ID;
				// for example, Ap "A1" and ID "S7" give "A1#SPMS7".
				WFRoot wfRoot = (WFRoot) ParmFactory.Factory.getItemByGUID(Ap+"#SPM"+ID);
				if(wfRoot == null){
					// A missing workflow root is built in memory from the service root's ID,
					// application code, system code, name and text, and typed "ROOT".
					wfRoot = new WFRoot();
					wfRoot.setID(ID);
					wfRoot.setAp(Ap);
					wfRoot.setSysCode(root.getSysCode());
					wfRoot.setName(root.getName());
					wfRoot.setText(root.getText());
					wfRoot.setType("ROOT");
				}
				UBVDGUItree subTree = (UBVDGUItree) ucs.gainCtlByUseCode("WFSubTree");
				subTree.setEditable(true);
				subTree.setIndata(wfRoot);
				ucs.updataTreeDes(subTree);
				ucs.toTreeSelection("WFSubTree", new Object[]{wfRoot});
			}
		}
	}

}
