/*
 * Adds a field to the generated class for each field node of the root and collects the fields that
 * want generated accessors. Types and names that are "MD" GUIDs are resolved first. The collected
 * list is stored on the generator with setNeedGenAccessMethod, where DcMethodsGen picks it up, so
 * this step must run before method generation.
 */
package Dc.generate;

import ADM.md.PMClazFieldNode;

import Dc.utils.DcUtils;

import com.sun.codemodel.JDocComment;
import com.sun.codemodel.JExpr;
import com.sun.codemodel.JFieldVar;

import java.util.ArrayList;
import java.util.List;

/**
 * 代码生成框架
 * 
 * 生成属性
 * 
 */
public class DcFieldsGen {
	private static JFieldVar jfv;

	/**
	 * Javadoc of the field in progress, reused across iterations.
	 */
	static JDocComment jdoc;

	public static void generateFields(DcCodeGenerator cg)
			throws ClassNotFoundException {
		List list = cg.getNeedGenAccessMethod();
		List<PMClazFieldNode> subs = new ArrayList<PMClazFieldNode>();
		subs = cg.getRoot().getFields();

		for (int i = 0; i < subs.size(); i++) {
			try {
				// 检测是否为合法类型
				DcUtils.checkType(subs.get(i));
				PMClazFieldNode field = (PMClazFieldNode) subs.get(i);

				jfv = cg.getJdc().field(
						DcUtils.getAccess(field) | DcUtils.getDecorator(field)
								| DcUtils.getOtherSyc(field),
						cg.getJcm().parseType(get(field.getRType().getValue())),
						get(field.getFieldName()));

				// 生成初始值
				if (!(field.getInitVal() == null || field.getInitVal().equals(
						"")))
					jfv.init(JExpr.direct(field.getInitVal()));

				jdoc = jfv.javadoc();
				if (!(field.getAnn() == null || field.getAnn().equals("")))
					jdoc.add(field.getAnn() + "\n");

				// 生成自定义Annotation
				if (!(field.getAnnot() == null || field.getAnnot().equals("")))
					DcUtils.generateAnnotation(field, jdoc);

				if (field.isAutoGenGS()) {
					if (list == null) {
						list = new ArrayList();
					}

					// The duplicate check compares raw field names: two nodes both named "age"
					// give one entry.
					boolean contain = false;
					for (Object f : list) {
						if (((PMClazFieldNode) f).getFieldName().equals(
								field.getFieldName()))
							contain = true;
					}
					// 未登记且尚无访问方法的属性才加入
					if (!contain
							&& !DcUtils.hasGS(field, cg.getRoot().getMethods()))
						list.add(field);
				}
			} catch (Exception e) {
				e.printStackTrace();
				cg.addExp("属性:" + subs.get(i).getGUID() + "  信息:"
						+ e.getMessage());
			}
		}

		// The list stays null when it started null and no field asked for accessors.
		cg.setNeedGenAccessMethod(list);
	}

	/**
	 * Returns getStringFromGUID(id) when isGUID("MD", id) holds, else id unchanged.
	 */
	private static String get(String id) throws Exception {
		return DcUtils.isGUID("MD", id) ? DcUtils.getStringFromGUID(id) : id;
	}
}
