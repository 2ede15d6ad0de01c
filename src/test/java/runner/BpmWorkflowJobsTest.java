/*
 * Drives the workflow designer through ScreenRun.run, which takes a working folder, a screen name
 * and a list of commands, and returns a text transcript. Each test checks the transcript, and some
 * also check repository files under repo/ in that folder. In the transcript a command is echoed
 * after "> ", trees print each node's text and GUID in brackets, and dialogs print their title,
 * message and answer. The @Before step clears state held in a static factory, so each test behaves
 * as a fresh session.
 */
package runner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static runner.ScreenRun.run;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import bpm.lsn.BPMCG;

/** The workflow designer (bpm), run from the start. */
public class BpmWorkflowJobsTest {
	/**
	 * Picks the pay system on the system tree; most tests start here so that its workflow is
	 * listed.
	 */
	private static final String PAY = "select SysTree 支付系统";
	/**
	 * Expected chart for the pay workflow: the root, its nodes in order, and the jump node's arrow
	 * back to its target.
	 */
	private static final String CHART = "stack WFGraphicsWV\n  [支付流程]\n  [查询账户]\n  [计算手续费]\n  [余额不足重查] -> 查询账户\n  [结束]\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The designer's static factory outlives a run; each test starts as a new session would. */
	@Before
	public void newSession() {
		// The "@#SelectCat" string lives in BPMCG.ExcFct, which is static, so without this removal
		// a category picked in one test would still be selected in the next.
		BPMCG.ExcFct.removeObj(String.class.getName(), "@#SelectCat");
	}

	@Test
	public void openingShowsTheWorkflowCategories() throws Exception {
		// GUIDs traced: the child adds a comma and its code to the root's "csp#SC0spm", and the
		// leaf adds a backtick and "pay".
		String out = run(tmp.getRoot(), "bpm");
		assertTrue(out, out.contains("tree SysInfo/SysTree\n  工作流分类 [csp#SC0spm]\n    业务系统 [csp#SC0spm,biz]\n      支付系统 [csp#SC0spm,biz`pay]"));
	}

	@Test
	public void pickingASystemListsItsWorkflowsAndAnEmptyOneGetsANewRoot() throws Exception {
		// Picking the system group only reports the selection. The pay system lists its workflow
		// in both the process tree and the list table. The empty account system still gets one
		// root line in the tree (any text, matched by [^\n]+) and a list table with one row.
		String out = run(tmp.getRoot(), "bpm", "select SysTree 业务系统", PAY, "select SysTree 账户系统");
		assertTrue(out, out.contains("> select SysTree 业务系统\nselected 业务系统 [csp#SC0spm,biz]\n> "));
		assertTrue(out, out.contains("tree SCPS/SubTree\n  支付流程 [csp#SPMpay01]\n    查询账户 [csp#SPMpay01,s1]"));
		assertTrue(out, out.contains("table WFLstTabl cn.sgisoft.spm.model.WFRoot style=Main-Lst rows=1\n  0: 支付流程 [csp#SPMpay01]"));
		assertTrue(out, out.matches("(?s).*> select SysTree 账户系统\n.*tree SCPS/SubTree\n  [^\n]+\nstack WFLst\ntable WFLstTabl \\S+ style=Main-Lst rows=1\n.*"));
	}

	@Test
	public void addingAWorkflowNeedsASystemAndSavingItDrawsOneChart() throws Exception {
		// The first BarAddWF comes before any system is picked and brings the info dialog. After
		// PAY the second one opens a new workflow, whose ID and text are typed in before save.
		String out = run(tmp.getRoot(), "bpm", "button BarAddWF", PAY, "select SubTree 支付流程", "button BarAddWF",
				"type WFRootID dz01", "type WFRootText 对账流程", "button save", "select WFSubTree 对账流程");
		assertTrue(out, out.contains("dialog info \"提示\" \"请先在系统分组树上选择一个系统（叶子节点）！\" -> OK"));
		assertTrue(out, out.contains("tree WFSCPS/WFSubTree\n  支付流程 [csp#SPMpay01]"));
		assertTrue(out, out.contains("dialog \"提示信息\" \"参数保存成功！\" -> OK\nstack WFGFWV\n"));
		assertTrue(out, out.contains("> select WFSubTree 对账流程\nselected 对账流程 [csp#SPMdz01]\nstack WFGraphicsWV\n  [对账流程]\nwv WFRootWV"));
		// The saved file is named by the new workflow's GUID, and it records the system code of
		// the system that was picked.
		String xml = new String(Files.readAllBytes(tmp.getRoot().toPath().resolve("repo/csp/SPM/csp#SPMdz01.xml")), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<SysCode>pay</SysCode>"));
	}

	@Test
	public void openingAWorkflowDrawsItsChartAndEachNodeItsEditor() throws Exception {
		// Opening each node in turn shows that the root draws the whole chart. Each node type
		// shows its own view, bound to the object printed as class:name, and the jump node's
		// target prints as the key, value and text of 查询账户.
		String out = run(tmp.getRoot(), "bpm", PAY, "select SubTree 支付流程", "select SubTree 查询账户",
				"select SubTree 计算手续费", "select SubTree 余额不足重查", "select SubTree 结束");
		assertTrue(out, out.contains(CHART + "wv WFRootWV <- cn.sgisoft.spm.model.WFRoot:CurrentRoot WFRootName=支付流程"));
		assertTrue(out, out.contains("wv SrvNode <- cn.sgisoft.spm.model.WFSvcNode:CurrntSrvJob SrvNodeText=查询账户\nstack SvcNodeWV"));
		assertTrue(out, out.contains("wv ScriptNode <- cn.sgisoft.spm.model.WFScriptNode:CurrntScriptNode ScriptText=计算手续费"));
		assertTrue(out, out.contains("JumpTarget=Key=csp#SPMpay01,s1 Value=s1 Text=查询账户\nstack JumpNodeWV"));
		assertTrue(out, out.contains("wv StopNode <- cn.sgisoft.spm.model.WFStopNode:CurrntStopNode StopText=结束\nstack StopNodeWV"));
	}

	@Test
	public void pickingAChartNodeSelectsItAndAJumpTargetCannotBeTheJumpItself() throws Exception {
		// Clicking a chart node selects the matching process-tree node, whose GUID path is
		// s1`c1`j1. When the jump node itself is picked as its target, the error appears and the
		// picker stays open, so the next choice is accepted and the dialog closes.
		String out = run(tmp.getRoot(), "bpm", PAY, "select SubTree 支付流程", "click WFGraphicsWV 余额不足重查",
				"pick JumpInfoTarget", "select jumpNodeSelTree 余额不足重查", "select jumpNodeSelTree 结束", "select SubTree 结束");
		assertTrue(out, out.contains("clicked WFGraphicsWV/余额不足重查\ntree selection WFSubTree 余额不足重查 [csp#SPMpay01,s1`c1`j1]\n" + CHART + "wv JumpNode <- "));
		assertTrue(out, out.contains("wv JumpNodeInfoWV <- cn.sgisoft.spm.wfl.WFJumpDes:JumpJumpDes JumpInfoTarget=Key=csp#SPMpay01,s1 "));
		assertTrue(out, out.contains("dialog info \"错误提示\" \"跳转节点不能选择本身!\" -> OK\n> select jumpNodeSelTree 结束"));
		assertTrue(out, out.contains("close sd#UID2004\npicked JumpInfoTarget = Key=csp#SPMpay01,s1`c1`e1 Value=e1 Text=结束"));
	}

	@Test
	public void aJumpNodeOpenedFromTheProcessTreeCannotBeItsOwnTarget() throws Exception {
		// The same rule holds when the jump node is opened from the process tree, not from the
		// chart.
		String out = run(tmp.getRoot(), "bpm", PAY, "select SubTree 余额不足重查", "pick JumpTarget",
				"select jumpNodeSelTree 余额不足重查", "close");
		assertTrue(out, out.contains("> select jumpNodeSelTree 余额不足重查\nselected 余额不足重查 [csp#SPMpay01,s1`c1`j1]\ndialog info \"错误提示\" \"跳转节点不能选择本身!\""));
	}

	@Test
	public void taskRightsConfirmedInThePopupBecomeRowsAndChosenRowsAreDeleted() throws Exception {
		// In order: the client tab is refused with its message and the center tab stays; deleting
		// with no row chosen brings an error; confirming with no post chosen brings an info
		// dialog. A post and a user confirmed in their popups each become one row, and deleting
		// the chosen row after the confirm dialog leaves zero rows.
		String out = run(tmp.getRoot(), "bpm", "tab TaskRightWV_Client", "button deleteRight_Center", "button addRight_Center",
				"button confirmPostSel_Center", "select postTree 柜员", "button confirmPostSel_Center", "button addRight_Center",
				"select userTree 张三", "button confirmUserSel_Center", "select taskPostRightList_Center 0", "button deleteRight_Center");
		assertTrue(out, out.contains("dialog info \"提示\" \"该功能暂时不支持!\" -> OK\ntab TaskRightWV_Center"));
		assertTrue(out, out.contains("dialog error \"错误提示\" \"请选择要删除的记录!\" -> OK"));
		assertTrue(out, out.contains("dialog info \"提示\" \"请选择岗位后确认!\" -> OK"));
		assertTrue(out, out.contains("close sd#UID2005\nreturned 0\ntable taskPostRightList_Center null style=null rows=1\n  0: 柜员 [cdc#SCzpl001,teller]"));
		assertTrue(out, out.contains("table taskUserRightList_Center null style=null rows=1\n  0: 张三 [cdc#SCzpl002,u001]"));
		assertTrue(out, out.contains("\"确定要删除记录吗?\" -> OK\ntable taskPostRightList_Center null style=null rows=0\n"));
	}

	@Test
	public void theServiceNodeTabWithoutAServiceClearsItsViews() throws Exception {
		// With no service bound to the node, its tab shows an empty tree and a group view whose
		// text is null.
		String out = run(tmp.getRoot(), "bpm", PAY, "select SubTree 查询账户", "tab WFSubTab");
		assertTrue(out, out.contains("tree WFSubTab/SrvNodeTree\nwv WFSVGroupWV <- ADM.md.PMServiceDataGroup:WFKVSGoup KVSGroupText=null"));
	}

	@Test
	public void exportingOneAndAllWritesTheirFiles() throws Exception {
		String dir = tmp.newFolder("out").getPath();
		// The two export buttons pressed before a workflow is chosen bring the two messages. Each
		// answer pair, a folder and then 否, is listed before the button whose dialogs take it, and
		// the single export goes under the system code pay.
		String out = run(tmp.getRoot(), "bpm", "button ExportCatParm", "button ExportParm", PAY, "select SubTree 支付流程", "answer " + dir,
				"answer 否", "button ExportParm", "answer " + dir, "answer 否", "button ExportCatParm");
		assertTrue(out, out.contains("dialog error \"错误提示\" \"导出参数异常:未指定导出数据!\" -> OK"));
		assertTrue(out, out.contains("dialog info \"错误\" \"要导出的数据根节点不存在,或节点名称未定义，请核实.\" -> OK"));
		Path file = tmp.getRoot().toPath().resolve("out/HHpdb/csp/SPM/pay/csp#SPMpay01");
		assertTrue(new String(Files.readAllBytes(file), StandardCharsets.UTF_8).contains("余额不足重查"));
	}

	@Test
	public void movingAWorkflowToAnotherSystemAndDeletingItAfterACancel() throws Exception {
		// The move popup closes and the process tree is redrawn. In the account system the first
		// delete is cancelled by the queued answer and the second is confirmed, which removes the
		// workflow's file.
		String out = run(tmp.getRoot(), "bpm", PAY, "select SubTree 支付流程", "button moveParm", "select PopSysTree 账户系统",
				"select SysTree 账户系统", "select SubTree 支付流程", "answer Cancel", "button delete", "button delete");
		assertTrue(out, out.contains("close sd#UID190\ntree SCPS/SubTree\nreturned 0"));
		assertTrue(out, out.contains("dialog \"确认删除\" \"您确定要删除 [支付流程] 吗?\" -> Cancel"));
		assertTrue(out, out.contains("dialog \"确认删除\" \"您确定要删除 [支付流程] 吗?\" -> OK"));
		assertFalse(Files.exists(tmp.getRoot().toPath().resolve("repo/csp/SPM/csp#SPMpay01.xml")));
	}

	@Test
	public void aScannedImageIsShownAndAWorkflowRowOpensTheEditor() throws Exception {
		// Selecting the list row opens the editor stack. The scanned image's view shows its
		// absolute path followed by the size the transcript prints.
		String out = run(tmp.getRoot(), "bpm", PAY, "select WFLstTabl 0", "scan scanerImageTable examples/scan.png",
				"select scanerImageTable 0");
		assertTrue(out, out.contains("selected 支付流程 [csp#SPMpay01]\nstack WFEditWV"));
		assertTrue(out, out.contains("wv scanerImageShowWV scanerImageShow=" + Path.of("examples/scan.png").toAbsolutePath() + " 4x3"));
	}

	@Test
	public void bindingTheWorkflowAndAServiceNodeToServicesAndMappingAnInputIsSaved() throws Exception {
		// The workflow and the service node are each bound to the first row of their popup. The
		// user-number input maps to #userNo, but the name item's view is redrawn read-only, so
		// typing x is refused, and save writes the mapping and the node's service GUID.
		String out = run(tmp.getRoot(), "bpm", PAY, "select SubTree 支付流程", "button WFPOPBtn_M", "select popSrvTabl 0",
				"select SubTree 查询账户", "button WFSrvPOPBtn", "select popSrvTabl2 0", "select SrvNodeTree 用户编号",
				"type SrvNodeDesKV #userNo", "select SrvNodeTree 用户名称", "type SrvNodeDesKV x", "button save");
		assertTrue(out, out.contains("close sd#UID1183\ntree WFMainTab/WFRootTree\n  查询用户 [csp#SVqryuser]\n    查询条件 [csp#SVqryuser,in]"));
		assertTrue(out, out.contains("refresh ctl WFRootServiceNM = 查询用户\nrefresh ctl WFRootServiceID = Key=csp#SVqryuser Text=查询用户"));
		assertTrue(out, out.contains("tree WFSubTab/SrvNodeTree\n  查询余额 [csp#SVqrybal]"));
		assertTrue(out, out.contains("refresh ctl WFSrvNodeSvcNam = 查询余额\nrefresh ctl WFSrvNodeSvcid = csp#SVqrybal"));
		assertTrue(out, out.contains("redraw WFServerKeyvalueWV editable\nwv WFServerKeyvalueWV <- cn.sgisoft.spm.wfl.WFKeyValue:CurrntKeyValue SrvNodeKey=userId"));
		assertTrue(out, out.contains("redraw WFServerKeyvalueWV read-only\n> type SrvNodeDesKV x\nview of SrvNodeDesKV is read-only"));
		assertTrue(out, out.contains("dialog \"提示信息\" \"参数保存成功！\" -> OK"));
		String xml = new String(Files.readAllBytes(tmp.getRoot().toPath().resolve("repo/csp/SPM/csp#SPMpay01.xml")), StandardCharsets.UTF_8);
		assertTrue(xml, xml.matches("(?s).*<Key>userId</Key>\\s*<Value>#userNo</Value>.*"));
		assertTrue(xml, xml.contains("<SvcExc>csp#SVqrybal</SvcExc>"));
	}

	@Test
	public void mappingTheOutputOfAWorkflowWithoutAStopNodeIsAConfigurationError() throws Exception {
		// A new workflow has no stop node, so picking an output item of its bound service is a
		// configuration error, though the service name is still filled in.
		String out = run(tmp.getRoot(), "bpm", PAY, "button BarAddWF", "button WFPOPBtn", "select popSrvTabl 0",
				"select WFRootTree 用户名称");
		assertTrue(out, out.contains("refresh ctl WFRootServiceNM_NEW = 查询用户"));
		assertTrue(out, out.contains("dialog error \"配置异常\" \"配置异常:流程未包含结束节点\" -> OK"));
	}

	@Test
	public void theBoundServiceFillsTheMainTabAndTheStartAndStopNodesTreesAlsoWhenOpenedAgain() throws Exception {
		// After binding and saving, a run in another folder comes between, and reopening the stop
		// node shows the bound service's input and output trees again.
		String out = run(tmp.getRoot(), "bpm", PAY, "select SubTree 支付流程", "button WFPOPBtn_M", "select popSrvTabl 0",
				"tab WFMainTab", "button save");
		assertTrue(out, out.contains("> tab WFMainTab\ntab WFMainTab\ntree WFMainTab/WFRootTree\n  查询用户 [csp#SVqryuser]\n"));
		run(tmp.newFolder("other"), "bpm"); // another repository between: the workflow is read again from its file
		out = run(tmp.getRoot(), "bpm", PAY, "select SubTree 支付流程", "select SubTree 结束");
		assertTrue(out, out.contains("tree WFInputTabWV/WFInputTree\n  查询用户 [csp#SVqryuser]\n    查询条件 [csp#SVqryuser,in]\n"));
		assertTrue(out, out.contains("tree WFOutputTabWV/WFOutputTree\n  查询用户 [csp#SVqryuser]\n    用户信息 [csp#SVqryuser,out]\n"));
	}

	@Test
	public void theOutputMappingOfTheBoundServiceIsKeptOnTheStopNodeAndSaved() throws Exception {
		// Picking the group item shows its key with a null value. The value typed for the name
		// item survives selecting away and back, and it is saved inside the stop node's element.
		String out = run(tmp.getRoot(), "bpm", PAY, "select SubTree 支付流程", "button WFPOPBtn_M", "select popSrvTabl 0",
				"select WFRootTree 用户角色", "select WFRootTree 用户名称", "type RootItemValue #name", "select WFRootTree 用户角色",
				"select WFRootTree 用户名称", "button save");
		assertTrue(out, out.contains("WFRootKeyValue_Group RootGroupKey=roleList RootGroupValue=null"));
		assertTrue(out, out.contains("WFRootKeyValue RootItemKey=userName RootItemValue=#name"));
		String xml = new String(Files.readAllBytes(tmp.getRoot().toPath().resolve("repo/csp/SPM/csp#SPMpay01.xml")), StandardCharsets.UTF_8);
		assertTrue(xml, xml.matches("(?s).*<cn.sgisoft.spm.model.WFStopNode>.*<Key>userName</Key>\\s*<Value>#name</Value>.*"));
	}

	@Test
	public void theServiceDesignersWorkflowTabShowsTheInputAndTheStopNodesOutput() throws Exception {
		// Runs the service designer screen, not bpm; its workflow tab shows the flow's input tree,
		// its chart, and the stop node's output mapping.
		String out = run(tmp.getRoot(), "sd#UID1184", "select SysTree 业务流程", "select SubTree 用户查询流程", "tab WFMagent",
				"select WFInputTree 用户编号", "select WFSubTree 结束", "select WFOutputTree 用户名称");
		assertTrue(out, out.contains("stack WFGraphicsWV\n  [用户查询流程]\n  [查询用户]\n  [结束]\n"));
		assertTrue(out, out.contains("tree WFInputTabWV/WFInputTree\n  用户查询流程 [csp#SVuserflow]\n    流程输入 [csp#SVuserflow,in]\n      用户编号"));
		assertTrue(out, out.contains("wv WFInputItemWV <- ADM.md.PMServiceDataItem:WFCurrentInputItem InputItemText=用户编号"));
		assertTrue(out, out.contains("tree WFOutputTabWV/WFOutputTree\n  用户查询流程 [csp#SVuserflow]\n    流程输出 [csp#SVuserflow,out]"));
		assertTrue(out, out.contains("wv WFOutputKeyvalueWV <- cn.sgisoft.spm.wfl.WFKeyValue:CurrntOutputKeyValue OutItemKey=userName"));
	}
}
