package runner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static runner.ScreenRun.run;
import static runner.ScreenRun.script;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ADM.Factory.ABParmFactory;
import ADM.md.PMClzDesRoot;
import sgi.basePi.ABTreeRoot_I;

/** The class designer (Dc), run from the start. */
public class DcClassDesignerJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String SYS = "select SysTree 示例模型";
	private static final String ROOT = "select STree csp#Ccustomer";

	private String dc(String... script) throws Exception {
		return run(tmp.getRoot(), "dc", script(new String[] { SYS, ROOT }, script));
	}

	/** As dc, with the working folder (where classes are compiled to, app/) in the test's folder. */
	private String dcHere(String... script) throws Exception {
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", tmp.getRoot().getPath());
		try {
			return dc(script);
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}

	private String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(tmp.getRoot(), path).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void eachDesignerOpensOnItsCategoryTree() throws Exception {
		assertTrue(run(tmp.getRoot(), "dc").contains("tree SysInfo/SysTree\n  类管理 [csp#SC0c]\n    示例模型 [csp#SC0c,demo.model]\n    其他模型"));
		assertTrue(run(tmp.getRoot(), "dcbs").contains("  服务类管理 [csp#SC0cbs]\n    示例服务 [csp#SC0cbs,demo.bs]"));
		assertTrue(run(tmp.getRoot(), "dcbeo").contains("  实体类管理 [csp#SC0cbeo]\n    示例实体 [csp#SC0cbeo,demo.beo]"));
		assertTrue(run(tmp.getRoot(), "dcaem").contains("  应用类管理 [csp#SC0caem]\n    示例应用 [csp#SC0caem,demo.aem]"));
	}

	@Test
	public void aSystemListsItsClassesAndAnEmptyOneGetsANewClassWithRelativePaths() throws Exception {
		String out = run(tmp.getRoot(), "dc", SYS);
		assertTrue(out, out.contains("tree SCPS/STree\n  客户 [csp#Ccustomer]\n    属性分组 [csp#Ccustomer,fg]\n      id [csp#Ccustomer,fg`id]"));
		assertTrue(out, out.contains("    构造方法分组 [csp#Ccustomer,cg]\n      Customer [csp#Ccustomer,cg`c0]"));
		out = run(tmp.getRoot(), "dcbeo", "select SysTree 示例实体", "select STree 示例实体");
		assertTrue(out, out.matches("(?s).*tree SCPS/STree\n  示例实体 \\[csp#Cn[0-9a-z]+\\]\n.*"));
		assertTrue(out, out.contains("ReadPath=demo" + File.separator + "beo GenPath=\n"));
	}

	@Test
	public void aClassAndItsMembersFillTheTablesAndTheirViews() throws Exception {
		String out = dc("tab ClassTable", "select STree csp#Ccustomer,mg`m0", "select STree csp#Ccustomer,fg");
		assertTrue(out, out.contains("wv ClassInfo <- ADM.md.PMClzDesRoot:CurrentRoot ClassName=Customer ClassText=客户 ClassID=customer"));
		assertTrue(out, out.contains("table Methods ADM.md.PMClazMethodNode style=TableStyle rows=1\n  0: greet [csp#Ccustomer,mg`m0]"));
		assertTrue(out, out.contains("table Constructors ADM.md.PMClazConstructorNode style=TableStyle rows=1\n  0: Customer"));
		assertTrue(out, out.contains("table Fields ADM.md.PMClazFieldNode style=TableStyle rows=2\n  0: id [csp#Ccustomer,fg`id]\n  1: name"));
		assertTrue(out, out.contains("table Parameters ADM.md.PMClazParamNode style=TableStyle rows=1\n  0: who [csp#Ccustomer,mg`m0`p0]"));
		assertTrue(out, out.contains("wv ObjectInfo <- ADM.md.PMClazMethodNode:CurrentLeaf Text=greet ClazName=null FieldName=null MethodName=greet"));
	}

	@Test
	public void aRowOfAMemberTableShowsThatMember() throws Exception {
		String out = dc("select STree csp#Ccustomer,fg", "select FieldCategory/Fields 1");
		assertTrue(out, out.endsWith("showdata ObjectInfo <- ADM.md.PMClazFieldNode:CurrentLeaf style=null\n"
				+ "wv ObjectInfo <- ADM.md.PMClazFieldNode:CurrentLeaf Text=name ClazName=null FieldName=name MethodName=null ParamName=null Block=null NClazName=null VClazName=null AdjFieldName= NFieldName= AdjClazName=null VName=null AdjName=null NName=null Field= AdjParamName=null NParamName=null Param=null"
				+ " Publ=false Priv=true Prot=false Abst=false Finl=false Stat=false Nati=false Sync=false Tran=false\n"));
	}

	@Test
	public void namingWordsMakeTheNamesOfTheClassAndAField() throws Exception {
		String out = dc("type NClazName csp#MD1003,cust", "type VClazName csp#MD1003,query", "select STree csp#Ccustomer,fg`name",
				"type AdjFieldName csp#MD1003,max", "type NFieldName csp#MD1003,amount");
		assertTrue(out, out.contains("wv ObjectInfo <- ADM.md.PMClzDesRoot:Current Text=客户 ClazName=Custquery "));
		assertTrue(out, out.contains("wv ObjectInfo <- ADM.md.PMClazFieldNode:Current Text=name ClazName=null FieldName=maxAmount "));
	}

	@Test
	public void namingWordsAndDataDictionaryEntriesMakeTheNamesOfAMethodAndAParameter() throws Exception {
		String out = dc("type AdjClazName csp#MD1003,max", "select STree csp#Ccustomer,mg`m0", "type VName csp#MD1003,query", "type AdjName csp#MD1003,max",
				"type NName csp#MD1003,cust", "select STree csp#Ccustomer,mg`m0`p0", "type AdjParamName csp#MD1003,max", "type NParamName csp#MD1003,amount",
				"type Param csp#MD9001,code", "select STree csp#Ccustomer,fg`name", "type Field csp#MD9001,sno");
		assertTrue(out, out.contains("ADM.md.PMClzDesRoot:Current Text=客户 ClazName=max "));
		assertTrue(out, out.contains("MethodName=querymaxCust "));
		assertTrue(out, out.contains("ParamName=maxAmountCode "));
		assertTrue(out, out.contains("FieldName=Sno "));
	}

	@Test
	public void aServiceParameterIsNamedAfterItsTypeAndWhetherItIsAList() throws Exception {
		String out = run(tmp.getRoot(), "dcbs", "select SysTree 示例服务", "select STree csp#Corderquery,mg`m0`p0",
				"type BSCParamIsLst List<T>", "type BSCParamSelect java.lang.Long", "type BSCParamIsLst T");
		assertTrue(out, out.contains("ParamName=pLstString BSCParamIsLst=List<T>"));
		assertTrue(out, out.contains("ParamName=pLstLong BSCParamIsLst=List<T>"));
		assertTrue(out, out.contains("ParamName=pLong BSCParamIsLst=T"));
	}

	@Test
	public void savingKeepsTheClassItsBodiesAndItsCustomTypeEntry() throws Exception {
		String out = dc("type ClazName Client", "button Save", "tab UnSaveRecord", "tab historyTAB");
		assertTrue(out, out.contains(": 客户 [csp#Ccustomer] (selected)\ntab SaveRecord"));
		assertTrue(out, out.contains("table hisTable ADM.md.PMHistoryRoot style=historytable rows=2"));
		assertTrue(read("repo/csp/C/csp#Ccustomer.xml").contains("<ClazName>Client</ClazName>"));
		assertTrue(read("repo/csp/C/csp#Ccustomer.xml.blocks").contains("<string>greet_String</string>"));
		String md = read("repo/csp/MD/csp#MD1004.xml");
		assertTrue(md, md.contains("<SC>demo.model</SC>") && md.contains("<ClzID>csp#Ccustomer</ClzID>") && md.contains("<Name>demo.model.Client</Name>"));
		assertFalse(new File(tmp.getRoot(), "repo/csp/MD/csp#MD1005.xml").exists() && read("repo/csp/MD/csp#MD1005.xml").contains("ClzID"));
	}

	@Test
	public void theUnsavedListsSaveAndCancelKeepTheMethodBodies() throws Exception {
		String greet = "select STree csp#Ccustomer,mg`m0";
		dc("button Save", greet, "type Block return who;", "tab UnSaveRecord", "button All_Choose", "button Save_No");
		String out = dc(greet, "type Block return who + name;", "tab UnSaveRecord", "select UnSavedTable csp#Ccustomer double", "button Cancle");
		assertTrue(out, out.contains("Block=return who; "));
		out = dc(greet);
		assertTrue(out, out.contains("Block=return who + name; "));
	}

	@Test
	public void deletingNeedsTheRootSelectedAndAYes() throws Exception {
		String out = dc("button Save", "select STree csp#Ccustomer,fg", "button Delete", ROOT, "answer 1", "button Delete");
		assertTrue(out, out.contains("dialog error \"错误提示\" \"当前操作节点不是根节点,不能执行删除!\""));
		assertTrue(out, out.contains("dialog \"删除\" \"确认删除当前根节点？\" -> Cancel"));
		assertTrue(new File(tmp.getRoot(), "repo/csp/C/csp#Ccustomer.xml").exists());
		out = dc("button Delete");
		assertTrue(out, out.contains("dialog \"删除\" \"确认删除当前根节点？\" -> OK\ntree SCPS/STree\nreturned 0"));
		assertFalse(new File(tmp.getRoot(), "repo/csp/C/csp#Ccustomer.xml").exists());
		assertFalse(read("repo/csp/MD/csp#MD1004.xml").contains("csp#Ccustomer"));
	}

	@Test
	public void exportWritesTheClassAsXml() throws Exception {
		String dir = tmp.newFolder("export").getPath();
		String out = dc("answer " + dir, "answer 否", "button ExportParm");
		assertTrue(out, out.contains("\"已将描述文件导出到 " + dir + "  是否打开保存目录?\" [是, 否] -> 否"));
		String xml = new String(Files.readAllBytes(new File(dir, "HHpdb/csp/C/demo.model/csp#Ccustomer").toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<ClazName>Customer</ClazName>"));
	}

	@Test
	public void generatingWritesTheSourceWithAccessorsAndCompilesIt() throws Exception {
		File gen = tmp.newFolder("gen");
		String out = dcHere("type ClassInfo/GenPath " + gen, "button GenCode");
		assertTrue(out, out.contains("dialog \"生成代码\" \"成功生成代码!\r路径：" + gen.getPath() + "\" -> OK"));
		String src = new String(Files.readAllBytes(new File(gen, "demo/model/Customer.java").toPath()), StandardCharsets.UTF_8);
		assertTrue(src, src.contains("@Generated(value = \"ADM.md.PMClzDesRoot\", date = \""));
		assertTrue(src, src.contains("public String greet(String who) {\n        return \"你好, \" + who + \" \" + name;"));
		assertTrue(src, src.contains("public void setName(String name1) {\n        name = name1;"));
		assertTrue(new File(tmp.getRoot(), "app/demo/model/Customer.class").isFile());
	}

	@Test
	public void theFlagsOfTheClassAndItsMembersGoIntoTheGeneratedCode() throws Exception {
		File gen = tmp.newFolder("gen");
		dcHere("type ClassInfo/Finl true", "select STree csp#Ccustomer,fg`id", "type ObjectInfo/Priv false", "type ObjectInfo/Publ true",
				"type ObjectInfo/Stat true", ROOT, "type ClassInfo/GenPath " + gen, "button GenCode");
		String src = read("gen/demo/model/Customer.java");
		assertTrue(src, src.contains("public final class Customer") && src.contains("public static int id;"));
		assertTrue(new File(tmp.getRoot(), "app/demo/model/Customer.class").isFile());
	}

	@Test
	public void readingTheGeneratedCodeBackChangesNothingAndReadsAChangedBody() throws Exception {
		File gen = tmp.newFolder("gen");
		dcHere("type ClassInfo/GenPath " + gen, "button GenCode", "button Save");
		File src = new File(gen, "demo/model/Customer.java");
		String code = new String(Files.readAllBytes(src.toPath()), StandardCharsets.UTF_8);
		Files.write(src.toPath(), code.replace("return \"你好, \"", "return \"您好, \"").getBytes(StandardCharsets.UTF_8));
		String out = dc("type ClassInfo/ReadPath " + src, "button ReadCode", "select STree csp#Ccustomer,mg`m0");
		assertTrue(out, out.contains("dialog \"读取代码\" \"成功读取代码!\r路径：" + src + "\" -> OK"));
		assertTrue(out, out.contains("    方法分组 [csp#Ccustomer,mg]\n      greet [csp#Ccustomer,mg`m0]\n        who [csp#Ccustomer,mg`m0`p0]\n      getId"));
		assertTrue(out, out.contains("    构造方法分组 [csp#Ccustomer,cg]\n      Customer [csp#Ccustomer,cg`c0]\n"));
		assertTrue(out, out.contains("MethodName=greet ParamName=null Block=\n        return \"您好, \" + who"));
	}

	@Test
	public void aTableDescriptionBecomesACompiledJavaBeanAndItsDbo() throws Exception {
		String out = dcHere("answer 否", "button ReadTable");
		assertTrue(out, out.contains("  订单 [csp#C100101]\n    属性分组 [csp#C100101,fg]\n      编号 [csp#C100101,fg`id]"));
		assertTrue(out, out.contains("成功读取表并生成JavaBean!\r路径：" + tmp.getRoot() + "/app/"));
		String src = read("app/demo/model/Orders.java");
		assertTrue(src, src.contains("public class Orders\n    extends BaseDBO\n    implements PMBussinessEntityObjectImpl"));
		assertTrue(src, src.contains("public final static String COL_AMOUNT = (\"amount\");"));
		assertTrue(src, src.contains("public String[] getKeys() {\n        return new String[] { COL_ID };"));
		assertTrue(src, src.contains("private java.math.BigDecimal amount;") || src.contains("private BigDecimal amount;"));
		assertTrue(new File(tmp.getRoot(), "app/demo/model/Orders.class").isFile());
		assertTrue(read("repo/csp/TD/csp#TD100101.xml").contains("<BEO>csp#C100101</BEO>"));
	}

	@Test
	public void theDboOfATableGetsNoSettersForItsConstantsAndCompiles() throws Exception {
		File gen = tmp.newFolder("gen");
		dcHere("answer 否", "button ReadTable", "type ClassInfo/GenPath " + gen, "button GenCode");
		assertFalse(read("gen/demo/model/Orders.java").contains("setTABLE_NAME"));
		assertTrue(read("app/demo/model/Orders.class").contains("getTABLE_NAME"));
	}

	/**
	 * Reads the source of demo.other.Thing under 其他模型, generates it again into gen/, runs the
	 * further steps and answers the code generated into gen/.
	 */
	private String readAndGenerate(String code, String... then) throws Exception {
		File src = new File(tmp.newFolder("src"), "Thing.java");
		Files.write(src.toPath(), ("package demo.other;\n" + code).getBytes(StandardCharsets.UTF_8));
		File gen = tmp.newFolder("gen");
		dcHere(script(new String[] { "select SysTree 其他模型", "select STree 其他模型", "type ClassInfo/ReadPath " + src, "button ReadCode",
				"type ClassInfo/GenPath " + gen, "button GenCode" }, then));
		return read("gen/demo/other/Thing.java");
	}

	@Test
	public void theInterfacesReadFromCodeAreGeneratedAgain() throws Exception {
		String code = readAndGenerate("public class Thing extends java.util.Random implements java.io.Serializable, Runnable {\n\tpublic void run() {\n\t}\n}\n");
		assertTrue(code, code.contains("extends Random") && code.contains("implements Serializable, Runnable"));
		assertTrue(new File(tmp.getRoot(), "app/demo/other/Thing.class").isFile());
	}

	@Test
	public void theImportsReadFromCodeAreImportsOfTheGeneratedClass() throws Exception {
		String code = readAndGenerate("import java.util.List;\nimport java.util.ArrayList;\npublic class Thing {\n\tprivate List<String> marks;\n"
				+ "\tpublic Object fresh() { return new ArrayList<String>(); }\n}\n");
		assertTrue(code, code.contains("import java.util.ArrayList;") && !code.contains("@List"));
		assertTrue(new File(tmp.getRoot(), "app/demo/other/Thing.class").isFile());
	}

	@Test
	public void theTypeArgumentsOfAnInterfaceReadFromCodeAreKept() throws Exception {
		String code = readAndGenerate("public class Thing implements Comparable<Thing> {\n\tpublic int compareTo(Thing o) { return 0; }\n}\n");
		assertTrue(code, code.contains("implements Comparable<demo.other.Thing>"));
		assertTrue(new File(tmp.getRoot(), "app/demo/other/Thing.class").isFile());
	}

	@Test
	public void aCommentReadFromCodeIsWrittenAsItWasRead() throws Exception {
		String code = readAndGenerate("/**\n * Counts marks.\n * Twice.\n */\npublic class Thing {\n\t/**\n\t * The marks.\n\t */\n\tprivate int marks;\n}\n");
		assertTrue(code, code.contains(" * Counts marks.\n * Twice.\n") && code.contains("     * The marks.\n") && !code.contains("%"));
	}

	@Test
	public void anArrayReadFromCodeKeepsItsElementType() throws Exception {
		String code = readAndGenerate("import java.util.Date;\npublic class Thing {\n\tprivate int[] days;\n\tprivate Date[] stamps;\n}\n");
		assertTrue(code, code.contains("private int[] days;") && code.contains("public void setStamps(Date[] stamps1)"));
		assertTrue(new File(tmp.getRoot(), "app/demo/other/Thing.class").isFile());
	}

	@Test
	public void aTypeWithTwoTypeArgumentsReadFromCodeIsGeneratedWithItsAccessors() throws Exception {
		String code = readAndGenerate("import java.util.Map;\npublic class Thing {\n\tprivate Map<String, Integer> totals;\n}\n");
		assertTrue(code, code.contains("public Map<String, Integer> getTotals()") && code.contains("public void setTotals(Map<String, Integer> totals1)"));
		assertTrue(new File(tmp.getRoot(), "app/demo/other/Thing.class").isFile());
	}

	@Test
	public void aMapOfListsAndADivisionReadFromCodeKeepTheMethodAndItsBody() throws Exception {
		String code = readAndGenerate("import java.util.List;\nimport java.util.Map;\npublic class Thing {\n\tprivate int half = 10 / 2;\n"
				+ "\tpublic int count(Map<String, List<Integer>> m) { return m.size() + half; }\n}\n");
		assertTrue(code, code.contains("public int count(Map<String, List<Integer>> m) {") && code.contains("return m.size() + half;"));
		assertTrue(new File(tmp.getRoot(), "app/demo/other/Thing.class").isFile());
	}

	@Test
	public void aClassReadBackFromItsGeneratedCodeKeepsOneSetterForEachFieldWithItsBody() throws Exception {
		File again = new File(tmp.getRoot(), "again");
		readAndGenerate("import java.util.List;\nimport java.util.Map;\npublic class Thing {\n\tprivate List<String> notes;\n\tprivate Map<String, Integer> totals;\n}\n",
				"type ClassInfo/ReadPath " + new File(tmp.getRoot(), "gen/demo/other/Thing.java"), "button ReadCode", "type ClassInfo/GenPath " + again,
				"button GenCode");
		String code = read("again/demo/other/Thing.java");
		assertTrue(code, code.split("public void setNotes\\(").length == 2 && code.contains("totals = totals1;"));
	}

	@Test
	public void aLockRequestOnAClassSavedElsewhereReReadsItAndPublishingCopiesIt() throws Exception {
		dc("button Save");
		ABParmFactory other = new ABParmFactory();
		ABTreeRoot_I stored = (ABTreeRoot_I) other.getItem("csp#Ccustomer");
		((PMClzDesRoot) stored).setText("客户(新)");
		((PMClzDesRoot) stored).makeDirty();
		other.save(stored);
		String out = dc("button EditRequest", "button Issue");
		assertTrue(out, out.contains("dialog \"文件过时\" \"该文件与本地文件不同步，需更新...\" -> OK\ntree SCPS/STree\n  客户(新) [csp#Ccustomer]"));
		assertTrue(out, out.contains("dialog \"发布成功\" \"参数发布成功\" -> OK"));
		assertTrue(new File(tmp.getRoot(), "repo/.issued/csp/csp#Ccustomer.xml").isFile());
	}

	@Test
	public void aReReadClassThatTheTreeDoesNotShowReplacesNoneOfIt() throws Exception {
		dc("button Save");
		ABParmFactory other = new ABParmFactory();
		ABTreeRoot_I stored = (ABTreeRoot_I) other.getItem("csp#Ccustomer");
		((PMClzDesRoot) stored).makeDirty();
		other.save(stored);
		String out = dc("select SysTree 其他模型", "button EditRequest");
		assertTrue(out, out.matches("(?s).*dialog \"文件过时\" \"该文件与本地文件不同步，需更新...\" -> OK\ntree SCPS/STree\n  其他模型 \\[csp#Cn[0-9a-z]+\\]\nreturned 0\n"));
	}

	@Test
	public void unsavedClassesAreListedChosenSavedAndReverted() throws Exception {
		String out = dc("type ClazName Client", "tab UnSaveRecord", "button All_Choose", "button Cancle_No", "tab ObjectInfo");
		assertTrue(out, out.matches("(?s).*table UnSavedTable ADM.md.PMClzDesRoot style=List rows=\\d\n(  \\d: .*\n)*  \\d: 客户 \\[csp#Ccustomer\\]\n.*"));
		assertTrue(out, out.contains(": 客户 [csp#Ccustomer] (selected)"));
		assertTrue(out, out.contains("table UnSavedTable ADM.md.PMClzDesRoot style=SaveRecord rows=0"));
		assertTrue(out, out.endsWith("ClazName=Customer FieldName=null MethodName=null ParamName=null Block=null NClazName= VClazName= AdjFieldName=null NFieldName=null AdjClazName= VName=null AdjName=null NName=null Field=null AdjParamName=null NParamName=null Param=null Publ=true Priv=false Prot=false Abst=false Finl=false Stat=false Nati=false Sync=false Tran=false\n"));
		out = dc("type ClazName Client", "button All_Choose", "button Save_No");
		assertTrue(out, out.contains("table SavedTable ADM.md.PMClzDesRoot style=List rows="));
		assertTrue(read("repo/csp/C/csp#Ccustomer.xml").contains("<ClazName>Client</ClazName>"));
	}

	@Test
	public void previewsShowAMemberAsCodeAndTheClassAsGeneratedSource() throws Exception {
		String out = dc("tab ObjectView", "select STree csp#Ccustomer,mg`m0", "tab ObjectView", "select STree csp#Ccustomer,fg`id", "tab ObjectView");
		assertTrue(out, out.contains("RealCode=\r\npackage demo.model;\r\n"));
		assertTrue(out, out.contains("MethodView=/**\r\n *问候\r\n */\r\npublic java.lang.String greet (java.lang.String who ) {%\t\treturn"));
		assertTrue(out, out.contains("FieldView=/**\r\n *编号\r\n */\r\nprivate int id;"));
		assertFalse(new File("temp").exists());
	}

	@Test
	public void aPreviewsErrorsDoNotStopALaterGeneration() throws Exception {
		File gen = tmp.newFolder("gen");
		String out = dcHere("select STree csp#Ccustomer,fg`id", "type FieldName", ROOT, "tab ObjectView", "select STree csp#Ccustomer,fg`id",
				"type FieldName id", ROOT, "type ClassInfo/GenPath " + gen, "button GenCode");
		assertTrue(out, out.contains("dialog \"生成代码\" \"成功生成代码!\r路径：" + gen.getPath() + "\" -> OK"));
		assertFalse(out, out.contains("属性名未定义"));
	}
}
