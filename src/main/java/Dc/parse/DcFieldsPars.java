/*
 * Turns each field declaration collected by DcCodeParser into field nodes under a new field
 * category node on the root, with SC "fg". A declaration with several variables, such as "int a =
 * 1, b;", yields one node per variable. All of them share the declared type, modifiers and
 * annotation text, and each keeps its own initializer.
 */
package Dc.parse;

import ADM.md.PMClazFieldCateNode;
import ADM.md.PMClazFieldNode;
import ADM.po.AFComboObj;

import Dc.utils.DcUtils;

import japa.parser.ast.body.FieldDeclaration;
import japa.parser.ast.body.VariableDeclarator;

public class DcFieldsPars {
	public static void parseFields(DcCodeParser cp)
	{
		PMClazFieldNode pfm;
		StringBuffer sub=new StringBuffer();
		if(cp.getFds().size()>0)
		{
			PMClazFieldCateNode fieldCat=new PMClazFieldCateNode(cp.getRoot(), "属性分组", null);
			fieldCat.setSC("fg");
			Object[] fields=cp.getFds().toArray();
			for(Object field:fields)
			{	
				Object[] vars=((FieldDeclaration)field).getVariables().toArray();
				for(Object var:vars)
				{								
					VariableDeclarator vd=(VariableDeclarator) var;
					pfm=new PMClazFieldNode(fieldCat,vd.getId().toString(), "");
					// The variable name serves as the node's name, SC, text and field name.
					pfm.setSC(vd.getId().toString());pfm.setText(pfm.getName());
					pfm.setFieldName(vd.getId().toString());
					AFComboObj obj=new AFComboObj();
					// The declared type is resolved to a qualified name, stored as text and value
					// with an empty key.
					String fullType=cp.getFullqualifiedName(((FieldDeclaration)field).getType().toString().trim());
					obj.setKey("");
					obj.setText(fullType);
					obj.setValue(fullType);
					pfm.setRType(obj);
					DcUtils.setAccess(pfm, ((FieldDeclaration)field).getModifiers());
					// The initializer's source text is stored only when the variable has one.
					if(vd.getInit()!=null)
						pfm.setInitVal(vd.getInit().toString());
					sub=DcUtils.getAnnot(((FieldDeclaration)field).getJavaDoc(), ((FieldDeclaration)field).getAnnotations());
					pfm.setAnnot(sub.toString());
				}
			}
		}
		
	}	
}
