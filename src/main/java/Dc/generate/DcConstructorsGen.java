/*
 * Adds one constructor to the generated class for each constructor node of the root description.
 * Each node is type-checked, then given modifiers, Javadoc, parameters, declared exceptions and a
 * body copied as source text. A failure on one node or one parameter is printed and recorded
 * through addExp, and the loop moves on. generateConstructors sets the static codeG before the
 * private helpers run, since they reach the model through it.
 */
package Dc.generate;

import ADM.md.PMClazConstructorNode;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClazParamNode;
import ADM.pi.PMClazDes_I;

import Dc.utils.DcUtils;

import com.sun.codemodel.JClass;
import com.sun.codemodel.JDocComment;
import com.sun.codemodel.JMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 代码生成框架
 * 
 * 生成构造函数
 * 
 */
public class DcConstructorsGen {
	/**
	 * Constructor currently being built; static, so it is shared by all callers.
	 */
	private static JMethod jcon;

	private static DcCodeGenerator codeG;

	public static void generateConstructors(DcCodeGenerator cg)
			throws ClassNotFoundException {
		codeG = cg;
		List subs = new ArrayList();
		subs = cg.getRoot().getConstructors();
		for (int i = 0; i < subs.size(); i++) {
			try {
				// 检测是否为合法类型
				DcUtils.checkType((PMClazDes_I) subs.get(i));

				PMClazConstructorNode method = (PMClazConstructorNode) subs
						.get(i);
				// The constructor is added before its parameters, so if a later step throws it
				// stays in the class without the remaining parts.
				jcon = cg.getJdc().constructor(
						DcUtils.getAccess(method) | DcUtils.getDecorator(method)
								| DcUtils.getOtherSyc(method));

				JDocComment jdoc = jcon.javadoc();
				// Javadoc text and custom annotations are emitted only when either is non-empty;
				// @param lines are added in every case.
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
				generateParamsForMethod(method, jcon);
				// 生成异常
				generateExcepsForMethod(method, jcon);
				// 生成方法体
				if (method.getBlock() != null
						&& !method.getBlock().trim().equals("")) {
					// The block text is inserted as written, not parsed.
					jcon.body().directStatement(method.getBlock());
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Errors are keyed by the node's GUID, and the next constructor is still
				// generated.
				cg.addExp("方法:" + ((PMClazMethodNode) subs.get(i)).getGUID()
						+ "  信息:" + e.getMessage());
			}
		}
	}

	/**
	 * Unlike DcMethodsGen, parameter type and name are used as stored, without GUID resolution. A
	 * failing parameter is recorded and skipped, so the constructor keeps the others.
	 */
	private static void generateParamsForMethod(PMClazMethodNode method,
			JMethod jms) throws ClassNotFoundException {
		List subs = new ArrayList();
		subs = method.getArguments();
		for (int i = 0; i < subs.size(); i++) {
			try {
				String type = ((PMClazParamNode) subs.get(i)).gainParamType();
				// 检测是否为合法类型
				DcUtils.checkType((PMClazDes_I) subs.get(i));
				jms.param(codeG.getJcm().parseType(type),
						((PMClazParamNode) subs.get(i)).getParamEngName());
			} catch (Exception e) {
				e.printStackTrace();
				codeG.addExp("参数:" + ((PMClazParamNode) subs.get(i)).getGUID()
						+ "  信息:" + e.getMessage());
			}
		}
	}

	private static void generateExcepsForMethod(PMClazMethodNode method,
			JMethod jms) throws ClassNotFoundException {
		if (method.getExceptions() != null
				&& method.getExceptions().getValue() != null
				&& !method.getExceptions().getValue().trim().equals("")) {
			// "IOException, SQLException" splits into two trimmed names, each added as a throws
			// clause; a name that fails to parse propagates to the caller's catch.
			String[] subs = (method.getExceptions().getValue()).split(",");
			for (String s : subs) {
				jms._throws((JClass) codeG.getJcm().parseType(s.trim()));
			}
		}
	}
}
