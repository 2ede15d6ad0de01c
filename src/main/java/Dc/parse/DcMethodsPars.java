/*
 * Turns each method collected by DcCodeParser into a PMClazMethodNode under a new method category
 * node on the root, numbered "m0", "m1" and so on. Each return type is resolved to a qualified
 * name. When DcUtils finds a GUID for that name and ParmFactory loads its description, the return
 * type is keyed by that GUID. Access, thrown exceptions, parameters, body text from genBody and
 * annotation text follow, each through the parser's helpers.
 */
package Dc.parse;

import ADM.md.PMClazMethodCateNode;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClzDesRoot;
import ADM.po.AFComboObj;

import Dc.utils.DcUtils;

import cn.sgi.pf.ParmFactory;

import japa.parser.ast.body.MethodDeclaration;

import java.util.List;

public class DcMethodsPars {
	public static void parseMethods(DcCodeParser cp)
	{
		if(cp.getMds().size()>0)
		{
			PMClazMethodNode pmn;
			// The category node, with SC "mg", exists only when at least one method was collected.
			PMClazMethodCateNode methodCat=new PMClazMethodCateNode(cp.getRoot(), "方法分组", null);
			methodCat.setSC("mg");
			Object[] methods=cp.getMds().toArray();int index=0;
			for(Object method:methods)
			{
				pmn=new PMClazMethodNode(methodCat, ((MethodDeclaration)method).getName(), "");
				pmn.setSC("m"+index);index++;pmn.setText(pmn.getName());pmn.setMethodName(pmn.getName());
				// Generic return types get their type arguments resolved as well.
				String type=cp.getFullqualifiedName(((MethodDeclaration)method).getType().toString());
				String id=DcUtils.getGUIDByFullClassname(type, cp.getRoot().getAp());
				// With no GUID found, the return type keeps an empty key and the qualified name.
				if(id==null||id.equals(""))
				{
					AFComboObj obj=new AFComboObj();
					obj.setKey("");
					obj.setValue(type);
					pmn.setReturnType(obj);
				}
				else
				{
					// The return type is keyed by GUID only if the description loads. A failed lookup or a
					// null description throws into the catch, which prints it and keeps an empty key
					// and the resolved name.
					try {
						PMClzDesRoot clazDes=(PMClzDesRoot)ParmFactory.Factory.getItemByGUID(id);
						clazDes.getText();
						AFComboObj obj=new AFComboObj();
						obj.setKey(id);
						obj.setValue(type);
						pmn.setReturnType(obj);
					} catch (Exception e) {
						e.printStackTrace();
						AFComboObj obj=new AFComboObj();
						obj.setKey("");
						obj.setValue(type);
						pmn.setReturnType(obj);
					}
				}
				DcUtils.setAccess(pmn, ((MethodDeclaration)method).getModifiers());
				List list=((MethodDeclaration)method).getThrows();
				if(list!=null&&list.size()>0)
					{
						StringBuffer sub1=cp.parseExceptions(list);
						AFComboObj obj=new AFComboObj();
						// Method exceptions are stored as text and value, where constructors store
						// them as value and TKey.
						obj.setText(sub1.toString());
						obj.setValue(sub1.toString());
						obj.setKey("");
						pmn.setExceptions(obj);
					}
				list=((MethodDeclaration)method).getParameters(); 
				// Parameter nodes are added only when the method declares parameters.
				if(list!=null&&list.size()>0)
					cp.parseParameter(pmn, ((MethodDeclaration)method).getParameters());
				pmn.setBlock(cp.genBody((MethodDeclaration)method));
				StringBuffer sub2=DcUtils.getAnnot(((MethodDeclaration)method).getJavaDoc(), ((MethodDeclaration)method).getAnnotations());
				pmn.setAnnot(sub2.toString());
			}
		}
	}
}
