/*
 * Handles the two buttons of a selection popup. ConditionSelect reads three inputs: the condition
 * typed in the text control, the field name that PopComboActiveLsn stored under "combotext", and
 * the class name that PopInitCode stored under "classType". It writes the condition into that
 * field of a new instance by reflection. AllSelect needs only the class name. Both actions end in
 * setTable, which puts a list into the result table and redraws it.
 */
package Du.popWin.sel;

import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItext;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import java.lang.reflect.Field;
import java.util.List;

public class PopButtonLsn implements AFButtonListener_I {

	/**
	 * Exceptions from either action are printed and not passed on. The return value is 0 for every
	 * button code, including unknown ones.
	 */
	public int doWork(char type, char mode, AFpiUCService_I ucs,AFfrObjFactory objFct, String buttonCode) {
		if(buttonCode.equals("ConditionSelect")){
			try {
				doConditionSelect(ucs,objFct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(buttonCode.equals("AllSelect")){
			try {
				doAllSelect(ucs,objFct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return 0;
	}

	private  void doConditionSelect(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception{
		UBVDGUItext text=(UBVDGUItext)ucs.getCtlDesByUseCode("select", "Condition");
		String condition=text.getText();
		
		String field=(String)ucs.gainData("combotext");
		String classType=(String)ucs.gainData("classType");
		// Without a class name from init there is nothing to instantiate, so the action stops
		// before touching the table.
		if(classType==null)return; 
		
		List results=null;
		
		Class clz=Class.forName(classType);
		Object obj=clz.newInstance();
		// getDeclaredField throws if no field was chosen in the combo, or if the name is not
		// declared on the class itself. That exception leaves the method and is printed by doWork.
		Field f=clz.getDeclaredField(field);
		f.setAccessible(true);
		try {
			// Only a String value is written, so a field of another type makes set throw. The
			// trace is printed and the table is left unchanged.
			f.set(obj, condition);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		setTable(ucs,objFct,results);
	}
	
	private void doAllSelect(AFpiUCService_I ucs, AFfrObjFactory objFct)
	  throws Exception{
		String classType=(String)ucs.gainData("classType");
		if(classType==null)return; 
		
		Class clz=Class.forName(classType);
		clz.newInstance();
		List results=null;
		setTable(ucs,objFct,results);
	}
	
	/**
	 * The same view and control use codes, Results and ResultTable, pick the table both for its
	 * data and for the redraw.
	 */
	public void setTable(AFpiUCService_I ucs, AFfrObjFactory objFct,List list){
		UBVDGUItable table=(UBVDGUItable)ucs.getCtlDesByUseCode("Results", "ResultTable");
		table.setInData(list);
		ucs.refreshTable("Results","ResultTable");
	}

}
