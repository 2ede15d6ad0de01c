/*
 * Adds the declared methods of the root to the generated class, then a getter and setter for every
 * field DcFieldsGen queued. Each method node is type-checked and given modifiers, return type,
 * name, Javadoc, parameters, throws clauses and a raw body, with "MD" GUID names resolved through
 * get. Failures on a method, a parameter or an accessor pair are printed and recorded with addExp,
 * and generation moves on. generateMethods sets codeG on entry, and every helper reads it.
 */
package Dc.generate;

import ADM.md.PMClazFieldNode;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClazParamNode;
import ADM.pi.PMClazDes_I;

import Dc.utils.DcUtils;

import com.sun.codemodel.JClass;
import com.sun.codemodel.JDocComment;
import com.sun.codemodel.JMethod;
import com.sun.codemodel.JMod;

import java.util.ArrayList;
import java.util.List;

/**
 * 代码生成框架
 * 
 * 生成方法
 * 
 */
public class DcMethodsGen {
	/**
	 * Method being built; genGS reassigns it for the getter and then the setter.
	 */
	private static JMethod jm;

	private static DcCodeGenerator codeG;

	public static void generateMethods(DcCodeGenerator cg)
			throws ClassNotFoundException {
		codeG = cg;
		List subs = new ArrayList();
		subs = cg.getRoot().getMethods();
		for (int i = 0; i < subs.size(); i++) {
			try {
				// 检测是否为合法类型
				DcUtils.checkType((PMClazDes_I) subs.get(i));

				PMClazMethodNode method = (PMClazMethodNode) subs.get(i);
				// Return type and method name are resolved from GUIDs before the method is
				// declared.
				jm = cg.getJdc().method(
						DcUtils.getAccess(method) | DcUtils.getDecorator(method)
								| DcUtils.getOtherSyc(method),
						cg.getJcm().parseType(get(method.getReturnType()
								.getValue())), get(method.getMethodName()));

				JDocComment jdoc = jm.javadoc();
				if ((method.getAnn() != null && !method.getAnn().equals(""))
						|| (method.getAnnot() != null && !method.getAnnot()
								.equals(""))) {
					if (method.getAnn() != null)
						jdoc.add(method.getAnn() + "\n");
					// 生成自定义Annotation
					DcUtils.generateAnnotation(method, jdoc);
				}
				DcUtils.generateAtParam(method, jdoc);
				// 生成参数
				generateParamsForMethod(method, jm);
				// 生成异常
				generateExcepsForMethod(method, jm);
				// 生成方法体
				if (method.getBlock() != null
						&& !method.getBlock().trim().equals("")) {
					// Body text is inserted as written.
					jm.body().directStatement(method.getBlock());
				}

			} catch (Exception e) {
				e.printStackTrace();
				cg.addExp("方法:" + ((PMClazMethodNode) subs.get(i)).getGUID()
						+ "  信息:" + e.getMessage());
			}
		}
		// Runs after all declared methods, so the accessors come last in the class.
		genGSMethod();
	}

	private static void genGSMethod() {
		List gs = codeG.getNeedGenAccessMethod();
		if (gs != null) {
			// Iterates a snapshot array of the list.
			for (Object o : gs.toArray()) {
				try {
					genGS((PMClazFieldNode) o);
				} catch (Exception e) {
					e.printStackTrace();
					codeG.addExp("为属性:" + ((PMClazFieldNode) o).getFieldName()
							+ "生成访问方法时出现错误!" + "  信息:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * For a field "count" of type int this yields public int getCount() returning count and public
	 * void setCount(int count1) assigning count = count1. Accessor names use the resolved name,
	 * the Javadoc the raw one. An empty name makes substring throw, which genGSMethod records.
	 */
	private static void genGS(PMClazFieldNode field) throws Exception {
		String name = get(field.getFieldName());
		jm = codeG.getJdc().method(
				JMod.PUBLIC,
				codeG.getJcm().parseType(get(field.getRType().getValue())),
				"get" + (name.substring(0, 1)).toUpperCase()
						+ name.substring(1));
		jm.body().directStatement("return " + name + ";");
		JDocComment jdoc = jm.javadoc();
		jdoc.add("返回 属性：" + field.getFieldName() + "\n");

		jm = codeG.getJdc().method(
				JMod.PUBLIC,
				codeG.getJcm().parseType("void"),
				"set" + (name.substring(0, 1)).toUpperCase()
						+ name.substring(1));
		// The parameter is the field name plus "1", so the assignment needs no "this.".
		jm.param(codeG.getJcm().parseType(get(field.getRType().getValue())),
				name + "1");
		jm.body().directStatement(name + " = " + name + "1;");
		jdoc = jm.javadoc();
		jdoc.add("设置 属性：" + field.getFieldName() + "\n");
	}

	private static void generateExcepsForMethod(PMClazMethodNode method,
			JMethod jms) throws ClassNotFoundException {
		if (method.getExceptions() != null
				&& method.getExceptions().getValue() != null
				&& !method.getExceptions().getValue().trim().equals("")) {
			// Comma-separated names, each trimmed; one that fails to parse propagates to the
			// caller, which then skips the body.
			String[] subs = (method.getExceptions().getValue()).split(",");
			for (String s : subs) {
				jms._throws((JClass) codeG.getJcm().parseType(s.trim()));
			}
		}
	}

	/**
	 * Here both the parameter type and its name go through get.
	 */
	private static void generateParamsForMethod(PMClazMethodNode method,
			JMethod jms) throws ClassNotFoundException {
		List subs = new ArrayList();
		subs = method.getArguments();
		for (int i = 0; i < subs.size(); i++) {
			try {
				String type = get(((PMClazParamNode) subs.get(i)).gainParamType());
				// 检测是否为合法类型
				DcUtils.checkType((PMClazDes_I) subs.get(i));
				jms.param(codeG.getJcm().parseType(type),
						get(((PMClazParamNode) subs.get(i)).getParamEngName()));
			} catch (Exception e) {
				e.printStackTrace();
				codeG.addExp("参数:" + ((PMClazParamNode) subs.get(i)).getGUID()
						+ "  信息:" + e.getMessage());
			}
		}
	}

	/**
	 * Returns getStringFromGUID(id) when isGUID("MD", id) holds, else id unchanged.
	 */
	private static String get(String id) throws Exception {
		return DcUtils.isGUID("MD", id) ? DcUtils.getStringFromGUID(id) : id;
	}

}
