/*
 * Turns each constructor collected by DcCodeParser into a PMClazConstructorNode under a new
 * constructor category node on the root. Access, exceptions, parameters, body text and annotation
 * text are filled through the parser's helpers. Nothing is created when the class declares no
 * constructor.
 */
package Dc.parse;

import ADM.md.PMClazConstructorNode;
import ADM.md.PMClazMethodCateNode;
import ADM.md.PMClazMethodNode;
import ADM.po.AFComboObj;

import Dc.utils.DcUtils;

import japa.parser.ast.body.ConstructorDeclaration;

import java.util.List;

public class DcConstructorsPars {
	public static void parseConstructors(DcCodeParser cp)
	{
		if(cp.getCds().size()>0)
		{
			PMClazMethodNode pmn;
			PMClazConstructorNode pcn;
			// The category node, with SC "cg", exists only when at least one constructor was
			// collected.
			PMClazMethodCateNode methodCat=new PMClazMethodCateNode(cp.getRoot(), "构造方法分组", null);
			methodCat.setSC("cg");methodCat.setText(methodCat.getName());
			Object[] methods=cp.getCds().toArray();int index=0;
			for(Object method:methods)
			{
				pmn=new PMClazConstructorNode(methodCat, ((ConstructorDeclaration)method).getName(), "");
				pcn=(PMClazConstructorNode) pmn;
				// SC takes the index before it is incremented and the text takes it after, so two
				// constructors get SC "c0" and "c1", with texts ending in 1 and 2.
				pmn.setSC("c"+index);index++;pmn.setText(pmn.getMethodName()+index);
				DcUtils.setAccess(pmn, ((ConstructorDeclaration)method).getModifiers());
				List list=((ConstructorDeclaration)method).getThrows();
				if(list!=null&&list.size()>0)
					{
						StringBuffer sub1=cp.parseExceptions(list);
						AFComboObj obj=new AFComboObj();
						obj.setKey("");
						obj.setValue(sub1.toString());
						// The exception list becomes both the value and the TKey, with an empty
						// key.
						obj.setTKey(sub1.toString());
						pmn.setExceptions(obj);
					}
				list=((ConstructorDeclaration)method).getParameters(); 
				if(list!=null&&list.size()>0)
					cp.parseParameter(pcn, ((ConstructorDeclaration)method).getParameters());
				// genBody gives "" when no body block is stored under the constructor's key.
				pcn.setBlock(cp.genBody((ConstructorDeclaration)method));
				StringBuffer sub2=DcUtils.getAnnot(((ConstructorDeclaration)method).getJavaDoc(), ((ConstructorDeclaration)method).getAnnotations());
				pmn.setAnnot(sub2.toString());
			}
		}			
	}
}
