/*
 * Holds string constants shared by the package: single punctuation and separator symbols, single
 * letters and a digit, fixed identifier strings, fully qualified names of classes, interfaces and
 * packages, and a system property key.
 */
package Dc.utils;

public class DcConstants {
	public static final String METHODSBLOCKS="blocks";
	public static final String TOP_TYPE_C ="C";
	public static final String AP_SD="sd";
	public static final String SYMBOL_SHARP="#";
	public static final String SYMBOL_DOT=".";
	public static final String SYMBOL_COMMA=",";
	public static final String SYMBOL_NULL="";
	public static final String SYMBOL_PERCENT="%";
	public static final String SYMBOL_SEPARATOR="`";
	/**
	 * The Java literal holds one backslash character, the Windows path separator.
	 */
	public static final String SYMBOL_PATHSIGN="\\";
	public static final String LETTER_A="a";
	public static final String LETTER_B="b";
	public static final String NUMBER_1="1";
	public static final String DDGUID="eap#MD1002";
	public static final String NDGUID="eap#MD1003";
	public static final String MD_C_GUID="eap#MD1004";	
	public static final String MD_TYPE_GUID="eap#MD1005";	
	public static final String CLASS_DEFINED_BUS="cn.sgi.tf.tm.SvcBus";
	public static final String PACKAGE_BLU_BEO="Dlu.beo";
	public static final String PACKAGE_BLU_BS="Dlu.bs";
	public static final String INTERFACE_BS="ADM.pi.PMBussinessServiceImpl";
	public static final String INTERFACE_DBO="cn.sgi.dao.DBO_I";
	public static final String CLASS_DBO="cn.sgi.dao.BaseDBO";
	public static final String INTERFACE_BEO="ADM.pi.PMBussinessEntityObjectImpl";
	public static final String INTERFACE_AEM="ADM.pi.PMApplicationEventManagerImpl";
	/**
	 * "user.dir" is the standard Java system property key for the working directory.
	 */
	public static final String USERPATH="user.dir";
	public static final String CLASSPACK="Clz";
	public static final String CONFIG="sd#CO9527";
	public static final String CONFIGDES="eap#COD102";
}
