/*
 * Serializes model trees to XStream XML and gives each model class a short element name, picked by
 * a category code. One static XStream instance is shared by every method. ObXStreamFile first
 * calls getXServer, which sends the code to one private method per category; that method builds an
 * array of class aliases and an array of field aliases and registers each on the shared instance,
 * and only then is the tree written out. Nothing ever clears a registration, so aliases from
 * earlier calls stay active for all later serializations.
 */
package cn.landerex.util;

import ADM.BTB.MSGdesRoot;
import ADM.BTB.USFieldBTB;
import ADM.BTB.USGroupDes;
import ADM.DSD.UBClzDSD;
import ADM.DSD.UBFieldDSD;
import ADM.DSD.UBStyleDes;
import ADM.Factory.ABClassAliasName;
import ADM.Factory.ABFieldAliasName;
import ADM.TD.PMTableDes;
import ADM.TD.PMTableFieldDes;
import ADM.ViewDes.UBShowItemOrder;
import ADM.ViewDes.UBVDCPSgroup;
import ADM.ViewDes.UBVDCPSmc;
import ADM.ViewDes.UBVDCPSsash;
import ADM.ViewDes.UBVDCPSsw;
import ADM.ViewDes.UBVDCPStab;
import ADM.ViewDes.UBVDCPStoolsBar;
import ADM.ViewDes.UBVDGUIbrowser;
import ADM.ViewDes.UBVDGUIbutton;
import ADM.ViewDes.UBVDGUIccombo;
import ADM.ViewDes.UBVDGUIcheckButton;
import ADM.ViewDes.UBVDGUIcombo;
import ADM.ViewDes.UBVDGUIdlgCombo;
import ADM.ViewDes.UBVDGUIlable;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItext;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDUCV;
import ADM.ViewDes.UBVDWV;
import ADM.ViewDes.UBWDGridData;
import ADM.ViewDes.UBWDLayoutFill;
import ADM.ViewDes.UBWDLayoutGrid;
import ADM.ViewDes.UBWDLayoutRow;
import ADM.ViewDes.UBWDLayoutStack;
import ADM.ViewDes.UBWindowAtt;
import ADM.co.PMCODGroup;
import ADM.co.PMCODItem;
import ADM.co.PMCODRoot;
import ADM.co.PMCoGroup;
import ADM.co.PMCoRecord;
import ADM.co.PMCoRoot;
import ADM.co.TreeConfigObjNode;
import ADM.co.TreeConfigObjRoot;
import ADM.md.PMClazConstructorNode;
import ADM.md.PMClazFieldCateNode;
import ADM.md.PMClazFieldNode;
import ADM.md.PMClazMethodCateNode;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClazParamNode;
import ADM.md.PMClzDesRoot;
import ADM.md.PMDataDictionaryNode;
import ADM.md.PMDataDictionaryRoot;
import ADM.md.PMDataElementNode;
import ADM.md.PMDataElementRoot;
import ADM.md.PMDataTypeNode;
import ADM.md.PMDataTypeRoot;
import ADM.md.PMHelpContent;
import ADM.md.PMMenuNode;
import ADM.md.PMMenuRoot;
import ADM.md.PMNamingDictionaryNode;
import ADM.md.PMNamingDictionaryRoot;
import ADM.md.PMResourceIco;
import ADM.md.PMResourceImage;
import ADM.md.PMResourceRoot;
import ADM.md.PMResourceText;
import ADM.md.PMSerachReplace;
import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.md.PMServiceRoot;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.po.AFComboObj;
import ADM.prt.PMPrintDesRoot;
import ADM.prt.PMPrintImageDes;
import ADM.prt.PMPrintItemDes;
import ADM.prt.PMPrintItemsDes;
import ADM.prt.PMPrinterDes;
import ADM.prt.PMPrinterDesRoot;
import ADM.prt.PMprpGroup;
import ADM.prt.PMprpItem;
import ADM.prt.PMprpRoot;
import ADM.qvc.PMQVCDesRoot;
import ADM.qvc.PMQVODesNode;

import com.thoughtworks.xstream.XStream;

import sgi.basePi.ABTreeRoot_I;

/**
 * Bean为对象与xml转换的类的标签定制类
 *
 */
public class ObjectXStreamFile
{
	/**
	 * The single configuration target for every alias method. Each getXServer call adds to it, so
	 * its state depends on every category code passed since the class was loaded.
	 */
	private static XStream xstream = new XStream();

	/**
	 * 将树对象转换成xStream格式的xml(用于单个页面对象导出)
	 */
	public static String ObXStreamFile(ABTreeRoot_I tree,String tt)
	{
		// Aliases must be in place before toXML, because element names are fixed while
		// serializing. A null or unknown code adds nothing, and the output then uses only earlier
		// registrations plus XStream's default fully qualified class names.
		getXServer(tt);
		// Writes the whole object graph reachable from tree. If the root's runtime class was
		// aliased, for example PMMenuRoot under "MM", the root element is that alias, such as
		// <MMr>.
		return xstream.toXML(tree); 
	}	
	/*
	 * 按照资源类别生成不同的标签
	 */
	public static void getXServer(String tt)
	{
		// A null code returns with the shared instance unchanged, so callers may pass null to
		// serialize with whatever aliases already exist.
		if(tt==null) return;
		// Matching uses equals, so it is exact and case-sensitive: "sc" or " SC" matches no
		// branch. "PRT" and "PRTER" are different branches, not prefixes of each other. At most
		// one category is registered per call.
		if(tt.equals("SC"))
			creatStandardCodeXServer(tt);
		else if(tt.equals("C"))
			creatClzDesXServer("C");
		else if(tt.equals("RP"))
			creatResourceXServer(tt);
		else if(tt.equals("DSD"))
			creatDsdXServer(tt);
		else if(tt.equals("UID"))
			creatUIDXServer(tt);
		else if(tt.equals("MD"))
			creatMDXServer(tt);
		else if(tt.equals("TD"))
			creatTDXServer(tt);
		else if(tt.equals("PRT"))
			creatPRTXServer(tt);
		else if(tt.equals("EPS"))
			creatEPSXServer(tt);
		else if(tt.equals("QVC"))
			creatQVCXServer(tt);
		else if(tt.equals("MSG"))
			creatMSGXServer(tt);
		else if(tt.equals("CO"))
			creatCOXServer(tt);
		else if(tt.equals("COD"))
			creatCODXServer(tt);
		else if(tt.equals("TCO"))
			creatTCOXServer(tt);
		else if(tt.equals("MM"))
			creatMMXServer(tt);
		else if(tt.equals("SV"))
			creatSVXServer(tt);
		else if(tt.equals("HP"))
			creatHPXServer(tt);
		else if(tt.equals("PRP"))
			creatPRPXServer(tt);
		else if(tt.equals("PRTER"))
			creatPrinterXServer(tt);
	}
	/*
	 * 标准编码Server
	 */
	private static void creatStandardCodeXServer(String tt)
	{
		// Each entry pairs an XML name with a class. Serializing a PMStandardCodeRoot yields an
		// <SCr> element, and reading <SCn> builds a PMStandardCodeNode.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("SCr",PMStandardCodeRoot.class),
				new ABClassAliasName("SCn",PMStandardCodeNode.class)
		};

		// An ABFieldAliasName entry here would rename field Field of class Clz to Alias in the
		// XML. With the array empty, the loop below runs zero times.
		ABFieldAliasName aliasField[] = {
		}; 
		if (aliasClass != null) {
			for (int i=0; i<aliasClass.length; i++) {
				// xstream.alias works in both directions: the class is written under the alias,
				// and an element with that name is read back as the class.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if (aliasField != null) {
			for (int i=0; i<aliasField.length; i++) {
				// Renames one field of one class only. The same field name on other classes keeps
				// its own name.
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * 类描述Server
	 */
	private static void creatClzDesXServer(String tt)
	{
		// Seven aliases for the class-description tree: the root, field, method, parameter and
		// constructor nodes, and the two category nodes that group fields and methods.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("Cr",PMClzDesRoot.class),
				new ABClassAliasName("Cfn",PMClazFieldNode.class),
				new ABClassAliasName("Cmn",PMClazMethodNode.class),
				new ABClassAliasName("Cpn",PMClazParamNode.class),
				new ABClassAliasName("Ccn",PMClazConstructorNode.class),
				new ABClassAliasName("Cfcn",PMClazFieldCateNode.class),
				new ABClassAliasName("Cmcn",PMClazMethodCateNode.class)
		};
		// Empty, so only class names change and fields keep their Java names in the XML.
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// Registers each alias in array order. A duplicate alias name within one array
				// would be registered twice in the same loop.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}

	}

	/*
	 * 资源Server
	 */
	private static void creatResourceXServer(String tt)
	{
		// Resource trees mix text, image, icon and search-replace nodes under one root. Each node
		// class gets its own short name so the kinds stay apart in the XML.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("RPr",PMResourceRoot.class),
				new ABClassAliasName("RPn",PMResourceText.class),
				new ABClassAliasName("RPm",PMResourceImage.class),
				new ABClassAliasName("RPi",PMResourceIco.class),				
				new ABClassAliasName("RPs",PMSerachReplace.class)				
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// Runs once per entry, five registrations for this category.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}

	/*
	 * DSD预制Server
	 */
	private static void creatDsdXServer(String tt)
	{
		// Besides the DSD root, style and field classes, this category registers widget and layout
		// classes, because those objects sit inside the DSD tree. The alias "CO" for AFComboObj is
		// an XML element name only and has no link to the category code "CO" taken by getXServer.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("DSDr",UBClzDSD.class),
				new ABClassAliasName("DSDn",UBStyleDes.class),				
				new ABClassAliasName("FDSD",UBFieldDSD.class),				
				new ABClassAliasName("UItext",UBVDGUItext.class),				
				new ABClassAliasName("UIbutton",UBVDGUIbutton.class),				
				new ABClassAliasName("UIchkbtn",UBVDGUIcheckButton.class),				
				new ABClassAliasName("UIcombo",UBVDGUIcombo.class),				
				new ABClassAliasName("UIccombo",UBVDGUIccombo.class),
				new ABClassAliasName("UIdlgCombo",UBVDGUIdlgCombo.class),
				new ABClassAliasName("UIlable",UBVDGUIlable.class),
				new ABClassAliasName("UItable",UBVDGUItable.class),				
				new ABClassAliasName("UItree",UBVDGUItree.class),				
				new ABClassAliasName("LOgrid",UBWDLayoutGrid.class),				
				new ABClassAliasName("LOfill",UBWDLayoutFill.class),				
				new ABClassAliasName("LOrow",UBWDLayoutRow.class),				
				new ABClassAliasName("LOstack",UBWDLayoutStack.class),				
				new ABClassAliasName("LOGD",UBWDGridData.class),				
				new ABClassAliasName("CO",AFComboObj.class),				
				new ABClassAliasName("LOWA",UBWindowAtt.class)
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// These widget and layout registrations stay on the shared instance after this
				// call returns.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * UID预制Server
	 */
	private static void creatUIDXServer(String tt)
	{
		// Reuses many widget and layout classes from creatDsdXServer. The layout names (LOgrid,
		// LOfill, LOrow, LOstack, LOGD, LOWA) match that method, but the widget names differ. For
		// example, UBVDGUItext is "Text" here and "UItext" there, and both registrations remain on
		// the shared instance.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("UIDr",UBVDUCV.class),
				new ABClassAliasName("WV",UBVDWV.class),
				new ABClassAliasName("Group",UBVDCPSgroup.class),// CPS
				new ABClassAliasName("TBar",UBVDCPStoolsBar.class),// CPS
				new ABClassAliasName("MC",UBVDCPSmc.class),// CPS
				new ABClassAliasName("Sash",UBVDCPSsash.class),// CPS
				new ABClassAliasName("SW",UBVDCPSsw.class),// CPS
				new ABClassAliasName("Tab",UBVDCPStab.class),// CPS
				new ABClassAliasName("Button",UBVDGUIbutton.class),// GUI
				new ABClassAliasName("Ccombo",UBVDGUIccombo.class),// GUI
				new ABClassAliasName("DlgCombo",UBVDGUIdlgCombo.class),// GUI
				new ABClassAliasName("Lable",UBVDGUIlable.class),// GUI
				new ABClassAliasName("Table",UBVDGUItable.class),// GUI
				new ABClassAliasName("Tree",UBVDGUItree.class),// GUI
				new ABClassAliasName("ChkButton",UBVDGUIcheckButton.class),// GUI
				new ABClassAliasName("Combo",UBVDGUIcombo.class),// GUI
				new ABClassAliasName("Text",UBVDGUItext.class),// GUI
				new ABClassAliasName("Browser",UBVDGUIbrowser.class),// GUI
				new ABClassAliasName("LOgrid",UBWDLayoutGrid.class),// LO
				new ABClassAliasName("LOfill",UBWDLayoutFill.class),// LO
				new ABClassAliasName("LOrow",UBWDLayoutRow.class),// LO
				new ABClassAliasName("LOstack",UBWDLayoutStack.class),// LO
				new ABClassAliasName("LOGD",UBWDGridData.class),// LO
				new ABClassAliasName("SIO",UBShowItemOrder.class),// Common
				new ABClassAliasName("LOWA",UBWindowAtt.class)// window
		};
		// Empty, so widget fields keep their Java field names.
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// Twenty-five registrations. The trailing comments on the array group them as CPS
				// containers, GUI widgets, LO layouts, common and window classes.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * 元数据Server
	 */
	private static void creatMDXServer(String tt)
	{
		// Four root/node pairs, one pair each for the data dictionary, data element, data type and
		// naming dictionary trees. Root aliases end in "r" and node aliases in "n".
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("Ddr",PMDataDictionaryRoot.class),// 数据字典
				new ABClassAliasName("Ddn",PMDataDictionaryNode.class),// 数据字典
				new ABClassAliasName("Der",PMDataElementRoot.class),// 数据元素
				new ABClassAliasName("Den",PMDataElementNode.class),// 数据元素
				new ABClassAliasName("Dtr",PMDataTypeRoot.class),// 数据类型
				new ABClassAliasName("Dtn",PMDataTypeNode.class),// 数据类型
				new ABClassAliasName("Ndr",PMNamingDictionaryRoot.class),// 命名字典
				new ABClassAliasName("Ndn",PMNamingDictionaryNode.class)// 命名字典
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// Eight registrations, applied in array order.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * 表结构描述Server
	 */
	private static void creatTDXServer(String tt)
	{
		// Two aliases, one for the table description and one for its field descriptions. They
		// cover table structure exports.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("Ptd",PMTableDes.class),// 表描述
				new ABClassAliasName("Ptf",PMTableFieldDes.class)// 表字段描述
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// After this, PMTableDes is written as <Ptd> and PMTableFieldDes as <Ptf>.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * 打印设计Server
	 */
	private static void creatPRTXServer(String tt)
	{
		// The trailing comma after the last entry is legal in a Java array initializer, so this
		// array still has four elements.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("Ppdr",PMPrintDesRoot.class),
				new ABClassAliasName("Ppgd",PMPrintImageDes.class),
				new ABClassAliasName("Ppmd",PMPrintItemDes.class),
				new ABClassAliasName("Ppmsd",PMPrintItemsDes.class),
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// Registers the print design root plus its image, item and item-group
				// descriptions.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * 导入导出配置Server
	 */
	private static void creatEPSXServer(String tt)
	{
		// Both arrays are empty, so the "EPS" code registers nothing. Output then uses default
		// class names unless other categories were registered earlier.
		ABClassAliasName aliasClass[] = {
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// Runs zero times because the array is empty.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * 质量控制配置Server
	 */
	private static void creatQVCXServer(String tt)
	{
		// One root and one node alias for quality-control configuration trees.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("Qvc",PMQVCDesRoot.class),
				new ABClassAliasName("Qvo",PMQVODesNode.class)
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// Two registrations.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * MSG设计Server
	 */
	private static void creatMSGXServer(String tt)
	{
		// The message design root and the two BTB classes it contains get "MSG"-prefixed names.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("MSGr",MSGdesRoot.class),
				new ABClassAliasName("MSGb",USFieldBTB.class),
				new ABClassAliasName("MSGd",USGroupDes.class)
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// Three registrations, in array order.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * 自定义代码Server
	 */
	private static void creatCOXServer(String tt)
	{
		// The custom code tree gets three aliases: root, group and record.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("Cor",PMCoRoot.class),
				new ABClassAliasName("Cog",PMCoGroup.class),
				new ABClassAliasName("Core",PMCoRecord.class)
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// "Cor" is registered here and again in creatTCOXServer, so PMCoRoot gets the same
				// element name under either category.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * 自定义代码生成Server
	 */
	private static void creatCODXServer(String tt)
	{
		// The code generation tree uses a "Cod" prefix, which keeps its names apart from the "Co"
		// names of creatCOXServer even when both are registered.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("Codr",PMCODRoot.class),
				new ABClassAliasName("Codg",PMCODGroup.class),
				new ABClassAliasName("Codi",PMCODItem.class)
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// Three registrations.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * 动态树结构Server
	 */
	private static void creatTCOXServer(String tt)
	{
		// Besides the dynamic tree root and node, PMCoRoot is aliased as "Cor". A PMCoRoot found
		// in a TCO export then gets the short name without a separate "CO" call.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("Tcor",TreeConfigObjRoot.class),
				new ABClassAliasName("Tcon",TreeConfigObjNode.class),
				new ABClassAliasName("Cor",PMCoRoot.class)
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// Registering "Cor" again for the same class matches the CO category, so the two
				// calls do not give it different names.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * 菜单Server
	 */
	private static void creatMMXServer(String tt)
	{
		// One root and one node alias for menu trees.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("MMr",PMMenuRoot.class),
				new ABClassAliasName("MMn",PMMenuNode.class)
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// Two registrations.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * 服务规划Server
	 */
	private static void creatSVXServer(String tt)
	{
		// A service tree is a root with data groups and data items, aliased as SVr, SVdg and SVdi.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("SVr",PMServiceRoot.class),
				new ABClassAliasName("SVdg",PMServiceDataGroup.class),
				new ABClassAliasName("SVdi",PMServiceDataItem.class)
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// Three registrations, in array order.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * 在线帮助Server
	 */
	private static void creatHPXServer(String tt)
	{
		// Only the help content class is aliased. Any other classes in a help tree keep default
		// names unless another category aliased them.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("HPr",PMHelpContent.class)
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// A single registration.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * 数据属性Server
	 */
	private static void creatPRPXServer(String tt)
	{
		// The data-property tree gets root, group and item aliases with a "Pp" prefix.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("Ppr",PMprpRoot.class),
				new ABClassAliasName("Ppg",PMprpGroup.class),
				new ABClassAliasName("Ppi",PMprpItem.class)
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// Three registrations.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
	/*
	 * 打印机Server
	 */
	private static void creatPrinterXServer(String tt)
	{
		// Printer descriptions are a separate category from print design ("PRT"). The root and
		// each printer entry get their own short name.
		ABClassAliasName aliasClass[] = {
				new ABClassAliasName("Pprd",PMPrinterDesRoot.class),
				new ABClassAliasName("Ppd",PMPrinterDes.class)
		};
		ABFieldAliasName aliasField[] = {
		}; 
		if(aliasClass != null){
			for (int i=0; i<aliasClass.length; i++) {
				// Two registrations, the last category that getXServer checks.
				xstream.alias(aliasClass[i].Alias,aliasClass[i].Clz);
			}
		}
		if(aliasField != null){
			for (int i=0; i<aliasField.length; i++) {
				xstream.aliasField(aliasField[i].Alias,aliasField[i].Clz, aliasField[i].Field);
			}
		}
	}
}
