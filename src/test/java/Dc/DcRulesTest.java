/*
 * Checks the class designer's helpers on small source files written into a temporary folder.
 * DcCodeParser fills a PMClzDesRoot with fields whose types are resolved to full names.
 * ParserMethodBlock.preFile maps method keys to their bodies. DcUtils rejects members without
 * types and builds text previews, and DcButtonListener.addGS adds accessor methods. The private
 * field helper reads each preview back by reflection.
 */
package Dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ADM.md.PMClazConstructorNode;
import ADM.md.PMClazFieldCateNode;
import ADM.md.PMClazFieldNode;
import ADM.md.PMClazMethodCateNode;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClzDesRoot;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFComboObj;
import Dc.Lsn.DcButtonListener;
import Dc.parse.DcCodeParser;
import Dc.utils.DcUtils;
import Dc.utils.ParserMethodBlock;

/** The rules the class designer's jobs rest on: reading source, the bodies' keys, checks and previews. */
public class DcRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the code as UTF-8 under the given name, so several files can share one folder, as a
	 * package would.
	 */
	private File source(String name, String code) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), code.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	@Test
	public void typesResolveThroughEveryImportTheFolderAndJavaLang() throws Exception {
		// Other.java is written first so that the field of type Other can be resolved from the
		// folder itself, where no import names it.
		source("Other.java", "package p; class Other {}");
		File f = source("A.java", "package p;\nimport java.util.List;\nimport java.io.File;\n"
				+ "public class A { private List a; protected File b; Other c; String d; }");
		PMClzDesRoot root = new PMClzDesRoot();
		new DcCodeParser().parse(f, root);
		StringBuilder types = new StringBuilder();
		for (PMClazFieldNode n : root.getFields()) {
			types.append(n.getFieldName()).append(':').append(n.getRType().getValue()).append(' ');
		}
		// Each of the four fields tests one way of resolving a type: an explicit import (List,
		// File), a class in the same folder (Other), and java.lang (String).
		assertEquals("a:java.util.List b:java.io.File c:p.Other d:java.lang.String ", types.toString());
		// The access flags are exclusive: the private field is not also protected, and the
		// reverse.
		assertTrue(root.getFields().get(0).isPriv() && !root.getFields().get(0).isProt());
		assertTrue(root.getFields().get(1).isProt() && !root.getFields().get(1).isPriv());
	}

	@Test
	public void bodiesAreKeyedByParameterTypesAndBelongToTheirOwnFile() throws Exception {
		// Key traced: name run plus the parameter types int and String, joined by underscores,
		// give "run_int_String"; the final modifier and the parameter names are dropped. The value
		// is the body between the braces, with its spaces kept.
		Map blocks = ParserMethodBlock.preFile(source("C.java", "class C {\n  void run(final int n, String s) { go(n); }\n}\n"));
		assertEquals(" go(n); ", blocks.get("run_int_String").toString());
		// A second call on another file returns a map without the first file's keys, so bodies
		// from earlier calls do not carry over.
		blocks = ParserMethodBlock.preFile(source("I.java", "interface I {\n  void stop();\n}\n"));
		assertFalse(blocks.containsKey("run_int_String"));
	}

	@Test
	public void aMemberWithoutATypeIsReported() throws Exception {
		PMClazFieldNode f = new PMClazFieldNode();
		f.setFieldName("a");
		try {
			DcUtils.checkType(f);
			fail();
		} catch (Exception e) {
			assertEquals("属性类型未定义！", e.getMessage());
		}
		PMClazMethodNode m = new PMClazMethodNode();
		m.setMethodName("m");
		// A return type whose combo values are all empty strings counts as undefined, just as a
		// field whose type was never set does.
		m.setReturnType(new AFComboObj("", "", "", null));
		try {
			DcUtils.checkType(m);
			fail();
		} catch (Exception e) {
			assertEquals("方法返回类型未定义！", e.getMessage());
		}
	}

	@Test
	public void aMethodPreviewUsesJavaKeywordsAndTheExceptionNames() throws Exception {
		PMClzDesRoot root = new PMClzDesRoot();
		root.setClazName("A");
		PMClazMethodCateNode cate = new PMClazMethodCateNode(root, "方法分组", null);
		PMClazMethodNode m = new PMClazMethodNode(cate, "load", "");
		m.setMethodName("load");
		m.setAnnot("");
		m.setProt(true);
		m.setSync(true);
		m.setExceptions(new AFComboObj("", "java.io.IOException", "java.io.IOException", null));
		// Both previews end in the same pattern: modifiers, name, an empty parameter list, the
		// throws clause, and a body of "%", two tabs, "null" and "%". The constructor's exception
		// combo holds the class name only in its second argument, and the preview still shows it.
		DcUtils.gainMethodView(m);
		PMClazConstructorNode c = new PMClazConstructorNode(cate, "A", "");
		c.setAnnot("");
		c.setProt(true);
		c.setExceptions(new AFComboObj("", "java.io.IOException", null, null));
		DcUtils.getConstructorView(c);
		assertTrue(field(m, "MethodView"), field(m, "MethodView").endsWith("protected synchronized void load () throws java.io.IOException{%\t\tnull%}"));
		assertTrue(field(c, "MethodView"), field(c, "MethodView").endsWith("protected A () throws java.io.IOException{%\t\tnull%}"));
	}

	/**
	 * The field is looked up on PMClazMethodNode and also read from the constructor node, which
	 * works only because that node is an instance of PMClazMethodNode; otherwise Field.get would
	 * throw IllegalArgumentException.
	 */
	private static String field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = PMClazMethodNode.class.getDeclaredField(name);
		f.setAccessible(true);
		return (String) f.get(o);
	}

	@Test
	public void accessorsGoToTheMethodGroupMadeWhenOnlyAConstructorGroupIsThere() throws Exception {
		PMClzDesRoot root = new PMClzDesRoot();
		// The root holds only a group with the constructor-group name, so addGS has to make the
		// plain method group and put the accessors there.
		new PMClazMethodCateNode(root, "构造方法分组", null);
		PMClazFieldNode f = new PMClazFieldNode(new PMClazFieldCateNode(root, "属性分组", null), "flag", "");
		f.setFieldName("flag");
		f.setRType(new AFComboObj("", "boolean", "boolean", null));
		// The proxy returns null for every call, so addGS runs without a real user-interface
		// service.
		AFpiUCService_I ucs = (AFpiUCService_I) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { AFpiUCService_I.class }, (p, method, args) -> null);
		new DcButtonListener().addGS(root, ucs);
		// A boolean field flag gets isFlag first and then setFlag, not getFlag.
		assertEquals("isFlag", root.getMethods().get(0).getMethodName());
		assertEquals("setFlag", root.getMethods().get(1).getMethodName());
		assertEquals("方法分组", ((PMClazMethodCateNode) root.getMethods().get(0).gainParent()).getText());
	}
}
