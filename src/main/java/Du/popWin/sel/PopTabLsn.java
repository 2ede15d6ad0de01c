/*
 * Listens for tab selection in the popup. A single select is handled exactly like a double click,
 * which reads the "UseCode" data of the chosen SWT item.
 */
package Du.popWin.sel;

import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;

import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Item;

public class PopTabLsn implements AFTabItemSelectListener_I {

	private List<AFShowData> sds=new ArrayList<AFShowData>();
	private AFBindingData bd=new AFBindingData(); 
	private AFShowData sd=new AFShowData();
	
	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) 
	   throws Exception{
		dblclick(ucs,objFct,value);
	}


	//读取选中Tab项的UseCode
	public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) 
   throws Exception{
		// value must be an SWT Item; anything else makes the cast throw to the caller.
		Item item=(Item)value;  
		String id=(String)item.getData("UseCode");
		// Items carrying no UseCode are ignored.
		if(id==null)return;
		if(id.equals("")){
			
		}
	}

}
