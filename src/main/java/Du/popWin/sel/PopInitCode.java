/*
 * Prepares the selection popup when it opens. It takes the class name passed as the start
 * parameter and shares it under "classType" for the button and table listeners. It then fills the
 * field combo with that class's declared field names, each used as both key and value.
 */
package Du.popWin.sel;

import ADM.ViewDes.UBVDGUIcombo;
import ADM.ViewDes.UBVDWV;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFKeyValue;

import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PopInitCode implements AFAppPrs_I {

	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDWV ucv) throws Exception {
		
		String classType=(String)ucv.gainData("@StartPrm");
		// The start parameter is stored before the blank check, so a null or blank one is still
		// put under "classType".
		ucs.putData("classType",classType);
		if(classType==null||classType.trim().equals("")){
			return;
		}
		List<String> fs=null;
		try{
		    // A class that cannot be loaded leaves fs null, so the combo items are not set.
		    fs=gainFields(classType);
		}catch(Exception e){
		}
		if(fs==null)return;
		List<AFKeyValue> kvs=new ArrayList<AFKeyValue>();
		for(String field:fs){
			AFKeyValue kv=new AFKeyValue();
			kv.setKey(field);
			kv.setValue(field);
			kvs.add(kv);
		}
		UBVDGUIcombo combo=(UBVDGUIcombo)UBUtility2.gainCtlbyUserCode(ucv,"select","fields");
		combo.setItems(kvs);
	}

	public List<String> gainFields(String className) throws Exception{
		List<String> list=new ArrayList<String>();
		Class cls=Class.forName(className);
		// getDeclaredFields returns every field declared on the class itself, private ones
		// included, but not inherited ones.
		Field[] fs=cls.getDeclaredFields();
		for(Field f:fs){
			f.setAccessible(true);
			list.add(f.getName());
		}
		return list;
	}
	
}
