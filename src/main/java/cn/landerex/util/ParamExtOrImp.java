/*
 * Moves metadata trees held by the parameter factory (data types, data elements, naming
 * dictionary, data dictionary, data bus, standard codes and service definitions) to and from Excel
 * workbooks through the jxl library. The data type, data element, naming dictionary, data
 * dictionary and data bus sheets share one layout: a red marker in column A of row 0, a header row
 * at row 1 starting in column B, one row per leaf from row 2, then an "end" marker where the
 * import loops stop. Service sheets use a block layout that the importer finds again by the marker
 * texts in column A. Imports read rows, resolve references (often through maps filled by the init*
 * methods), create or update nodes, append messages to a caller's StringBuffer and save the root
 * through ParmFactory.Factory.save. Service export and import also share a business rule and
 * return codes through the static SVR_RULE and RTN_INFO fields and the SERVER_DPTION table, and
 * since every map and field is static, concurrent calls share them.
 */
package cn.landerex.util;

import ADM.Factory.ABParmFactory;
import ADM.Public.PEadoUtility;
import ADM.md.PMBusNode;
import ADM.md.PMBusRoot;
import ADM.md.PMDataDictionaryNode;
import ADM.md.PMDataDictionaryRoot;
import ADM.md.PMDataElementNode;
import ADM.md.PMDataElementRoot;
import ADM.md.PMDataTypeNode;
import ADM.md.PMDataTypeRoot;
import ADM.md.PMDubboNode;
import ADM.md.PMNamingDictionaryNode;
import ADM.md.PMNamingDictionaryRoot;
import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.md.PMServiceRoot;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFComboObj;
import ADM.po.PMTreeElement_B;

import AF.lg.AFlgLogLvl;
import AF.lg.AFlgLogger;
import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import SV.Lsn.SVCG;

import UB.pub.UBUtility;

import cn.sgi.dao.SgiDAO_I;
import cn.sgi.dao.exception.DAOException;
import cn.sgi.dao.model.DAOResObj;
import cn.sgi.pf.ParmFactory;

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jxl.CellView;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import sgi.basePi.ABTreeElement_I;

public class ParamExtOrImp {

	public static String exportPath = "D:";

	/**
	 * Tree IDs are joined into factory GUIDs as ap + "#" + mdTT + id, so for an application "csp"
	 * the data type root is "csp#MD1000"; members below a root add "," plus an optional "group`"
	 * prefix and the code.
	 */
	private static String dtID = "1000";// 数据类型ID

	private static String deID = "1001";// 数据元ID

	private static String ddID = "1002";// 数据字典ID

	private static String ndID = "1003";// 命名字典ID

	private static String busID = "1006";// 数据总线ID

	private static String mdTT = "MD";

	/**
	 * Created on first use by getSvrDesptionInfo or insertToDB and kept for later calls; each of
	 * those methods connects before its query and disconnects in its finally block.
	 */
	private static SgiDAO_I dao = null;

	private static String svTT = "SV";

	/**
	 * Header texts for the data type sheet, written from column B; importDT reads the columns in
	 * this same order (B group code, C group name, D code, E name, F database type, G program
	 * type, H note).
	 */
	private static String[] dtcolumns = { "分组编码", "分组名称", "*代码", "名称", "*数据库类型", "*程序类型", "注释" };

	/**
	 * MainTable headers for standard code groups; improtSCAll reads column A as the group's system
	 * code, B as its code, C as text and D as the note.
	 */
	private static String[] mainsccolumns = { "*分组编码", "*代码编号", "*名称", "说明" };

	/**
	 * SubTable headers for codes; column A holds the group ID that links a code back to its
	 * MainTable row, and column D holds the order number that improtSCAll parses as an integer.
	 */
	private static String[] subsccolumns = { "*分组编码", "*代码", "*名称", "*次序", "说明" };

	/**
	 * Naming dictionary headers; exportND writes and importNd reads columns B to H in this order.
	 */
	private static String[] ndcolumns = { "分组编码", "分组名称", "*语义码", "全称", "*缩写", "显示名称", "注释说明" };

	private static String[] ddcolumns = { "分组代码", "分组名称", "语义码", "名称", "参照数据元（对应数据类型的“语义码”显示项）", "命名前缀\r\n（对应命名字典的“语义码”显示项）",
			"命名主词\r\n（对应命名字典的“语义码”显示项）", "显示文本", "注释" };

	/**
	 * Column A markers. The import loops stop at the first column-A cell that starts with "end",
	 * which is why End begins with that word; Start sits in row 0, so imports begin reading at row
	 * 2.
	 */
	private static String Start = "Start：该行为数据导入起始位置，下一行为数据类型的列描述信息，导入程序自动从第二行开始导入（注：本行为 第0行）";

	private static String End = "end：截止位置，改行以下数据不在导入数据范围内";

	private static String Ann = "注：第 A 列除了start行和end行请不要添加任何数据，否则数据将导入不成功";

	/**
	 * Service sheet markers; importSigSrv finds blocks by the column-A prefixes "ServerRoot",
	 * "ServerGroup", "ServerReturnInfo" and "end", which these texts begin with.
	 */
	private static String srvStart = "ServerRoot:服务基本信息描述";

	private static String srvGp = "ServerGroup：服务组信息，输入/输出信息";

	private static String srvRtn = "ServerReturnInfo：服务操作码、返回信息";

	private static String[] srvRtnInfo = { "操作码", "返回信息" };

	private static String srvend = "end：服务描述结束标志";

	private static String[] decolumns = { "分组代码", "分组名称", "代码", "名称", "数据类型\r\n（对应数据类型的“代码”显示项）", "长度", "小数位", "注释" };

	private static String[] buscolumns = { "分组代码", "分组名称", "语义码（SC）", "数据项编码", "名称", "数据元\r\n分组代码", "数据元代码", "注释" };

	private static String srvSysCodDes = "*模块/服务分组名称";

	/**
	 * Seven header texts for the service root row; its length 7 also serves as the last column
	 * index (H) for the merged cells in exportSrv and writeSrvGp.
	 */
	private static String[] srvrootColumns = { "*ID", "服务名称", "服务优先级", "*服务类全名", "穿透服务ID", "异步执行\r\n（T:异步 F：同步）", "版本" };

	/**
	 * Six group header texts in columns B to G; with srvrootColumns.length the annotation cell G
	 * is merged to H.
	 */
	private static String[] srvGpColumns = { "ID", "名称", "*输入/输出标志\r\nI:输入;O:输出;B：输入/输出", "是否多行\r\nT:多行; F/不填：单行", "数据集ID", "注释" };

	/**
	 * Display labels of the eleven extra service properties; exportSrv writes the first seven on
	 * one header row and the last four on a second one.
	 */
	private static String[] srvOther = { "重试次数", "链接数", "负载均衡策略", "是否动态注册", "服务权重", "最大并发数", "最大活动数", "集群方式", "是否注册到注册中心",
			"多协议", "注释" };

	/**
	 * Property names by position: importSigSrv walks the value cells in sheet order and passes
	 * srvOther's position to createPMDubboNode through this array. Position 10 is "Version"
	 * although its cell holds the service note; importSigSrv swaps the two values afterwards.
	 */
	private static String[] srvOtherParm = { "Retries", "Connections", "Loadbalance", "Dynamic", "Weight", "Executes", "Actives", "Cluster",
			"Register", "Protocol", "Version" };

	/**
	 * GUID of the standard code root whose children list the built-in validation codes, searched
	 * by getyzGuidBySC and getyzNameBySC.
	 */
	private static String yzGuid = "sd#SC100";

	/**
	 * Twelve item header texts for columns B to M; createGroup reads item rows by the same column
	 * positions.
	 */
	private static String[] srvItemColumns = { "编号", "ID", "*数据总线中的\"数据项编码\"", "显示名称", "类型", "长度", "小数位", "是否必填\r\nT:必填F/不填：不填",
			"验证方式\r\n1:无 2：内置验证 3:正则表达式 4：自定义验证", "内置验证", "正则/自定义", "注释" };

	/**
	 * Business rule text of the service being exported or imported; set from SERVER_DPTION on
	 * export and from the sheet's rule row on import, then written back by insertToDB.
	 */
	private static String SVR_RULE = "";

	/**
	 * Return code to message map for the current service, filled by getSvrDesptionInfo via
	 * strToMap on export and from the return info block on import; insertToDB stores its toString
	 * form.
	 */
	private static HashMap<String, String> RTN_INFO = new HashMap<String, String>();

	/**
	 * Bus nodes created during the current importBUS run, keyed by SC only, so a second row with
	 * the same SC, even in another group, replaces the first one.
	 */
	private static HashMap<String, PMBusNode> busImMap = new HashMap<String, PMBusNode>();

	private static AFlgLogger InfoLog = AFlgLogger.getLogger("UC", "exportErr");

	/**
	 * Data type SC (trimmed) to {GUID, text, annotation}, filled by initDT and read by importDE to
	 * resolve column F.
	 */
	private static HashMap<String, String[]> dtMap = new HashMap<String, String[]>();

	/**
	 * Data element GUID to values: initDE stores {SC, type ID, text, length, decimals}, while
	 * importDE adds {SC, type GUID} for rows it has just written.
	 */
	private static HashMap<String, String[]> deMap = new HashMap<String, String[]>();

	/**
	 * Data dictionary GUID to {SC, text, element ID, main word ID, null}, filled by initDD so
	 * importDD can tell new rows from existing ones.
	 */
	private static HashMap<String, String[]> ddMap = new HashMap<String, String[]>();

	/**
	 * Naming dictionary GUID to {SC, abbreviation, text, null, null}, filled by initNd and
	 * searched by SC in importDD.
	 */
	private static HashMap<String, String[]> ndMap = new HashMap<String, String[]>();

	/**
	 * Bus item GUID to {SC, code, text, GUID}, filled by initBus; importBUS checks row GUIDs
	 * against its keys.
	 */
	private static HashMap<String, String[]> busMap = new HashMap<String, String[]>();

	/**
	 * Same arrays as busMap but keyed by item code; createGroup resolves a service item's bus code
	 * through it. With duplicate codes the last leaf visited wins.
	 */
	private static HashMap<String, String[]> busMap2 = new HashMap<String, String[]>();

	/**
	 * Writes the five metadata sheets at indexes 0 to 4 into one new file, each root looked up by
	 * its fixed ID; a root the factory does not return yields a sheet with no content, since the
	 * sheet writers return at once on null.
	 */
	public static boolean exportMD(AFpiUCService_I ucs, String fileName, String ap) {
		WritableWorkbook workbook = null;
		try {
			workbook = Workbook.createWorkbook(new File(fileName));
			WritableSheet sheet = workbook.createSheet("数据类型", 0);
			PMDataTypeRoot dtRoot = (PMDataTypeRoot) ParmFactory.Factory.getItem(ap + "#" + mdTT + dtID);
			exportDT(dtRoot, ucs, sheet);
			WritableSheet desheet = workbook.createSheet("数据元", 1);
			PMDataElementRoot deRoot = (PMDataElementRoot) ParmFactory.Factory.getItem(ap + "#" + mdTT + deID);
			exportDE(deRoot, ucs, desheet);
			WritableSheet ndsheet = workbook.createSheet("命名字典", 2);
			PMNamingDictionaryRoot ndRoot = (PMNamingDictionaryRoot) ParmFactory.Factory.getItem(ap + "#" + mdTT + ndID);
			exportND(ndRoot, ucs, ndsheet);
			WritableSheet ddsheet = workbook.createSheet("数据字典", 3);
			PMDataDictionaryRoot ddRoot = (PMDataDictionaryRoot) ParmFactory.Factory.getItem(ap + "#" + mdTT + ddID);
			exportDD(ddRoot, ucs, ddsheet);
			WritableSheet bussheet = workbook.createSheet("数据总线", 4);
			PMBusRoot busRoot = (PMBusRoot) ParmFactory.Factory.getItem(ap + "#" + mdTT + busID);
			exportBus(busRoot, ucs, bussheet);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (workbook != null)
				try {
					workbook.write();
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
		}

		return true;
	}

	/**
	 * Imports standard code groups from sheet 0 and their codes from sheet 1 of the file at path,
	 * saving each group as a new root under application ap. Groups whose system code is not known
	 * are listed in sb and skipped; any other problem, such as a non-numeric order cell, is thrown
	 * to the caller after the workbook is closed.
	 */
	public static boolean improtSCAll(String ap, String path, StringBuffer sb) throws Exception {

		// The children of this fixed standard code root define the allowed group system codes;
		// their SCs are collected so each sheet row can be checked with a list lookup.
		PMStandardCodeRoot pb = (PMStandardCodeRoot) ParmFactory.Factory.getItemByGUID("csp#SC0sc1");
		List<PMStandardCodeNode> nodeList = pb.gainChildren();
		List<String> nodeScList = new ArrayList<String>();
		List<String> notExistList = new ArrayList<String>();
		for (int i = 0; i < nodeList.size(); i++) {
			PMStandardCodeNode node = nodeList.get(i);
			nodeScList.add(node.getSC());
		}
		// 根据标准代码Excel导入数据
		Workbook workbook = null;
		// Opened before the try, so a missing or unreadable file is thrown before any close is
		// needed.
		workbook = Workbook.getWorkbook(new File(path));
		try {
		Sheet sheet = workbook.getSheet(0); // 根
		Sheet subSheet = workbook.getSheet(1);// 子
		int rowCount = sheet.getRows();
		int subRowCount = subSheet.getRows();
		// Row 0 of each sheet is the header row, hence the i != 0 and j != 0 checks.
		for (int i = 0; i < rowCount; i++) { // 标准代码分组
			if (i != 0) {
				// Column A carries the system code that must match a known group and column B the
				// group's own code, which sub-sheet column A refers to.
				String sysCode = sheet.getCell(0, i).getContents();
				String sc = sheet.getCell(1, i).getContents();
				// 根据代码分组编码找到对应的标准代码分组，不存在此分组，则导入失败
				if (nodeScList.contains(sysCode)) {
					String text = sheet.getCell(2, i).getContents();
					String Ann = sheet.getCell(3, i).getContents();
					PMStandardCodeRoot root = new PMStandardCodeRoot();
					root.setSysCode(sysCode);
					root.setSC(sc);
					root.setText(text);
					root.setAnn(Ann);
					// The group's ID is its own code in lower case, as the designer sets it. Sheet 1
					// links codes to their group through column A, which writeNotesToExcel fills
					// with root.getID().
					root.setID(sc.toLowerCase());
					// Each group row scans the whole sub-sheet, so 10 groups with 200 code rows
					// make 2000 cell reads; codes whose column A matches no group row are never
					// imported.
					for (int j = 0; j < subRowCount; j++) {// 标准代码
						if (j != 0) {
							// Compared ignoring case because writeNotesToExcel writes the group
							// ID, which is the lower-cased code, while MainTable column B keeps
							// the original case.
							String scRoot = subSheet.getCell(0, j).getContents();
							// 与标准代码分组编码不相等，跳过。否则找到添加到具体的子代码下
							if (scRoot.equalsIgnoreCase(sc)) {
								String scNode = subSheet.getCell(1, j).getContents();
								String textNode = subSheet.getCell(2, j).getContents();
								String snoNodeStr = subSheet.getCell(3, j).getContents();
								// Integer.parseInt throws on a blank or non-numeric order cell,
								// which aborts the whole import, not just this row.
								Integer snoNode = Integer.parseInt(snoNodeStr);
								String AnnNode = subSheet.getCell(4, j).getContents();
								PMStandardCodeNode node = new PMStandardCodeNode();
								node.setSC(scNode);
								node.setText(textNode);
								node.setSNo(snoNode);
								node.setAnn(AnnNode);
								// Attaching to root before the save below is what makes the code
								// part of this group.
								node.setParent(root);
							}
						}
					}
					root.setAp(ap);
					ParmFactory.Factory.save(root);
				} else {
					// Recorded rather than thrown, so one unknown group does not stop the others;
					// the whole list is reported once at the end.
					notExistList.add(sysCode);
				}
			}
		}
		} finally {
			workbook.close();
		}
		// The return value is true in every path that gets here; skipped groups show only through
		// sb.
		if (notExistList.size() > 0) {
			sb.append("标准代码不存在分组编码为" + notExistList + "的分组，导入时跳过这些分组。");
		}
		return true;
	}

	/**
	 * Exports the given groups to MainTable and all their codes to SubTable of a new file. Each
	 * code's EField is overwritten with its 1-based position in its group, so the third child of a
	 * group shows "3" in the order column.
	 */
	public static boolean exportSC(List<PMStandardCodeRoot> rootList, String fileName) {
		WritableWorkbook workbook = null;
		List allRoots = rootList;
		List allNodes = new ArrayList();
		try {
			workbook = Workbook.createWorkbook(new File(fileName));

			for (int i = 0; i < allRoots.size(); i++) {
				PMStandardCodeRoot root = (PMStandardCodeRoot) allRoots.get(i);
				List<PMStandardCodeNode> nodes = root.gainChildren();
				for (int j = 0; j < nodes.size(); j++) {
					PMStandardCodeNode node = nodes.get(j);
					node.setEField(Integer.toString(j + 1));
					allNodes.add(node);
				}
			}
			// MainTable must be created before SubTable because they are inserted at sheet indexes
			// 0 and 1.
			writeRootsToExcel(allRoots, workbook);
			writeNotesToExcel(allNodes, workbook);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (workbook != null)
				try {
					workbook.write();
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
		}

		return true;
	}

	/**
	 * Like exportSC, but the groups are gathered first: for each selected node, every root of the
	 * node's application and system code is fetched and added, and then the same numbering and
	 * writing follow.
	 */
	public static boolean exportScAll(List<PMStandardCodeNode> nodeList, String fileName) {
		WritableWorkbook workbook = null;
		try {
			List allRoots = new ArrayList();
			List allNodes = new ArrayList();
			workbook = Workbook.createWorkbook(new File(fileName));
			for (int i = 0; i < nodeList.size(); i++) {
				// The type tag passed to getAllInSys comes from DbCMCG's object factory under the
				// name "TopType", fetched again for each node.
				String TT = (String) DbCMCG.ExcFct.getAObj(String.class.getName(), "TopType", new Object[] {});
				PMStandardCodeNode node = nodeList.get(i);
				String ap = node.gainRoot().getAp();
				String sysCode = node.getSC();
				List data = ParmFactory.Factory.getAllInSys(TT, ap, sysCode);
				allRoots.addAll(data);
			}
			for (int i = 0; i < allRoots.size(); i++) {
				PMStandardCodeRoot root = (PMStandardCodeRoot) allRoots.get(i);
				List<PMStandardCodeNode> nodes = root.gainChildren();
				for (int j = 0; j < nodes.size(); j++) {
					PMStandardCodeNode node = nodes.get(j);
					node.setEField(Integer.toString(j + 1));
					allNodes.add(node);
				}
			}
			writeRootsToExcel(allRoots, workbook);
			writeNotesToExcel(allNodes, workbook);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (workbook != null)
				try {
					workbook.write();
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
		}

		return true;
	}

	/**
	 * Does nothing for a null or empty list, so no MainTable sheet is created. Each group takes
	 * one row below the header: group i goes to row i + 1.
	 */
	public static void writeRootsToExcel(List<PMTreeElement_B> roots, WritableWorkbook workbook) throws Exception {
		if (roots == null || roots.size() < 1)
			return;

		// 导出所有代码分组信息,每条分组信息占一行
		WritableSheet sheet = workbook.createSheet("MainTable", 0);
		for (int i = 0; i < mainsccolumns.length; i++) {
			sheet.addCell(new Label(i, 0, mainsccolumns[i]));
		}

		for (int i = 0; i < roots.size(); i++) {
			PMStandardCodeRoot root = (PMStandardCodeRoot) roots.get(i);
			// Column A gets the system code, the value improtSCAll matches against the known group
			// codes.
			sheet.addCell(new Label(0, i + 1, root.getSysCode()));// 代码分组编号
			sheet.addCell(new Label(1, i + 1, root.getSC()));
			sheet.addCell(new Label(2, i + 1, root.getText()));
			sheet.addCell(new Label(3, i + 1, root.getAnn()));
		}
	}

	/**
	 * Writes one SubTable row per code in list order, starting at row 1; nothing is written for a
	 * null or empty list.
	 */
	public static void writeNotesToExcel(List<PMTreeElement_B> nodes, WritableWorkbook workbook) throws Exception {
		// 导出所有代码信息,每条代码信息占一行
		if (nodes == null || nodes.size() < 1)
			return;

		WritableSheet sheet = workbook.createSheet("SubTable", 1);
		for (int i = 0; i < subsccolumns.length; i++) {
			sheet.addCell(new Label(i, 0, subsccolumns[i]));
		}

		for (int i = 0; i < nodes.size(); i++) {
			PMStandardCodeNode node = (PMStandardCodeNode) nodes.get(i);
			PMStandardCodeRoot root = (PMStandardCodeRoot) node.gainRoot();
			// The group's ID, not its code, goes into column A; improtSCAll links rows by
			// comparing this cell, ignoring case, with MainTable column B.
			sheet.addCell(new Label(0, i + 1, root.getID()));
			sheet.addCell(new Label(1, i + 1, node.getSC()));
			sheet.addCell(new Label(2, i + 1, node.getText()));
			// EField holds the position number set by the exporting caller, which improtSCAll
			// parses as the order.
			sheet.addCell(new Label(3, i + 1, node.getEField()));
			sheet.addCell(new Label(4, i + 1, node.getAnn()));

		}
	}

	/**
	 * Wraps the sheet writer with a new workbook holding one sheet at index sheetNum; the workbook
	 * is written in finally, and any error gives false.
	 */
	public static boolean exportDT(PMDataTypeRoot dtRoot, AFpiUCService_I ucs, String fileName, int sheetNum) {
		WritableWorkbook workbook = null;
		try {
			workbook = Workbook.createWorkbook(new File(fileName));
			WritableSheet sheet = workbook.createSheet("数据类型", sheetNum);
			exportDT(dtRoot, ucs, sheet);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (workbook != null)
				try {
					workbook.write();
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
		}

		return true;
	}

	/**
	 * Writes data type leaves to the given sheet in the shared marker layout. Row i + 2 holds leaf
	 * i, so a leaf that is not a data type node leaves a blank row in its place, and the end
	 * marker lands at row leaves + 2.
	 */
	public static void exportDT(PMDataTypeRoot dtRoot, AFpiUCService_I ucs, WritableSheet sheet) throws Exception {
		if (dtRoot == null) {
			return;
		}
		// Red text marks the Start, end and note rows so users can tell them from data cells.
		WritableFont wf2 = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.RED);
		WritableCellFormat wcfTitle = new WritableCellFormat(wf2);
		Label startlabel = new Label(0, 0, Start, wcfTitle);
		sheet.addCell(startlabel);
		// 导出所有数据类型项信息
		WritableCellFormat cellformat = new WritableCellFormat();
		cellformat.setBorder(Border.ALL, BorderLineStyle.THIN);

		WritableFont wfcNav = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);

		WritableCellFormat wcfN = new WritableCellFormat(wfcNav); // 单元格定义
		wcfN.setBackground(Colour.GRAY_25);
		wcfN.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
		wcfN.setAlignment(Alignment.CENTRE); // 设置对齐
		wcfN.setWrap(false);

		// Headers start at column B because column A is kept for the markers. Widths go through
		// CellView, where jxl counts 1/256 of a character, so 5000 is about 19 characters; only
		// indexes 0 to 6 occur here, so the last else branch is not reached.
		for (int i = 0; i < dtcolumns.length; i++) {
			Label label = new Label(i + 1, 1, dtcolumns[i], wcfN);
			CellView navCellView = new CellView();
			if (i == 0 || i == 1) {
				navCellView.setSize(5000);
			} else if (i == 6) {
				navCellView.setSize(8000);
			} else if (i == 2 || i == 3 || i == 4 || i == 5) {
				navCellView.setSize(6000);
			} else {
				navCellView.setSize(5000);
			}
			sheet.setColumnView(i + 1, navCellView);
			sheet.addCell(label);
		}

		// All leaves of the tree, through any groups, are written; gainAllLeaf may return null,
		// which counts as zero rows.
		List children = dtRoot.gainAllLeaf();
		int childrenSize = 0;
		if (children == null) {
			childrenSize = 0;
		} else {
			childrenSize = children.size();
		}
		for (int i = 0; i < childrenSize; i++) {

			Object obj = children.get(i);
			PMDataTypeNode node = null;
			if (obj instanceof PMDataTypeNode) {
				node = (PMDataTypeNode) children.get(i);
			}
			if (node != null) {
				String sc = node.getSC();
				String name = node.getText();
				String dtn = node.getDTN();
				String ptn = node.getPTN();
				String ann = node.getAnn();
				String gpCode = "";
				String gpName = "";
				PMTreeElement_B parent = null;
				// A node directly under the root gets blank group cells; under a group, the
				// group's MID and text are written, which importDT reads back to rebuild the
				// group.
				parent = (PMTreeElement_B) node.gainParent();
				if (parent != null && !(parent instanceof PMDataTypeRoot)) {
					gpCode = parent.getMID();
					gpName = parent.getText();
				}
				String[] contents = { gpCode, gpName, sc, name, dtn, ptn, ann };
				for (int j = 0; j < contents.length; j++) {
					Label label = new Label(j + 1, i + 2, contents[j], cellformat);
					sheet.addCell(label);
				}
			}
		}
		// With 3 leaves, data fills rows 2 to 4, "end" goes to row 5 and the note to row 6.
		Label endlabel = new Label(0, childrenSize + 2, End, wcfTitle);
		sheet.addCell(endlabel);
		Label annlabel = new Label(0, childrenSize + 3, Ann, wcfTitle);
		sheet.addCell(annlabel);
	}

	public static boolean exportDE(PMDataElementRoot deRoot, AFpiUCService_I ucs, String fileName, int sheetNum) {
		WritableWorkbook workbook = null;
		try {
			workbook = Workbook.createWorkbook(new File(fileName));
			WritableSheet sheet = workbook.createSheet("数据元", sheetNum);
			exportDE(deRoot, ucs, sheet);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (workbook != null)
				try {
					workbook.write();
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
		}

		return true;
	}

	/**
	 * Writes data element leaves in the same layout as exportDT, with length and decimals as text
	 * and the data type shown by its code rather than its GUID.
	 */
	public static void exportDE(PMDataElementRoot deRoot, AFpiUCService_I ucs, WritableSheet sheet) throws Exception {
		// 导出所有数据元信息,每条信息占一行
		if (deRoot == null) {
			return;
		}
		WritableFont wf2 = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.RED);
		WritableCellFormat wcfTitle = new WritableCellFormat(wf2);
		Label startlabel = new Label(0, 0, Start, wcfTitle);
		sheet.addCell(startlabel);

		WritableCellFormat cellformat = new WritableCellFormat();
		cellformat.setBorder(Border.ALL, BorderLineStyle.THIN);

		WritableFont wfcNav = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);

		WritableCellFormat wcfN = new WritableCellFormat(wfcNav); // 单元格定义
		wcfN.setBackground(Colour.GRAY_25);
		wcfN.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
		wcfN.setAlignment(Alignment.CENTRE); // 设置对齐
		wcfN.setWrap(true);

		for (int i = 0; i < decolumns.length; i++) {
			Label label = new Label(i + 1, 1, decolumns[i], wcfN);
			CellView navCellView = new CellView();
			if (i == 0 || i == 1) {
				navCellView.setSize(5000);
			} else if (i == 6) {
				navCellView.setSize(8000);
			} else if (i == 2 || i == 3 || i == 4 || i == 5) {
				navCellView.setSize(6000);
			} else {
				navCellView.setSize(5000);
			}
			sheet.setColumnView(i + 1, navCellView);
			sheet.addCell(label);
		}

		List children = deRoot.gainAllLeaf();
		int childrenSize = 0;
		if (children == null) {
			childrenSize = 0;
		} else {
			childrenSize = children.size();
		}
		for (int i = 0; i < childrenSize; i++) {

			Object obj = children.get(i);
			PMDataElementNode node = null;
			if (obj instanceof PMDataElementNode) {
				node = (PMDataElementNode) children.get(i);
			}
			if (node != null) {
				String sc = node.getSC();
				String name = node.getText();
				String length = node.getLength() + "";
				String dLength = node.getDecimalLength() + "";
				String ann = node.getAnn();
				// The stored type reference is a GUID; it is resolved to the type's SC because
				// importDE looks types up by SC in dtMap. An unresolved GUID leaves the cell
				// empty.
				String dtid = node.getDTID();
				String code = "";
				PMDataTypeNode dtNode = (PMDataTypeNode) ParmFactory.Factory.getItemByGUID(dtid);
				if (dtNode != null) {
					code = dtNode.getSC();
				}

				String gpCode = "";
				String gpName = "";
				PMTreeElement_B parent = null;
				parent = (PMTreeElement_B) node.gainParent();
				// As in exportDT, only nodes under a group get group code and name cells.
				if (parent != null && !((Object) parent instanceof PMDataElementRoot)) {
					gpCode = parent.getMID();
					gpName = parent.getText();
				}
				// Eight values fill columns B to I; with decolumns holding eight headers, index 7
				// takes the 5000 width branch.
				String[] contents = { gpCode, gpName, sc, name, code, length, dLength, ann };
				for (int j = 0; j < contents.length; j++) {
					Label label = new Label(j + 1, i + 2, contents[j], cellformat);
					sheet.addCell(label);
				}
			}
		}
		Label endlabel = new Label(0, childrenSize + 2, End, wcfTitle);
		sheet.addCell(endlabel);
		Label annlabel = new Label(0, childrenSize + 3, Ann, wcfTitle);
		sheet.addCell(annlabel);
	}

	public static boolean exportBus(PMBusRoot busRoot, AFpiUCService_I ucs, String fileName, int sheetNum) {
		WritableWorkbook workbook = null;
		try {
			workbook = Workbook.createWorkbook(new File(fileName));
			WritableSheet sheet = workbook.createSheet("数据总线", sheetNum);
			exportBus(busRoot, ucs, sheet);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (workbook != null)
				try {
					workbook.write();
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
		}
		return true;
	}

	/**
	 * Writes data bus leaves in the shared layout, with each item's data element shown as element
	 * group code plus element code so importBUS can rebuild the element GUID.
	 */
	public static void exportBus(PMBusRoot busRoot, AFpiUCService_I ucs, WritableSheet sheet) throws Exception {
		// 导出所有数据总线项信息,每条信息占一行
		if (busRoot == null) {
			return;
		}
		WritableFont wf2 = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.RED);
		WritableCellFormat wcfTitle = new WritableCellFormat(wf2);
		Label startlabel = new Label(0, 0, Start, wcfTitle);
		sheet.addCell(startlabel);

		WritableCellFormat cellformat = new WritableCellFormat();
		cellformat.setBorder(Border.ALL, BorderLineStyle.THIN);

		WritableFont wfcNav = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);

		WritableCellFormat wcfN = new WritableCellFormat(wfcNav); // 单元格定义
		wcfN.setBackground(Colour.GRAY_25);
		wcfN.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
		wcfN.setAlignment(Alignment.CENTRE); // 设置对齐
		wcfN.setWrap(true);

		for (int i = 0; i < buscolumns.length; i++) {
			Label label = new Label(i + 1, 1, buscolumns[i], wcfN);
			CellView navCellView = new CellView();
			if (i == 0 || i == 1) {
				navCellView.setSize(5000);
			} else if (i == 6) {
				navCellView.setSize(8000);
			} else if (i == 2 || i == 3 || i == 4 || i == 5) {
				navCellView.setSize(6000);
			} else {
				navCellView.setSize(5000);
			}
			sheet.setColumnView(i + 1, navCellView);
			sheet.addCell(label);
		}

		List children = busRoot.gainAllLeaf();
		int childrenSize = 0;
		if (children != null) {
			childrenSize = children.size();
		}
		for (int i = 0; i < childrenSize; i++) {

			Object obj = children.get(i);
			PMBusNode node = null;
			if (obj instanceof PMBusNode) {
				node = (PMBusNode) children.get(i);
			}
			if (node != null) {
				String sc = node.getSC();
				String name = node.getText();
				String code = node.getCode();
				String length = node.getLength() + "";
				String dLength = node.getDecimalLength() + "";
				String ann = node.getAnn();
				// The DTID key is the element's GUID; the element's SC and its group MID are
				// written only when the factory returns that element.
				AFComboObj DTID = node.getDTID();
				String deCode = "";
				String deGpCode = "";
				if (DTID != null) {
					PMDataElementNode deNode = (PMDataElementNode) ParmFactory.Factory.getItemByGUID(DTID.getKey());
					if (deNode != null) {
						deCode = deNode.getSC();
						PMTreeElement_B parent = (PMTreeElement_B) deNode.gainParent();
						if (parent != null && !((Object) parent instanceof PMDataElementRoot)) {
							deGpCode = parent.getMID();
						}
					}
				}

				String gpCode = "";
				String gpName = "";
				PMTreeElement_B parent = null;
				parent = (PMTreeElement_B) node.gainParent();
				if (parent != null && !((Object) parent instanceof PMBusRoot)) {
					gpCode = parent.getMID();
					gpName = parent.getText();
				}
				// Column order matches buscolumns and importBUS: group code, group name, SC, item
				// code, name, element group code, element code, note.
				String[] contents = { gpCode, gpName, sc, code, name, deGpCode, deCode, ann };
				for (int j = 0; j < contents.length; j++) {
					Label label = new Label(j + 1, i + 2, contents[j], cellformat);
					sheet.addCell(label);
				}
			}
		}
		Label endlabel = new Label(0, childrenSize + 2, End, wcfTitle);
		sheet.addCell(endlabel);
		Label annlabel = new Label(0, childrenSize + 3, Ann, wcfTitle);
		sheet.addCell(annlabel);
	}

	/**
	 * Writes each non-null service root to its own sheet named "text(id)" at index i. The true
	 * returned inside try still passes through finally, where a write or close error turns the
	 * result into false; exceptions also append their message to sb.
	 */
	public static boolean exportBachSrv(List<PMServiceRoot> srvRoots, StringBuffer sb, String fileName) {
		WritableWorkbook workbook = null;
		try {
			workbook = Workbook.createWorkbook(new File(fileName));
			for (int i = 0; i < srvRoots.size(); i++) {
				PMServiceRoot root = srvRoots.get(i);
				if (root != null) {
					WritableSheet sheet = workbook.createSheet((root.getText() + "(" + root.getID() + ")"), i);
					exportSrv(root, sheet);
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			sb.append(e.getMessage());
			return false;
		} finally {
			if (workbook != null)
				try {
					workbook.write();
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
		}
	}

	/**
	 * Single-service form of exportBachSrv writing one sheet at sheetNum; exception messages go to
	 * sb as well.
	 */
	public static boolean exportSrv(PMServiceRoot srvRoot, StringBuffer sb, String fileName, int sheetNum) {
		WritableWorkbook workbook = null;
		try {
			workbook = Workbook.createWorkbook(new File(fileName));
			WritableSheet sheet = workbook.createSheet((srvRoot.getText() + "(" + srvRoot.getID() + ")"), sheetNum);
			exportSrv(srvRoot, sheet);
		} catch (Exception e) {
			e.printStackTrace();
			sb.append(e.getMessage());
			return false;
		} finally {
			if (workbook != null)
				try {
					workbook.write();
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
		}
		return true;
	}

	/**
	 * Loads the business rule and the return info map for service srvid from SERVER_DPTION into
	 * SVR_RULE and RTN_INFO. Returns 0 on success and also after a DAOException, -1 after any
	 * other exception (a null column fails on trim this way), -2 when the query reports failure,
	 * -3 when no ResultSet comes back.
	 */
	public static int getSvrDesptionInfo(String srvid) {
		String sql = "select SVR_RULE,SVR_RTNINFO from SERVER_DPTION where SVR_ID = ?";
		try {
			if (dao == null) {
				dao = DaoUtil.getDAO();
			}
			dao.connect();
			DAOResObj resObj = dao.executeSQLSelect(sql, "select", new Object[] { srvid });
			if (!resObj.IsSucc()) {
				AFlgLogger.writeLog(AFlgLogLvl.ERROR, InfoLog, "获取操作码、操作信息失败!");
				return -2;
			}

			ResultSet rs = (ResultSet) resObj.getValue();
			if (rs == null) {
				AFlgLogger.writeLog(AFlgLogLvl.ERROR, InfoLog, "获取的ResultSet为空!");
				return -3;
			}

			// With several rows the last one wins; with none the two fields keep what they held,
			// which is why exportSrv resets them before calling.
			while (rs.next()) {
				SVR_RULE = rs.getString(1).trim();
				String SVR_RTNINFO = rs.getString(2).trim();
				RTN_INFO = strToMap(SVR_RTNINFO);
			}
			return 0;

		} catch (DAOException e) {
			e.printStackTrace();
			AFlgLogger.writeLog(AFlgLogLvl.ERROR, InfoLog, "操作返回信息入库：" + AFUtility.getExceptionMsg(e, 'D', -1));
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			AFlgLogger.writeLog(AFlgLogLvl.ERROR, InfoLog, "操作返回信息入库：" + AFUtility.getExceptionMsg(e, 'D', -1));
			return -1;
		} finally {
			// dao may be non-null while connect itself failed; disconnect is still called for it.
			if (dao != null) {
				dao.disconnect();
			}
		}

	}

	/**
	 * Parses the HashMap.toString form that insertToDB stores, "{k1=v1, k2=v2}". The outer braces
	 * are dropped, entries are split on ", " and each entry at its first "=". A piece without "="
	 * is joined back to the previous value. For
	 * example, "{00=ok, 01=err}" gives 00 to ok and 01 to err. A null string, or one starting with
	 * "{}", gives an empty map.
	 */
	public static HashMap strToMap(String mapStr) {
		HashMap map = new HashMap();
		System.out.println("mapStr:" + mapStr);
		if (mapStr == null || mapStr.startsWith("{}")) {
			return map;
		}

		// Drops the first and last characters, the braces of the stored form.
		String subStr = mapStr.substring(1, mapStr.length() - 1);

		String[] strs = subStr.split(", ");
		String lastKey = null;
		for (String str : strs) {
			String[] keyValue = str.split("=", 2);
			// A piece without "=" is the rest of a message that itself held ", ".
			if (keyValue.length < 2 && lastKey != null) {
				map.put(lastKey, map.get(lastKey) + ", " + str);
				continue;
			}
			// Keys are trimmed but values are kept as split; a first piece without "=" has no
			// previous key, so it becomes a key with an empty value, e.g. "{abc}" maps "abc" to
			// "".
			String key = keyValue[0].trim();
			String value = keyValue.length > 1 ? keyValue[1] : "";
			map.put(key, value);
			lastKey = key;
		}
		return map;
	}

	/**
	 * Writes one service to a sheet in fixed blocks that importSigSrv reads back by position. Row
	 * 0 holds the ServerRoot marker, row 1 the system code, rows 2 and 3 the root headers and
	 * values, rows 4 to 7 the extra properties, row 8 the rule header, row 9 the rule text and,
	 * after one blank row, groups from row 11, then return info and the end marker.
	 */
	public static boolean exportSrv(PMServiceRoot srvRoot, WritableSheet sheet) throws Exception {

		// The shared rule and return info are cleared first so a service with no SERVER_DPTION row
		// does not show the previous service's values.
		SVR_RULE = "";
		RTN_INFO.clear();
		int currntRow = 0;

		WritableFont wf2 = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
		WritableCellFormat wcfTitle = new WritableCellFormat(wf2);
		// 导出服务信息
		Label startlabel = new Label(0, currntRow, srvStart, wcfTitle);
		// currntRow is the running row cursor; each block advances it after writing so the next
		// block starts on the right row.
		sheet.addCell(startlabel);
		currntRow++;
		WritableFont wfcNav = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
		WritableCellFormat wcfN = new WritableCellFormat(wfcNav); // 单元格定义
		wcfN.setBackground(Colour.GRAY_25);
		wcfN.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
		wcfN.setAlignment(Alignment.CENTRE); // 设置对齐
		wcfN.setWrap(true);
		wcfN.setVerticalAlignment(VerticalAlignment.CENTRE);

		WritableFont wfcNav2 = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
		WritableCellFormat wcfN2 = new WritableCellFormat(wfcNav2); // 单元格定义
		wcfN2.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
		wcfN2.setAlignment(Alignment.LEFT); // 设置对齐
		wcfN2.setWrap(true);
		wcfN2.setVerticalAlignment(VerticalAlignment.CENTRE);
		Label label = new Label(1, currntRow, srvSysCodDes, wcfN);
		CellView navCellView = new CellView();
		navCellView.setSize(6000);
		sheet.setColumnView(1, navCellView);
		sheet.addCell(label);

		WritableCellFormat cellformat = new WritableCellFormat();
		cellformat.setBorder(Border.ALL, BorderLineStyle.THIN);
		cellformat.setVerticalAlignment(VerticalAlignment.CENTRE);
		cellformat.setAlignment(Alignment.CENTRE); // 设置对齐
		// 服务分组名称意义
		sheet.mergeCells(2, 1, srvrootColumns.length, 1);
		// Columns C to H of row 1 are merged so the system code spans the header width.
		Label sysCodelabel = new Label(2, currntRow, srvRoot.getSysCode(), wcfN2);
		// The row view of row 1 is set taller so the wrapped system code cell is readable.
		sheet.addCell(sysCodelabel);
		sheet.setRowView(1, 600, false);

		currntRow++;
		// The same CellView (width 6000) is applied to each of columns B to H.
		for (int i = 0; i < srvrootColumns.length; i++) {
			Label srvRDlabel = new Label(i + 1, currntRow, srvrootColumns[i], wcfN);
			sheet.setColumnView(i + 1, navCellView);
			sheet.addCell(srvRDlabel);
		}

		currntRow++;
		// Root values in row 3 follow srvrootColumns: ID, text, channel, SID, SSID, async flag and
		// version. importSigSrv reads the same columns from row 3.
		Label idlabel = new Label(1, currntRow, srvRoot.getID(), cellformat);
		sheet.addCell(idlabel);
		Label textlabel = new Label(2, currntRow, srvRoot.getText(), cellformat);
		sheet.addCell(textlabel);
		Label chnllabel = new Label(3, currntRow, srvRoot.getChannel(), cellformat);
		sheet.addCell(chnllabel);
		Label sidlabel = new Label(4, currntRow, srvRoot.getSID(), cellformat);
		sheet.addCell(sidlabel);
		Label ssidlabel = new Label(5, currntRow, srvRoot.getSSID(), cellformat);
		sheet.addCell(ssidlabel);
		// The async flag is written as "T" or "F"; on import only "T" sets it.
		String async = null;
		if (srvRoot.isAsync()) {
			async = "T";
		} else {
			async = "F";
		}
		Label asynclabel = new Label(6, currntRow, async, cellformat);
		sheet.addCell(asynclabel);
		// The version cell comes from the service's Dubbo node, which must be present since
		// getDubboNode() is called without a check.
		Label annlabel = new Label(7, currntRow, srvRoot.getDubboNode().getVersion(), cellformat);
		sheet.addCell(annlabel);
		sheet.setRowView(currntRow, 400, false);
		currntRow++;

		// 服务其他属性
		PMDubboNode dubboNode = srvRoot.getDubboNode();

		// Only the first seven property labels fit this row because the loop bound is
		// srvrootColumns.length (7).
		for (int i = 0; i < srvrootColumns.length; i++) {
			Label srvRDlabel = new Label(i + 1, currntRow, srvOther[i], wcfN);
			sheet.setColumnView(i + 1, navCellView);
			sheet.addCell(srvRDlabel);
		}
		sheet.setRowView(currntRow, 400, false);
		currntRow++;
		// Row 5 values: retries, connections, load balance, dynamic flag, weight, executes and
		// actives, matching srvOtherParm positions 0 to 6.
		Label oterlabel1 = new Label(1, currntRow, dubboNode.getRetries() + "", cellformat);
		sheet.addCell(oterlabel1);
		Label oterlabel2 = new Label(2, currntRow, dubboNode.getConnections() + "", cellformat);
		sheet.addCell(oterlabel2);
		Label oterlabel3 = new Label(3, currntRow, dubboNode.getLoadbalance(), cellformat);
		sheet.addCell(oterlabel3);
		String isDynamic = "F";
		if (dubboNode.isDynamic()) {
			isDynamic = "T";
		}
		Label oterlabel4 = new Label(4, currntRow, isDynamic, cellformat);
		sheet.addCell(oterlabel4);
		Label oterlabel5 = new Label(5, currntRow, dubboNode.getWeight() + "", cellformat);
		sheet.addCell(oterlabel5);
		Label oterlabel6 = new Label(6, currntRow, dubboNode.getExecutes() + "", cellformat);
		sheet.addCell(oterlabel6);
		Label oterlabel7 = new Label(7, currntRow, dubboNode.getActives() + "", cellformat);
		sheet.addCell(oterlabel7);
		sheet.setRowView(currntRow, 400, false);
		currntRow++;

		// The remaining four labels (cluster, register, protocol, note) go to columns B to E of
		// row 6; on the last one, column E (11 - 7 = 4) is merged through H.
		int cols = 1;
		for (int i = 7; i < srvOther.length; i++) {
			if (i == srvOther.length - 1) {
				sheet.mergeCells((srvOther.length - srvrootColumns.length), currntRow, srvrootColumns.length, currntRow);
			}
			Label srvRDlabel = new Label(cols, currntRow, srvOther[i], wcfN);
			sheet.setColumnView(i + 1, navCellView);
			sheet.addCell(srvRDlabel);
			cols++;
		}
		sheet.setRowView(currntRow, 400, false);
		currntRow++;
		Label oterlabel8 = new Label(1, currntRow, dubboNode.getCluster(), cellformat);
		sheet.addCell(oterlabel8);
		String isRegister = "F";
		if (dubboNode.isRegister()) {
			isRegister = "T";
		}
		Label oterlabel9 = new Label(2, currntRow, isRegister, cellformat);
		sheet.addCell(oterlabel9);
		Label oterlabel10 = new Label(3, currntRow, dubboNode.getProtocol(), cellformat);
		sheet.addCell(oterlabel10);
		Label oterlabel11 = new Label(4, currntRow, srvRoot.getAnn(), cellformat);
		sheet.addCell(oterlabel11);
		// Row 7 holds cluster, register flag, protocol and the service note in columns B to E, and
		// E to H are merged as in the header row above.
		sheet.mergeCells((srvOther.length - srvrootColumns.length), currntRow, srvrootColumns.length, currntRow);
		sheet.setRowView(currntRow, 400, false);
		currntRow++;
		
		//业务规则
		Label oterlabel12 = new Label(1, currntRow, "业务规则", wcfN);
		sheet.addCell(oterlabel12);
		// The rule header spans B to H; the rule text in the next row is merged the same way.
		sheet.mergeCells(1, currntRow, srvrootColumns.length, currntRow);
		sheet.setColumnView(2, navCellView);
		sheet.setRowView(currntRow, 400, false);
		currntRow++;
		// Fills SVR_RULE and RTN_INFO; the return code is not checked, so a failed read leaves the
		// cleared values. importSigSrv expects this rule text at row 9.
		getSvrDesptionInfo(srvRoot.getID());
		Label oterlabel13 = new Label(1, currntRow, SVR_RULE, cellformat);
		sheet.addCell(oterlabel13);
		sheet.mergeCells(1, currntRow, srvrootColumns.length, currntRow);
		sheet.setRowView(currntRow, 400, false);
		currntRow++;
		// The second increment leaves one blank row before the first group.
		currntRow++;
		
		// 获取服务分组
		List gpLst = srvRoot.gainChildren();
		// Each group gets a ServerGroup marker row, a header row, a values row and, if it has
		// children, an item header followed by one row per item or nested group.
		for (int i = 0; i < gpLst.size(); i++) {
			PMServiceDataGroup srvGpnode = (PMServiceDataGroup) gpLst.get(i);
			if (srvGpnode != null) {
				// The ServerGroup marker is what importSigSrv collects to start a group;
				// createGroup reads the group's values two rows below it.
				Label gplabel = new Label(0, currntRow, srvGp, wcfTitle);
				sheet.addCell(gplabel);
				currntRow++;
				for (int j = 0; j < srvGpColumns.length; j++) {
					Label gpdeslabel = new Label(j + 1, currntRow, srvGpColumns[j], wcfN);
					sheet.addCell(gpdeslabel);
				}

				// Header cells G and H are merged so the annotation header spans both, as
				// writeSrvGp does for the values row.
				sheet.mergeCells(srvGpColumns.length, currntRow, srvrootColumns.length, currntRow);

				currntRow++;

				// Group children are read before the write so an input group with no items can
				// take one extra row below its values.
				String iob = srvGpnode.getIOB();
				List list = srvGpnode.gainChildren();
				// 输入标志
				writeSrvGp(sheet, srvGpnode, currntRow, cellformat);
				if ((iob.equals("I")) && (list == null || list.size() < 1))
					currntRow++;

				currntRow++;

				// 服务项
				List itemLst = srvGpnode.gainChildren();
				// No item header is written for a group without children, so the next group's
				// marker follows directly.
				if (itemLst != null && itemLst.size() != 0) {
					for (int j = 0; j < srvItemColumns.length; j++) {
						Label itemlabel = new Label(j + 1, currntRow, srvItemColumns[j], wcfN);
						sheet.addCell(itemlabel);
					}
					sheet.setRowView(currntRow, 800, false);
					// Top-level rows are numbered 0, 1, 2 in column B; nested rows get dotted
					// numbers from gatherNestExp, which createGroup splits to find each row's
					// parent group.
					int sortSno = 0;
					currntRow++;

					for (int j = 0; j < itemLst.size(); j++) {
						// A child that is a group is written as a "List" row and its own children
						// follow right below it with numbers like "0.1".
						if (itemLst.get(j) instanceof PMServiceDataGroup) {
							PMServiceDataGroup srvDataGroup = (PMServiceDataGroup) itemLst.get(j);
							Label sclabelSno = new Label(1, currntRow, String.valueOf(sortSno), cellformat);
							sheet.addCell(sclabelSno);

							writeSrvItemGp(sheet, srvDataGroup, currntRow, cellformat);
							currntRow++;
							// gatherNestExp returns the last row it wrote, so the increment below
							// moves to the next free row; for an empty nested group it returns the
							// group's own row.
							currntRow = gatherNestExp(sheet, currntRow, String.valueOf(sortSno), srvDataGroup, cellformat);
						} else {
							PMServiceDataItem srvDataItem = (PMServiceDataItem) itemLst.get(j);
							if (srvDataItem == null) {
								continue;
							}
							Label sclabelSno = new Label(1, currntRow, String.valueOf(sortSno), cellformat);
							sheet.addCell(sclabelSno);

							writeSrvItem(sheet, srvDataItem, currntRow, cellformat);
						}
						// Both the item and the nested group paths end here: one row and one
						// number on.
						currntRow++;
						sortSno++;
					}

					// Only between groups, so the last group is followed directly by return info
					// or the end marker.
					if (i != gpLst.size() - 1) {
						// 子行和组之间多空一行
						currntRow++;
					}
				}
			}
		}

		// The block is written only when return info was loaded; entries follow HashMap order, so
		// their row order is not fixed.
		Set set = RTN_INFO.keySet();
		if (set != null && set.size() > 0) {
			currntRow++;
			Label gplabel = new Label(0, currntRow, srvRtn, wcfTitle);
			sheet.addCell(gplabel);

			// 服务返回信息
			currntRow++;

			for (int j = 0; j < srvRtnInfo.length; j++) {
				Label rtnlabal = new Label(j + 1, currntRow, srvRtnInfo[j], wcfN);
				sheet.addCell(rtnlabal);
			}

			currntRow++;

			// Each code goes to column B and its message to column C; importSigSrv reads exactly
			// these two cells from two rows below the marker up to the end marker.
			for (Object obj : set) {
				String key = (String) obj;
				String value = RTN_INFO.get(key);
				Label rtnlabal1 = new Label(1, currntRow, key, cellformat);
				sheet.addCell(rtnlabal1);
				Label rtnlabal2 = new Label(2, currntRow, value, cellformat);
				sheet.addCell(rtnlabal2);
				currntRow++;
			}
		}

		// The end marker stops importSigSrv's scan of column A.
		Label endlabel = new Label(0, currntRow, srvend, wcfTitle);
		sheet.addCell(endlabel);
		return true;
	}

	/**
	 * Writes the children of a nested group starting at currntRow, numbering them sortsno.1,
	 * sortsno.2 and so on, and recursing into child groups. Returns the last row used: for group
	 * "0" at row 20 with two items, rows 21 and 22 are written and 22 is returned.
	 */
	public static int gatherNestExp(WritableSheet sheet, int currntRow, String sortsno, PMServiceDataGroup srvDataGroup, WritableCellFormat cellformat)
			throws Exception {
		List list = srvDataGroup.gainChildren();
		int sno = 1;
		for (int i = 0; i < list.size(); i++) {

			// The number is built before the type check so items and groups share one sequence;
			// "0.2" followed by a group makes that group's children "0.2.1", "0.2.2".
			String sortStr = sortsno + "." + sno;
			if (list.get(i) instanceof PMServiceDataGroup) {

				Label sclabelSno = new Label(1, currntRow, sortStr + "", cellformat);
				sheet.addCell(sclabelSno);

				PMServiceDataGroup group = (PMServiceDataGroup) list.get(i);
				writeSrvItemGp(sheet, group, currntRow, cellformat);
				currntRow++;
				currntRow = gatherNestExp(sheet, currntRow, sortStr, group, cellformat);
			} else {
				Label sclabelSno = new Label(1, currntRow, sortStr, cellformat);
				sheet.addCell(sclabelSno);

				PMServiceDataItem item = (PMServiceDataItem) list.get(i);
				writeSrvItem(sheet, item, currntRow, cellformat);
			}
			currntRow++;
			sno++;
		}

		// One less than the cursor because the caller advances the row itself after this call.
		return currntRow - 1;
	}

	/**
	 * Writes one group's values in columns B to G of row num: SC, text, IOB with its meaning,
	 * multi-row flag, data set ID and annotation, with G merged to H.
	 */
	public static void writeSrvGp(WritableSheet sheet, PMServiceDataGroup srvGpnode, int num, WritableCellFormat cellformat) throws Exception {
		Label sclabel = new Label(1, num, srvGpnode.getSC(), cellformat);
		sheet.addCell(sclabel);
		Label textlabel = new Label(2, num, srvGpnode.getText(), cellformat);
		sheet.addCell(textlabel);

		// "I" and "O" get their labels; any other value, null included, is labelled input/output.
		// createGroup keeps only the part before ":", so "O:输出" reads back as "O".
		String iob = srvGpnode.getIOB();
		String iobMsg = null;
		if ("I".equals(iob)) {
			iobMsg = iob + ":输入";
		} else if ("O".equals(iob)) {
			iobMsg = iob + ":输出";
		} else {
			iobMsg = iob + ":输入/输出";
		}
		Label ioblabel = new Label(3, num, iobMsg, cellformat);
		sheet.addCell(ioblabel);

		String multStr = null;
		boolean isMult = srvGpnode.isMult();
		if (isMult) {
			multStr = "T";
		} else {
			multStr = "F";
		}
		Label multlabel = new Label(4, num, multStr, cellformat);
		sheet.addCell(multlabel);

		Label dslabel = new Label(5, num, srvGpnode.getDataSetId(), cellformat);
		sheet.addCell(dslabel);

		// The merge is made before the annotation label is added to its first cell G.
		sheet.mergeCells(srvGpColumns.length, num, srvrootColumns.length, num);

		Label annlabel = new Label(6, num, srvGpnode.getAnn(), cellformat);
		sheet.addCell(annlabel);
		sheet.setRowView(num, 400, false);
	}

	/**
	 * Writes a nested group as an item-like row: SC in C, data set ID in D, text in E and "List"
	 * in the type column F, which is how createGroup recognises it as a group. Columns G to L are
	 * merged and the annotation goes to M.
	 */
	public static void writeSrvItemGp(WritableSheet sheet, PMServiceDataGroup srvGpnode, int num, WritableCellFormat cellformat) throws Exception {
		Label sclabel = new Label(2, num, srvGpnode.getSC(), cellformat);
		sheet.addCell(sclabel);

		Label dataSetId = new Label(3, num, srvGpnode.getDataSetId(), cellformat);
		sheet.addCell(dataSetId);

		Label textlabel = new Label(4, num, srvGpnode.getText(), cellformat);
		sheet.addCell(textlabel);

		Label dslabel = new Label(5, num, "List", cellformat);
		sheet.addCell(dslabel);
		sheet.mergeCells(srvGpColumns.length, num, srvItemColumns.length - 1, num);
		Label annlabel = new Label(12, num, srvGpnode.getAnn(), cellformat);
		sheet.addCell(annlabel);
	}

	public static void writeSrvItem(WritableSheet sheet, PMServiceDataItem srvDataItem, int num, WritableCellFormat cellformat) throws Exception {
		Label sclabel = new Label(2, num, srvDataItem.getSC(), cellformat);
		sheet.addCell(sclabel);

		// Column D is the value createGroup uses to find the bus item through busMap2, so it must
		// be the bus item's code.
		Label keylabel = new Label(3, num, srvDataItem.getBusKeyName(), cellformat);
		sheet.addCell(keylabel);

		// Without a DD reference, columns E to H stay empty; a DD key the factory cannot resolve
		// leaves F to H empty.
		AFComboObj obj = srvDataItem.getDD();
		if (obj != null) {
			String key = obj.getKey();
			String tkey = obj.getTKey();
			Label textlabel = new Label(4, num, tkey, cellformat);
			sheet.addCell(textlabel);

			PMBusNode pMBusNode = (PMBusNode) ParmFactory.Factory.getItemByGUID(key);
			if (pMBusNode != null) {
				String length = String.valueOf(pMBusNode.getLength());
				String decimailth = String.valueOf(pMBusNode.getDecimalLength());
				String nameType = pMBusNode.getDTID().getTKey();

				Label typeabel = new Label(5, num, nameType, cellformat);
				sheet.addCell(typeabel);
				Label lengthlabel = new Label(6, num, length, cellformat);
				sheet.addCell(lengthlabel);
				Label spotLgth = new Label(7, num, decimailth, cellformat);
				sheet.addCell(spotLgth);
			}
		}

		String needStr = null;
		boolean isNeed = srvDataItem.isNeed();
		if (isNeed) {
			needStr = "T";
		} else {
			needStr = "F";
		}
		Label needlabel = new Label(8, num, needStr, cellformat);
		sheet.addCell(needlabel);

		// The validation kind is a char written as text; createGroup takes the first character of
		// the part before ":".
		Label siglabel = new Label(9, num, srvDataItem.getSig() + "", cellformat);
		sheet.addCell(siglabel);
		// The stored control is a GUID; it is shown as "SC:text" via getyzNameBySC, and
		// createGroup splits at ":" and turns the SC back into the GUID with getyzGuidBySC.
		Label ctrlabel = new Label(10, num, getyzNameBySC(srvDataItem.getCtrl() + ""), cellformat);
		sheet.addCell(ctrlabel);

		// String concatenation writes a null default or annotation as the text "null".
		Label dflabel = new Label(11, num, srvDataItem.getDefaultValue() + "", cellformat);
		sheet.addCell(dflabel);
		Label annlabel = new Label(12, num, srvDataItem.getAnn() + "", cellformat);
		sheet.addCell(annlabel);

	}

	/**
	 * Imports every sheet of the file as one service each, numbering sheets from 1 in messages.
	 * Per-sheet problems are appended to errSb and the next sheet still runs; an exception stops
	 * the batch and returns false.
	 */
	public static boolean importSrvBatch(String path, String ap, StringBuffer errSb, StringBuffer info) throws Exception {
		Workbook workbook = null;
		// Runs before the try, so a missing bus root is thrown to the caller instead of being
		// reported in errSb.
		initBus(ap);
		try {
			workbook = Workbook.getWorkbook(new File(path));
			Sheet[] sheets = workbook.getSheets();
			for (int i = 0; i < sheets.length; i++) {
				importSigSrv(sheets[i], i + 1, errSb, ap, info);
			}
		} catch (Exception e) {
			errSb.append("导入出现异常：" + e.getMessage());
			return false;
		} finally {
			if (workbook != null) {
				workbook.close();
			}
		}
		return true;
	}

	/**
	 * Imports only the first sheet; messages name it as sheet 3 because that number is passed to
	 * importSigSrv.
	 */
	public static boolean importSrv(String path, String ap, StringBuffer errSb, StringBuffer info) throws Exception {
		Workbook workbook = null;

		initBus(ap);

		try {
			workbook = Workbook.getWorkbook(new File(path));
			Sheet sheet = workbook.getSheet(0); // 根
			importSigSrv(sheet, 3, errSb, ap, info);
		} catch (Exception e) {
			e.printStackTrace();
			errSb.append("导入出现异常：" + e.getMessage());
			return false;
		} finally {
			if (workbook != null) {
				workbook.close();
			}
		}
		return true;
	}

	/**
	 * Returns the trimmed string, or null unchanged.
	 */
	public static String isEmptyTrim(String srvName) {
		if (srvName != null) {
			srvName = srvName.trim();
		}
		return srvName;
	}

	/**
	 * Rebuilds one service from a sheet laid out by exportSrv and saves it. Column A is scanned
	 * first for the marker rows, then the root, the extra properties, the rule, return info and
	 * groups are read at fixed offsets. Problems are appended to errSb; a missing system code or
	 * ID, or a different system code, ends the sheet without saving.
	 */
	public static void importSigSrv(Sheet sheet, int sheetNum, StringBuffer errSb, String ap, StringBuffer info) throws Exception {
		PMServiceRoot root = null;
		int rows = sheet.getRows();
		// Both shared fields are cleared so values from the previous sheet are not stored for this
		// service.
		SVR_RULE = "";
		RTN_INFO.clear();
		// 获取 ServiceRoot的行号
		int rowNum = 0;
		// 当前处理行
		int currntRow = rowNum;
		// endNum, rtnNum and srvEnd stay -1 when their markers are absent; srvEnd becomes the row
		// above the first ServerGroup marker, and rtnNum the last ServerReturnInfo marker.
		int endNum = -1;
		int rtnNum = -1;
		int srvEnd = -1;

		List<Integer> gpnums = new ArrayList<Integer>();
		List<Integer> rtnnums = new ArrayList<Integer>();
		// The scan stops at the first column-A cell starting with "end", so later rows are never
		// looked at.
		for (int i = 0; i < rows; i++) {
			String empry = sheet.getCell(0, i).getContents();
			if (empry != null && empry.startsWith("ServerRoot")) {
				rowNum = i;
			}
			if (empry != null && empry.startsWith("ServerGroup")) {
				gpnums.add(i);
				if (srvEnd == -1) {
					srvEnd = i - 1;
				}
			}
			if (empry != null && empry.startsWith("ServerReturnInfo")) {
				rtnnums.add(i);
				rtnNum = i;
			}
			if (empry != null && empry.startsWith("end")) {
				endNum = i;
				break;
			}
		}

		// 服务allroot内容
		currntRow++;
		// currntRow started at 0, so this reads row 1 column C, where exportSrv writes the system
		// code; the root block is assumed to begin at row 0.
		String srvSysCod = sheet.getCell(2, currntRow).getContents();
		if (srvSysCod == null || srvSysCod.trim().equals("")) {
			errSb.append("第" + sheetNum + "个 sheet页，名字是：" + sheet.getName() + ",模块/子系统名称" + "  未定义！");
			return;
		}
		srvSysCod = srvSysCod.trim();
		// The sheet's system code must equal the value SVCG's factory returns for "CatSysCode"; on
		// a mismatch only the letter "F" is appended to errSb and the sheet is skipped.
		String svSysCode = (String) SVCG.ExcFct.getAObj(String.class.getName(), "CatSysCode", new Object[] {});
		if (!svSysCode.equals(srvSysCod)) {
			errSb.append("F");
			return;
		}
		// Two rows further is row 3, the root values row below the root headers.
		currntRow += 2;
		String id = sheet.getCell(1, currntRow).getContents();
		String name = sheet.getCell(2, currntRow).getContents();
		String chnnl = sheet.getCell(3, currntRow).getContents();
		String srvId = sheet.getCell(4, currntRow).getContents();
		String sSid = sheet.getCell(5, currntRow).getContents();
		String isasy = sheet.getCell(6, currntRow).getContents();
		String ann = sheet.getCell(7, currntRow).getContents();

		name = isEmptyTrim(name);
		chnnl = isEmptyTrim(chnnl);
		srvId = isEmptyTrim(srvId);
		sSid = isEmptyTrim(sSid);
		isasy = isEmptyTrim(isasy);
		ann = isEmptyTrim(ann);

		// custNum is the 1-based row for messages, so row index 3 is reported as row 4.
		int custNum = currntRow + 1;
		if (id == null || id.trim().equals("")) {
			errSb.append("第" + sheetNum + "个 sheet页，名字是：" + sheet.getName() + "，第" + custNum + "行， ID  未定义！");
			return;
		}
		id = id.trim();

		// A missing service class name is reported but the import goes on.
		if (srvId == null || srvId.trim().equals("")) {
			errSb.append("第" + sheetNum + "个 sheet页，名字是：" + sheet.getName() + "，第" + custNum + "行吗， 服务类全名 未定义！");
		} else {
			srvId = srvId.trim();
		}
		// The ID is lower-cased before building the GUID ap#SV+id, so "UserQry" and "userqry"
		// address the same service.
		id = id.toLowerCase();
		String guid = ap + "#" + svTT + id;
		root = (PMServiceRoot) ParmFactory.Factory.getItem(guid);
		// An existing service keeps its object but loses all children, so the groups on the sheet
		// replace the old ones rather than merging with them.
		if (root != null)
			root.removeAllChild();
		else {
			root = new PMServiceRoot();
		}
		root.setID(id);
		root.setAp(ap);
		root.setText(name);
		root.setName(name);
		root.setSysCode(srvSysCod);
		root.setSID(srvId);
		root.setSSID(sSid);
		root.setChannel(chnnl);
		root.setAnn(ann);
		// The service type is not in the sheet; it comes from SVCG's factory under "#ServerType".
		String type = (String) SVCG.ExcFct.getAObj(String.class.getName(), "#ServerType", new Object[] {});
		root.setServiceType(type);
		// Only "T" sets async; any other value leaves the flag as the node had it.
		if (isasy != null && "T".equals(isasy.trim())) {
			root.setAsync(true);
		}

		/********** 解析业务规则、返回信息、其他属性信息 **************/
		int otherRows = srvEnd - currntRow;
		int otherNum = 0;
		// Property and rule rows come in pairs (header then values), so half the rows between the
		// root values and the first group are value rows. With the export layout, srvEnd is 10 and
		// currntRow is 3: 7 rows, 3 value rows at 5, 7 and 9. Without any group, srvEnd is -1, the
		// count goes negative and no properties or rule are read.
		if (otherRows % 2 == 1) {
			otherNum = (otherRows - 1) / 2;
		} else {
			otherNum = otherRows / 2;
		}
		PMDubboNode dubboNode = new PMDubboNode();
		int columns = 0;
		// Row 5 supplies srvOtherParm positions 0 to 6 from columns B to H, and row 7 positions 7
		// to 10 from columns B to E, where the loop stops once all eleven names are used.
		for (int i = 0; i < otherNum; i++) {
			currntRow += 2;
			for (int j = 1; j < 8; j++) {
				String value = sheet.getCell(j, currntRow).getContents();
				value = isEmptyTrim(value);
				// Row 9 is where exportSrv writes the rule text, so on that row only column B is
				// read and stored as SVR_RULE.
				if (currntRow == 9) {
					SVR_RULE = sheet.getCell(1, currntRow).getContents();
					System.out.println("svrDption:" + SVR_RULE);
					columns++;
					break;
				}

				// The column counter picks the property name; a layout with cells in other
				// positions would pair values with the wrong properties.
				System.out.println("val1:" + srvOtherParm[columns] + " val:" + value);

				int row = currntRow + 1;
				int colum = j + 1;
				// row and colum are 1-based so messages match what a spreadsheet shows.
				dubboNode = createPMDubboNode(dubboNode, srvOtherParm[columns], value, errSb, sheetNum, row, colum);
				columns++;
				if (columns >= srvOtherParm.length) {
					break;
				}
			}
		}
		// Position 10 ("Version") read the note cell of row 7, while the root's note came from row
		// 3's version column; the two values are swapped here so the note goes to the root and the
		// version to the Dubbo node.
		String rootAnn = dubboNode.getVersion();
		String dubboVersion = root.getAnn();
		if (rootAnn != null) {
			root.setAnn(rootAnn);
		}
		dubboNode.setVersion(dubboVersion);
		root.setDubboNode(dubboNode);

		// Return info rows start two rows below the marker (after its header row) and run to the
		// row before the end marker; with the marker at row 30 and end at row 35, rows 32 to 34
		// are read.
		if (rtnNum > 0) {
			currntRow = rtnNum;
			for (int i = 0; i < endNum - (rtnNum + 2); i++) {
				String rtnCode = sheet.getCell(1, currntRow + 2).getContents();
				String rtnInfo = sheet.getCell(2, currntRow + 2).getContents();
				RTN_INFO.put(rtnCode, rtnInfo);
				currntRow++;
			}
		}

		// SERVER_DPTION is written only when there is return info or a rule; insertToDB's result
		// code is not checked.
		if (rtnNum > 0 || !"".equals(SVR_RULE)) {
			insertToDB(root.getID());
		}

		// 根据gpnums中各服务组的起始行号创建服务组
		for (int i = 0; i < gpnums.size(); i++) {
			// Groups are created in sheet order, each attached to root by createGroup.
			int num = gpnums.get(i);
			createGroup(sheet, sheetNum, num, endNum, false, root, errSb, info);
		}

		// Return info blocks go through createGroup too, but with flg true the group is built
		// without a parent and nothing is attached to root.
		for (int i = 0; i < rtnnums.size(); i++) {
			int num = rtnnums.get(i);
			createGroup(sheet, sheetNum, num, endNum, true, root, errSb, info);
		}

		// The factory returns 0 on success; any other code is reported with the service GUID.
		int flg = ParmFactory.Factory.save(root);
		if (flg != 0) {
			errSb.append("保存" + ap + "#" + mdTT + id + "参数失败！" + flg);
			return;
		}
	}

	/**
	 * Stores SVR_RULE and RTN_INFO for srvid in SERVER_DPTION, updating the row if a select finds
	 * one and inserting otherwise. Returns 0 on success, -5 when the select fails, -2 when the
	 * write fails and -1 on any exception.
	 */
	public static int insertToDB(String srvid) {

		String sql_select = "select * from SERVER_DPTION where SVR_ID = ?";
		String sql = null;
		DAOResObj resObj = null;
		try {

			if (dao == null) {
				dao = DaoUtil.getDAO();
			}
			dao.connect();
			resObj = dao.executeSQLSelect(sql_select, "select", new Object[] { srvid });
			if (!resObj.IsSucc()) {
				AFlgLogger.writeLog(AFlgLogLvl.ERROR, InfoLog, "查询服务ID:" + srvid + "的返回信息失败!");
				return -5;
			}

			ResultSet rs = (ResultSet) resObj.getValue();

			// Only presence matters: any returned row selects the update path.
			boolean flag = false;
			while (rs.next()) {
				flag = true;
			}

			// HashMap.toString gives "{k1=v1, k2=v2}", the form strToMap parses back on export; an
			// empty map is stored as "{}".
			String rtnInfo = RTN_INFO.toString();
			if (flag) {
				sql = "update SERVER_DPTION set SVR_RULE = ?,SVR_RTNINFO = ? where SVR_ID = ?";
				resObj = dao.executeSQLNonQuery(sql, "sql_update", new Object[] { SVR_RULE, rtnInfo, srvid });
			} else {
				sql = "insert into SERVER_DPTION (SVR_ID,SVR_RULE,SVR_RTNINFO) values (?,?,?)";
				resObj = dao.executeSQLNonQuery(sql, "sql_update", new Object[] { srvid, SVR_RULE, rtnInfo });
			}

			if (!resObj.IsSucc()) {
				AFlgLogger.writeLog(AFlgLogLvl.ERROR, InfoLog, "操作返回信息入库失败");
				return -2;
			}

		} catch (DAOException e) {
			AFlgLogger.writeLog(AFlgLogLvl.ERROR, InfoLog, "操作返回信息入库：" + AFUtility.getExceptionMsg(e, 'D', -1));
			return -1;
		} catch (Exception e) {
			AFlgLogger.writeLog(AFlgLogLvl.ERROR, InfoLog, "操作返回信息入库：" + AFUtility.getExceptionMsg(e, 'D', -1));
			return -1;
		} finally {
			if (dao != null) {
				dao.disconnect();
			}
		}
		return 0;
	}

	public static int createItmGroup(int currntRow) {

		return currntRow;

	}

	/**
	 * Reads one group block whose marker is at gpNum, with the group values two rows lower, and
	 * builds the group under root. Item rows start four rows below the marker and run until the
	 * next ServerGroup or end marker or endNum. Returns the row of the last item read, or the
	 * values row when no item is read.
	 */
	public static int createGroup(Sheet sheet, int sheetNum, int gpNum, int endNum, boolean flg, PMServiceRoot root, StringBuffer errSb,
			StringBuffer info) {

		PMServiceDataGroup itemGp = null;
		// Marker, header and values: the values row is gpNum + 2.
		int currntRow = gpNum + 2;
		String id = sheet.getCell(1, currntRow).getContents();
		id = isEmptyTrim(id);
		String name = sheet.getCell(2, currntRow).getContents();
		name = isEmptyTrim(name);
		String iob = sheet.getCell(3, currntRow).getContents();
		iob = isEmptyTrim(iob);
		String isMult = sheet.getCell(4, currntRow).getContents();
		isMult = isEmptyTrim(isMult);
		String dsKey = sheet.getCell(5, currntRow).getContents();
		dsKey = isEmptyTrim(dsKey);
		String ann = sheet.getCell(6, currntRow).getContents();
		ann = isEmptyTrim(ann);

		PMServiceDataGroup gp = null;
		// A return info block gets a group with no parent, so it never joins the service.
		if (flg) {
			gp = new PMServiceDataGroup(null, null, null);
		} else {
			gp = new PMServiceDataGroup(root, null, null);
		}
		gp.setSC(id);
		gp.setText(name);
		if (iob != null && !iob.trim().equals("")) {
			// Only the text before ":" is kept, so "B:输入/输出" stores "B".
			String[] ibos = iob.split(":");
			gp.setIOB(ibos[0]);
		}
		if ("T".equals(isMult)) {
			gp.setMult(true);
		}
		gp.setDataSetId(dsKey);
		gp.setAnn(ann);
		// Return-info blocks hold no data items.
		if (flg) {
			return currntRow;
		}
		// Skips the values row and the item header row.
		currntRow += 2;
		HashMap<String, PMServiceDataGroup> nestGps = new HashMap<String, PMServiceDataGroup>();
		for (int i = currntRow; i <= endNum; i++) {
			String empry = sheet.getCell(0, i).getContents();
			// A ServerReturnInfo marker does not stop this loop; the blank row before it does,
			// through the check below.
			if ((empry != null && empry.trim().startsWith("ServerGroup")) || (empry != null && empry.startsWith("end")))
				break;
			int num = i + 1;
			String itemSno = sheet.getCell(1, i).getContents();
			String itemid = sheet.getCell(2, i).getContents();// 存储为SC
			itemid = isEmptyTrim(itemid);
			String itemname = sheet.getCell(3, i).getContents();// 类型为字符串
			itemname = isEmptyTrim(itemname);
			// A row without a bus code ends the group if the next row is a marker; otherwise it is
			// reported and skipped. On the last rows before endNum, a blank code row is not
			// skipped here and is looked up in the bus like any other row.
			if ((itemname == null || itemname.trim().equals("")) && (i + 2 <= endNum)) {
				String zero = sheet.getCell(0, i + 1).getContents();// 类型为字符串
				if (zero != null && (zero.trim().startsWith("ServerGroup") || zero.trim().startsWith("ServerReturnInfo") || zero.trim().startsWith("end"))) {
					break;
				}
				errSb.append("!第" + sheetNum + "个 sheet页，名字是：" + sheet.getName() + "," + "第" + num + "行" + ",数据项未定义！");

				continue;
			}

			String textName = sheet.getCell(4, i).getContents();
			textName = isEmptyTrim(textName);
			String type = sheet.getCell(5, i).getContents();
			type = isEmptyTrim(type);
			String legth = sheet.getCell(6, i).getContents();
			legth = isEmptyTrim(legth);
			String spotLgth = sheet.getCell(7, i).getContents();
			spotLgth = isEmptyTrim(spotLgth);
			String itembt = sheet.getCell(8, i).getContents();
			itembt = isEmptyTrim(itembt);
			String itemyzfs = sheet.getCell(9, i).getContents();
			String itemnzyz = sheet.getCell(10, i).getContents();
			if (itemnzyz != null) {
				itemnzyz = itemnzyz.trim();
			} else {
				itemnzyz = "";
			}
			String itemzz = sheet.getCell(11, i).getContents();// 类型为字符串
			itemzz = isEmptyTrim(itemzz);
			String itemann = sheet.getCell(12, i).getContents();// 类型为字符串
			itemann = isEmptyTrim(itemann);
			String[] sno = itemSno.split(".");
			// The row number locates the parent: "0.2.1" looks up the nested group numbered "0.2";
			// a number without a dot, or one whose prefix was never registered, attaches to the
			// outer group gp.
			String itemKey = itemSno.trim();
			int dot = itemKey.lastIndexOf('.');
			PMServiceDataGroup parentGp = dot > 0 ? nestGps.get(itemKey.substring(0, dot)) : null;
			if (parentGp == null) {
				parentGp = gp;
			}
			// A "List" row becomes a nested group registered under its own number, so its children
			// can find it; it takes the outer group's multi-row flag and IOB.
			if ("List".equals(type)) {
				itemGp = new PMServiceDataGroup(parentGp, null, null);
				nestGps.put(itemKey, itemGp);
				itemGp.setText(textName);
				itemGp.setDataSetId("type");
				itemGp.setSC(itemid);
				itemGp.setAnn(itemann);
				if ("T".equals(isMult)) {
					itemGp.setMult(true);
				}
				if (iob != null && !iob.trim().equals("")) {
					String[] ibos = iob.split(":");
					itemGp.setIOB(ibos[0]);
				}
				continue;
			}
			// 先查到总线项
			AFComboObj DD = null;
			String text = null;
			// busMap2 holds the bus items loaded by initBus, keyed by code; initBus always stores
			// four values, so DD is built with the bus GUID as key, the code as value and the bus
			// text as text key.
			if (busMap2.containsKey(itemname)) {
				String[] strs = busMap2.get(itemname);
				if (strs.length == 4) {
					DD = new AFComboObj();
					DD.setKey(strs[3]);
					DD.setValue(itemname);
					DD.setTKey(strs[2]);
					text = strs[2];
				}

				// ---------比较xls的类型、长度、小数位与数据总线的类型、长度、小数位------------
				PMBusNode node = (PMBusNode) ParmFactory.Factory.getItemByGUID(strs[3]);
				// Each sheet field is compared with the bus item; matches are replaced by "正确" and
				// mismatches keep the bus value, so one info line shows which fields differ. A
				// sheet length "020" against a bus length 20 counts as different because the
				// comparison is on text.
				boolean flag = true;
				if (!node.getText().equals(textName)) {
					flag = false;
				} else {
					textName = "正确";
				}

				AFComboObj afObj = node.getDTID();
				String nodeType = null;
				if (afObj != null) {
					nodeType = afObj.getTKey();// 约定 ：文件中类型是中文的，数据总线中的数据项类型关联到数据类型的数据项上，才能取到text
				}
				if (nodeType == null || !nodeType.equals(type)) {
					flag = false;
				} else {
					nodeType = "正确";
				}
				String nodeLength = String.valueOf(node.getLength());
				if (!nodeLength.equals(legth)) {
					flag = false;
				} else {
					nodeLength = "正确";
				}
				String nodeSpotLength = String.valueOf(node.getDecimalLength());
				if (!nodeSpotLength.equals(spotLgth)) {
					flag = false;
				} else {
					nodeSpotLength = "正确";
				}

				// An item with differences is still imported; the difference is only reported
				// through info.
				if (!flag) {
					info.append(itemname + "（存在）" + "|" + textName + "|" + nodeType + "|" + nodeLength + "|" + nodeSpotLength + "\n");
				}
				// --------比较 end--------------------

			} else {
				// Unknown codes are reported in both buffers, info with the sheet's own values,
				// and the row is skipped.
				errSb.append("第" + sheetNum + "个 sheet页，名字是：" + sheet.getName() + "," + "第" + num + "行" + ",数据项'" + itemname + "'在bus中不存在,该服务项未进行导入\r\n！");
				info.append(itemname + "（不存在）" + "|" + textName + "|" + type + "|" + legth + "|" + spotLgth + "\n");
				continue;
			}

			// The item is attached to its enclosing nested group, or to the outer group gp. Its
			// text comes from the bus entry, not from the sheet.
			PMServiceDataItem dItem = new PMServiceDataItem(parentGp, null, null);
			dItem.setDD(DD);
			dItem.setText(text);
			// A blank SC cell falls back to the bus code as the item's SC.
			if (itemid != null && !itemid.trim().equals("")) {
				dItem.setSC(itemid);
			} else {
				dItem.setSC(itemname);
			}

			if ("T".equals(itembt)) {
				dItem.setNeed(true);
			}
			// Only the first character of the part before ":" is kept, so "3:正则表达式" stores '3'.
			if (!(itemyzfs == null || itemyzfs.trim().equals(""))) {
				String[] itemyzfss = itemyzfs.split(":");
				if (!(itemyzfss[0] == null || itemyzfss[0].equals(""))) {
					dItem.setSig(itemyzfss[0].charAt(0));
				}
			}
			// The code before ":" is mapped to the validation code's GUID; an unknown code stores
			// null.
			if (!(itemnzyz == null || itemnzyz.trim().equals(""))) {
				String[] itemnzyzs = itemnzyz.split(":");
				if (!(itemnzyzs[0] == null || itemnzyzs[0].equals(""))) {
					dItem.setCtrl(getyzGuidBySC(itemnzyzs[0]));
				}
			}
			dItem.setDefaultValue(itemzz);
			dItem.setAnn(itemann);
			// Tracks the last row that produced an item; skipped rows do not move it.
			currntRow = i;
		}

		return currntRow;
	}

	/**
	 * Finds the validation code whose SC equals scDes among the children of the yzGuid root and
	 * returns its GUID. Returns null when none matches, and also after any exception, such as a
	 * missing root; a null scDes fails on equals and also gives null.
	 */
	public static String getyzGuidBySC(String scDes) {
		try {
			PMStandardCodeRoot root = (PMStandardCodeRoot) ABParmFactory.getFactory().getItemByGUID(yzGuid);
			List chlds = root.gainChildren();

			for (int i = 0; i < chlds.size(); i++) {
				PMStandardCodeNode node = (PMStandardCodeNode) chlds.get(i);
				String sc = node.getSC();

				if (scDes.equals(sc)) {
					return node.getGUID();
				}

			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Reverse of getyzGuidBySC: finds the validation code by GUID and returns "SC:text", the form
	 * that createGroup splits at ":"; null when none matches or on an exception.
	 */
	public static String getyzNameBySC(String scDes) {
		try {
			PMStandardCodeRoot root = (PMStandardCodeRoot) ABParmFactory.getFactory().getItemByGUID(yzGuid);
			List chlds = root.gainChildren();

			for (int i = 0; i < chlds.size(); i++) {
				PMStandardCodeNode node = (PMStandardCodeNode) chlds.get(i);
				String sc = node.getGUID();

				if (scDes.equals(sc)) {
					return node.getSC() + ":" + node.getText();
				}

			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Imports the "数据总线" sheet into the bus root of application ap, creating the root with system
	 * code sysCod if the factory has none. Each row needs an item code and a data element that
	 * already exists; rows failing a check are reported and skipped. The root is saved only when
	 * the sheet was read without an exception.
	 */
	public static boolean importBUS(String path, StringBuffer errSb, String ap, String sysCod) {
		Workbook workbook = null;
		PMBusRoot busroot = null;
		try {
			// initDE(ap) adds the saved elements to deMap without clearing it first, and throws if
			// the element root is missing, which ends the import with false.
			busImMap.clear();
			initDE(ap);

			busroot = (PMBusRoot) ParmFactory.Factory.getItem(ap + "#" + mdTT + busID);
			if (busroot == null) {
				busroot = new PMBusRoot();
				busroot.setID(busID);
				busroot.setAp(ap);
				busroot.setSysCode(sysCod);
				busroot.setText("数据总线");
			}
			// busMap is cleared here while initBus clears busMap2 itself; together they hold the
			// saved bus items before any row is read.
			busMap.clear();
			initBus(busroot);
			workbook = Workbook.getWorkbook(new File(path));
			Sheet[] sheets = workbook.getSheets();

			Sheet rootSheet = null;
			for (int i = 0; i < sheets.length; i++) {
				Sheet sheet = sheets[i];
				String sheetName = sheet.getName();
				if ("数据总线".equals(sheetName)) {
					rootSheet = sheet;
					break;
				}
			}

			if (rootSheet == null) {
				errSb.append("未找到名称叫“数据总线”的sheet页");
				return false;
			}

			int rows = rootSheet.getRows();

			// Data starts at row 2, below the Start marker and the header row.
			for (int i = 2; i < rows; i++) {
				String empry = rootSheet.getCell(0, i).getContents();
				if (empry != null && empry.startsWith("end")) {
					break;
				}
				String gpCod = rootSheet.getCell(1, i).getContents();
				String gpNam = rootSheet.getCell(2, i).getContents();
				String sc = rootSheet.getCell(3, i).getContents();
				String code = rootSheet.getCell(4, i).getContents();
				String name = rootSheet.getCell(5, i).getContents();
				String dtGpCod = rootSheet.getCell(6, i).getContents();
				String dtCod = rootSheet.getCell(7, i).getContents();
				String Ann = rootSheet.getCell(8, i).getContents();
				int num = i + 1;
				System.out.println("gpCod:" + gpCod + " sc:" + code + " num:" + num);
				// Messages use i + 1 so rows match the numbers a spreadsheet shows.
				if (code == null || code.trim().equals("")) {
					errSb.append("第" + num + "行数据," + "未编写数据项编码,不进行导入\r\n");
					continue;
				}
				code = code.trim();

				// A blank name falls back to the item code.
				if (name == null || name.trim().equals("")) {
					name = code;
				}

				if (dtCod == null || dtCod.trim().equals("")) {
					errSb.append("第" + num + "行数据," + "数据元编码未编辑,不进行导入\r\n");
					continue;
				}

				// The bus GUID is root GUID plus "," plus "group`SC", or just the SC without a
				// group; mem is the same path relative to the root, used by gainMember. Example:
				// ap "csp", group "G1", SC "amt" gives "csp#MD1006,G1`amt" and "G1`amt".
				String busGuid = null;
				String mem = null;
				if (gpCod != null && !gpCod.trim().equals("")) {
					busGuid = ap + "#" + mdTT + busID + "," + gpCod.trim() + "`" + sc;
					mem = gpCod.trim() + "`" + sc;

				} else {
					busGuid = ap + "#" + mdTT + busID + "," + sc;
					mem = sc;
				}
				// The element GUID is built the same way under the element root, so the sheet's
				// element group code and element code must name an element that deMap knows.
				String guid = null;
				if (dtGpCod != null && !dtGpCod.trim().equals("")) {
					guid = ap + "#" + mdTT + deID + "," + dtGpCod.trim() + "`" + dtCod.trim();
				} else {
					guid = ap + "#" + mdTT + deID + "," + dtCod.trim();
				}
				if (!deMap.containsKey(guid)) {
					if (dtGpCod != null && !dtGpCod.trim().equals("")) {
						errSb.append("第" + num + "行数据," + ",数据元编码为：" + dtCod + "该数据元不存在（guid:" + guid + "）,不进行导入\r\n");
					} else {
						errSb.append("第" + num + "行数据,数据元分组编号为:" + dtGpCod + ",数据元编码为：" + dtCod + "该数据元不存在（guid:" + guid + "）,不进行导入\r\n");
					}
					continue;
				}

				PMBusNode busNode = null;
				// A GUID already in the saved bus means an update in place; its fields and element
				// reference are overwritten.
				if (busMap.containsKey(busGuid)) {
					busNode = (PMBusNode) busroot.gainMember(mem);
					busNode.setSC(sc);
					busNode.setCode(code);
					busNode.setText(name);
					busNode.setName(name);
					busNode.setAnn(Ann);

					AFComboObj dataTypeID = new AFComboObj();
					String[] deValue = deMap.get(guid);
					dataTypeID.setKey(guid);
					dataTypeID.setValue(deValue[2]);
					dataTypeID.setTKey(deValue[0]);
					busNode.setDTID(dataTypeID);
				} else {
					PMStandardCodeNode gpNode = createDEgroup(busroot, errSb, gpCod, gpNam);
					// A second row with the same SC in this run removes the node made by the first
					// row, with a warning, and the new row's node is kept.
					if (busImMap.containsKey(sc)) {
						PMBusNode node = busImMap.get(sc);
						node.gainParent().removeChild(node);
						errSb.append("第" + num + "行数据重复" + ",数据总线项:" + sc + "，对之前数据项进行覆盖!\n");
					}

					// createDEgroup gives null for a blank group code, so the item goes directly
					// under the root.
					if (gpNode == null) {
						busNode = new PMBusNode(busroot, name, null);
					} else {
						busNode = new PMBusNode(gpNode, name, null);
					}
					busNode.setSC(sc);
					busNode.setCode(code);
					busNode.setText(name);
					busNode.setName(name);
					busNode.setAnn(Ann);

					// The element reference keeps the element GUID as key, the element text as
					// value and the element SC as text key.
					AFComboObj dataTypeID = new AFComboObj();
					String[] deValue = deMap.get(guid);
					dataTypeID.setKey(guid);
					dataTypeID.setValue(deValue[2]);
					dataTypeID.setTKey(deValue[0]);
					busNode.setDTID(dataTypeID);
					busImMap.put(sc, busNode);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			errSb.append(e.getMessage());
			return false;
		} finally {
			if (workbook != null) {
				workbook.close();
			}
		}

		// Saved after the workbook is closed; a non-zero factory result is reported with its code
		// and gives false.
		int flg = ParmFactory.Factory.save(busroot);
		if (flg != 0) {
			errSb.append("保存" + ap + "#" + mdTT + busID + "参数失败！" + "错误码:" + flg);
			return false;
		}
		return true;
	}

	/**
	 * Imports the "数据类型" sheet into the existing data type root of ap. Each row needs a code, a
	 * database type and a program type; rows with any of these blank are reported and skipped.
	 * Nodes are matched by their "group`code" path and updated, or created under their group or
	 * the root.
	 */
	public static boolean importDT(String path, StringBuffer errSb, String ap, String sysCod) {
		busImMap.clear();// 清除 busImMap对象
		Workbook workbook = null;
		PMDataTypeRoot dtRoot = null;
		try {
			workbook = Workbook.getWorkbook(new File(path));
			dtRoot = (PMDataTypeRoot) ParmFactory.Factory.getItem(ap + "#" + mdTT + dtID);
			Sheet[] sheets = workbook.getSheets();

			Sheet rootSheet = null;
			for (int i = 0; i < sheets.length; i++) {
				Sheet sheet = sheets[i];
				String sheetName = sheet.getName();
				if ("数据类型".equals(sheetName)) {
					rootSheet = sheet;
					break;
				}
			}

			if (rootSheet == null) {
				errSb.append("未找到名称叫“数据类型”的sheet页");
				return false;
			}

			int rows = rootSheet.getRows();

			// Reads from row 2 until a column-A cell starting with "end"; cells past the marker
			// are ignored.
			for (int i = 2; i < rows; i++) {
				String empry = rootSheet.getCell(0, i).getContents();
				if (empry != null && empry.startsWith("end")) {
					break;
				}
				String gpCod = rootSheet.getCell(1, i).getContents();
				String gpNam = rootSheet.getCell(2, i).getContents();
				String sc = rootSheet.getCell(3, i).getContents();
				String name = rootSheet.getCell(4, i).getContents();
				String dbTyp = rootSheet.getCell(5, i).getContents();
				String pType = rootSheet.getCell(6, i).getContents();
				String Ann = rootSheet.getCell(7, i).getContents();
				int num = i + 1;
				if (sc == null || sc.trim().equals("")) {
					errSb.append("第" + num + "行数据," + "未编写代码,该行数据不导入\r\n");
					continue;
				}
				sc = sc.trim();
				if (dbTyp == null || dbTyp.trim().equals("")) {
					errSb.append("第" + num + "行数据," + "数据库类型为空,该行数据不导入\r\n");
					continue;
				}
				dbTyp = dbTyp.trim();
				if (pType == null || pType.trim().equals("")) {
					errSb.append("第" + num + "行数据," + "程序使用类型为空,该行数据不导入\r\n");
					continue;
				}

				// With a group the member path is "group`code", e.g. "G1`int"; without one it is
				// the code alone.
				String mem = null;
				if (gpCod != null && !gpCod.trim().equals("")) {
					mem = gpCod.trim() + "`" + sc;
				} else {
					mem = sc;
				}

				// gainMember finds an existing node by path, so an unchanged group and code update
				// it instead of adding a second node.
				PMDataTypeNode deNode = (PMDataTypeNode) dtRoot.gainMember(mem);

				if (deNode != null) {
					deNode.setSC(sc);
					deNode.setText(name);
					deNode.setName(name);
					deNode.setPTN(pType);
					deNode.setDTN(dbTyp);
					deNode.setAnn(Ann);
				} else {
					pType = pType.trim();
					PMDataTypeNode node = null;
					// The group node is found or created by createDEgroup, so several rows with
					// the same group code share one group.
					PMStandardCodeNode gpNode = createDEgroup(dtRoot, errSb, gpCod, gpNam);
					if (gpNode == null) {
						node = new PMDataTypeNode(dtRoot, null, null);
					} else {
						node = new PMDataTypeNode(gpNode, null, null);
					}
					node.setSC(sc);
					node.setText(name);
					node.setName(name);
					node.setPTN(pType);
					node.setDTN(dbTyp);
					node.setAnn(Ann);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			errSb.append(e.getMessage());
			return false;
		} finally {
			if (workbook != null)
				workbook.close();
		}

		int flg = ParmFactory.Factory.save(dtRoot);
		if (flg != 0) {
			errSb.append("保存" + ap + "#" + mdTT + dtID + "参数失败！" + ",错误码：" + flg);
			return false;
		}
		return true;
	}

	/**
	 * Imports the "数据元" sheet into the data element root of ap, creating the root if needed. Types
	 * are resolved by code through dtMap, elements by GUID through deMap; both maps are rebuilt
	 * from the factory before the rows are read.
	 */
	public static boolean importDE(String path, StringBuffer errSb, String ap, String sysCod) {
		Workbook workbook = null;
		PMDataElementRoot deRoot = null;
		try {
			// dtMap is cleared before initDT so types deleted since the last import are not found;
			// initDT throws when the type root is missing.
			clearDTmap();// 清除导入数据元过程中 dtMap对象
			initDT(ap);
			deRoot = (PMDataElementRoot) ParmFactory.Factory.getItem(ap + "#" + mdTT + deID);

			if (deRoot == null) {
				deRoot = new PMDataElementRoot();
				deRoot.setID(deID);
				deRoot.setAp(ap);
				deRoot.setSysCode(sysCod);
				deRoot.setText("数据元");
			}
			// deMap is cleared and refilled from this root, so it holds only saved elements plus
			// the rows imported in this run.
			deMap.clear();
			initDE(deRoot);
			workbook = Workbook.getWorkbook(new File(path));
			Sheet[] sheets = workbook.getSheets();

			Sheet rootSheet = null;
			for (int i = 0; i < sheets.length; i++) {
				Sheet sheet = sheets[i];
				String sheetName = sheet.getName();
				if ("数据元".equals(sheetName)) {
					rootSheet = sheet;
					break;
				}
			}

			if (rootSheet == null) {
				errSb.append("未找到名称叫“数据元”的sheet页");
				return false;
			}

			int rows = rootSheet.getRows();

			for (int i = 2; i < rows; i++) {
				String empry = rootSheet.getCell(0, i).getContents();
				if (empry != null && empry.startsWith("end")) {
					break;
				}
				String gpCod = rootSheet.getCell(1, i).getContents();
				String gpNam = rootSheet.getCell(2, i).getContents();
				String sc = rootSheet.getCell(3, i).getContents();
				String name = rootSheet.getCell(4, i).getContents();
				String dTyp = rootSheet.getCell(5, i).getContents();
				String lengthStr = rootSheet.getCell(6, i).getContents();
				String dLengthStr = rootSheet.getCell(7, i).getContents();
				String Ann = rootSheet.getCell(8, i).getContents();
				int num = i + 1;

				// Length is required: a blank or non-numeric cell fails parseInt and the row is
				// skipped. Decimals are optional and default to 0, so "10" and "" give 10 and 0.
				int length = -1;
				int dLength = 0;

				try {
					length = Integer.parseInt(lengthStr);
				} catch (Exception e) {
					errSb.append("第" + num + "行数据," + "数据元长度不是数字类型，请检查,该行数据不导入\r\n");
					continue;
				}

				if (!(dLengthStr == null || dLengthStr.trim().equals(""))) {
					try {
						dLength = Integer.parseInt(dLengthStr);
					} catch (Exception e) {
						errSb.append("第" + num + "行数据," + "数据元小数位长度不是数字类型，请检查,该行数据不导入\r\n");
						continue;
					}
				}

				if (sc == null || sc.trim().equals("")) {
					errSb.append("第" + num + "行数据," + "未编写代码,该行数据不导入\r\n");
					continue;
				}

				// A blank name falls back to the code.
				if (name == null || name.trim().equals("")) {
					name = sc;
				}

				if (dTyp == null || dTyp.trim().equals("")) {
					errSb.append("第" + num + "行数据," + "未定义数据类型,该行数据不导入\r\n");
					continue;
				}

				dTyp = dTyp.trim();

				// GUID and member path are built as in importBUS, e.g. "csp#MD1001,G1`amt" and
				// "G1`amt".
				String guid = null;
				String mem = null;
				if (gpCod != null && !gpCod.trim().equals("")) {
					guid = deRoot.getGUID() + "," + gpCod.trim() + "`" + sc.trim();
					mem = gpCod.trim() + "`" + sc.trim();
				} else {
					guid = deRoot.getGUID() + "," + sc.trim();
					mem = sc.trim();
				}

				// The type cell must match a type SC exactly after trimming; otherwise the row is
				// skipped before any node is touched.
				String[] str = dtMap.get(dTyp);
				if (str == null) {
					errSb.append("第" + num + "行数据," + "数据类型为:" + dTyp + "，在数据类型中未找到对应的数据项,该行数据不导入\r\n");
					continue;
				}

				PMDataElementNode deNode = null;
				// A GUID in deMap means an existing node, looked up by its member path; otherwise
				// a new node is made under its group or the root.
				if (deMap.containsKey(guid)) {
					deNode = (PMDataElementNode) deRoot.gainMember(mem);
				} else {

					PMStandardCodeNode gpNode = createDEgroup(deRoot, errSb, gpCod, gpNam);
					if (gpNode == null) {
						deNode = new PMDataElementNode(deRoot, name, null);
					} else {
						deNode = new PMDataElementNode(gpNode, name, null);
					}
				}

				deNode.setSC(sc);
				deNode.setText(name);
				deNode.setName(name);
				deNode.setCode(sc);
				deNode.setLength(length);
				deNode.setDecimalLength(dLength);
				deNode.setAnn(Ann);


				// This check comes after the node has been created or updated, so a row that fails
				// it leaves a node without its type reference.
				String dtguid = str[0];

				if (dtguid == null || dtguid.trim().equals("")) {
					errSb.append("第" + num + "行数据," + "数据类型为:" + dTyp + "，在数据类型中未找到对应的数据项,或者数据类型代码未定义,该行数据不导入\r\n");
					continue;
				}

				String dttext = str[1];
				String dtann = str[2];
				deNode.setDTID(dtguid);
				deNode.setDTID8A(dttext);
				deNode.setDTID8T(dtann);

				// Registering the row's GUID makes a later row with the same group and code update
				// this node instead of adding another.
				String[] strs = new String[2];
				strs[0] = sc;
				strs[1] = dtguid;
				deMap.put(guid, strs);
			}
		} catch (Exception e) {
			e.printStackTrace();
			errSb.append(e.getMessage());
			return false;
		} finally {
			if (workbook != null)
				workbook.close();
		}

		int flg = ParmFactory.Factory.save(deRoot);
		if (flg != 0) {
			errSb.append("保存" + ap + "#" + mdTT + deID + "参数失败！" + ",错误码：" + flg);
			return false;
		}
		return true;
	}

	/**
	 * Returns the group node for gpCod directly under root, creating it when absent, or null for a
	 * blank code, which callers take to mean "attach to the root". The same group node type is
	 * used for every tree in this class.
	 */
	public static PMStandardCodeNode createDEgroup(ABTreeElement_I root, StringBuffer errSb, String gpCod, String gpNam) {
		if (gpCod == null || gpCod.trim().equals("")) {
			return null;
		}
		// A blank name becomes the code plus "组", e.g. "A1" gives "A1组".
		if (gpNam == null || gpNam.trim().equals("")) {
			gpNam = gpCod + "组";
		}
		PMTreeElement_B node = (PMTreeElement_B) root;
		// Lookup uses the trimmed code; a newly created group stores the code as given.
		PMStandardCodeNode deGp = (PMStandardCodeNode) node.gainMember(gpCod.trim());
		if (deGp == null) {
			deGp = new PMStandardCodeNode(root, gpNam, null);
			deGp.setSC(gpCod);
			deGp.setText(gpNam);
			deGp.setName(gpNam);
		}

		return deGp;
	}

	/**
	 * Adds one entry per leaf of the element root, keyed by GUID, with {SC, type ID, text, length,
	 * decimals}; deMap is not cleared here, so callers clear it first when they need only saved
	 * data.
	 */
	public static void initDE(PMDataElementRoot deRoot) {
		if (deRoot == null) {
			return;
		}

		List lst = deRoot.gainAllLeaf();
		if (lst == null)
			return;
		for (int i = 0; i < lst.size(); i++) {
			PMDataElementNode node = (PMDataElementNode) lst.get(i);
			String sc = node.getSC();
			String deTyp = node.getDTID();
			String guid = node.getGUID();
			String text = node.getText();
			int Length = node.getLength();
			int dLength = node.getDecimalLength();

			String[] str = new String[5];
			str[0] = sc;
			str[1] = deTyp;
			str[2] = text;
			str[3] = Length + "";
			str[4] = dLength + "";
			deMap.put(guid, str);
		}
	}

	/**
	 * Factory variant for application ap; throws when the element root is missing instead of
	 * returning.
	 */
	public static void initDE(String ap) throws Exception {
		PMDataElementRoot root = (PMDataElementRoot) ParmFactory.Factory.getItem(ap + "#" + mdTT + deID);
		if (root == null) {
			throw new Exception("ID为：" + ap + "#" + mdTT + deID + "数据元从参数工厂获取失败，取得参数为空！");
		}
		initDE(root);
	}

	/**
	 * Fills dtMap from the data types of the data type root, mapping the trimmed type code to
	 * [GUID, text, annotation]. Throws when the root is missing.
	 */
	public static void initDT(String ap) throws Exception {
		// Leaves that are not data type nodes, and types with a blank SC, are left out; two types
		// with the same trimmed SC keep the one visited last.
		PMDataTypeRoot root = (PMDataTypeRoot) ParmFactory.Factory.getItem(ap + "#" + mdTT + dtID);
		if (root == null) {
			throw new Exception("参数ID为：" + ap + "#" + mdTT + dtID + "从参数工厂获取失败，取得参数为空！");
		}
		List dtLst = root.gainAllLeaf();
		for (int i = 0; i < dtLst.size(); i++) {
			PMTreeElement_B ele = (PMTreeElement_B) dtLst.get(i);
			if ((Object) ele instanceof PMDataTypeNode) {
				PMDataTypeNode dtNod = (PMDataTypeNode) ele;
				String guid = dtNod.getGUID();
				String sc = dtNod.getSC();
				String[] values = new String[3];
				values[0] = guid;
				values[1] = dtNod.getText();
				values[2] = dtNod.getAnn();
				if (sc == null || sc.trim().equals("")) {
					continue;
				}
				sc = sc.trim();
				dtMap.put(sc, values);
			}
		}
	}

	/**
	 * Fails with an exception when the bus root is missing, which importSrv and importSrvBatch let
	 * reach their caller.
	 */
	public static void initBus(String ap) throws Exception {
		PMBusRoot busroot = (PMBusRoot) ParmFactory.Factory.getItem(ap + "#" + mdTT + busID);

		if (busroot == null) {
			throw new Exception("ID为：" + ap + "#" + mdTT + busID + "数据总线从参数工厂获取失败，取得参数为空！");
		}
		initBus(busroot);
	}

	/**
	 * Loads every bus leaf into busMap (by GUID) and busMap2 (by code) with {SC, code, text,
	 * GUID}; busMap2 is cleared here, busMap is not.
	 */
	public static void initBus(PMBusRoot busRoot) {
		busMap2.clear();
		List lst = busRoot.gainAllLeaf();
		if (lst == null)
			return;
		for (int i = 0; i < lst.size(); i++) {
			PMBusNode node = (PMBusNode) lst.get(i);
			String guid = node.getGUID();
			String sc = node.getSC();
			String code = node.getCode();
			String text = node.getText();

			String[] str = new String[4];
			str[0] = sc;
			str[1] = code;
			str[2] = text;
			str[3] = guid;
			busMap.put(guid, str);
			busMap2.put(code, str);
		}

	}

	/**
	 * Clears the data type map so initDT starts from the current data types.
	 */
	public static void clearDTmap() {
		dtMap.clear();
	}

	/**
	 * 取应用下分类树各叶节点对应的类名与语义码的映射
	 */
	public static HashMap getSyscodByAp(String ap, String tt) {
		// Builds a class name to SC map for the category tree of application ap and type tt. Each
		// leaf's code is the GUID of another element, whose own code is a class ID resolved to a
		// class name; returns null when the category element is not found.
		String ttGuid = PEadoUtility.gainCatByAP(ap, tt);
		// ------ModelTop Node
		PMTreeElement_B editTT = ParmFactory.Factory.getItemByGUID(ttGuid);
		if (editTT == null) {
			return null;
		}

		List lstTree = editTT.gainAllLeaf();
		HashMap hm = new HashMap();
		for (int i = 0; i < lstTree.size(); i++) {
			PMTreeElement_B subTree = (PMTreeElement_B) lstTree.get(i);
			String sc = subTree.getSC();
			String code = subTree.getCode();
			// A leaf whose code names no element fails on the next line, since ttTree is used
			// without a check.
			PMTreeElement_B ttTree = ParmFactory.Factory.getItemByGUID(code);
			String clzGUID = ttTree.getCode();

			String clzName = ParmFactory.Factory.getClzNameByCID(clzGUID);
			hm.put(clzName, sc);
		}
		return hm;
	}

	/**
	 * Sets the one property of node named by Property from the cell text value and returns the
	 * same node. Integer properties with non-numeric text, blanks included, leave the node
	 * unchanged and append a message naming sheet, row and column; text properties ignore blank
	 * values.
	 */
	public static PMDubboNode createPMDubboNode(PMDubboNode node, String Property, String value, StringBuffer errSb, int sheetNum, int row, int colum) {
		AFfrObjFactory objFct = new AFfrObjFactory("srvImpOrExp");
		new UBUtility(objFct);

		if ("Retries".equals(Property)) {
			if (isInt(value)) {
				node.setRetries(Integer.parseInt(value));
			} else {
				// 数字异常
				errSb.append("第" + sheetNum + "个 sheet页，第" + row + "，第" + colum + "列，定义的不是数字");
			}
		}
		if ("Connections".equals(Property)) {
			if (isInt(value)) {
				node.setConnections(Integer.parseInt(value));
			} else {
				// 数字异常
				errSb.append("第" + sheetNum + "个 sheet页，第" + row + "，第" + colum + "列，定义的不是数字");
			}
		}
		if ("Loadbalance".equals(Property)) {
			if (!isNull(value)) {
				node.setLoadbalance(value.trim());
			}
		}
		if ("Dynamic".equals(Property)) {
			// Any value other than exactly "F" or "false" turns the flag on, so a blank cell or
			// "f" gives true; the same holds for Register.
			if (!"F".equals(value) && !"false".equals(value)) {
				node.setDynamic(true);
			} else {
				node.setDynamic(false);
			}
		}
		if ("Weight".equals(Property)) {
			if (isInt(value)) {
				node.setWeight(Integer.parseInt(value));
			} else {
				// 数字异常
				errSb.append("第" + sheetNum + "个 sheet页，第" + row + "，第" + colum + "列，定义的不是数字");
			}
		}
		if ("Executes".equals(Property)) {
			if (isInt(value)) {
				node.setExecutes(Integer.parseInt(value));
			} else {
				// 数字异常
				errSb.append("第" + sheetNum + "个 sheet页，第" + row + "，第" + colum + "列，定义的不是数字");
			}
		}
		if ("Actives".equals(Property)) {
			if (isInt(value)) {
				node.setActives(Integer.parseInt(value));
			} else {
				// 数字异常
				errSb.append("第" + sheetNum + "个 sheet页，第" + row + "，第" + colum + "列，定义的不是数字");
			}
		}
		if ("Cluster".equals(Property)) {
			if (!isNull(value)) {
				node.setCluster(value.trim());
			}
		}
		if ("Register".equals(Property)) {
			if (!"F".equals(value) && !"false".equals(value)) {
				node.setRegister(true);
			} else {
				node.setRegister(false);
			}
		}
		if ("Protocol".equals(Property)) {
			if (!isNull(value)) {
				node.setProtocol(value.trim());
			}
		}

		// A blank version is stored as "", not left unchanged as the other text properties are.
		if ("Version".equals(Property)) {
			if (!isNull(value)) {
				node.setVersion(value.trim());
			} else {
				node.setVersion("");
			}
		}
		return node;
	}

	/**
	 * True when Integer.parseInt accepts the text: "42" and "-3" pass; null, "", " 5", "1.0" and
	 * numbers beyond the int range do not.
	 */
	public static boolean isInt(String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * True for null or text that is empty after trimming.
	 */
	public static boolean isNull(String value) {
		if (value == null || value.trim().equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * Adds each naming dictionary leaf to ndMap by GUID with {SC, abbreviation, text}; does
	 * nothing when the root or its leaves are missing and skips leaves of other types.
	 */
	public static void initNd(String ap) throws Exception {
		PMNamingDictionaryRoot root = (PMNamingDictionaryRoot) ParmFactory.Factory.getItem(ap + "#" + mdTT + ndID);
		if (root == null)
			return;
		List lst = root.gainAllLeaf();
		if (lst == null)
			return;
		for (int i = 0; i < lst.size(); i++) {
			PMTreeElement_B elem = (PMTreeElement_B) lst.get(i);
			PMNamingDictionaryNode node = null;
			if ((Object) elem instanceof PMNamingDictionaryNode) {
				node = (PMNamingDictionaryNode) lst.get(i);
			} else {
				continue;
			}

			String guid = node.getGUID();
			String[] str = new String[5];
			str[0] = node.getSC();
			str[1] = node.getNameAbbreviation();
			str[2] = node.getText();
			ndMap.put(guid, str);
		}
	}

	/**
	 * Imports the "命名字典" sheet into the naming dictionary root of ap, creating the root if needed.
	 * Rows need a code and an abbreviation; existing nodes are found by GUID in ndMap and updated,
	 * new ones are made under their group or the root.
	 */
	public static boolean importNd(String path, StringBuffer errSb, String ap, String sysCod) {
		Workbook workbook = null;
		PMNamingDictionaryRoot deRoot = null;
		try {
			// ndMap is cleared and refilled so the GUID check below sees only saved entries.
			ndMap.clear();
			initNd(ap);
			deRoot = (PMNamingDictionaryRoot) ParmFactory.Factory.getItem(ap + "#" + mdTT + ndID);

			if (deRoot == null) {
				deRoot = new PMNamingDictionaryRoot();
				deRoot.setID(ndID);
				deRoot.setAp(ap);
				deRoot.setSysCode(sysCod);
				deRoot.setText("命名字典");
			}
			workbook = Workbook.getWorkbook(new File(path));
			Sheet[] sheets = workbook.getSheets();

			Sheet rootSheet = null;
			for (int i = 0; i < sheets.length; i++) {
				Sheet sheet = sheets[i];
				String sheetName = sheet.getName();
				if ("命名字典".equals(sheetName)) {
					rootSheet = sheet;
					break;
				}
			}

			if (rootSheet == null) {
				errSb.append("未找到名称叫“命名字典”的sheet页");
				return false;
			}

			int rows = rootSheet.getRows();

			for (int i = 2; i < rows; i++) {
				String empry = rootSheet.getCell(0, i).getContents();
				if (empry != null && empry.startsWith("end")) {
					break;
				}
				String gpCod = rootSheet.getCell(1, i).getContents();
				String gpNam = rootSheet.getCell(2, i).getContents();
				String sc = rootSheet.getCell(3, i).getContents();
				String fullname = rootSheet.getCell(4, i).getContents();
				String shortname = rootSheet.getCell(5, i).getContents();
				String text = rootSheet.getCell(6, i).getContents();
				String Ann = rootSheet.getCell(7, i).getContents();
				int num = i + 1;
				if (sc == null || sc.trim().equals("")) {
					errSb.append("第" + num + "行数据," + "未编写代码,该行数据不导入\r\n");
					continue;
				}
				sc = sc.trim();
				if (shortname == null || shortname.trim().equals("")) {
					errSb.append("第" + num + "行数据," + "未编写缩写,该行数据不导入\r\n");
					continue;
				}
				shortname = shortname.trim();

				String guid = null;
				String mem = null;
				String gpMem = null;
				if (gpCod != null && !gpCod.trim().equals("")) {
					guid = deRoot.getGUID() + "," + gpCod.trim() + "`" + sc.trim();
					mem = gpCod.trim() + "`" + sc.trim();
					gpCod = gpCod.trim();
				} else {
					guid = deRoot.getGUID() + "," + sc.trim();
					mem = sc.trim();
				}

				PMNamingDictionaryNode ndNode = null;
				// An existing entry keeps its abbreviation: a different abbreviation on the sheet
				// is reported and the row skipped, while a matching one lets the other fields be
				// overwritten.
				if (ndMap.containsKey(guid)) {
					ndNode = (PMNamingDictionaryNode) deRoot.gainMember(mem);
					String oldAbbrev = ndNode.getNameAbbreviation();
					if (oldAbbrev != null && !oldAbbrev.equals(shortname)) {

						errSb.append("第" + num + "分组编码是:" + gpCod + ",代码是:" + sc + "，数据字典已经存在\r\n命名字典缩写为：" + oldAbbrev + "与导入缩写(" + shortname + ")不一致\r\n");
						continue;
					}
				} else {
					// The new node takes the display text as its name.
					PMStandardCodeNode gpNode = null;
					gpNode = createDEgroup(deRoot, errSb, gpCod, gpNam);
					if (gpNode == null) {
						ndNode = new PMNamingDictionaryNode(deRoot, text, null);
					} else {
						ndNode = new PMNamingDictionaryNode(gpNode, text, null);
					}
				}

				ndNode.setSC(sc);

				ndNode.setText(text);
				ndNode.setFullName(fullname);
				ndNode.setNameAbbreviation(shortname);
				ndNode.setAnn(Ann);
			}
		} catch (Exception e) {
			e.printStackTrace();
			errSb.append(e.getMessage());
			return false;
		} finally {
			if (workbook != null)
				workbook.close();
		}

		int flg = ParmFactory.Factory.save(deRoot);
		if (flg != 0) {
			errSb.append("保存" + ap + "#" + mdTT + ndID + "参数失败！" + ",错误码：" + flg);
			return false;
		}
		return true;
	}

	/**
	 * Writes the naming dictionary to one sheet of a new file; a null root returns true without
	 * creating the file.
	 */
	public static boolean exportND(PMNamingDictionaryRoot ndRoot, AFpiUCService_I ucs, String fileName, int sheetNum) {

		if (ndRoot == null) {
			return true;
		}

		WritableWorkbook workbook = null;
		try {
			workbook = Workbook.createWorkbook(new File(fileName));
			WritableSheet sheet = workbook.createSheet("命名字典", sheetNum);
			exportND(ndRoot, ucs, sheet);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (workbook != null)
				try {
					workbook.write();
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
		}
		return true;
	}

	/**
	 * Same layout as the other metadata sheets; the group cells come from the parent's SC, which
	 * importNd reads back as the group code.
	 */
	public static void exportND(PMNamingDictionaryRoot ndRoot, AFpiUCService_I ucs, WritableSheet sheet) throws Exception {
		// 导出所有命名字典信息,每条信息占一行
		if (ndRoot == null) {
			return;
		}
		WritableFont wf2 = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.RED);
		WritableCellFormat wcfTitle = new WritableCellFormat(wf2);
		Label startlabel = new Label(0, 0, Start, wcfTitle);
		sheet.addCell(startlabel);
		WritableCellFormat cellformat = new WritableCellFormat();
		cellformat.setBorder(Border.ALL, BorderLineStyle.THIN);

		WritableFont wfcNav = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);

		WritableCellFormat wcfN = new WritableCellFormat(wfcNav); // 单元格定义
		wcfN.setBackground(Colour.GRAY_25);
		wcfN.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
		wcfN.setAlignment(Alignment.CENTRE); // 设置对齐
		wcfN.setWrap(false);

		for (int i = 0; i < ndcolumns.length; i++) {
			Label label = new Label(i + 1, 1, ndcolumns[i], wcfN);
			CellView navCellView = new CellView();
			if (i == 0 || i == 1) {
				navCellView.setSize(5000);
			} else if (i == 6) {
				navCellView.setSize(8000);
			} else if (i == 2 || i == 3 || i == 4 || i == 5) {
				navCellView.setSize(6000);
			} else {
				navCellView.setSize(5000);
			}
			sheet.setColumnView(i + 1, navCellView);
			sheet.addCell(label);
		}

		List children = ndRoot.gainAllLeaf();
		int childrenSize = 0;
		if (children == null) {
			childrenSize = 0;
		} else {
			childrenSize = children.size();
		}
		for (int i = 0; i < childrenSize; i++) {

			Object obj = children.get(i);
			PMNamingDictionaryNode node = null;
			if (obj instanceof PMNamingDictionaryNode) {
				node = (PMNamingDictionaryNode) children.get(i);
			}
			if (node != null) {
				String sc = node.getSC();
				String name = node.getText();
				String fullname = node.getFullName();
				String shortName = node.getNameAbbreviation();
				String ann = node.getAnn();
				String gpCode = "";
				String gpName = "";
				PMTreeElement_B parent = null;
				parent = (PMTreeElement_B) node.gainParent();
				if (parent != null && !(parent instanceof PMNamingDictionaryRoot)) {
					gpCode = parent.getSC();
					gpName = parent.getText();
				}
				// Column order matches importNd: group code, group name, SC, full name,
				// abbreviation, display text, note.
				String[] contents = { gpCode, gpName, sc, fullname, shortName, name, ann };
				for (int j = 0; j < contents.length; j++) {
					Label label = new Label(j + 1, i + 2, contents[j], cellformat);
					sheet.addCell(label);
				}
			}
		}
		Label endlabel = new Label(0, childrenSize + 2, End, wcfTitle);
		sheet.addCell(endlabel);
		Label annlabel = new Label(0, childrenSize + 3, Ann, wcfTitle);
		sheet.addCell(annlabel);
	}

	/**
	 * Imports the "数据字典" sheet into the data dictionary root of ap, creating the root if needed.
	 * Each row names a data element by SC and a main word plus an optional prefix word by naming
	 * dictionary SC; all must exist. Existing entries are checked against the sheet and skipped on
	 * any conflict; new ones are created under their group or the root.
	 */
	public static boolean importDD(String path, StringBuffer errSb, String ap, String sysCod) {
		Workbook workbook = null;
		PMDataDictionaryRoot ddRoot = null;
		try {
			// All three lookup maps are reloaded so references are checked against the saved
			// trees.
			ndMap.clear();
			initNd(ap);
			deMap.clear();
			initDE(ap);
			ddMap.clear();
			initDD(ap);
			ddRoot = (PMDataDictionaryRoot) ParmFactory.Factory.getItem(ap + "#" + mdTT + ddID);
			if (ddRoot == null) {
				ddRoot = new PMDataDictionaryRoot();
				ddRoot.setID(ddID);
				ddRoot.setAp(ap);
				ddRoot.setSysCode(sysCod);
				ddRoot.setText("数据字典");
			}
			workbook = Workbook.getWorkbook(new File(path));
			Sheet[] sheets = workbook.getSheets();

			Sheet rootSheet = null;
			for (int i = 0; i < sheets.length; i++) {
				Sheet sheet = sheets[i];
				String sheetName = sheet.getName();
				if ("数据字典".equals(sheetName)) {
					rootSheet = sheet;
					break;
				}
			}

			if (rootSheet == null) {
				errSb.append("未找到名称叫“数据字典”的sheet页");
				return false;
			}

			int rows = rootSheet.getRows();

			for (int i = 2; i < rows; i++) {
				String empry = rootSheet.getCell(0, i).getContents();
				if (empry != null && empry.startsWith("end")) {
					break;
				}
				String gpCod = rootSheet.getCell(1, i).getContents();
				String gpNam = rootSheet.getCell(2, i).getContents();
				String sc = rootSheet.getCell(3, i).getContents();
				String name = rootSheet.getCell(4, i).getContents();
				String deCode = rootSheet.getCell(5, i).getContents();
				String ndAft = rootSheet.getCell(6, i).getContents();
				String ndMain = rootSheet.getCell(7, i).getContents();
				String ann = rootSheet.getCell(8, i).getContents();
				int num = i + 1;
				if (sc == null || sc.trim().equals("")) {
					errSb.append("第" + num + "行数据," + "未编写代码,该行数据不导入\r\n");
					continue;
				}
				sc = sc.trim();
				if (deCode == null || deCode.trim().equals("")) {
					errSb.append("第" + num + "行数据," + "未编写参数数据元,该行数据不导入\r\n");
					continue;
				}
				deCode = deCode.trim();
				// The element is found by scanning deMap for a matching SC; if several elements in
				// different groups share the SC, the one visited last in HashMap order is used.
				boolean deIsNull = false;
				Set set = deMap.keySet();
				String deid = null;
				String deid8t = null;
				for (Iterator iterator = set.iterator(); iterator.hasNext();) {
					String key = (String) iterator.next();
					String[] deStr = deMap.get(key);
					String deSc = deStr[0];
					if (deSc.equals(deCode)) {
						deIsNull = true;
						deid = key;
						deid8t = deStr[2];
					}
				}
				if (!deIsNull) {
					errSb.append("第" + num + "分组编码是:" + gpCod + ",代码是:" + sc + "参数数据元(" + deCode + ")信息不存在\r\n");
					continue;
				}
				// The main word is required; a blank prefix becomes null, meaning no prefix.
				if (ndMain == null || ndMain.trim().equals("")) {
					errSb.append("第" + num + "行数据," + "未编写主词,该行数据不导入\r\n");
					continue;
				}
				ndMain = ndMain.trim();
				ndAft = ndAft == null || ndAft.trim().equals("") ? null : ndAft.trim();

				Set ndSet = ndMap.keySet();
				boolean mainNDflg = false;
				boolean preNdFlg = false;
				String mainndID = null;
				String mainndID8t = null;
				String prendID = null;
				String prendID8t = null;
				String prendID8a = null;
				// One pass over ndMap resolves both words by SC, keeping each word's GUID, text
				// and, for the prefix, its abbreviation.
				for (Iterator iterator = ndSet.iterator(); iterator.hasNext();) {
					String key = (String) iterator.next();
					String[] ndstr = ndMap.get(key);
					String ndSc = ndstr[0];
					if (ndAft != null && ndSc.equals(ndAft)) {
						preNdFlg = true;
						prendID = key;
						prendID8t = ndstr[2];
						prendID8a = ndstr[1];
					}
					if (ndSc.equals(ndMain)) {
						mainNDflg = true;
						mainndID = key;
						mainndID8t = ndstr[2];
					}
				}
				if (!mainNDflg) {
					errSb.append("第" + num + "分组编码是:" + gpCod + ",代码是:" + sc + "命名主词(" + ndMain + ")信息不存在\r\n");
					continue;
				}
				if (ndAft != null && !preNdFlg) {
					errSb.append("第" + num + "分组编码是:" + gpCod + ",代码是:" + sc + "命名主词(" + ndAft + ")信息不存在\r\n");
					continue;
				}
				String guid = null;
				String mem = null;
				String gpMem = null;
				if (gpCod != null && !gpCod.trim().equals("")) {
					guid = ddRoot.getGUID() + "," + gpCod.trim() + "`" + sc.trim();
					mem = gpCod.trim() + "`" + sc.trim();
					gpCod = gpCod.trim();
				} else {
					guid = ddRoot.getGUID() + "," + sc.trim();
					mem = sc.trim();
				}

				PMDataDictionaryNode ddNode = null;
				// An existing entry is matched by GUID in ddMap and then fetched by member path.
				if (ddMap.containsKey(guid)) {

					ddNode = (PMDataDictionaryNode) ddRoot.gainMember(mem);

					String DEID = ddNode.getDEID();
					String[] deStr = deMap.get(DEID);
					// An entry whose stored element is not in deMap is skipped without a message.
					if (deStr == null) {
						continue;
					}
					String deSc = deStr[0];
					// The stored element's SC must equal the sheet's element code; a mismatch is
					// reported and the row skipped, so import cannot repoint an entry to another
					// element.
					if (!(deSc == null || deSc.trim().equals(deCode))) {
						errSb.append("第" + num + "分组编码是:" + gpCod + ",代码是:" + sc + "，数据字典已经存在\r\n" + "但参数数据元与：" + DEID + "与导入参数数据元(" + deCode + ")不一致\r\n");
						continue;
					}

					String ndmain = ddNode.getND();

					String[] ndstr = ndMap.get(ndmain);
					String ndmainsc = ndstr[0];
					if (!(ndmainsc == null || ndmainsc.trim().equals(ndMain))) {
						errSb.append("第" + num + "分组编码是:" + gpCod + ",代码是:" + sc + "，命名字典已经存在\r\n" + "但命名主词与：" + ndmainsc + "与导入命名主词(" + ndMain + ")不一致\r\n");
						continue;
					}

					// The stored prefix is checked only when the sheet gives one; an entry without
					// a prefix can gain one through import.
					if (ndAft != null) {
						AFComboObj preNd = ddNode.getPreND();
						if (preNd != null) {
							String ndKey = preNd.getKey();
							String[] prendstr = ndMap.get(ndKey);
							String prendsc = prendstr == null ? null : prendstr[0];
							if (!(prendsc == null || prendsc.trim().equals(ndAft))) {
								errSb.append("第" + num + "分组编码是:" + gpCod + ",代码是:" + sc + "，命名字典已经存在\r\n" + "但命名前缀与：" + prendsc + "与导入前缀(" + ndAft + ")不一致\r\n");
								continue;
							}
						}
					}

				} else {
					// New entries take the name cell as their node name.
					PMStandardCodeNode gpNode = null;
					gpNode = createDEgroup(ddRoot, errSb, gpCod, gpNam);
					if (gpNode == null) {
						ddNode = new PMDataDictionaryNode(ddRoot, name, null);
					} else {
						ddNode = new PMDataDictionaryNode(gpNode, name, null);
					}

				}

				// For both new and existing entries, the references are set from the lookups
				// above, so element and word text keys follow the current names.
				ddNode.setSC(sc);
				ddNode.setText(name);
				ddNode.setDEID(deid);
				ddNode.setDEID8T(deid8t);
				ddNode.setND(mainndID);
				ddNode.setND8T(mainndID8t);
				if (ndAft != null) {
					AFComboObj PreND = new AFComboObj();
					PreND.setKey(prendID);
					PreND.setTKey(prendID8t);
					PreND.setValue(prendID8a);
					ddNode.setPreND(PreND);
				}
				ddNode.setAnn(ann);
			}
		} catch (Exception e) {
			e.printStackTrace();
			errSb.append(e.getMessage());
			return false;
		} finally {
			if (workbook != null)
				workbook.close();
		}

		int flg = ParmFactory.Factory.save(ddRoot);
		if (flg != 0) {
			errSb.append("保存" + ap + "#" + mdTT + ddID + "参数失败！" + ",错误码：" + flg);
			return false;
		}
		return true;
	}

	/**
	 * Loads ddMap from the data dictionary root of ap; a missing root adds nothing.
	 */
	public static void initDD(String ap) throws Exception {
		initDD((PMDataDictionaryRoot) ParmFactory.Factory.getItem(ap + "#" + mdTT + ddID));
	}

	/**
	 * Adds every leaf by GUID with {SC, text, element ID, main word ID}; importDD uses the keys to
	 * spot existing entries and the stored IDs for its consistency checks.
	 */
	public static void initDD(PMDataDictionaryRoot root) {
		if (root == null) {
			return;
		}

		List lst = root.gainAllLeaf();
		if (lst == null)
			return;
		for (int i = 0; i < lst.size(); i++) {
			PMDataDictionaryNode node = (PMDataDictionaryNode) lst.get(i);
			String sc = node.getSC();
			String name = node.getText();
			String deid = node.getDEID();
			String ndid = node.getND();
			String[] str = new String[5];
			str[0] = sc;
			str[1] = name;
			str[2] = deid;
			str[3] = ndid;
			ddMap.put(node.getGUID(), str);
		}
	}

	/**
	 * Writes the data dictionary to one sheet of a new file; the result is false if writing the
	 * sheet or the file fails.
	 */
	public static boolean exportDD(PMDataDictionaryRoot ddRoot, AFpiUCService_I ucs, String fileName, int sheetNum) {

		WritableWorkbook workbook = null;
		try {
			workbook = Workbook.createWorkbook(new File(fileName));
			WritableSheet sheet = workbook.createSheet("数据字典", sheetNum);
			exportDD(ddRoot, ucs, sheet);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (workbook != null)
				try {
					workbook.write();
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
		}
		return true;
	}

	/**
	 * Same layout as the other metadata sheets. References are written as SCs (element, prefix
	 * word, main word), the form importDD resolves through deMap and ndMap.
	 */
	public static void exportDD(PMDataDictionaryRoot ddRoot, AFpiUCService_I ucs, WritableSheet sheet) throws Exception {
		// 导出所有数据字典信息,每条信息占一行
		if (ddRoot == null) {
			return;
		}
		WritableFont wf2 = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.RED);
		WritableCellFormat wcfTitle = new WritableCellFormat(wf2);
		Label startlabel = new Label(0, 0, Start, wcfTitle);
		sheet.addCell(startlabel);
		WritableCellFormat cellformat = new WritableCellFormat();
		cellformat.setBorder(Border.ALL, BorderLineStyle.THIN);

		WritableFont wfcNav = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);

		WritableCellFormat wcfN = new WritableCellFormat(wfcNav); // 单元格定义
		wcfN.setBackground(Colour.GRAY_25);
		wcfN.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
		wcfN.setAlignment(Alignment.CENTRE); // 设置对齐
		wcfN.setWrap(false);

		// Nine headers: indexes 7 and 8 fall to the last branch with width 5000.
		for (int i = 0; i < ddcolumns.length; i++) {
			Label label = new Label(i + 1, 1, ddcolumns[i], wcfN);
			CellView navCellView = new CellView();
			if (i == 0 || i == 1) {
				navCellView.setSize(5000);
			} else if (i == 6) {
				navCellView.setSize(8000);
			} else if (i == 2 || i == 3 || i == 4 || i == 5) {
				navCellView.setSize(6000);
			} else {
				navCellView.setSize(5000);
			}
			sheet.setColumnView(i + 1, navCellView);
			sheet.addCell(label);
		}

		List children = ddRoot.gainAllLeaf();
		int childrenSize = 0;
		if (children == null) {
			childrenSize = 0;
		} else {
			childrenSize = children.size();
		}
		for (int i = 0; i < childrenSize; i++) {

			Object obj = children.get(i);
			PMDataDictionaryNode node = null;
			if (obj instanceof PMDataDictionaryNode) {
				node = (PMDataDictionaryNode) children.get(i);
			}
			if (node != null) {
				String sc = node.getSC();
				String name = node.getText();
				// The element, the main word and the prefix word are written by their SC.
				String deinfo = node.gainDE().getSC();
				String mainndinfo = node.gainND().getSC();
				String prendInfo = "";
				// The prefix is optional; without one the prefix cell stays empty, which importDD
				// reads as no prefix.
				if (node.getPreND() != null) {
					prendInfo = ParmFactory.Factory.getItemByGUID(node.getPreND().getKey()).getSC();
				}
				String ann = node.getAnn();
				String gpCode = "";
				String gpName = "";
				PMTreeElement_B parent = null;
				parent = (PMTreeElement_B) node.gainParent();
				if (parent != null && !(parent instanceof PMDataDictionaryRoot)) {
					gpCode = parent.getSC();
					gpName = parent.getText();
				}
				// Column order matches importDD: group code, group name, SC, name, element SC,
				// prefix SC, main word SC, note.
				String[] contents = { gpCode, gpName, sc, name, deinfo, prendInfo, mainndinfo, ann };
				for (int j = 0; j < contents.length; j++) {
					Label label = new Label(j + 1, i + 2, contents[j], cellformat);
					sheet.addCell(label);
				}
			}
		}
		Label endlabel = new Label(0, childrenSize + 2, End, wcfTitle);
		sheet.addCell(endlabel);
		Label annlabel = new Label(0, childrenSize + 3, Ann, wcfTitle);
		sheet.addCell(annlabel);
	}

}
