/*
 * Implements the active-listener callbacks with empty bodies and holds a helper that maps class
 * field nodes to key/value pairs.
 */
package SV.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMClazFieldNode;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFClzAndVal;
import ADM.po.AFKeyValue;

import AF.rf.AFfrObjFactory;

import java.util.ArrayList;
import java.util.List;

public class SVSelectBEOLsn implements AFActiveListener_I{

	@Override
	public void change(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
	}

	@Override
	public void in(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
		
	}

	@Override
	public void leave(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
	}

	/**
	 * Builds one pair per field node, in list order: the key joins the node's text and field name
	 * with "-", and the value is the field name alone. For example, text "Amount" and field "amt"
	 * give key "Amount-amt" with value "amt". An empty list gives an empty result.
	 */
	private List<AFKeyValue> getMemberFromL(List<PMClazFieldNode> fieldsList) {
		List<AFKeyValue> ValueList = new ArrayList<AFKeyValue>();
		AFKeyValue Value = null;
		PMClazFieldNode fieldNode = null;
		for(int i=0;i<fieldsList.size();i++){
			fieldNode = fieldsList.get(i);
			Value = new AFKeyValue(fieldNode.getText()+"-"+fieldNode.getFieldName(), fieldNode.getFieldName()) ;
			ValueList.add(Value);
		}
		return ValueList;
	}

}
