/*
 * Reacts to entry into and exit from GUI-designer controls, choosing a helper by comparing the
 * control's use code against fixed strings. Helpers fill combo item lists from class descriptions
 * fetched through ParmFactory, publish values on the object factory, or edit the current
 * AFShowData and refresh the controls that show it. Shared state passes through ucs data keys such
 * as "CurrentShowDataForGUI" and "CurrentCtl" and through object factory keys such as
 * "CurrentClassName", "CurrentCtrlBd" and "FormLayout". Each helper catches Exception and prints
 * it instead of throwing.
 */
package Du.Lsn;

import ADM.ViewDes.UBVDCPSform;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUIccombo;
import ADM.ViewDes.UBWDLayout;
import ADM.ViewDes.UBWDLayoutColumn;
import ADM.ViewDes.UBWDLayoutTable;
import ADM.md.PMClazFieldNode;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClzDesRoot;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFClzAndVal;
import ADM.po.AFComboObj;
import ADM.po.AFShowData;

import AF.rf.AFfrObjFactory;

import UB.CCTL.UBCCombo;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import sgi.basePo.ABPFUtility;

public class DuGUIActiveListener implements  AFActiveListener_I {

	public void in(UBVDCtl ctlD, AFpiUCService_I  ucs, AFfrObjFactory objFct, AFClzAndVal value) {
		// A control without a use code is ignored; checking first also keeps equals() from being
		// called on null.
		if(ctlD.getUseCode()==null)
			return;
		if(ctlD.getUseCode().equals("StyleName@ShowDataWV")){
			setStyleNamePopupDftCode(  ucs,   objFct,   value);
			return;
		}
		
	}

	public void leave(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct, AFClzAndVal value) {
		if(ctlD.getUseCode()==null)
			return;
		// Use codes are matched exactly and each branch returns, so at most one helper runs per
		// event.
		if(ctlD.getUseCode().equals("SerClassName@SerItemWV")){
			setSerFunName( ucs,   value);
			return;
		}
		if(ctlD.getUseCode().equals("ClzName@GUIBdDataWV")){
			putClzToF(ctlD,  ucs,   value,   objFct);
			return;
		}
		if(ctlD.getUseCode().equals("ClzName@ShowDataWV")){
			setInstName( ucs,   value);
			return;
		}
		if(ctlD.getUseCode().equals("FormLayout@FormLayoutWV")){
			setFormLayout( ucs,   value, objFct);
			return;
		}
	}

	/**
	 * Change events are accepted but have no effect.
	 */
	public void change(UBVDCtl ctlD, AFpiUCService_I ucs,  AFfrObjFactory objFct,  AFClzAndVal value) {
		
	}
	
	/**
	 * Reads the current show data, takes the key of its binding's class and publishes a derived
	 * DSD GUID under "CurrentShowDSDForGUI"; missing show data, binding or key returns before
	 * anything is published.
	 */
	private void setStyleNamePopupDftCode(AFpiUCService_I  ucs,   AFfrObjFactory objFct,   AFClzAndVal value){
		try {
			AFShowData  showData = (AFShowData)ucs.gainData("CurrentShowDataForGUI");
			if(showData==null||showData.getBD()==null)
				return;
			String cGuid = showData.getBD().getClzCo().getKey();
			if(cGuid==null)
				return;
			// the class GUID prefix "C" maps to the display-style GUID prefix "DSD"
			String dsdGuid=cGuid.replaceFirst("C", "DSD");
			// replaceFirst swaps only the first "C", so a key such as "C12C" becomes "DSD12C".
			objFct.sendObj(dsdGuid, "CurrentShowDSDForGUI");			
		} catch (Exception e) {
		
			e.printStackTrace();
		}
	}
	/**
	 * Treats the selected combo key as a class GUID, loads that class description and replaces the
	 * items of SerFunName@SerItemWV with one entry per method; an unknown GUID leaves the items
	 * unchanged.
	 */
	private void setSerFunName(AFpiUCService_I  ucs,AFClzAndVal value){
		try {
			UBVDGUIccombo SerFunName=(UBVDGUIccombo)ucs.gainCtlByUseCode("SerFunName@SerItemWV");
			// value.Value is cast to AFComboObj without a type check; any other type raises
			// ClassCastException, which the catch below prints.
			String SerClassName =((AFComboObj)value.Value).getKey();
			PMClzDesRoot cd=(PMClzDesRoot)ParmFactory.Factory.getItemByGUID(SerClassName);
			if(cd==null)
				return;
			List funcList=cd.getMethods();
			List<AFComboObj> list = getKeyValueFromL(funcList);
			UBCCombo ctl = (UBCCombo)SerFunName.getCtl();
			ctl.resetSltIem(list);
		
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Works like setSerFunName but for fields, filling ClzMember@GUIBdDataWV; here value.Value is
	 * a plain String holding either a class GUID or a class name.
	 */
	private void setClzMember(UBVDCtl ctlD, AFpiUCService_I  ucs,AFClzAndVal value){
		try {
			UBVDGUIccombo SerFunName=(UBVDGUIccombo)ucs.gainCtlByUseCode("ClzMember@GUIBdDataWV");
			PMClzDesRoot cd=null;
			String  SerClassName =(String)value.Value;
			// A string that is already a "C" GUID is looked up directly; otherwise the name is
			// first resolved to a class ID through getCIDbyClzName.
			if(ABPFUtility.isGUID("C", SerClassName))
				cd=(PMClzDesRoot)ParmFactory.Factory.getItemByGUID(SerClassName);
			else{
				String SerClassID = ParmFactory.Factory.getCIDbyClzName(SerClassName);
				cd=(PMClzDesRoot)ParmFactory.Factory.getItemByGUID(SerClassID);
			}
			if(cd==null)
				return;
			List memberList=cd.getFields();
			List<AFComboObj> list = getMemberFromL(memberList);
			UBCCombo ctl = (UBCCombo)SerFunName.getCtl();
			ctl.resetSltIem(list);
		
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	/**
	 * Publishes the selected class's GUID under "CurrentClassName", then copies the combo's
	 * display value into the instance name of the binding data held under "CurrentCtrlBd".
	 */
	private void  putClzToF(UBVDCtl ctlD, AFpiUCService_I  ucs,AFClzAndVal value, AFfrObjFactory  objFct){
		try {
			if(!(value.Value instanceof AFComboObj))
				return;
			String className = ((AFComboObj)value.Value).getKey();
			String classGUID ="";
			// A key that is already a "C" GUID is published as is; a class name is converted to
			// its class ID first.
			if(ABPFUtility.isGUID("C", className))
				classGUID=className;
			else
				classGUID=ParmFactory.Factory.getCIDbyClzName(className);
			// The class GUID is sent before the binding is fetched, so it stays published even if
			// the binding step below fails.
			objFct.sendObj(classGUID, "CurrentClassName");
			String instName = ((AFComboObj)value.Value).getValue();
			AFBindingData bingdingData = (AFBindingData)objFct.getAObj(AFBindingData.class.getName(), "CurrentCtrlBd");
			bingdingData.setInstanceName(instName);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * Takes the combo's display value as the instance name, uses it as the style name only when
	 * none is set, then refreshes both controls so they show the new values.
	 */
	private void setInstName(  AFpiUCService_I  ucs, AFClzAndVal value) {
		try {
			if(!(value.Value instanceof AFComboObj))
				return;
			String instName = ((AFComboObj)value.Value).getValue();
			AFShowData  showData = (AFShowData)ucs.gainData("CurrentShowDataForGUI");
			if(showData==null||showData.getBD()==null)
				return;
			String instNameT=showData.getBD().getInstanceName();
			String styleNameT=showData.getStyleName();
			if(instNameT==null||instNameT.isEmpty())
				showData.getBD().setInstanceName(instName);
			// An existing style name is kept: with style "" and value "orderA" the style becomes
			// "orderA", but "Main" stays "Main".
			if(styleNameT==null||styleNameT.isEmpty())
				showData.setStyleName(instName);
			// The instance name is replaced on every call, whatever it held before.
			showData.getBD().setInstanceName(instName);
			// Refreshes run after both fields are set so the controls read the final values.
			ucs.refreshCtl("StyleName@ShowDataWV");
			ucs.refreshCtl("InstanceName@ShowDataWV");
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Gives the current form a fresh layout object, published under "FormLayout", and rebuilds
	 * FormLayoutWV to show it through one show data entry with style "Main".
	 */
	private void setFormLayout(  AFpiUCService_I  ucs, AFClzAndVal value, AFfrObjFactory objFct) {
		try {
			UBVDCPSform aForm = (UBVDCPSform) ucs.gainData("CurrentCtl");
			if (aForm == null)
				return;
			char LytType=aForm.getLytType();
			// Type 'C' gets a column layout; every other type gets a table layout.
			if(LytType=='C')
				aForm.setLyt(new UBWDLayoutColumn());
			else
				aForm.setLyt(new UBWDLayoutTable());
			UBWDLayout currentFormLayout=aForm.getLyt();
			List<AFShowData> sds1 = new ArrayList<AFShowData>();
			AFShowData  sd1 = new AFShowData();
		
			AFBindingData bd1 = new AFBindingData();
			
			String strStyleName = "Main";
			// The layout is published first; the binding then finds it by instance name
			// "FormLayout" and its runtime class name.
			objFct.sendObj(currentFormLayout, "FormLayout");
			bd1.setClz(currentFormLayout.getClass().getName());
			bd1.setInstanceName("FormLayout");
			sd1.setBD(bd1);
			sd1.setStyleName(strStyleName);
			
			sds1.add(sd1);
			ucs.changeWindowShowData("FormLayoutWV", sds1);
		} catch (Exception e) {
		
			e.printStackTrace();
		}
		
	}
	/**
	 * Maps each method node, in list order, to a combo entry of GUID, method name, text and
	 * annotation; an empty list gives an empty result.
	 */
	private  List<AFComboObj> getKeyValueFromL(List<PMClazMethodNode> methodsList){
		List<AFComboObj> ValueList=new ArrayList<AFComboObj>();
		AFComboObj Value=null;
		PMClazMethodNode methodNode=null;
		for(int i=0;i<methodsList.size();i++){
			methodNode=methodsList.get(i);
			Value=new AFComboObj(methodNode.getGUID(),
			                     methodNode.getMethodName(),
								 methodNode.getText(),
								 methodNode.getAnn());
			ValueList.add(Value);
		}
		return ValueList;
	}
	/**
	 * Maps each field node to a combo entry in list order, using the field name for both the
	 * second and third values.
	 */
	private  List<AFComboObj> getMemberFromL(List<PMClazFieldNode> fieldsList){
		List<AFComboObj> ValueList=new ArrayList<AFComboObj>();
		AFComboObj Value=null;
		PMClazFieldNode fieldNode=null;
		for(int i=0;i<fieldsList.size();i++){
			fieldNode=fieldsList.get(i);
			Value=new AFComboObj(fieldNode.getGUID(),
			                     fieldNode.getFieldName(),
			                     fieldNode.getFieldName(),
			                     fieldNode.getAnn());
			ValueList.add(Value);
		}
		return ValueList;
	}

}
