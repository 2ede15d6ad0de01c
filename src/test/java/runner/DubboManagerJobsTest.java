/*
 * Runs the consumer manager "cm" and the provider manager "ctm" from their start screens. The
 * checks cover the transcripts, the XML stored in the repository and the generated dubbo XML.
 * Helper step arrays are concatenated into scripts: consumer() adds and selects consumer c001,
 * SERVER adds server s01, and SERVICE attaches a pay service and writes the config. Runs within
 * one test share the temporary folder, and ScreenRun.run sets the repository to its repo
 * subfolder, so a later run sees what an earlier one saved; stored() reads that XML back. Checks
 * with endsWith pin the very last lines a run printed.
 */
package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static runner.ScreenRun.run;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The consumer (cm) and provider (ctm) managers, run from the start. */
public class DubboManagerJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Adds the consumer c001 (its XML goes to dir/c001.xml, uploaded to the ssh user's home) and shows it. */
	private String[] consumer(String... then) {
		// Fills the add form with number c001, two registry addresses, timeouts and both paths.
		// WindowsPath is the local file the XML is written to, named by xml(). The final select
		// shows the new consumer.
		String[] head = { "button addConsumerBtn", "type Number c001", "type Name 网银渠道",
				"type RegistryAddress 10.1.1.1:2181,10.1.1.2:2181", "type AppName 网银", "type FilterName trace",
				"type TimeOut 5000", "type ClientTimeout 1000", "type WindowsPath " + xml("c001"),
				"type LinuxPath /home/backend", "button addEnterBtn", "select TreeCode 网银渠道" };
		// The fixed steps come first, so any extra steps run with c001 already selected.
		return Stream.concat(Stream.of(head), Stream.of(then)).toArray(String[]::new);
	}

	private String xml(String name) {
		// For a temporary root named junit42, xml("c001") gives <root>/c001-junit42.xml, so the
		// file name also carries the folder's name.
		return new File(tmp.getRoot(), name + "-" + tmp.getRoot().getName() + ".xml").getPath();
	}

	private static final String[] SERVER = { "button addServerBtn", "type SID s01", "type ServerName 前置机",
			"type ServerIP 127.0.0.1", "type FtpPort 22", "type FtpUserName backend", "type FtpPassWord backend",
			"button addEnterBtn" };

	/**
	 * Attaches csp#SVPayOrder01 through the service popup, then reselects the consumer and presses
	 * the button that writes its XML.
	 */
	private static final String[] SERVICE = { "button addServiceBtn", "select popSrvTabl csp#SVPayOrder01", "button popEnter",
			"select TreeCode 网银渠道", "button ConsumerConfigBtn" };

	/**
	 * Does the same concatenation as consumer() for fixed arrays, so with(with(SERVICE, SERVER),
	 * ...) runs the service steps, then the server steps, then the rest.
	 */
	private static String[] with(String[] head, String... tail) {
		return Stream.concat(Stream.of(head), Stream.of(tail)).toArray(String[]::new);
	}

	private String stored(String guid) throws Exception {
		// The folder is the run of upper-case letters after #. For csp#XXc001 that is XX, giving
		// repo/csp/XX/csp#XXc001.xml.
		File f = new File(tmp.getRoot(), "repo/csp/" + guid.replaceAll(".*#([A-Z]+).*", "$1") + "/" + guid + ".xml");
		// Returns null when no file is stored, which lets a test assert a deletion with
		// assertEquals(null, ...).
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
	}

	@Test
	public void openingListsTheStoredConsumersWithTheirToolsOff() throws Exception {
		run(tmp.getRoot(), "cm", consumer());
		// The second run starts on the repository the first one saved, so it must list c001 from
		// disk with nothing selected. The update tool therefore stays disabled.
		String out = run(tmp.getRoot(), "cm", "button updConsumerBtn");
		assertTrue(out, out.contains("tree cmTreeWV/TreeCode\n  网银渠道 [csp#XXc001]\n"));
		assertTrue(out, out.contains("enabled ConsumerToolsWV/updConsumerBtn = false"));
		assertTrue(out, out.contains("button updConsumerBtn is disabled"));
	}

	@Test
	public void addingAConsumerChecksTheFormAndSavesIt() throws Exception {
		// With c001 already stored, the second add repeats its number and name and leaves the
		// registry empty. All three failures are reported together in one message.
		String out = run(tmp.getRoot(), "cm", with(consumer(), "button addConsumerBtn", "type Number c001",
				"type Name 网银渠道", "button addEnterBtn", "button addCloseBtn"));
		assertTrue(out, out.contains("\"添加集群信息提示\" \"编号已存在，消费端名称已存在，注册中心不能为空\""));
		// Both registry addresses were saved as one comma-separated value.
		assertTrue(stored("csp#XXc001").contains("<RegistryAddress>10.1.1.1:2181,10.1.1.2:2181</RegistryAddress>"));
		// addCloseBtn returns 0 while the tree still holds the single c001 node, since the refused
		// add created nothing.
		assertTrue(out, out.contains("tree cmTreeWV/TreeCode\n  网银渠道 [csp#XXc001]\nreturned 0\n> select TreeCode 网银渠道"));
	}

	@Test
	public void showingAConsumerFillsItsViewTablesAndTools() throws Exception {
		// Selecting the consumer fills its view from the stored values and shows an empty service
		// list. The config button stays off while the server add tool is on.
		String out = run(tmp.getRoot(), "cm", consumer());
		assertTrue(out, out.contains("wv DisplayConsumerWV <- cn.egssoft.pub.model.ChannelManager:DisplayConsumer Number=c001 Name=网银渠道"));
		assertTrue(out, out.contains("table serviceList null style=null rows=0\nenabled ConsumerToolsWV/ConsumerConfigBtn = false"));
		assertTrue(out, out.contains("enabled ConsumerServerToolWV/addServerBtn = true"));
	}

	@Test
	public void editingAConsumerNeedsANameAndARegistry() throws Exception {
		// Blanking Name and RegistryAddress is refused with both errors at once. The second try
		// updates the tree label, the view and the stored Text.
		String out = run(tmp.getRoot(), "cm", consumer("button updConsumerBtn", "type Name", "type RegistryAddress",
				"button updEnterBtn", "type Name 手机银行", "type RegistryAddress 10.1.1.3:2181", "button updEnterBtn"));
		assertTrue(out, out.contains("\"添加集群信息提示\" \"渠道名称不能为空，注册中心不能为空\""));
		assertTrue(out, out.contains("  手机银行 [csp#XXc001]\nwv DisplayConsumerWV <- cn.egssoft.pub.model.ChannelManager:DisplayConsumer Number=c001 Name=手机银行 RegistryAddress=10.1.1.3:2181"));
		assertTrue(stored("csp#XXc001").contains("<Text>手机银行</Text>"));
	}

	@Test
	public void aConsumerWithServicesIsNotDeleted() throws Exception {
		// The first delete is tried while a service is attached and is refused with returned 1.
		// The service is then removed so the second delete goes through.
		String out = run(tmp.getRoot(), "cm", consumer("button addServiceBtn", "select popSrvTabl csp#SVPayOrder01", "button popEnter",
				"button delConsumerBtn", "select serviceList 0", "button delServiceBtn", "button delConsumerBtn"));
		assertTrue(out, out.contains("\"删除消费端信息提示\" \"该消费端关联有服务或者服务器，不能删除\" [确定] -> 确定\nreturned 1"));
		// The run ends right after the successful delete, with the service add tool off and
		// returned 0.
		assertTrue(out, out.endsWith("enabled ConsumerServiceToolWV/addServiceBtn = false\nreturned 0\n"));
		// stored() returns null because the consumer's file is gone from the repository.
		assertEquals(null, stored("csp#XXc001"));
	}

	@Test
	public void theFirstServerIsCheckedTooThenSavedUnderTheConsumer() throws Exception {
		// The first run stores c001 with server s01. The second run adds another server twice:
		// once with every field blank, then with the same SID and name, so both checks are hit.
		run(tmp.getRoot(), "cm", consumer(SERVER));
		String out = run(tmp.getRoot(), "cm", "select TreeCode 网银渠道", "button addServerBtn", "button addEnterBtn",
				"type SID s01", "type ServerName 前置机", "button addEnterBtn", "button addCloseBtn");
		assertTrue(out, out.contains("\"添加服务器信息提示\" \"编号不能为空，服务器名称不能为空\""));
		assertTrue(out, out.contains("\"添加服务器信息提示\" \"编号已存在，服务器名称已存在\""));
		// The server is saved inside the consumer's own XML as an SC element holding s01.
		assertTrue(stored("csp#XXc001").contains("<SC>s01</SC>"));

		// The provider manager applies the same blank-server check under provider p001.
		out = run(tmp.getRoot(), "ctm", "button addProviderBtn", "type CMID p001", "type ClusterName 核心",
				"type RegistryAddress 127.0.0.1:2181", "button addEnterBtn", "select TreeCode 核心", "button addServerBtn",
				"button addEnterBtn");
		assertTrue(out, out.contains("\"添加服务器信息提示\" \"编号不能为空，服务器名称不能为空\""));
	}

	@Test
	public void editingAServerSavesItsRoot() throws Exception {
		// Renames server s01 after selecting it in the tree, and the new name lands in the
		// consumer's stored file.
		run(tmp.getRoot(), "cm", consumer(with(SERVER, "select TreeCode 前置机", "button updServerBtn",
				"type ServerName 前置机二", "button updEnterBtn")));
		assertTrue(stored("csp#XXc001").contains("<ServerName>前置机二</ServerName>"));
	}

	@Test
	public void removingAServerSavesTheConsumerWithoutIt() throws Exception {
		// Deleting the only server row empties the server table and turns the delete tool off.
		String out = run(tmp.getRoot(), "cm", consumer(with(SERVER, "select serverList 0", "button delServerBtn")));
		assertTrue(out, out.contains("table serverList null style=null rows=0\nenabled ConsumerServerToolWV/delServerBtn = false"));
		assertFalse(stored("csp#XXc001").contains("s01"));
	}

	@Test
	public void attachingServicesKeepsEachOnceAndOffersOnlyTheOthers() throws Exception {
		// The same service is picked in both popup tables before OK. The popup is then reopened
		// and closed without a pick, and the consumer is reselected.
		String out = run(tmp.getRoot(), "cm", consumer("button addServiceBtn", "select popSrvTabl csp#SVPayOrder01",
				"select popSrvTabl2 csp#SVPayOrder01", "button popEnter", "button addServiceBtn", "button popClose",
				"select TreeCode 网银渠道"));
		// Cuts the text from the last opening of the service popup up to its close, which is the
		// reopened popup's listing.
		String again = out.substring(out.lastIndexOf("screen sd#UIDconsumer_service"), out.lastIndexOf("> button popClose"));
		// The reopened list offers other services but not the one already attached.
		assertTrue(again, again.contains("账户余额 [csp#SVAcctQuery1]") && !again.contains("csp#SVPayOrder01"));
		assertTrue(out, out.endsWith("table serviceList null style=null rows=1\n  0: 支付下单 [csp#SVPayOrder01]\n"
				+ "enabled ConsumerToolsWV/ConsumerConfigBtn = true\nenabled ConsumerServiceToolWV/delServiceBtn = true\n"
				+ "table serverList null style=null rows=0\nenabled ConsumerServerToolWV/updServerBtn = false\n"
				+ "enabled ConsumerServerToolWV/delServerBtn = false\nstack consumerWV\n"));
		// The stored consumer lists the service once, by its id without the guid prefix:
		// csp#SVPayOrder01 is kept as PayOrder01.
		assertTrue(stored("csp#XXc001").contains("<ServiceId>\n    <string>PayOrder01</string>\n  </ServiceId>"));
	}

	@Test
	public void detachingRemovesEachPickedServiceAndALaterCancelAddsNothingBack() throws Exception {
		// Three services are checked and attached, and two of them are checked and detached. The
		// popup is then opened again and cancelled.
		String out = run(tmp.getRoot(), "cm", consumer("button addServiceBtn", "check popSrvTabl csp#SVAcctQuery1 on",
				"check popSrvTabl csp#SVPayOrder01 on", "check popSrvTabl csp#SVQryTrade01 on", "button popEnter", "check serviceList csp#SVAcctQuery1 on",
				"check serviceList csp#SVQryTrade01 on", "button delServiceBtn", "button addServiceBtn", "button popClose"));
		assertTrue(out, out.contains("> button delServiceBtn\ntable serviceList null style=null rows=1\n  0: 支付下单"));
		assertTrue(out, out.contains("close cm: not a popup, nothing closed\nreturned 0"));
		// The cancel closes only the popup and adds nothing, as the stored list below still holds
		// PayOrder01 alone.
		assertTrue(out, out.endsWith("> button popClose\nclose sd#UIDconsumer_service\nreturned 0\nreturned 0\n"));
		assertTrue(stored("csp#XXc001").contains("<ServiceId>\n    <string>PayOrder01</string>\n  </ServiceId>"));
	}

	@Test
	public void theConsumerXmlNamesItsRegistryAndReferences() throws Exception {
		// Three services, including csp#SVqryuser, are attached before the XML is written, so each
		// kind of reference can be checked.
		String out = run(tmp.getRoot(), "cm", consumer("button addServiceBtn", "check popSrvTabl csp#SVAcctQuery1 on",
				"check popSrvTabl csp#SVPayOrder01 on", "check popSrvTabl csp#SVqryuser on", "button popEnter", "select TreeCode 网银渠道", "button ConsumerConfigBtn"));
		// Reads the file back from the WindowsPath typed by consumer().
		String xml = new String(Files.readAllBytes(new File(xml("c001")).toPath()), StandardCharsets.UTF_8);
		assertTrue(out, out.contains("url urlCode = " + xml("c001") + "\n  <?xml version=\"1.0\" encoding=\"UTF-8\""));
		// The application name, the consumer filter and the timeout come from the AppName,
		// FilterName and TimeOut values typed by consumer().
		assertTrue(xml, xml.contains("<dubbo:application name=\"网银\"/>"));
		assertTrue(xml, xml.contains("<dubbo:consumer filter=\"trace\" timeout=\"5000\"/>"));
		// The services' references differ. PayOrder01 carries roundrobin, three retries, a 4000
		// timeout and a version, while qryuser has no retries, a 1000 timeout and neither
		// loadbalance nor version.
		assertTrue(xml, xml.contains("<dubbo:reference group=\"PayOrder01\" id=\"PayOrder01\" interface=\"cn.egssoft.common.service.IService\" loadbalance=\"roundrobin\" registry=\"zookeeperRegistry\" retries=\"3\" timeout=\"4000\" version=\"1.0.0\"/>"));
		assertTrue(xml, xml.contains("<dubbo:reference group=\"qryuser\" id=\"qryuser\" interface=\"cn.egssoft.common.service.IService\" registry=\"zookeeperRegistry\" retries=\"0\" timeout=\"1000\"/>"));
		// AcctQuery1 keeps its group name, but its reference id gets an _A suffix.
		assertTrue(xml, xml.contains("<dubbo:reference group=\"AcctQuery1\" id=\"AcctQuery1_A\""));
		// A second run changes WindowsPath to the relative name out.xml, and writing the config
		// then fails with a dialog and returned 1.
		out = run(tmp.getRoot(), "cm", "select TreeCode 网银渠道", "button updConsumerBtn", "type WindowsPath out.xml",
				"button updEnterBtn", "button ConsumerConfigBtn");
		assertTrue(out, out.contains("\"创建配置文件信息提示\" \"本地文件路径不存在\" [是] -> 是\nreturned 1"));
	}

	@Test
	public void aServiceWithAShortIdIsWrittenToTheConsumerAndProviderXml() throws Exception {
		// The service designer first saves a service with the short id ab and text 短号 under 订单管理,
		// so both managers can check it by that text.
		run(tmp.getRoot(), "sd#UID1181", "select SysTree 订单管理", "select SubTree XXX服务", "type SvID ab", "type SvText 短号", "button save");
		String out = run(tmp.getRoot(), "cm", consumer("button addServiceBtn", "check popSrvTabl 短号 on", "button popEnter",
				"select TreeCode 网银渠道", "button ConsumerConfigBtn"));
		// The short id is used as it is for both group and id.
		assertTrue(out, out.contains("<dubbo:reference group=\"ab\" id=\"ab\""));
		// The provider side attaches the same service under p001, which has two registry
		// addresses.
		out = run(tmp.getRoot(), "ctm", "button addProviderBtn", "type CMID p001", "type ClusterName 核心", "type RegistryAddress 127.0.0.1:2181,127.0.0.2:2181",
				"type WindowsPath " + xml("p001"), "button addEnterBtn", "select TreeCode 核心", "button addServiceBtn",
				"check popSrvTabl 短号 on", "button popEnterBtn", "select TreeCode 核心", "button ProviderConfigBtn");
		assertTrue(out, out.contains("<dubbo:service group=\"ab\""));
		assertTrue(out, out.contains(" ref=\"ab\" registry=\"zookeeperRegistry\""));
	}

	@Test
	public void theXmlIsUploadedToTheServerOverSftp() throws Exception {
		String out = run(tmp.getRoot(), "cm", consumer(with(with(SERVICE, SERVER), "select TreeCode 前置机",
				"button uploadBtn", "select TreeCode 网银渠道", "button updConsumerBtn", "type LinuxPath /home/backend/none",
				"button updEnterBtn", "select TreeCode 前置机", "button uploadBtn", "button updServerBtn",
				"type FtpPassWord wrong", "button updEnterBtn", "button uploadBtn")));
		assertTrue(out, out.contains("\"上传文件信息提示\" \"上传" + xml("c001") + "文件成功\""));
		// The changed LinuxPath makes the upload fail, and the message names both the file and the
		// remote folder.
		assertTrue(out, out.contains("dialog ERROR \"上传文件信息提示\" \"上传" + xml("c001") + "到/home/backend/none失败: No such file"));
		// The wrong password ends the run with the settings error dialog and returned 1.
		assertTrue(out, out.endsWith("\"上传文件信息提示\" \"服务器IP，FTP用户，FTP密码，FTP端口设置有错\" [是] -> 是\nreturned 1\n"));
	}

	@Test
	public void theProviderXmlHasItsProtocolServicesAndBeans() throws Exception {
		// Builds provider p001 with protocol dubbo on port 20880, attaches PayOrder01 and writes
		// the XML. It then adds a server with no IP or login and tries an upload.
		String out = run(tmp.getRoot(), "ctm", "button addProviderBtn", "type CMID p001", "type ClusterName 核心集群",
				"type RegistryAddress 127.0.0.1:2181", "type DubboName dubbo", "type Port 20880",
				"type WindowsPath " + xml("p001"), "button addEnterBtn", "select TreeCode 核心集群",
				"button addServiceBtn", "select popSrvTabl2 csp#SVPayOrder01", "button popEnterBtn", "select TreeCode 核心集群",
				"button ProviderConfigBtn", "button addServerBtn", "type SID s01", "type ServerName 应用",
				"button addEnterBtn", "select TreeCode 应用", "button uploadBtn");
		// The provider XML lists the protocol, then the service element, then a bean for the ref
		// id, just before the closing beans tag.
		assertTrue(out, out.contains("      <dubbo:protocol name=\"dubbo\" port=\"20880\"/>\n"
				+ "      <dubbo:service group=\"PayOrder01\" interface=\"cn.egssoft.common.service.IService\" loadbalance=\"roundrobin\" ref=\"PayOrder01\" retries=\"3\" version=\"1.0.0\"/>\n"
				+ "      <bean class=\"cn.landerex.demo.PayOrderService\" id=\"PayOrder01\"/>\n  </beans>"));
		// The server added without IP or login makes the upload end with the settings error
		// dialog.
		assertTrue(out, out.endsWith("\"上传文件信息提示\" \"服务器IP，FTP用户，FTP密码，FTP端口设置有错\" [是] -> 是\nreturned 1\n"));
	}

	@Test
	public void pickingAnotherRootTakesBackTheServerTools() throws Exception {
		// Selecting the consumer after the server moves the selection off the server, so the
		// upload and server update tools are disabled again.
		String out = run(tmp.getRoot(), "cm", consumer(with(SERVER, "select TreeCode 前置机", "select TreeCode 网银渠道",
				"button uploadBtn", "button updServerBtn")));
		assertTrue(out, out.endsWith("button uploadBtn is disabled\n> button updServerBtn\nbutton updServerBtn is disabled\n"));
	}
}
