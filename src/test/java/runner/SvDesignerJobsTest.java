/*
 * Runs the service designer screens sd#UID1181, sd#UID1181SV and sd#UID1184 with scripts and
 * checks transcripts, repository files and exported files. The areas covered are browsing modules,
 * services, groups and items, save and delete, Excel export and import, code generation, item
 * binding, and the lock and move of a service. Several tests chain runs on one temporary folder,
 * so what one run saves or exports is what the next run reads. Answer steps are queued before the
 * button whose dialog they reply to. One test also needs a local PostgreSQL database.
 */
package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static runner.ScreenRun.run;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableWorkbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The service designers (SV): modules, services, save, delete with companions, workflow tab, NL window, run from the start. */
public class SvDesignerJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File repo(String guid) {
		// Takes the run of upper-case letters after #, so csp#SVqryuser maps to
		// repo/csp/SV/csp#SVqryuser.xml and csp#Xqryuser to repo/csp/X/csp#Xqryuser.xml.
		String tt = guid.replaceAll(".*#([A-Z]+).*", "$1");
		return new File(tmp.getRoot(), "repo/csp/" + tt + "/" + guid + ".xml");
	}

	@Test
	public void aModuleListsItsServicesAndAServiceItsGroupsAndItems() throws Exception {
		// The service is selected by guid, then group row 2 and item row 1, which loads the group
		// and item views.
		String out = run(tmp.getRoot(), "sd#UID1181", "select SysTree 用户管理", "select SubTree csp#SVqryuser",
				"select DGList 2", "select DIList 1");
		assertTrue(out, out.contains("tree SysInfo/SysTree\n  服务分类 [csp#SC0sv]\n    用户管理 [csp#SC0sv,user]"));
		assertTrue(out, out.contains("table serviceTable null style=null rows=2\n  0: 查询用户 [csp#SVqryuser]\n  1: 用户显示名 [csp#SVshowuser]"));
		assertTrue(out, out.contains("wv service <- ADM.md.PMServiceRoot:CurrentRoot SvID=qryuser SvText=查询用户 SvSID=com.csp.user.QueryUser SvType=B"));
		assertTrue(out, out.contains("showdata DG <- ADM.md.PMServiceDataGroup:CurrentGroup style=Main"));
		// Group row 2 is an output group that holds many rows, with the data set id roleList.
		assertTrue(out, out.contains("DGIOB=O DGMult=true DataSetId=roleList"));
		assertTrue(out, out.contains("wv DI <- ADM.md.PMServiceDataItem:CurrentItem DISC=roleName DIText=角色名称"));
	}

	@Test
	public void aServiceWithoutGroupsShowsAnEmptyGroupList() throws Exception {
		// A service with groups is shown first, so an empty group list for the empty module's
		// service proves the old groups were cleared. The same is then checked on the SV window.
		String out = run(tmp.getRoot(), "sd#UID1181", "select SysTree 用户管理", "select SubTree csp#SVqryuser", "select SysTree 订单管理",
				"select SubTree XXX服务");
		// Only the text after the last SubTree select is searched, so the earlier service's list
		// cannot satisfy the check.
		assertTrue(out, out.substring(out.lastIndexOf("> select SubTree")).contains("table DGList ADM.md.PMServiceDataGroup style=Main-Lst rows=0\n"));
		out = run(tmp.getRoot(), "sd#UID1181SV", "select SysTree 外部接口", "select SubTree csp#SVqrybal", "select SysTree 合作方接口",
				"select SubTree XXX服务");
		assertTrue(out, out.substring(out.lastIndexOf("> select SubTree")).contains("table DGList ADM.md.PMServiceDataGroup style=Main-Lst rows=0\n"));
	}

	@Test
	public void clearingAGroupsMultiRowMarkDisablesItsDataSetId() throws Exception {
		// look DG prints the group view's fields after each change of DGMult and marks the
		// disabled ones.
		String out = run(tmp.getRoot(), "sd#UID1181", "select SysTree 用户管理", "select SubTree csp#SVqryuser,roles", "type DGMult false",
				"look DG", "type DGMult true", "look DG");
		assertTrue(out, out.contains("  DG: DGMult = false\n  DG: DataSetId = roleList (disabled)\n"));
		assertTrue(out, out.contains("  DG: DGMult = true\n  DG: DataSetId = roleList\n"));
	}

	@Test
	public void anEmptyModuleGetsANewUnsavedServiceOfTheWindowsType() throws Exception {
		String out = run(tmp.getRoot(), "sd#UID1181", "select SysTree 订单管理", "select SubTree XXX服务");
		// The new guid is csp#SVn followed by generated lower-case letters or digits. The (?s)
		// flag lets the match span lines.
		assertTrue(out, out.matches("(?s).*tree SCPS/SubTree\n  XXX服务 \\[csp#SVn[0-9a-z]+\\].*SvType=B.*"));
	}

	@Test
	public void savingWritesTheServiceAndDeletingTakesItsBaffleAndTestsAlong() throws Exception {
		// The first run renames the service and saves it to the repository.
		String out = run(tmp.getRoot(), "sd#UID1181", "select SysTree 用户管理", "select SubTree csp#SVqryuser",
				"type SvText 查询用户信息", "button save");
		assertTrue(out, out.contains("dialog \"提示信息\" \"参数保存成功！\" -> OK"));
		assertTrue(new String(Files.readAllBytes(repo("csp#SVqryuser").toPath()), StandardCharsets.UTF_8).contains("<Text>查询用户信息</Text>"));
		// answer Cancel is queued as the reply to the confirm dialog that delete raises, so this
		// delete does nothing.
		out = run(tmp.getRoot(), "sd#UID1181", "select SysTree 用户管理", "select SubTree csp#SVqryuser", "answer Cancel", "button delete");
		assertTrue(out, out.contains("dialog \"确认删除\" \"您确定要删除 [查询用户信息] 吗?\" -> Cancel"));
		assertTrue(repo("csp#SVqryuser").isFile());
		assertTrue("a cancelled delete keeps the baffle", repo("csp#Xqryuser").isFile());
		// With no answer queued, the confirm dialog takes OK, as the save dialog above does, and
		// both files are removed.
		run(tmp.getRoot(), "sd#UID1181", "select SysTree 用户管理", "select SubTree csp#SVqryuser", "button delete");
		assertFalse(repo("csp#SVqryuser").isFile());
		assertFalse(repo("csp#Xqryuser").isFile());
	}

	@Test
	public void theWorkflowTabShowsTheServicesWorkflow() throws Exception {
		// The workflow tab nests csp#SPMuserflow's steps, down to the end node, under the workflow
		// root.
		String out = run(tmp.getRoot(), "sd#UID1184", "select SysTree 业务流程", "select SubTree csp#SVuserflow", "tab WFMagent");
		assertTrue(out, out.contains("tree WFMagent/WFSubTree\n  用户查询流程 [csp#SPMuserflow]\n    查询用户 [csp#SPMuserflow,s1]\n      结束 [csp#SPMuserflow,s1`end]"));
	}

	@Test
	public void anExportTakesTheServiceOfTheSelectedGroup() throws Exception {
		File dir = tmp.newFolder("out");
		// Selecting the group row csp#SVshowuser,in makes export take that group's service rather
		// than the one selected before. The folder is queued first, then the reply to the
		// follow-up question.
		String out = run(tmp.getRoot(), "sd#UID1181", "select SysTree 用户管理", "select SubTree csp#SVqryuser", "select SubTree csp#SVshowuser,in",
				"answer " + dir, "answer 否", "button export");
		assertTrue(out, out.contains("\"已将服务描述[用户显示名]数据导出到 " + dir + ","));
		// The SV window repeats this after an empty module's service by picking csp#SVqrybal,in.
		out = run(tmp.getRoot(), "sd#UID1181SV", "select SysTree 合作方接口", "select SubTree XXX服务", "select SysTree 外部接口",
				"select SubTree csp#SVqrybal,in", "answer " + dir, "answer 否", "button export");
		assertTrue(out, out.contains("\"已将服务描述[查询余额]数据导出到 " + dir + ","));
	}

	@Test
	public void theNLWindowExportsItsCurrentRootAndItsServiceList() throws Exception {
		File dir = tmp.newFolder("out");
		// ExportParm writes the current service under the folder. exportSVToList then writes the
		// list to the answered path with .xls appended.
		String out = run(tmp.getRoot(), "sd#UID1181SV", "select SysTree 外部接口", "select SubTree csp#SVqrybal",
				"answer " + dir, "answer 否", "button ExportParm", "answer " + dir + "/list", "button exportSVToList");
		assertTrue(new File(dir, "HHpdb/csp/SV/ext/csp#SVqrybal").isFile());
		assertTrue(out, out.contains("dialog info \"提示\" \"已将服务描述列表导出到[" + dir + "/list.xls]\""));
		assertTrue(new File(dir, "list.xls").isFile());
	}

	@Test
	public void aServiceGoesToExcelAndBackAndTheBatchAndModuleExportsWriteWorkbooks() throws Exception {
		File dir = tmp.newFolder("xls");
		// One run exports csp#SVqryuser, deletes it and imports it back from that workbook. It
		// then runs the batch export twice, first with no row checked and then with row 0, and
		// ends with the module export.
		String out = run(tmp.getRoot(), "sd#UID1181", "select SysTree 用户管理", "select SubTree csp#SVqryuser", "answer " + dir,
				"answer 否", "button export", "button delete", "answer " + dir + "/查询用户.xls", "button import", "select SysTree 用户管理",
				"button exportBatch", "button ok", "check expBathTable 0 on", "answer " + dir, "answer 否", "button ok",
				"answer " + dir, "answer 否", "button exportAll");
		assertTrue(out, out.contains("dialog QUESTION \"提示\" \"已将服务描述[查询用户]数据导出到 " + dir + ",是否打开文件?\""));
		assertTrue(out, out.contains("dialog info \"提示\" \"服务导入成功！"));
		// The imported service appears again with its input group.
		assertTrue(out, out.contains("tree SCPS/SubTree\n  查询用户 [csp#SVqryuser]\n    查询条件 [csp#SVqryuser,in]"));
		assertTrue(out, out.contains("dialog info \"提示\" \"请选择要导出的服务信息.\""));
		assertTrue(out, out.contains("本次共导出服务[1条],成功[1条],过滤[0条]"));
		assertTrue(out, out.contains("订单管理（子系统/模块）下没有建立服务"));
		// Each export leaves its own workbook: the single service, the batch and the module.
		for (String f : new String[] { "查询用户.xls", "导出服务.xls", "用户管理.xls" }) {
			assertTrue(f, new File(dir, f).isFile());
		}
	}

	/** The export of csp#SVqryuser as an own workbook: the service ID id, then cells "column,row=value" rewritten. */
	private File ownWorkbook(String id, String... cells) throws Exception {
		// Each call makes a new folder, so several calls in one test never share files.
		File dir = tmp.newFolder();
		run(tmp.getRoot(), "sd#UID1181", "select SysTree 用户管理", "select SubTree csp#SVqryuser", "answer " + dir, "answer 否", "button export");
		Workbook wb = Workbook.getWorkbook(new File(dir, "查询用户.xls"));
		File own = new File(dir, id + ".xls");
		// Copies the export into id.xls, so cells can be overwritten without touching the exported
		// file.
		WritableWorkbook copy = Workbook.createWorkbook(own, wb);
		// Column 1, row 3 of the first sheet holds the service id, and jxl counts both from 0.
		// ownWorkbook("owntrip") therefore imports as csp#SVowntrip.
		copy.getSheet(0).addCell(new Label(1, 3, id));
		for (String c : cells) {
			// The split on comma or equals is limited to three parts, so "8,15=T" gives column 8,
			// row 15 and value T. Any further comma or equals stays inside the value.
			String[] p = c.split("[,=]", 3);
			copy.getSheet(0).addCell(new Label(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p[2]));
		}
		// write then close saves the copy, and the source workbook is closed afterwards.
		copy.write();
		copy.close();
		wb.close();
		return own;
	}

	@Test
	public void anExportedServiceImportsBackWithItsItemsAsTheyWere() throws Exception {
		// Row 15 is rewritten in columns 8, 9, 11 and 12. The stored item must then show Need
		// true, Sig 3, the default [a-z]+ and the Ann text, so those columns feed those fields.
		File xls = ownWorkbook("owntrip", "8,15=T", "9,15=3:正则表达式", "11,15=[a-z]+", "12,15=登录名");
		String out = run(tmp.getRoot(), "sd#UID1181", "select SysTree 用户管理", "answer " + xls, "button import");
		assertTrue(out, out.contains("dialog info \"提示\" \"服务导入成功！\" -> OK"));
		String xml = new String(Files.readAllBytes(repo("csp#SVowntrip").toPath()), StandardCharsets.UTF_8);
		// The regex escapes the [, ] and + of the default value so they match as plain text.
		assertTrue(xml, xml.matches("(?s).*<Text>用户编号</Text>\n\\s*<Ann>登录名</Ann>.*<Need>true</Need>\n\\s*<Sig>3</Sig>\n\\s*<DefaultValue>\\[a-z\\]\\+</DefaultValue>.*"));
	}

	@Test
	public void aNestedGroupImportsBackWithItsItems() throws Exception {
		// Cells on rows 27 and 28 are rewritten. After import, the tree must nest group role under
		// roles with its item roleName.
		File xls = ownWorkbook("ownnest", "2,27=role", "3,27=roleList", "4,27=角色", "5,27=List", "1,28=0.1");
		String out = run(tmp.getRoot(), "sd#UID1181", "select SysTree 用户管理", "answer " + xls, "button import", "select SysTree 用户管理");
		assertTrue(out, out.contains("dialog info \"提示\" \"服务导入成功！\" -> OK"));
		assertTrue(out, out.contains("    用户角色 [csp#SVownnest,roles]\n      角色 [csp#SVownnest,roles`role]\n        角色名称 [csp#SVownnest,roles`role`roleName]\n"));
	}

	@Test
	public void aRuleAloneIsStoredWithTheImportedService() throws Exception {
		// Needs a PostgreSQL database on localhost. try-with-resources closes the statement and
		// the connection.
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/backend", "backend", "backend");
				Statement st = c.createStatement()) {
			// Removing any old row first keeps the test repeatable, since the import inserts the
			// row again.
			st.execute("delete from SERVER_DPTION where SVR_ID = 'ownrule'");
			// Only cell 1,9 is changed, which puts the rule text into the exported sheet.
			run(tmp.getRoot(), "sd#UID1181", "select SysTree 用户管理", "answer " + ownWorkbook("ownrule", "1,9=每个用户每日限查十次"), "button import");
			ResultSet rs = st.executeQuery("select SVR_RULE from SERVER_DPTION where SVR_ID = 'ownrule'");
			assertTrue("the rule's row", rs.next());
			assertEquals("每个用户每日限查十次", rs.getString(1));
		}
	}

	@Test
	public void anExportedSheetOfAnotherModuleIsRefused() throws Exception {
		File dir = tmp.newFolder("xls");
		// The workbook exported from 用户管理 is imported while 订单管理 is selected, so the import
		// refuses it.
		String out = run(tmp.getRoot(), "sd#UID1181", "select SysTree 用户管理", "select SubTree csp#SVqryuser", "answer " + dir,
				"answer 否", "button export", "select SysTree 订单管理", "answer " + dir + "/查询用户.xls", "button import");
		assertTrue(out, out.contains("dialog info \"提示\" \"批量导入的服务中，有的服务分组不存在，请仔细查对.\""));
	}

	@Test
	public void theJavaClassOfAServiceAndTheExcelTemplateAreWritten() throws Exception {
		File dir = tmp.newFolder("code");
		// The same five steps are reused in the next run to generate the code again.
		String[] gen = { "select SysTree 用户管理", "select SubTree csp#SVqryuser", "answer " + dir, "answer 否", "button createCode" };
		run(tmp.getRoot(), "sd#UID1181", gen);
		// The class is written under its package path com/csp/user, which comes from the service's
		// SvSID com.csp.user.QueryUser.
		String java = new String(Files.readAllBytes(new File(dir, "com/csp/user/QueryUser.java").toPath()), StandardCharsets.UTF_8);
		assertTrue(java, java.startsWith("package com.csp.user;"));
		// Each group becomes a comment block numbered and typed by its direction, with one line
		// per item.
		assertTrue(java, java.contains("public class QueryUser implements IService {\n\t// 输入1: 查询条件 (InParam)\n\t//   userId(userId)\n"));
		assertTrue(java, java.contains("\t// 输出3: 用户角色 (OutParam.DataSet)\n\t//   roleCode(roleCode)\n"));
		// Generates again, then opens the service test window, fills 用户编号 with u01, starts the
		// test and prints the window.
		String again = run(tmp.getRoot(), "sd#UID1181", gen[0], gen[1], gen[2], gen[3], gen[4], "button SrvTest", "fill SrvTestWV 用户编号 u01",
				"click SrvTestWV 开始测试", "look SrvTestWV");
		assertTrue("generating leaves the items' bus keys alone", again.contains("SrvTestWV/用户信息: 用户名称 = 张三"));
		// svModel writes the blank service template workbook into the answered folder.
		String out = run(tmp.getRoot(), "sd#UID1181", "answer " + dir, "answer 否", "button svModel");
		assertTrue(out, out.contains("模板下载成功!路径[" + dir + "/服务模板.xls]"));
		assertTrue(new File(dir, "服务模板.xls").isFile());
	}

	@Test
	public void anItemIsBoundToAFieldOfItsGroupsEntityClass() throws Exception {
		// pick DIBEOField lists the fields of the class bound to the item's group, csp#Ccustomer
		// here. The item is reselected so its view is printed again with the stored binding.
		String out = run(tmp.getRoot(), "sd#UID1181", "select SysTree 用户管理", "select SubTree csp#SVqryuser,in`userId", "pick DIBEOField",
				"select Fields name", "select SubTree csp#SVqryuser,in`userId");
		assertTrue(out, out.contains("table Fields null style=null rows=2\n  0: id [csp#Ccustomer,fg`id]\n  1: name [csp#Ccustomer,fg`name]"));
		// endsWith pins that the last view print carries DIBEOField=name.
		assertTrue(out, out.endsWith("wv DI <- ADM.md.PMServiceDataItem:CurrentItem DISC=userId DIText=用户编号 DIBEOField=name\n"));
	}

	@Test
	public void anNLServiceIsLockedForEditingAndMovedToAnotherModule() throws Exception {
		// EditRequest leaves a lock file named after the service's stored file with .lock
		// appended.
		run(tmp.getRoot(), "sd#UID1181SV", "select SysTree 外部接口", "select SubTree csp#SVqrybal", "button EditRequest");
		assertTrue(repo("csp#SVqrybal").getPath(), new File(repo("csp#SVqrybal").getPath() + ".lock").isFile());
		// moveParm opens the module popup sd#UID190, and picking 合作方接口 there moves the service.
		// Selecting that module afterwards lists the moved service.
		String out = run(tmp.getRoot(), "sd#UID1181SV", "select SysTree 外部接口", "select SubTree csp#SVqrybal", "button moveParm",
				"select PopSysTree 合作方接口", "select SysTree 合作方接口");
		// Right after the move, the current module's service tree is empty.
		assertTrue(out, out.contains("close sd#UID190\ntree SCPS/SubTree\nreturned 0"));
		assertTrue(out, out.contains("selected 合作方接口 [csp#SC0sv1,partner]\ntree SCPS/SubTree\n  查询余额 [csp#SVqrybal]"));
	}
}
