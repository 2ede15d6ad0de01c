/*
 * When a leaf node of the system tree is selected, doSelect loads the class descriptions and the
 * descriptor items of that node's application and system, adds descriptors for classes marked for
 * auto-generation, and hands the list to the SCPS.STree tree control. prsNewClz matches each class
 * description to existing descriptors by GUID, and makeNewDSD1 builds a temporary descriptor with
 * one text control per field. The field names, captions, resource GUIDs and editability come from
 * the recursive makeUBFieldDSD, which also walks superclass descriptions. getDRKeyByText maps a
 * caption to a resource text GUID through the "dResource" object that DsInitPrs sends to the
 * object factory. doSelect expects "TopType" to be in the service data before the first selection,
 * because it reads that value once and caches it.
 */
package Ds.Lsn;

import ADM.DSD.UBClzDSD;
import ADM.DSD.UBFieldDSD;
import ADM.DSD.UBStyleDes;
import ADM.Factory.ABParmFactory;
import ADM.Public.PEClaZUtils;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItext;
import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMClazFieldCateNode;
import ADM.md.PMClazFieldNode;
import ADM.md.PMClazMethodCateNode;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClzDesRoot;
import ADM.md.PMDataDictionaryNode;
import ADM.md.PMDataElementNode;
import ADM.md.PMResourceRoot;
import ADM.md.PMResourceText;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import cn.sgi.pf.ParmFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import sgi.basePi.ABTreeRoot_I;

public class DsCatTreeDC implements AFpiSelectedListener_I {
	static AFfrObjFactory frutl = new AFfrObjFactory();

	private boolean initDB = false;

	/**
	 * Top type code, read from the service data on the first selection. It is the type passed to
	 * getAllInSys for descriptors and the type whose GUID a new placeholder root gets.
	 */
	String TT = null;

	/**
	 * Factory from the latest doSelect call; makeNewDSD loads classes through it, so it is null
	 * until a selection has happened.
	 */
	AFfrObjFactory ObjFct;

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		ObjFct = objFct;
		// Read only once, so later calls keep the first value even if the service data changes.
		if (TT == null) {
			TT = (String) ucs.gainData("TopType");
		}
		if (element.length < 1)
			return;
		PMTreeElement_B tn = (PMTreeElement_B) element[0];
		// Only the first selected element counts, and nodes with children are ignored, so only
		// leaves rebuild the edit tree.
		if (tn.hasChildren())
			return;
		// The leaf must be a standard code node: its SC4Nxt gives the root style, and its code is
		// the GUID of the root class description.
		PMStandardCodeNode tt = (PMStandardCodeNode) tn;
		String SysCode = tn.getSC();
		String ap = tn.gainRoot().getAp();
		String RootSty = tt.getSC4Nxt();
		if (RootSty == null)
			RootSty = "";
		// A null root style is stored as an empty string, so readers of "RootSty" never get null
		// from this path.
		ucs.putData("RootSty", RootSty);
		String rootClzDesGUID = tt.getCode();
		PMStandardCodeNode rd = null;
		try {
			// A lookup failure is only printed; rd then stays null and the check below ends the
			// select.
			rd = (PMStandardCodeNode) ParmFactory.Factory
					.getItemByGUID(rootClzDesGUID);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		if (rd == null)
			return;

		// The root description's code is a class ID. It is turned into the class name that is
		// instantiated when the tree has no nodes.
		String RootClzName = ABParmFactory.getFactory().getClzNameByCID(
				rd.getCode());
		ucs.putData("RootClzName", RootClzName);
		List clzData = null;
		// Class descriptions of type "C" for the same application and system. A null here ends the
		// select, unlike the descriptor query below.
		clzData = ParmFactory.Factory.getAllInSys("C", ap, SysCode);
		if (clzData == null)
			return;
		List data = null;
		try {
			// A failing query ends the select; a null result is treated like an empty one.
			data = ParmFactory.Factory.getAllInSys(TT, ap, SysCode);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (data == null) {
			data = new ArrayList();
		}

		// Runs before the emptiness check, so generated descriptors count as tree content. A
		// placeholder root is made only when none exist and none were generated.
		prsNewClz(objFct, clzData, data);

		if (data.size() < 1) {// 编辑树中一个节点都没有
			ABTreeRoot_I nr = null;
			try {
				nr = (ABTreeRoot_I) objFct.creatObjectByName(RootClzName);
			} catch (Exception e) {
				// throwErr reports the failure and ends the select; the tree is not updated.
				AFUtility.throwErr("创建" + RootClzName + "时发生异常！"
						+ e.getMessage());
			}
			// The placeholder root gets a fresh GUID of the top type, no parent and type ROOT, so
			// the tree starts with one editable node.
			nr.setID(ParmFactory.Factory.getGUID(TT));
			nr.setSysCode(SysCode);
			nr.setAp(ap);

			PMTreeElement_B nrb = (PMTreeElement_B) nr;
			nrb.setParent(null);
			nrb.setName("?");
			nrb.setText("xxx");
			nrb.setType("ROOT");
			data.add(nr);
		}
		// The NodeType and NextChild members of the root class description tell the tree control
		// which node class and child class to use.
		PMTreeElement_B NodeType = (PMTreeElement_B) rd
				.gainMember("NodeType");
		PMTreeElement_B  NextChild = (PMTreeElement_B) rd.gainMember("NextChild");
		UBVDGUItree td = (UBVDGUItree) ucs.getCtlDesByUseCode("SCPS", "STree");
		td.setTreeTypeObj(NodeType);
		td.setChildTypeObj(NextChild);
		td.setIndata(data);// 将SCPS.STree改为指定的节点及其子节点

		ucs.updataTreeDes(td);

	}

	/**
	 * For each class description, its GUID with the first "C" replaced by "DSD" is compared with
	 * every descriptor GUID. For example, "xC12" becomes "xDSD12". A description with no match and
	 * AutoGenDSD set gets a new descriptor appended to data. A generation error is printed and the
	 * loop goes on.
	 */
	private void prsNewClz(AFfrObjFactory objFct, List clzData, List data) {// 有些类描述在编辑树上虽没有关联的DSD，但需要自动生成。(即：类描述PMClzDesRoot的AutoGenDSD为true)
		if (clzData == null)
			return;
		PMClzDesRoot cd = null;
		UBClzDSD dsd = null;
		boolean has = false;
		for (int i = 0; i < clzData.size(); i++) {
			cd = (PMClzDesRoot) clzData.get(i);
			String cid = cd.getGUID();
			cid = cid.replaceFirst("C", "DSD");
			has = false;
			// data grows while this loop runs, so a later description also sees descriptors
			// generated for earlier ones.
			for (int j = 0; j < data.size(); j++) {
				dsd = (UBClzDSD) data.get(j);
				String dsdid = dsd.getGUID();
				if (cid.equals(dsdid)) {
					has = true;
					break;
				}
			}
			if ((!has) && cd.isAutoGenDSD()) {
				try {
					makeNewDSD1(objFct, cd, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Appends one UBClzDSD with a single style coded "Main". Its ID, application and SC are copied
	 * from the class description, and its system code is the package part of the class name.
	 */
	public void makeNewDSD1(AFfrObjFactory objFct, PMClzDesRoot cd, List data)
			throws Exception {// 由新DSD描述方法（后面部分有待修改，并未完全采用新DSD）
		HashMap<String, Integer> fs = new HashMap<String, Integer>();// 字段名和字段的可编辑状态
		LinkedHashMap<String, String> fs1 = new LinkedHashMap<String, String>();// 字段名及说明
		HashMap<String, String> fs2 = new HashMap<String, String>();// 字段名及其所对应的GUID
		Integer io = 0;
		String name = cd.getText() + "??? 请保存";
		UBClzDSD dsd = new UBClzDSD(null, name, "");// 先形成临时DSD，等保存时规范化。
		String pkgName = AFUtility.getPkgNameByClassName(cd.getClzName());
		dsd.setSysCode(pkgName);
		String id = cd.getID();
		dsd.setID(id);
		dsd.setAp(cd.getAp());
		dsd.setSC(cd.getClazName());

		UBStyleDes sty = new UBStyleDes(dsd, cd.getClazName() + "的主DSD", "");
		sty.setSC("Main");

		// Fills the three maps from this class and its ancestors. fs1 keeps insertion order: own
		// fields first, then superclass fields.
		makeUBFieldDSD(cd, fs, fs1, fs2);
		// 以下为尝试对新DSD做描述，但有待修改（与后面有关会有调整）

		UBFieldDSD fd = null;
		int i = 0;
		Set<String> set = fs1.keySet();
		String field = null;

		UBVDGUItext ctl;

		for (Iterator it = set.iterator(); it.hasNext();) { // 下面从可编辑状态，数据（初始化），控件类型，控件标签等方面进行描述
			i++;
			field = (String) it.next();
			io = fs.get(field);// ?或空：可编辑，1-不可编辑，2-需编辑但还需手工修改getXXX
			fd = new UBFieldDSD(sty, fs1.get(field), null);
			fd.setSC(field);
			// Sequence numbers step by 10 in fs1 order; for example, the third field gets 30.
			fd.setSNo(i * 10);
			fd.setAnn(fs1.get(field));
			ctl = new UBVDGUItext(null, fs1.get(field), "TEXT");// 控件类型

			PMDataDictionaryNode ddNode = null;
			// Only a non-empty resource GUID is looked up. Otherwise ddNode stays null and the
			// control keeps its default text settings.
			if (fs2.get(field) != null && !fs2.get(field).equals("")) {// 字段的资源GUID(是否能直接查？)
				ddNode = (PMDataDictionaryNode) ParmFactory.Factory
						.getItemByGUID(fs2.get(field));
			}
			if (ddNode != null) { // 资源是否判断
				PMDataElementNode de = ddNode.gainDE();
				if (de != null) {// 是否是数据元素
					// With length 10 and 2 decimals, the control allows 8 integer digits and 2
					// decimals. Without decimals, the length becomes a character limit, and type
					// "int" marks the field as an integer.
					if (de.getDecimalLength() > 0) {// 小数位数量
						int lenth = de.getLength();
						int decLenth = de.getDecimalLength();
						ctl.setInt(lenth - decLenth);// 整数位
						ctl.setDec(decLenth);// 小数位
						ctl.setIDT('n');// 数字
						ctl.setMillSpt(true);// 千分符
					} else {
						ctl.setLimit(de.getLength());// 长度
						if (de.getDTID8T().equals("int")) {
							ctl.setIDT('N');// 整数
						}
					}
					ctl.setLT('B');// 不限制

				}
			}
			ctl.setName(field);// 控件名
			ctl.setAnn(fs1.get(field));// 说明
			// The label is replaced by the GUID of a resource text whose code equals it exactly,
			// if there is one; the annotation keeps the original caption.
			String drKey = getDRKeyByText(objFct, ctl.getText());
			if (drKey != null)
				ctl.setText(drKey);// 控件标签

			// Only state 1 makes the control read-only. A null, 0 or 2 state leaves it editable.
			if (io != null && io == 1) {// 可编辑性
				ctl.setReadOnly(true);
			}
			fd.setCtl(ctl);// 设置控件类型
		}

		data.add(dsd);
	}

	/**
	 * Scans every leaf of the resource root registered as "dResource". It returns the GUID of the
	 * first PMResourceText whose code equals text, or null if the object is missing, has another
	 * type, or no code matches.
	 */
	public String getDRKeyByText(AFfrObjFactory objFct, String text) {// 检索某标签
		PMResourceRoot root = null;
		PMResourceText rtext = null;
		String code = null;
		Object obj = objFct.getAObj(PMResourceRoot.class.getName(),
				"dResource", new Object[0]);
		if (obj == null)
			return null;

		if (obj instanceof PMResourceRoot)
			root = (PMResourceRoot) obj;
		else
			return null;
		List lst = root.gainAllLeaf();
		Object objT;
		for (int i = 0; i < lst.size(); i++) {
			objT = lst.get(i);
			if (objT == null || !(objT instanceof PMResourceText))
				continue;
			rtext = (PMResourceText) objT;
			code = rtext.getCode();
			if (code != null && code.equals(text))
				return rtext.getGUID();
		}
		return null;
	}

	/**
	 * The three maps are shared across the recursion. State 0 is set only when there is no method
	 * category, 1 comes from a matching get or is method, and 2 from a matching setter on top of
	 * that.
	 */
	private void makeUBFieldDSD(PMClzDesRoot cd, HashMap fs,
			LinkedHashMap fs1, HashMap fs2) throws Exception {// 获取DSD字段等信息（递归）
		Integer io = 0;
		PMClazFieldCateNode fc = null;// 字段节点
		List<PMClazFieldNode> fields = new ArrayList<PMClazFieldNode>();// 字段（PMClazFieldNode）
		List<PMClazMethodNode> methods = new ArrayList<PMClazMethodNode>();// 方法
		PMClazMethodCateNode mc = null;// 方法节点
		// Of the children, only the last field category is kept, and only a method category named
		// "方法分组".
		for (Object obj : cd.gainChildren()) {
			if (obj instanceof PMClazFieldCateNode)
				fc = (PMClazFieldCateNode) obj;
			if (obj instanceof PMClazMethodCateNode) {
				String s = ((PMClazMethodCateNode) obj).getName();
				if (s.equals("方法分组"))
					mc = (PMClazMethodCateNode) obj;
			}
		}
		Set<String> fieldslist = new HashSet<String>();// 临时存放字段
		if (fc != null) {// 首先取字段名、(字段)说明及 字段对应的GUID(默认都是List)，方法名中是否有因显特殊需求特殊处理的可跳过
			fields = fc.gainChildren();// （获取的字段是PMClazFieldNode）
			for (PMClazFieldNode cf : fields) {
				String Ptype = cf.getRType().getValue();
				if (Ptype == null || Ptype.equals(""))
					continue;// 字段类型为空时，跳过 //是否要处理？
				// Only primitives and the listed wrapper, string, date and decimal types pass.
				// Primitive names are compared exactly, class names ignoring case.
				if (!(Ptype.equals("int") || Ptype.equals("char")
						|| Ptype.equals("short") || Ptype.equals("boolean")
						|| Ptype.equals("long") || Ptype.equals("double")
						|| Ptype.equals("byte") || Ptype.equals("float")
						|| Ptype.equalsIgnoreCase("java.lang.String")
						|| Ptype.equalsIgnoreCase("java.util.Date")
						|| Ptype.equalsIgnoreCase("java.math.BigDecimal")
						|| Ptype.equalsIgnoreCase("java.sql.Date")
						|| Ptype.equalsIgnoreCase("java.sql.Timestamp")
						|| Ptype.equalsIgnoreCase("java.lang.Boolean")
						|| Ptype.equalsIgnoreCase("java.lang.Character")
						|| Ptype.equalsIgnoreCase("java.lang.Byte")
						|| Ptype.equalsIgnoreCase("java.lang.Short")
						|| Ptype.equalsIgnoreCase("java.lang.Integer")
						|| Ptype.equalsIgnoreCase("java.lang.Long")
						|| Ptype.equalsIgnoreCase("java.lang.Float")
						|| Ptype.equalsIgnoreCase("java.lang.Double") || Ptype
							.equalsIgnoreCase("java.lang.Void")))
					continue;// 是否要添加其他的类？
				String field = cf.getFieldName();// 字段名(字段名)
				String Text = cf.getText();// 字段说明
				String GUID = cf.getField().getKey();
				// Names longer than two characters that end in 8A or 8T are skipped, as is
				// serialVersionUID; for example, "Amount8T" is skipped and "Amount" is kept.
				if (field.length() > 2
						&& (field.substring(field.length() - 2).equals("8A")
								|| field.substring(field.length() - 2)
										.equals("8T") || field
								.equalsIgnoreCase("serialVersionUID")))
					continue;
				fieldslist.add(field);
				fs1.put(field, Text);
				fs2.put(field, GUID);
				// With no method category, every field collected so far gets state io, which is
				// still 0 here because io changes only in the method loops.
				if (mc == null) {
					for (String s : fieldslist)
						fs.put(s, io);
				}
			}
		}

		if (mc != null) {// 接下来处理方法名（类方法），筛选以get或set开头的
			methods = mc.gainChildren();// （获取的方法是PMClazMethodNode）

			for (PMClazMethodNode cf : methods) {// 处理getter（首先获取从方法名中提取字段名）

				String method = cf.getMethodName();// （方法名有可能是没什么用的名字？）

				// Names of three characters or fewer are skipped, so cutting a two- or
				// three-character prefix cannot fail.
				if (method == null || method.length() <= 3)
					continue;
				String prefix = method.substring(0, 3);
				String prefix2 = method.substring(0, 2);
				String methodname = null;
				// getAmount or isAmount maps to the field Amount only when the rest of the name
				// equals a collected field name exactly, case included.
				if (prefix2.equals("is")) {
					methodname = method.substring(2);
				}
				if (prefix.equals("get")) {
					methodname = method.substring(3);
				}
				if (fieldslist.size() != 0) {
					for (String s : fieldslist) {
						if (s.equals(methodname)) {// 通过字段集筛选出get及is方法
							io = 1;// 不可编辑
							fs.put(methodname, io);
                            break;
                        }
					}
				}
			}
			for (PMClazMethodNode cf : methods) {// 处理setter（从方法名中提取字段名）
				String method = cf.getMethodName();// （方法名有可能是没什么用的名字？）
				if (method == null || method.length() <= 3)
					continue;
				String prefix = method.substring(0, 3);
				String methodname = null;
				// The prefix match ignores case. A setter only upgrades an existing fs entry to 2
				// and adds nothing when no entry matches.
				if (!prefix.equalsIgnoreCase("set"))
					continue;
				methodname = method.substring(3);
				if (fs.containsKey(methodname)) {// 在可编辑字段集中通过筛选出set方法（已经有的修改为2，即需人工干预）
					io = 2;// 可编辑，需设置
					fs.remove(methodname);
					fs.put(methodname, io);
                }
			}

		}

		// The ancestor's fields go into the same maps after this class's. A duplicate name in fs1
		// keeps its position but takes the ancestor's caption.
		if (cd.getSuperType().getValue() != null
				&& !cd.getSuperType().getValue().equals("")) {
			PMClzDesRoot root = null;
			String sup = cd.getSuperType().getKey();// 上层的GUID（是否应该递归？）
			if (sup != null && !sup.equals("")) {
				// A key that isNewGUID rejects ends the walk. With no key, the superclass name is
				// mapped to a class ID and looked up instead.
				if (PEClaZUtils.isNewGUID(sup)) { // 可新可旧（空就不递归）
					root = (PMClzDesRoot) ParmFactory.Factory
							.getItemByGUID(sup);
					if (root != null)
						makeUBFieldDSD(root, fs, fs1, fs2);
				}
			} else {
				sup = cd.getSuperType().getValue();
				String cID = ParmFactory.Factory.getCIDbyClzName(sup);

				try {
					root = (PMClzDesRoot) ParmFactory.Factory
							.getItemByGUID(cID);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (root != null)
					makeUBFieldDSD(root, fs, fs1, fs2);// 查询的结果是父类
			}
		}

	}

	/**
	 * Reflection variant: editability comes from the public methods of the loaded class, including
	 * inherited ones, and it needs ObjFct to have been set by doSelect.
	 */
	private void makeNewDSD(PMClzDesRoot cd, List data) {// 这里主要由反射实现
		HashMap<String, Integer> fs = new HashMap<String, Integer>();// 类中的属性（存于HashMap）
		Integer io = 0;
		String name = cd.getText() + "??? 请保存";
		UBClzDSD dsd = new UBClzDSD(null, name, "");
		String id = cd.getID();
		dsd.setID(id);
		dsd.setAp(cd.getAp());
		dsd.setSC(cd.getClazName());

		Class clz = null;
		try {
			clz = ObjFct.getClassByName(cd.getClzName());

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("未找到" + cd.getClzName() + "对应的类");
			return;
		}
		String pkgName = AFUtility.getPkgNameByClassName(cd.getClzName());
		dsd.setSysCode(pkgName);
		UBStyleDes sty = new UBStyleDes(dsd, cd.getSC() + "的主DSD", "");
		sty.setSC("Main");

		Method[] ms = clz.getMethods();
		Method mth = null;

		for (int i = 0; i < ms.length; i++) {
			mth = ms[i];
			mth.getReturnType();
			String mn = mth.getName();
			String prefix = mn.substring(0, 3);
			String prefix2 = mn.substring(0, 2);
			String filed = null;
			if (prefix2.equals("is")) {
				filed = mn.substring(2);
			} else {
				filed = mn.substring(3);
			}
			// Names starting with get register the rest of the name with state 1.
			if (prefix.equals("get") || prefix.equals("is")) {
				io = 1;
				fs.put(filed, io);
			}
		}
		for (int i = 0; i < ms.length; i++) {
			mth = ms[i];
			mth.getReturnType();
			String mn = mth.getName();
			String prefix = mn.substring(0, 3);
			String filed = null;
			filed = mn.substring(3);
			// A setter upgrades a registered name to state 2; an unregistered one is ignored.
			if (prefix.equals("set")) {
				if (fs.containsKey(filed)) {
					io = 2;
					fs.remove(filed);
					fs.put(filed, io);
				}
			}
		}

		UBFieldDSD fd = null;

		// Fields come out in HashMap order, so sequence numbers do not follow declaration order.
		Set ks = fs.keySet();
		Iterator ki = ks.iterator();
		int i = 0;
		while (ki.hasNext()) {
			i++;
			String field = (String) ki.next();
			io = fs.get(field);
			fd = new UBFieldDSD(sty, field, null);
			fd.setSC(field);
			fd.setSNo(i * 10);
			UBVDGUItext ctl = new UBVDGUItext(null, field + "???", "TEXT");
			ctl.setName(field);
			if (io == 1) {
				ctl.setReadOnly(true);
			}
			fd.setCtl(ctl);
		}
		data.add(dsd);
	}

}
