/*
 * Drives the platform's screens through ScreenRun.run, each test in its own temporary folder, and
 * checks the text log that the run returns. A test names a screen, gives step strings such as
 * select, button, type, fill, click, look, tab and close, then asserts on substrings or a regex of
 * that log. QRYUSER holds the two tree selections that open the query-user service; runOn passes
 * them, with a test's later steps, to script. The tests cover service baffles, service test runs
 * and their history, local and external services, a workflow breakpoint and the service pick list.
 */
package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static runner.ScreenRun.run;
import static runner.ScreenRun.script;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A service's baffle, its test and test history, and the step-by-step workflow test (SV), run from the start. */
public class SvTestJobsTest {
	/**
	 * JUnit makes a new folder for each test and removes it afterwards, so nothing saved in one
	 * test is seen by another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String[] QRYUSER = { "select SysTree 用户管理", "select SubTree csp#SVqryuser" };

	private String runOn(String screen, String[] first, String... then) throws Exception {
		return run(tmp.getRoot(), screen, script(first, then));
	}

	@Test
	public void aNewBaffleNeedsAFreshIdAndTheFlaggedOneAnswersTheTest() throws Exception {
		String out = runOn("sd#UID1181", QRYUSER, "button svBalffe", "button add", "button save", "type BfID zhang", "button save",
				"type BfID li", "type BfRes <cn.egssoft.common.service.ServiceResponse><respCode>0000000000</respCode><respMsg>李</respMsg>"
						+ "<body><entry><string>userName</string><string>李四</string></entry></body></cn.egssoft.common.service.ServiceResponse>",
				"button save", "select balffetable 1", "button flag", "select balffetable 0", "button delete", "close", "button SrvTest", "fill SrvTestWV 用户编号 u09",
				"click SrvTestWV 开始测试", "look SrvTestWV");
		// The log must hold both the empty-ID and the duplicate-ID dialogs that the save steps
		// above are expected to raise.
		assertTrue(out, out.contains("dialog info \"提示\" \"ID不允许为空,请填写.\""));
		assertTrue(out, out.contains("dialog info \"提示\" \"ID重复,请重新填写.\""));
		assertTrue(out, out.contains("table balffetable null style=null rows=2\n  0: ID=zhang Flag=false"));
		// Row 1 (li) was flagged, and then row 0 (zhang, unflagged) was deleted, so one flagged
		// row must remain and save must be disabled.
		assertTrue(out, out.contains("> button delete\nenabled Panel_2/save = false\nwv tableWV <- java.util.ArrayList:svBalffe\ntable balffetable null style=null rows=1\n  0: ID=li Flag=true"));
		// 李四 is the userName inside li's BfRes, so this shows that the test call was answered by
		// the flagged baffle.
		assertTrue(out, out.contains("  SrvTestWV/用户信息: 用户名称 = 李四"));
	}

	@Test
	public void anOwnServiceMarkedAsMockIsAnsweredByItsFlaggedBaffle() throws Exception {
		// SvMsg is typed before the baffle is set up; the history tab must then show the baffle's
		// own respMsg.
		String out = run(tmp.getRoot(), "sd#UID1181", "select SysTree 订单管理", "select SubTree XXX服务", "type SvMsg true", "button svBalffe",
				"button add", "type BfID ok", "type BfRes <cn.egssoft.common.service.ServiceResponse><respCode>0000000000</respCode>"
						+ "<respMsg>自己的挡板</respMsg></cn.egssoft.common.service.ServiceResponse>",
				"button save", "select balffetable 0", "button flag", "close", "button SrvTest", "click SrvTestWV 开始测试", "tab SrvTestHisWV");
		assertTrue(out, out.contains("RESCODE=0000000000 RESMSG=自己的挡板"));
	}

	@Test
	public void aTestRunIsCalledSavedReviewedReusedAndDeleted() throws Exception {
		String out = runOn("sd#UID1181", QRYUSER, "button SrvTest", "fill SrvTestWV 用户编号 u01", "fill SrvTestWV 测试意见： 第一次",
				"click SrvTestWV 添加", "fill SrvTestWV 角色代码 admin", "click SrvTestWV 添加", "fill SrvTestWV 角色代码 guest",
				"tick SrvTestWV 角色代码 1", "click SrvTestWV 删除", "click SrvTestWV 开始测试", "look SrvTestWV", "tab SrvTestHisWV",
				"select SrvTestTab 0", "look SWTPanel", "click SrvTestWV 添加", "button DtlUseHisBtn", "look SrvTestWV", "button DeleteDetBtn", "close");
		// Of the two role rows added, row 1 (guest) was ticked and deleted, so only the admin row
		// is expected in the result.
		assertTrue(out, out.contains("  SrvTestWV/用户信息: 用户名称 = 张三\n  SrvTestWV/用户角色: table [角色代码, 角色名称]\n  SrvTestWV/用户角色:   [admin, 管理员]"));
		String day = new SimpleDateFormat("yy/MM/dd").format(new Date());
		// (?s) lets .* span the whole log, including newlines. The lookahead rejects an OPERTIME
		// of exactly "0.0 " but accepts values such as "12.5" or "1.0E-4". INTIME must be today's
		// yy/MM/dd date followed by hh:mm:ss.
		assertTrue(out, out.matches("(?s).*table SrvTestTab cn.egssoft.pub.model.SrvTestDetail style=Main-Lst rows=1\n  0: ID=1 SRVID=com.csp.user.QueryUser"
				+ " CHANNELID=01 SRVNAME=查询用户 URL= OPERTIME=(?!0\\.0 )[0-9.E-]+ INTIME=" + day + " \\d\\d:\\d\\d:\\d\\d .* RESCODE=0000000000 RESMSG=挡板服务调用成功 RESFLG=第一次\n.*"));
		assertTrue(out, out.contains("wv DetailWV <- cn.egssoft.pub.model.SrvTestDetail:srvtest1182 DtlID=1 DtlName=查询用户 DtlCode=0000000000"));
		assertTrue(out, out.contains("  SWTPanel/查询条件: 用户编号 = u01\n  SWTPanel/角色条件: table [角色代码]\n  SWTPanel/角色条件:   [admin]\n"
				+ "  SWTPanel/用户信息: 用户名称 = 张三"));
		// Reusing the history detail must refill the request, with a 序号 column numbering the
		// single remaining admin row.
		assertTrue("the reused request's rows", out.contains("> look SrvTestWV\n  SrvTestWV: 测试页面风格：\n  SrvTestWV: 测试意见：\n"
				+ "  SrvTestWV/查询条件: 用户编号 = u01\n  SrvTestWV/角色条件: table [序号, 角色代码]\n  SrvTestWV/角色条件:   [1, admin]\n  SrvTestWV/用户信息"));
		assertTrue(out, out.contains("> button DeleteDetBtn\ntable SrvTestTab cn.egssoft.pub.model.SrvTestDetail style=Main-Lst rows=0"));
	}

	@Test
	public void aTestOfALocalServiceCallsItsSpringBeanAndKeepsTheRun() throws Exception {
		String out = run(tmp.getRoot(), "sd#UID1181", "select SysTree 用户管理", "select SubTree csp#SVshowuser", "button SrvTest",
				"fill SrvTestWV 用户编号 u05", "fill SrvTestWV 用户名称 王五", "click SrvTestWV 开始测试", "look SrvTestWV", "tab SrvTestHisWV");
		assertTrue(out, out.contains("  SrvTestWV/显示名: 用户名称 = 王五（u05）"));
		assertTrue(out, out.contains(" SRVID=com.csp.user.ShowUser CHANNELID=01 SRVNAME=用户显示名 ") && out.contains(" RESMSG=显示名 王五（u05） "));
	}

	@Test
	public void aTestOfAnExternalServiceGoesToTheBus() throws Exception {
		String out = run(tmp.getRoot(), "sd#UID1181SV", "select SysTree 外部接口", "select SubTree csp#SVqrybal", "button SrvTest",
				"fill SrvTestWV 用户编号 u03", "click SrvTestWV 开始测试", "tab SrvTestHisWV");
		// The external service's screen is expected to record the bus-unreachable code and to name
		// its service and channel 02.
		assertTrue(out, out.contains("RESCODE=9999999999 RESMSG=服务总线不可达, 服务 com.csp.ext.QueryBalance (渠道 02) 未能调用"));
	}

	@Test
	public void aWorkflowTestHoldsAtABreakpointAndGoesOnToTheEnd() throws Exception {
		String out = run(tmp.getRoot(), "sd#UID1184", "select SysTree 业务流程", "select SubTree csp#SVuserflow", "button SpmTest",
				"fill SrvTestWV 用户编号 u02", "click SrvTestWV 查询用户", "click SrvTestWV 断点", "click SrvTestWV 开始测试",
				"look wfResult", "button GOON", "look wfResult", "click WFOWV 结束", "look wfResult", "close");
		// The first look must stop at the breakpoint set before 查询用户; GOON then runs the flow on
		// to its end.
		assertTrue(out, out.contains("> look wfResult\n  wfResult: 开始->断点[查询用户]\n> button GOON"));
		assertTrue(out, out.contains("  wfResult/查询条件: 用户编号 = u02\n"));
		assertTrue(out, out.contains("  wfResult/用户信息: 用户名称 = 张三\n"));
		assertTrue(out, out.contains("  wfResult: 开始->断点[查询用户]->查询用户->结束\n  wfResult/流程输出: 用户名称 = 张三\n> close"));
		// The log must not contain the word error anywhere.
		assertFalse(out, out.contains("error"));
	}

	@Test
	public void theServicePickListsEachCategorysServicesAndHandsTheChosenOneBack() throws Exception {
		String out = run(tmp.getRoot(), "bpm", "select SysTree 支付系统", "select SubTree 支付流程", "button WFPOPBtn_M", "select popSrvTabl3 0");
		// The first table lists the two services of one category, and the second table the one
		// service of the external category.
		assertTrue(out, out.contains("table popSrvTabl ADM.md.PMServiceRoot style=ForSelServiceBMP rows=2\n  0: 查询用户 [csp#SVqryuser]\n  1: 用户显示名 [csp#SVshowuser]\n"
				+ "table popSrvTabl2 ADM.md.PMServiceRoot style=ForSelServiceBMP rows=1\n  0: 查询余额 [csp#SVqrybal]\n"));
		// Choosing a flow must close the pick-list screen sd#UID1183 and show that flow in the
		// workflow tree.
		assertTrue(out, out.contains("close sd#UID1183\ntree WFMainTab/WFRootTree\n  用户查询流程 [csp#SVuserflow]"));
		// fail throws an AssertionError, which is not an Exception, so the catch below cannot hide
		// it.
		try {
			run(tmp.getRoot(), "sd#UID1183");
			fail("opened without an opener");
		} catch (Exception e) {
			assertEquals("母窗口传入的参数对象UBExcObj为空!", e.getMessage());
		}
	}
}
