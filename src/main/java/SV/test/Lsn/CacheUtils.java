/*
 * Static state and helpers behind an SWT service-test screen and its history and workflow-run
 * views. Parameter widgets are registered in static maps under "<root GUID>`i`<key>" or "<root
 * GUID>`o`<key>". createReq reads the input widgets into a ServiceRequest, and doCall sends it, or
 * starts a workflow for service type "L", then writes the response back with setOutTextValue.
 * Parallel _His maps serve a history view, fed from SVTestModel records that getHisLst loads and
 * setHistLst or deleteDetail save. The workflow panels rebuild RunRlt on the UI thread, so
 * createWFInfoPanel must run first to set ucs, RunInfoLabel and RunRlt.
 */
package SV.test.Lsn;

import ADM.Factory.ABParmFactory;
import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.md.PMServiceRoot;
import ADM.pi.AFpiUCService_I;
import ADM.pi.UBWVinfo;
import ADM.po.PMTreeElement_B;

import AF.lg.AFlgLogLvl;
import AF.lg.AFlgLogger;
import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;
import AF.ut.AFutDate;

import SV.mod.SrvGroupModel;
import SV.swt.mod.MultPanel;
import SV.swt.mod.SinglePanel;
import SV.swt.mod.SrvTTabModP;

import UB.pub.UBViewDesCG;

import cn.egssoft.common.service.ServiceRequest;
import cn.egssoft.common.service.ServiceResponse;
import cn.egssoft.pub.model.SVTestModel;
import cn.egssoft.pub.model.SrvTestDetail;
import cn.landerex.util.SdUtil;
import cn.landerex.util.SvTestClient;
import cn.sgi.pf.ParmFactory;
import cn.sgisoft.spm.chart.BpmTestCEditor;
import cn.sgisoft.spm.chartModel.BpmNodeFactory;
import cn.sgisoft.spm.chartModel.BpmNodeFactory_I;
import cn.sgisoft.spm.chartModel.BpmNodeSelectListener_I;
import cn.sgisoft.spm.chartModel.BpmRoot;
import cn.sgisoft.spm.mng.WFTestManager;
import cn.sgisoft.spm.model.WFNode;
import cn.sgisoft.spm.model.WFRoot;
import cn.sgisoft.spm.model.WFSvcNode;
import cn.sgisoft.spm.trans.WFContext;
import cn.sgisoft.spm.util.WFResponseUtil;
import cn.sgisoft.spm.util.WFServiceUtil;
import cn.sgisoft.spm.wfl.WFSvcDes;

import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * 
 * Title: 服务历史记录工具类
 */
public class CacheUtils {
	/**
	 * Group direction codes returned by getIOB: In marks input groups, Out marks output groups,
	 * and B groups pass both the input check and the output check, so they are filled and read on
	 * both sides.
	 */
	public static final String In = "I";

	public static final String Out = "O";

	public static final String B = "B";

	/**
	 * Fallback dataset key used when a multi-row group has a null or blank data set id; it is both
	 * the request/response body key and the last part of the table cache key.
	 */
	public static final String ESB_DEL_KEY = "ESB_DataSet";

	/**
	 * Style names compared against def_style; refDef acts only while def_style equals tab_style.
	 */
	public final static String tab_style = "tab";

	public final static String sash_style = "sash";

	/***
	 * 页面样式初始化缺省
	 */
	public static String def_style = tab_style;
	/**
	 * Panel whose default selection refDef refreshes; refDef checks it for null, so it may stay
	 * unset.
	 */
	public static SrvTTabModP tabPanel;

	/**
	 * Persisted history model of the service currently shown; setHistLst replaces it when the root
	 * ID changes, and getHisLst replaces it whenever a stored model is found.
	 */
	public static SVTestModel testMod;

	/**
	 * Used only by createReq to print each built request as XML to standard output.
	 */
	public static XStream xs = new XStream();
	/**
	 * 界面输入控件
	 */
	private static HashMap<String, Text> sInput = new HashMap<String, Text>();
	/***
	 * 界面输出控件缓存
	 */
	private static HashMap<String, Text> sOutput = new HashMap<String, Text>();
	/**
	 * 界面多参数输入table缓存
	 */
	private static HashMap<String, Table> inTable = new HashMap<String, Table>();

	/**
	 * Column body keys for each input table, stored under the same cache key as inTable; createReq
	 * uses its size to decide how many cells past the row-number column to read.
	 */
	private static HashMap<String, List<String>> inTablekey = new HashMap<String, List<String>>();
	/**
	 * 界面多参数输出table缓存
	 */
	private static HashMap<String, Table> outTable = new HashMap<String, Table>();
	/**
	 * Output counterpart of inTablekey, keyed like outTable with the "`o`" marker.
	 */
	private static HashMap<String, List<String>> outTablekey = new HashMap<String, List<String>>();

	/**
	 * 历史记录界面输入控件
	 */
	private static HashMap<String, Text> sInput_His = new HashMap<String, Text>();
	/***
	 * 历史记录界面输出控件缓存
	 */
	private static HashMap<String, Text> sOutput_His = new HashMap<String, Text>();
	/**
	 * 历史记录界面多参数输入table缓存
	 */
	private static HashMap<String, Table> inTable_His = new HashMap<String, Table>();

	/**
	 * History-view counterpart of inTablekey; clearCahe does not clear it or any other _His map.
	 */
	private static HashMap<String, List<String>> inTablekey_His = new HashMap<String, List<String>>();
	/**
	 * 历史记录界面多参数输出table缓存
	 */
	private static HashMap<String, Table> outTable_His = new HashMap<String, Table>();
	/**
	 * History-view counterpart of outTablekey, keyed with the "`o`" marker.
	 */
	private static HashMap<String, List<String>> outTablekey_His = new HashMap<String, List<String>>();

	/**
	 * 请求历史列表
	 */
	private static List<SrvTestDetail> details;
	/**
	 * 请求历史
	 */
	private static HashMap<String, ServiceRequest> reqMap;
	/**
	 * 响应历史
	 */
	private static HashMap<String, ServiceResponse> resMap;

	/**
	 * Container for the workflow run result views; each panel method disposes its children before
	 * building new content.
	 */
	public static Composite RunRlt;

	/**
	 * Progress trail label; setWFRunningMsg appends each step after "->".
	 */
	public static Label RunInfoLabel;

	/**
	 * Source of the SWT Display for every syncExec in this class; createWFInfoPanel assigns it,
	 * and doCall works on its own ucs parameter instead.
	 */
	public static AFpiUCService_I ucs;

	/**
	 * Messages stored per key; a put with an existing key replaces the earlier message.
	 */
	public static HashMap<String, String> wfMsg = new HashMap<String, String>();

	public static void addwfMsg(String key, String mesg) {
		wfMsg.put(key, mesg);
	}

	public static String getwfMsg(String key) {
		return wfMsg.get(key);
	}

	public static void clearwfMsg() {
		wfMsg.clear();
	}

	/**
	 * Installs a fresh WFContext, dropping whatever run state the root's previous context held.
	 */
	public static void clearwfRoot(WFRoot root) {
		root.setContext(new WFContext());
	}

	/**
	 * Registration helpers for the live view; readers build keys as root GUID + "`i`" or "`o`" +
	 * item key or dataset id, so a widget registered under any other form is never found.
	 */
	public static void addSInpt(String key, Text text) {
		sInput.put(key, text);
	}

	public static void addSOutput(String key, Text text) {
		sOutput.put(key, text);
	}

	public static void addOutTable(String key, Table table) {
		outTable.put(key, table);
	}

	public static void addInTable(String key, Table table) {
		inTable.put(key, table);
	}

	public static void addinTablekey(String key, List<String> value) {
		inTablekey.put(key, value);
	}

	public static void addoutTablekey(String key, List<String> value) {
		outTablekey.put(key, value);
	}

	// 历史记录中添加
	public static void addSInpt_His(String key, Text text) {
		// Same key format as the live helpers, but stored in the _His maps read only by the _His
		// fill methods.
		sInput_His.put(key, text);
	}

	public static void addSOutput_His(String key, Text text) {
		sOutput_His.put(key, text);
	}

	public static void addOutTable_His(String key, Table table) {
		outTable_His.put(key, table);
	}

	public static void addInTable_His(String key, Table table) {
		inTable_His.put(key, table);
	}

	public static void addinTablekey_His(String key, List<String> value) {
		inTablekey_His.put(key, value);
	}

	public static void addoutTablekey_His(String key, List<String> value) {
		outTablekey_His.put(key, value);
	}

	/**
	 * 清空缓存
	 */
	public static void clearCahe() {
		// Only the six live maps are emptied; history-view registrations and the loaded history
		// state are kept.
		sInput.clear();
		sOutput.clear();
		inTable.clear();
		inTablekey.clear();
		outTable.clear();
		outTablekey.clear();
	}

	/***
	 * 按请求内容填充请求界面
	 * 
	 * @param req
	 */
	public static void setInputTextValue(PMServiceRoot root,
			ServiceRequest req) {
		// A null request leaves every registered widget as it was.
		if (req == null) {
			return;
		}
		// Every child of the root is cast to PMServiceDataGroup, so any other child type raises
		// ClassCastException here.
		List lst = root.gainChildren();
		for (int i = 0; i < lst.size(); i++) {// 遍历所有Group节点
			// 记录输入输出
			PMServiceDataGroup gp = (PMServiceDataGroup) lst.get(i);
			// 得输入/输出
			String iob = gp.getIOB();
			// Only input and both-direction groups are filled from a request.
			if (In.equals(iob) || B.equals(iob)) {
				// 获得输入或输出详细才对组进行解析
				boolean ismult = gp.isMult();
				// 多组
				if (ismult) {
					// sKey用于存储多组的key名称
					List<String> sKey = new ArrayList<String>();
					// 组内子节点
					List sItems = gp.gainChildren();
					// Builds the column keys in item order from each item's business key name; a
					// blank label becomes "<group text>下<SC>名称未定义" and a missing key becomes
					// "字段:<label>key未定义", which matches no record field, so that column is filled
					// with null.
					for (int j = 0; j < sItems.size(); j++) {
						// 组下单个节点
						PMServiceDataItem dItem = (PMServiceDataItem) sItems
								.get(j);
						String text = dItem.getText();
						String key = dItem.getBusKeyName();
						if (text == null || text.trim().equals("")) {
							text = gp.getText() + "下" + gp.getSC() + "名称未定义";
						}
						if (key == null) {
							key = "字段:" + text + "key未定义";
						}
						sKey.add(key);
					}
					// Table名称,默认ESB_DataSet
					String dsKey = gp.getDataSetId();
					// For example, a group with no data set id under root GUID "g1" resolves to
					// table key "g1`i`ESB_DataSet" and body key "ESB_DataSet".
					if (dsKey == null || dsKey.trim().equals("")) {
						dsKey = ESB_DEL_KEY;
					}
					// The table must already be registered, otherwise removeAll throws outside the
					// try; existing rows are removed first so a refill does not stack on earlier
					// rows.
					Table table = inTable.get(root.getGUID() + "`i`" + dsKey);
					// 清空
					table.removeAll();
					List<String> dsKeys = inTablekey.get(root.getGUID()
							+ "`i`" + dsKey);
					try {
						// Only a List body value is rendered; any other value, or none at all,
						// moves on to the next group.
						Object obj = req.getBodyValue(dsKey);
						List sDs = null;
						if (obj instanceof List) {
							sDs = (List) obj;
						}
						if (sDs != null) {
							int size = sDs.size();
							Map record = null;
							// 解析数据集
							for (int k = 0; k < size; k++) {
								obj = sDs.get(k);
								// Non-Map elements add no row. Cell 0 takes the item count after
								// the new item exists, so rows are numbered from 1; with keys [a,
								// b] and record {a: "x"} the second row becomes ["2", "x", null].
								if (obj instanceof Map) {
									record = (Map) obj;
									TableItem item = new TableItem(table,
											SWT.NONE);
									String[] items = new String[sKey.size() + 1];
									int num = table.getItemCount();
									items[0] = num + "";
									for (int j = 0; j < sKey.size(); j++) {
										// 放入Map的值
										items[j + 1] = (String) record.get(sKey
												.get(j));
									}
									// 给行赋值
									item.setText(items);
								}
							}
						} else {
							continue;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// 单组
					List items = gp.gainChildren();
					for (int j = 0; j < items.size(); j++) {
						PMServiceDataItem item = (PMServiceDataItem) items
								.get(j);
						String value = null;
						String key = item.gainKey();
						String sKey = root.getGUID() + "`i`" + key;
						Text text = sInput.get(sKey);
						if (req != null) {
							value = (String) req.getBodyValue(key);
						}
						if (value != null) {
							text.setText(value);
						}
					}
				}
			}
		}
	}

	/***
	 * 按请求内容填充请求历史Tab界面
	 * 
	 * @param req
	 */
	public static void setInputTextValue_His(PMServiceRoot root,
			ServiceRequest req) {
		// 遍历服务所有组，解析出 所有的 输入输出
		List lst = root.gainChildren();
		// Walks the same groups as setInputTextValue but writes into the history-view widgets.
		for (int i = 0; i < lst.size(); i++) {// 遍历所有Group节点
			// 记录输入输出
			PMServiceDataGroup gp = (PMServiceDataGroup) lst.get(i);
			// 得输入/输出
			String iob = gp.getIOB();
			if (In.equals(iob) || B.equals(iob)) {
				// 获得输入或输出详细才对组进行解析
				boolean ismult = gp.isMult();
				// 多组
				if (ismult) {
					// sKey用于存储多组的key名称
					List<String> sKey = new ArrayList<String>();
					// 组内子节点
					List sItems = gp.gainChildren();
					// Column keys are derived exactly as in setInputTextValue, so the history
					// table columns line up with the live ones.
					for (int j = 0; j < sItems.size(); j++) {
						// 组下单个节点
						PMServiceDataItem dItem = (PMServiceDataItem) sItems
								.get(j);
						String text = dItem.getText();
						String key = dItem.getBusKeyName();
						if (text == null || text.trim().equals("")) {
							text = gp.getText() + "下" + gp.getSC() + "名称未定义";
						}
						if (key == null) {
							key = "字段:" + text + "key未定义";
						}
						sKey.add(key);
					}
					// Table名称,默认ESB_DataSet
					String dsKey = gp.getDataSetId();
					if (dsKey == null || dsKey.trim().equals("")) {
						dsKey = ESB_DEL_KEY;
					}
					// Looks up the history table registered with addInTable_His; unlike the live
					// fill, the rows below are added without clearing the table first.
					Table table = inTable_His.get(root.getGUID() + "`i`"
							+ dsKey);
					List<String> dsKeys = inTablekey_His.get(root.getGUID()
							+ "`i`" + dsKey);
					try {
						Object obj = req.getBodyValue(dsKey);
						List sDs = null;
						if (obj instanceof List) {
							sDs = (List) obj;
						}
						if (sDs != null) {
							int size = sDs.size();
							Map record = null;
							// 解析数据集
							for (int k = 0; k < size; k++) {
								obj = sDs.get(k);
								if (obj instanceof Map) {
									record = (Map) obj;
									TableItem item = new TableItem(table,
											SWT.NONE);
									String[] items = new String[sKey.size()];
									int num = table.getItemCount();
									items[0] = num + "";
									// The inner loop writes the field values into cells 0..n-1 in
									// key order.
									for (int j = 0; j < sKey.size(); j++) {
										// 放入Map的值
										items[j] = (String) record.get(sKey
												.get(j));
									}
									// 给行赋值
									item.setText(items);
								}
							}
						} else {
							continue;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// 单组
					List items = gp.gainChildren();
					for (int j = 0; j < items.size(); j++) {
						PMServiceDataItem item = (PMServiceDataItem) items
								.get(j);
						String key = item.gainKey();
						// A non-String body value throws ClassCastException; this loop runs
						// outside the try, so the exception leaves the method.
						String value = (String) req.getBodyValue(key);
						String sKey = root.getGUID() + "`i`" + key;
						Text text = sInput_His.get(sKey);
						if (value != null) {
							text.setText(value);
						}
					}
				}
			}
		}
	}

	/**
	 * 设置输出参数
	 * 
	 * @param res
	 */
	public static void setOutTextValue(PMServiceRoot root,
			ServiceResponse res) {
		List lst = root.gainChildren();
		// Fills the output side: Out and B groups are read from the response body.
		for (int i = 0; i < lst.size(); i++) {// 遍历所有Group节点
			// 记录输入输出
			PMServiceDataGroup gp = (PMServiceDataGroup) lst.get(i);
			// 得输入/输出
			String iob = gp.getIOB();
			if (Out.equals(iob) || B.equals(iob)) { // 获得输入或输出详细才对组进行解析
				boolean ismult = gp.isMult();
				if (ismult) {
					// sKey用于存储多组的value名称
					List<String> sKey = new ArrayList<String>();
					// 组内子节点
					List sItems = gp.gainChildren();
					// Builds the column keys in item order; an item without a label gets the same
					// placeholder text as on the input side.
					for (int j = 0; j < sItems.size(); j++) {
						// 组下单个节点
						PMServiceDataItem dItem = (PMServiceDataItem) sItems
								.get(j);
						String text = dItem.getText();
						// An item without DD gets a placeholder key, so its column reads as null.
						// Output column keys come from DD values here, whereas the
						// history variant uses getBusKeyName.
						String key = null;
						if (dItem.getDD() != null) {
							key = dItem.getDD().getValue();
						}
						if (text == null || text.trim().equals("")) {
							text = gp.getText() + "下" + gp.getSC() + "名称未定义";
						}
						if (key == null) {
							key = "字段:" + text + "key未定义";
						}
						sKey.add(key);
					}
					// Table名称,默认ESB_DataSet
					String dsKey = gp.getDataSetId();
					if (dsKey == null || dsKey.trim().equals("")) {
						dsKey = ESB_DEL_KEY;
					}
					// Output tables are registered under the "`o`" marker, so the key reads GUID +
					// "`o`" + dataset id.
					Table table = outTable.get(root.getGUID() + "`o`" + dsKey);
					// 清空
					table.removeAll();
					List<String> dsKeys = outTablekey.get(root.getGUID()
							+ "`o`" + dsKey);
					try {
						// With a null response this call throws inside the try, and the exception
						// is only printed, so the cleared table stays empty.
						Object obj = res.getBodyValue(dsKey);
						List sDs = null;
						if (obj instanceof List) {
							sDs = (List) obj;
						}
						if (sDs != null) {
							int size = sDs.size();
							Map record = null;
							// 解析数据集
							for (int k = 0; k < size; k++) {
								obj = sDs.get(k);
								if (obj instanceof Map) {
									record = (Map) obj;
									TableItem item = new TableItem(table,
											SWT.NONE);
									String[] items = new String[sKey.size()];
									int num = table.getItemCount();
									items[0] = num + "";
									// Each row's cells hold the record values in key order
									// starting at cell 0.
									for (int j = 0; j < sKey.size(); j++) {
										// 放入Map的值
										items[j] = (String) record.get(sKey
												.get(j));
									}
									// 给行赋值
									item.setText(items);
								}
							}
						} else {
							continue;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A null response leaves single-group output widgets untouched; this happens
					// when doCall starts a workflow.
					if (res != null) {
						List items = gp.gainChildren();
						for (int j = 0; j < items.size(); j++) {
							PMServiceDataItem item = (PMServiceDataItem) items
									.get(j);
							String key = item.gainKey();
							String value = (String) res.getBodyValue(key);
							String sKey = root.getGUID() + "`o`" + key;
							Text text = sOutput.get(sKey);
							if (value != null) {
								text.setText(value);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 历史记录-设置输出参数
	 * 
	 * @param res
	 */
	public static void setOutTextValue_His(PMServiceRoot root,
			ServiceResponse res) {
		List lst = root.gainChildren();
		// History counterpart of setOutTextValue, writing into the _His output widgets.
		for (int i = 0; i < lst.size(); i++) {// 遍历所有Group节点
			// 记录输入输出
			PMServiceDataGroup gp = (PMServiceDataGroup) lst.get(i);
			// 得输入/输出
			String iob = gp.getIOB();
			if (Out.equals(iob) || B.equals(iob)) {
				// 获得输入或输出详细才对组进行解析
				boolean ismult = gp.isMult();
				if (ismult) {
					// sKey用于存储多组的key名称
					List<String> sKey = new ArrayList<String>();
					// 组内子节点
					List sItems = gp.gainChildren();
					for (int j = 0; j < sItems.size(); j++) {
						// 组下单个节点
						PMServiceDataItem dItem = (PMServiceDataItem) sItems
								.get(j);
						String text = dItem.getText();
						// Unlike the live output fill, column keys here come from getBusKeyName.
						String key = dItem.getBusKeyName();
						if (text == null || text.trim().equals("")) {
							text = gp.getText() + "下" + gp.getSC() + "名称未定义";
						}
						if (key == null) {
							key = "字段:" + text + "key未定义";
						}
						sKey.add(key);
					}
					// Table名称,默认ESB_DataSet
					String dsKey = gp.getDataSetId();
					if (dsKey == null || dsKey.trim().equals("")) {
						dsKey = ESB_DEL_KEY;
					}
					// Rows are added to the registered history table without clearing it first.
					Table table = outTable_His.get(root.getGUID() + "`o`"
							+ dsKey);
					List<String> dsKeys = outTablekey_His.get(root.getGUID()
							+ "`o`" + dsKey);
					try {
						Object obj = res.getBodyValue(dsKey);
						List sDs = null;
						if (obj instanceof List) {
							sDs = (List) obj;
						}
						if (sDs != null) {
							int size = sDs.size();
							Map record = null;
							// 解析数据集
							for (int k = 0; k < size; k++) {
								obj = sDs.get(k);
								if (obj instanceof Map) {
									record = (Map) obj;
									TableItem item = new TableItem(table,
											SWT.NONE);
									String[] items = new String[sKey.size()];
									int num = table.getItemCount();
									items[0] = num + "";
									for (int j = 0; j < sKey.size(); j++) {
										// 放入Map的值
										items[j] = (String) record.get(sKey
												.get(j));
									}
									// 给行赋值
									item.setText(items);
								}
							}
						} else {
							continue;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (res != null) {
						List items = gp.gainChildren();
						for (int j = 0; j < items.size(); j++) {
							PMServiceDataItem item = (PMServiceDataItem) items
									.get(j);
							String key = item.gainKey();
							String value = (String) res.getBodyValue(key);
							// Looks up the history output Text under GUID + "`o`" + key; a
							// non-null value with no registered widget throws
							// NullPointerException.
							String sKey = root.getGUID() + "`o`" + key;
							Text text = sOutput_His.get(sKey);
							if (value != null) {
								text.setText(value);
							}
						}
					}
				}
			}
		}
	}

	/***
	 * 创建请求对象
	 * 
	 * @param root
	 * @return
	 */
	public static ServiceRequest createReq(PMServiceRoot root) {
		// 请求实体
		ServiceRequest req = new ServiceRequest();
		// 塞服务ID
		req.setServiceId(root.getSID());
		// 塞渠道ID
		req.setChannelId(root.getChannel());

		// Rebuilds the request from the current widget contents, mirroring the key scheme that
		// setInputTextValue uses to fill them.
		List lst = root.gainChildren();
		for (int i = 0; i < lst.size(); i++) {// 遍历所有Group节点
			// 记录输入输出
			PMServiceDataGroup gp = (PMServiceDataGroup) lst.get(i);
			// 得输入/输出
			String iob = gp.getIOB();
			if (In.equals(iob) || B.equals(iob)) {
				boolean mult = gp.isMult();
				// 判断如果是多组则存放数据表格中数据
				if (mult) {
					// Table名称
					String dsId = gp.getDataSetId();
					if (dsId == null || dsId.trim().equals("")) {
						dsId = ESB_DEL_KEY;
					}
					// Both the table and its column-key list must be registered under the same
					// key, because inTableKey.size() is read unconditionally.
					Table table = inTable.get(root.getGUID() + "`i`" + dsId);
					List<String> inTableKey = inTablekey.get(root.getGUID()
							+ "`i`" + dsId);
					// 对方需要的key值
					String[] cols = new String[inTableKey.size()];
					for (int j = 0; j < cols.length; j++) {
						cols[j] = inTableKey.get(j);
					}
					TableItem[] items = table.getItems();
					// An empty table puts no dataset key into the body at all, rather than an
					// empty list.
					if (items.length > 0) {
						// 对方需要的数据集
						List ds = new ArrayList();
						Map record = null;
						// 获得对象最基本Item对象->一行数据
						for (int k = 0; k < items.length; k++) {
							record = new HashMap();
							TableItem item = items[k];
							// 第一列不取用->行号
							for (int j = 1; j < inTableKey.size() + 1; j++) {
								String value = item.getText(j);
								record.put(cols[j - 1], value);
							}
							ds.add(record);
						}
						req.setBodyValue(dsId, ds);
					}

				} else {
					// 单组
					List items = gp.gainChildren();
					for (int j = 0; j < items.size(); j++) {
						PMServiceDataItem item = (PMServiceDataItem) items
								.get(j);
						String key = item.gainKey();
						String sKey = root.getGUID() + "`i`" + key;
						Text text = sInput.get(sKey);
						// Single-group items without a registered Text widget are left out of the
						// body.
						if (text != null) {
							// 放键值
							req.setBodyValue(key, text.getText());
						}
					}
				}
			}
		}
		// Prints the request as XML to standard output before returning it.
		System.out.println(xs.toXML(req));
		return req;
	}

	/***
	 * 服务调用开始
	 * 
	 * @param sRoot
	 * @return
	 */
	public static ServiceResponse doCall(AFpiUCService_I ucs,
			AFfrObjFactory objFct, PMServiceRoot sRoot, String text,
			boolean isSave) {
		// 响应实体
		ServiceResponse res = null;
		// 请求实体
		ServiceRequest req = createReq(sRoot);
		// 请求开始
		long start = System.nanoTime();
		long end = 0L;
		String startTim = AFutDate.getCurrentDate("yy/MM/dd HH:mm:ss");
		String endTim = null;
		// Service type "L" is run through the workflow engine; every other type is sent directly
		// with SvTestClient.
		String type = sRoot.getServiceType();
		try {
			// 只有流程服务需要点击之后调用流程引擎地图，用作显示流程
			if (type.equals("L")) {
				// 啟動界面
				ucs.changeTabItem("wfoTestWV");
				PMServiceRoot root = (PMServiceRoot) ucs
						.gainData("#ServerRoot");

				if (root == null) {
					ucs.popErrorDialog("执行测试异常", "请选择一个需要测试的服务");
					// Returning null here skips output filling and history saving.
					return null;
				}
				WFRoot wfo = (WFRoot) ucs.gainData("#SpmRoot");
				// 创建流程图
				refWFGf(wfo, ucs, objFct);
				// 放入请求参数
				wfo.setInputUsb(req);
				SrvTestDetail dId = null;
				// For workflows the history entry is saved before the run starts, with no
				// response, no end time and a time of 0.0; the returned detail is handed to
				// WFTestManager.start.
				if (isSave) {
					dId = setHistLst(sRoot, text, req, res, startTim, endTim,
							0.0);

				}
				// 启動流程
				WFTestManager.start(wfo, new SrvWFRunLsn(), dId);
			} else {
				// Direct call; res holds whatever the client returns.
				res = SvTestClient.Call(sRoot, req);
			}
			// 请求结束
			endTim = AFutDate.getCurrentDate("yy/MM/dd HH:mm:ss");
			// Measured after the call or after the workflow start returns, so for workflows it
			// covers only the launch.
			end = System.nanoTime() - start;
			setOutTextValue(sRoot, res);

		} catch (Exception e) {
			AFlgLogger.writeLog(AFlgLogLvl.ERROR, WFServiceUtil.Log,
					"异常：" + AFUtility.getExceptionMsg(e, 'D', -1));
			ServiceResponse errRes = WFResponseUtil.getErrorResponse("数据异常");
			e.printStackTrace();
			return errRes;
		}
		// 非流程服务在此记录历史
		if (!type.equals("L")) {
			// Converts nanoseconds to seconds, for example 1,500,000,000 ns becomes 1.5.
			double time = end / 1000000000.0;
			if (isSave) {
				setHistLst(sRoot, text, req, res, startTim, endTim, time);
			}
		}
		return res;
	}

	/**
	 * 向SVTModel中存储内容
	 */
	public static SrvTestDetail setHistLst(PMServiceRoot root, String text,
			ServiceRequest req, ServiceResponse res, String start, String end,
			double time) {
		// 记录请求的操作内容
		SrvTestDetail detail = new SrvTestDetail();
		try {
			// Each entry gets a new key from the "SrvTest" sequence; that ID also indexes the
			// stored request and response.
			detail.setID(ParmFactory.Factory.getPKey("SrvTest") + "");
			detail.setSRVID(req.getServiceId());
			detail.setCHANNELID(req.getChannelId());
			detail.setSRVNAME(root.getText());
			detail.setURL("");
			detail.setOPERTIME(time + "");
			detail.setINTIME(start);
			detail.setOUTTIME(end);
			detail.setOPERID(req.getUserId());
			// A null response leaves the result code and message unset.
			if (res != null) {
				detail.setRESCODE(res.getRespCode());
				detail.setRESMSG(res.getRespMsg());
			}
			detail.setRESFLG(text);
			// testMod为空或者列表ID与GUID不一致（不是同一个服务），则获取一个新的。
			if (testMod == null || !root.getID().equals(testMod.getID())) {
				// 按GUID获取已保存的测试记录
				SVTestModel mod = (SVTestModel) ABParmFactory
						.getFactory().getItemByGUID(root.getAp() + "#XX" + root.getID());
				if (mod == null) {
					testMod = new SVTestModel();
					testMod.setAp(root.getAp());
					testMod.setID(root.getID());
					testMod.setSysCode("SVTest");
				} else {
					testMod = mod;
				}
			}
			// testMod内容都设置到其中，这些都是与当前服务有关的数据。
			testMod.setDetail(detail);
			testMod.setReq(detail.getID(), req);
			testMod.setRes(detail.getID(), res);
			ABParmFactory.getFactory().save(testMod);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detail;
	}

	/**
	 * 删除testMod中的详情数据以及对应的请求、响应并保存。
	 * 
	 * @param detail 需要删除的历史记录
	 */
	public static List<SrvTestDetail> deleteDetail(SrvTestDetail detail) {
		// Requires a prior getHisLst, since it alone sets details, reqMap, resMap and testMod
		// together; the detail is removed from the list by equals and from both maps by ID, and
		// then the model is saved.
		String detailId = detail.getID();
		details.remove(detail);
		reqMap.remove(detailId);
		resMap.remove(detailId);
		testMod.setDetails(details);
		testMod.setReqMap(reqMap);
		testMod.setResMap(resMap);
		try {
			ABParmFactory.getFactory().save(testMod);
		} catch (Exception e) {
			System.out.println("历史纪录ID:" + detailId + "删除保存异常");
			e.printStackTrace();
		}

		// Returns the same list instance held in details, even when the save failed.
		return details;
	}

	/***
	 * 获得历史记录列表
	 * 
	 * @return
	 */
	public static List<SrvTestDetail> getHisLst(PMServiceRoot root) {
		SVTestModel model = null;
		// Builds the same ap + "#XX" + id GUID that setHistLst saves under.
		String guid = root.getAp() + "#XX" + root.getID();
		try {
			model = (SVTestModel) ABParmFactory.getFactory().getItem(
					guid);
		} catch (Exception e) {
			System.out.println("参数GUID:" + guid + "获取异常");
			e.printStackTrace();
		}
		// A found model becomes current, and its maps back getReq, getRes and deleteDetail; when
		// no model is found the previous static state is kept and a new empty list is returned.
		if (model != null) {
			reqMap = model.getReqMap();
			resMap = model.getResMap();
			testMod = model;
			details = model.getDetails();
			return details;
		} else {
			return new ArrayList<SrvTestDetail>();
		}
	}

	/**
	 * 获取响应数据
	 * 
	 * @param detailId
	 * @return
	 */
	public static ServiceResponse getRes(String detailId) {
		// Returns null until getHisLst has loaded a model, and also for unknown IDs.
		if (resMap == null) {
			return null;
		}
		return resMap.get(detailId);
	}

	/**
	 * 获取请求数据
	 * 
	 * @param detailId
	 * @return
	 */
	public static ServiceRequest getReq(String detailId) {
		if (reqMap == null) {
			return null;
		}
		return reqMap.get(detailId);
	}

	/***
	 * 刷新默认单选项
	 */
	public static void refDef() {
		// Acts only in tab style and only after tabPanel has been set.
		if (def_style.equals(tab_style) && tabPanel != null) {
			tabPanel.setSelectDef();
		}
	}

	/***
	 * 刷新流程图形
	 * 
	 * @param tn
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	public static void refWFGf(PMTreeElement_B tn, AFpiUCService_I ucs,
			AFfrObjFactory objFct) throws Exception {
		PMTreeElement_B treeData = tn;
		WFRoot root = null;
		// 获取当前流程根节点，直接刷新图形界面
		if (treeData instanceof WFRoot) {
			root = (WFRoot) treeData;
		} else {
			root = (WFRoot) ((PMTreeElement_B) treeData).gainRoot();
			if (root == null) {
				System.out
						.println("当前节点未找到父节点，可能是因为点击编辑区中节点连接线！");
				return;
			}
		}
		// 找到对应的流程界面以及创建流程图
		UBWVinfo wvInfo = (UBWVinfo) ucs.getWVinfo("WFOWV");
		// The "WFOWV" view composite is emptied, a new editor is built in it and published as
		// "bpmChartEditor_test", and then the stack layout switches to that view.
		Composite cps = wvInfo.getCps();
		// 流程图本身
		BpmTestCEditor bpmChartEditor = null;

		SdUtil.clearComposite(cps);
		bpmChartEditor = setBmpChartComp(cps, root, ucs);
		UBViewDesCG.ObjFct.sendObj(bpmChartEditor, "bpmChartEditor_test");
		ucs.changeStackLayout("WFOWV");
	}

	/***
	 * 设置流程图
	 * 
	 * @param cmp
	 * @param root
	 * @param ucs
	 */
	public static BpmTestCEditor setBmpChartComp(Composite cmp, BpmRoot root,
			AFpiUCService_I ucs) {
		// FillLayout lets the editor take the whole composite; ucs is published as "WFUCS" before
		// the editor is constructed, and SMPTestHdl receives node selections.
		cmp.setLayout(new FillLayout());
		BpmNodeFactory_I bnf = new BpmNodeFactory();
		BpmNodeSelectListener_I editor = new SMPTestHdl();
		UBViewDesCG.ObjFct.sendObj(ucs, "WFUCS");
		BpmTestCEditor editer = new BpmTestCEditor('N', cmp, 0, root, bnf,
				editor);
		cmp.layout();
		return editer;
	}

	/**
	 * syncExec blocks the calling thread until the label is updated on the UI thread. Starting
	 * from an empty label, "A" then "B" gives "A->B".
	 */
	public static void setWFRunningMsg(final String msg) {
		final String Msg = msg;
		ucs.getDisplay().syncExec(new Runnable() {
			public void run() {
				String oldT = RunInfoLabel.getText();
				if (oldT == null || oldT.trim().equals("")) {
					RunInfoLabel.setText(Msg);
				} else {
					RunInfoLabel.setText(oldT + "->" + Msg);
				}
			}
		});
	}

	/**
	 * Appends to the label in the same way as setWFRunningMsg(String).
	 */
	public static void setWFRunningMsg(boolean flg, final String msg) {
		final String Msg = msg;
		ucs.getDisplay().syncExec(new Runnable() {
			public void run() {
				String oldT = RunInfoLabel.getText();
				if (oldT == null || oldT.trim().equals("")) {
					RunInfoLabel.setText(Msg);
				} else {
					RunInfoLabel.setText(oldT + "->" + Msg);
				}
			}
		});
	}

	/**
	 * Sorts the root's groups into single-row and multi-row lists per direction; a B group is
	 * added to both in and out, and the flags tell createParamPanel which panels to build.
	 */
	public static void createWFSrvNod(PMServiceRoot root, SrvGroupModel in,
			SrvGroupModel out) {
		List lst = root.gainChildren();
		if (lst == null) {
			return;
		}
		for (int i = 0; i < lst.size(); i++) {// 遍历所有Group节点
			// 记录输入输出
			PMServiceDataGroup group = (PMServiceDataGroup) lst.get(i);
			// 给入个空校验，针对未生成服务
			if (group != null) {
				String iob = group.getIOB();
				if (In.equals(iob) || B.equals(iob)) {
					// 获得输入或输出详细才对组进行解析
					boolean isMult = group.isMult();
					if (isMult) {
						in.addMultGp(group);
						in.setMultFlg(true);
					} else {
						in.addSignGp(group);
						in.setSignFlg(true);
					}
				}
				if (Out.equals(iob) || B.equals(iob)) {
					// 获得输入或输出详细才对组进行解析
					boolean isMult = group.isMult();
					if (isMult) {
						out.addMultGp(group);
						out.setMultFlg(true);
					} else {
						out.addSignGp(group);
						out.setSignFlg(true);
					}
				}
			}
		}
	}

	public static void refWFRunChart() {

	}

	/***
	 * 设置流程运行节点信息
	 * 
	 * @param root
	 * @param node
	 */
	public static void setWFRunningPanel(PMServiceRoot root, WFNode node,
			char typ) {
		// The node's SC is turned into request and response entry keys on the workflow root the
		// node belongs to.
		String sc = node.getSC();
		WFRoot activeRoot = (WFRoot) node.gainRoot();
		ServiceRequest req = getReq(activeRoot, sc);
		ServiceResponse res = getRes(activeRoot, sc);
		setWFRunningPanel(root, node, req, res, typ);
	}

	public static void setWFRunningMsg(String msg, WFNode node) {
		// A null message is shown as empty text.
		if (msg == null) {
			msg = "";
		}
		final String smsg = msg;
		@SuppressWarnings("unused")
		final WFNode snode = node;
		ucs.getDisplay().syncExec(new Runnable() {
			public void run() {
				// Replaces any previous result view with a single read-only text area that fills
				// RunRlt.
				clearRunRlt();
				RunRlt.setLayout(new GridLayout());
				StyledText styledText = new StyledText(RunRlt, SWT.READ_ONLY
						| SWT.BORDER);
				styledText.setLayoutData(new GridData(GridData.FILL,
						GridData.FILL, true, true, 1, 1));
				styledText.setText(smsg);
				RunRlt.layout();
			}
		});
	}

	public static void clearRunRlt() {
		// Disposes every child but keeps RunRlt's layout; callers set a new layout before adding
		// content.
		Control[] ctrs = RunRlt.getChildren();
		for (int i = 0; i < ctrs.length; i++) {
			ctrs[i].dispose();
		}
	}

	public static void setWFRunningPanel(PMServiceRoot root, WFNode node,
			ServiceRequest req, ServiceResponse res, char typ) {
		final char cTyp = typ;
		final ServiceRequest sreq = req;
		final ServiceResponse sres = res;
		final WFNode snode = node;
		ucs.getDisplay().syncExec(new Runnable() {
			public void run() {
				// 仅服务节点展示输入输出
				if (cTyp == 'S') {
					clearRunRlt();
					WFSvcNode srvNode = (WFSvcNode) snode;
					WFSvcDes des = (WFSvcDes) srvNode.getSvcDesc();
					String id = des.getSvcExc();
					// The service definition is found by the GUID stored in the node's service
					// description, and its groups drive both tabs.
					PMServiceRoot srvroot = (PMServiceRoot) ParmFactory.Factory
							.getItemByGUID(id);
					RunRlt.setLayout(new GridLayout(1, false));
					TabFolder tabFolder = new TabFolder(RunRlt, SWT.NONE);
					tabFolder.setLayoutData(new GridData(GridData.FILL,
							GridData.FILL, true, true, 1, 1));
					TabItem inItem = new TabItem(tabFolder, SWT.NONE);
					inItem.setText("输入");
					Composite inCps = new Composite(tabFolder, SWT.NONE);
					inItem.setControl(inCps);
					TabItem outItem = new TabItem(tabFolder, SWT.NONE);
					outItem.setText("输出");
					Composite outCps = new Composite(tabFolder, SWT.NONE);
					outItem.setControl(outCps);
					SrvGroupModel in = new SrvGroupModel();
					SrvGroupModel out = new SrvGroupModel();
					// 建立服务
					createWFSrvNod(srvroot, in, out);
					// 输入
					createParamPanel(inCps, true, in, true, false);
					// 输出
					createParamPanel(outCps, true, out, false, false);
					// 设置输入
					setInputTextValue(srvroot, sreq);
					// 设置输出
					setOutTextValue(srvroot, sres);
					RunRlt.layout();
				}
			}
		});
	}

	public static void setWFStopPanel(PMServiceRoot root, WFRoot wfroot,
			ServiceResponse res) {
		final PMServiceRoot sroot = root;
		final ServiceResponse sres = res;
		ucs.getDisplay().syncExec(new Runnable() {
			public void run() {
				// Shows only the workflow service's output, filled from the final response.
				clearRunRlt();
				RunRlt.setLayout(new GridLayout(1, false));
				TabFolder tabFolder = new TabFolder(RunRlt, SWT.NONE);
				tabFolder.setLayoutData(new GridData(GridData.FILL,
						GridData.FILL, true, true, 1, 1));
				TabItem outItem = new TabItem(tabFolder, SWT.NONE);
				outItem.setText("流程服务输出");
				Composite outCps = new Composite(tabFolder, SWT.NONE);
				outItem.setControl(outCps);
				SrvGroupModel in = new SrvGroupModel();
				SrvGroupModel out = new SrvGroupModel();
				// 建立服务
				createWFSrvNod(sroot, in, out);
				// 输出
				createParamPanel(outCps, true, out, false, false);
				// 设置输出
				setOutTextValue(sroot, sres);
				RunRlt.layout();
			}
		});
	}

	/***
	 * 流程开始，流程服务输入
	 * 
	 * @param root
	 * @param wfroot
	 * @param req
	 */
	public static void setWFStartPanel(PMServiceRoot root, WFRoot wfroot,
			ServiceRequest req) {
		final PMServiceRoot sroot = root;
		final ServiceRequest sreq = req;
		ucs.getDisplay().syncExec(new Runnable() {
			public void run() {
				// Shows only the workflow service's input, filled from the starting request.
				clearRunRlt();
				RunRlt.setLayout(new GridLayout(1, false));
				TabFolder tabFolder = new TabFolder(RunRlt, SWT.NONE);
				tabFolder.setLayoutData(new GridData(GridData.FILL,
						GridData.FILL, true, true, 1, 1));
				TabItem inItem = new TabItem(tabFolder, SWT.NONE);
				inItem.setText("流程服务输入");
				Composite inCps = new Composite(tabFolder, SWT.NONE);
				inItem.setControl(inCps);
				SrvGroupModel in = new SrvGroupModel();
				SrvGroupModel out = new SrvGroupModel();
				// 建立服务
				createWFSrvNod(sroot, in, out);
				// 输入
				createParamPanel(inCps, true, in, false, false);
				// 填入
				setInputTextValue(sroot, sreq);
				RunRlt.layout();
			}
		});
	}

	public static void createWFInfoPanel(AFpiUCService_I sucs,
			Composite parent, int style) {
		// Must run before any workflow panel or message method, because those use ucs,
		// RunInfoLabel and RunRlt without checks; the label row grabs no vertical space, and
		// RunRlt takes the rest.
		parent.setLayout(new GridLayout(1, false));
		ucs = sucs;
		Composite composite1 = new Composite(parent, SWT.NONE);
		composite1.setLayout(new FillLayout(SWT.HORIZONTAL));
		composite1
				.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false,
						1, 1));
		RunInfoLabel = new Label(composite1, SWT.NONE);
		RunInfoLabel.setText("");
		RunRlt = new Composite(parent, SWT.NONE);
		RunRlt.setLayout(new GridLayout(1, false));
		RunRlt.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true,
				true, 1, 1));

	}

	public static void createParamPanel(Composite parmCom, boolean isTest,
			SrvGroupModel mod, boolean inOrOut, boolean keyTyp) {
		parmCom.setLayout(new GridLayout(1, false));
		// When both flags are set, the single-row panels are placed above the multi-row panels;
		// when neither is set, nothing is added. The detail ID is always passed as null.
		if (mod.isSignFlg() && mod.isMultFlg()) {
			createSignPanel(parmCom, isTest, null, inOrOut, mod.getSignLst(),
					keyTyp);
			createMultPanel(parmCom, isTest, null, inOrOut, mod.getMultLst(),
					keyTyp);
		} else if (mod.isSignFlg() && !mod.isMultFlg()) {
			createSignPanel(parmCom, isTest, null, inOrOut, mod.getSignLst(),
					keyTyp);
		} else if (!mod.isSignFlg() && mod.isMultFlg()) {
			createMultPanel(parmCom, isTest, null, inOrOut, mod.getMultLst(),
					keyTyp);
		}
	}

	public static void createSignPanel(Composite parmCom, boolean isTest,
			String detailId, boolean inOrOut, List<PMServiceDataGroup> gps,
			boolean keyTyp) {
		// One framed Group per single-row group, titled with the group text, stretching
		// horizontally only.
		for (int i = 0; i < gps.size(); i++) {
			PMServiceDataGroup gp = gps.get(i);
			Group group = new Group(parmCom, SWT.NONE);
			group.setLayoutData(new GridData(GridData.FILL, GridData.FILL,
					true, false, 1, 1));
			group.setText(gp.getText());
			group.setLayout(new FillLayout());
			new SinglePanel(group, SWT.NONE, isTest, detailId, gp, inOrOut,
					keyTyp);
		}
	}

	public static void createMultPanel(Composite parmCom, boolean isTest,
			String detailId, boolean inOrOut, List<PMServiceDataGroup> gps,
			boolean keyTyp) {
		int size = gps.size();
		// Exactly one multi-row group gets a framed Group; any other count uses a TabFolder with
		// one tab per group, so an empty list yields an empty folder.
		if (size == 1) {
			PMServiceDataGroup gp = gps.get(0);
			Group group_1 = new Group(parmCom, SWT.NONE);
			group_1.setText(gp.getText());
			group_1.setLayoutData(new GridData(GridData.FILL, GridData.FILL,
					true, true, 1, 1));
			group_1.setLayout(new FillLayout());
			new MultPanel(group_1, SWT.NONE, isTest, detailId, inOrOut, gp,
					keyTyp);
		} else {
			TabFolder tabFolder = new TabFolder(parmCom, SWT.NONE);
			tabFolder.setLayoutData(new GridData(GridData.FILL, GridData.FILL,
					true, true, 1, 1));
			for (int i = 0; i < gps.size(); i++) {
				PMServiceDataGroup gp = gps.get(i);
				TabItem dsItem = new TabItem(tabFolder, SWT.NONE);
				dsItem.setText(gp.getText());
				Composite input = new Composite(tabFolder, SWT.NONE);
				dsItem.setControl(input);
				input.setLayout(new FillLayout());
				new MultPanel(input, SWT.NONE, isTest, detailId, inOrOut, gp,
						keyTyp);
			}

		}
	}

	/**
	 * 获取流程Req
	 */
	public static ServiceRequest getReq(WFRoot activeRoot, String sc) {
		// Returns whatever the workflow root holds under the request key derived from the node
		// code, cast to ServiceRequest.
		String reqK = WFServiceUtil.getRequestKey(sc);
		ServiceRequest req = (ServiceRequest) activeRoot.getEntryReq(reqK);
		return req;
	}

	/**
	 * 获取流程Res
	 */
	public static ServiceResponse getRes(WFRoot activeRoot, String sc) {
		// Returns whatever the workflow root holds under the response key derived from the node
		// code, cast to ServiceResponse.
		String resK = WFServiceUtil.getResponseKey(sc);
		ServiceResponse res = (ServiceResponse) activeRoot.getEntryRes(resK);
		return res;
	}

}
