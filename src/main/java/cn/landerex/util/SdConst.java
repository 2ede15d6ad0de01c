package cn.landerex.util;

/**
 * Shared string codes. Sub_Tree_WV ("SCPS") matches the tree WV that SdUtil.moveParmPopWin uses.
 * Sub_Tree ("SubTree") matches the use code that moveParmPopWin2 uses.
 */
public class SdConst {
	
	/**
	 * <br>
	 * SdConst.TT_SV_CIP
	 *-----------------------------------------<br>
	 * 提单到CIP画面
	 */
	public static final String TT_SV_CIP = "SV";
	
	/**
	 * <br>
	 * SdConst.TT_SV_CC
	 *-----------------------------------------<br>
	 * 提单到code compile画面
	 */
	public static final String TT_SV_CC = "SV1";
	
	/**
	 * <br>
	 * SdConst.TT_SV_WF
	 *-----------------------------------------<br>
	 * 提单到workflow画面
	 */
	public static final String TT_SV_WF = "SV2";
	
	/**
	 * <br>
	 * SdConst.TT_WF
	 *-----------------------------------------<br>
	 * 回到工作流
	 */
	public static final String TT_WF = "SPM";
	
	/**
	 * <br>
	 * SdConst.TT_MD
	 *-----------------------------------------<br>
	 * 回到建模工具
	 */	
	public static final String TT_MD = "MD";	
	
	/**
	 * <br>
	 * SdConst.Cat_Tree_WV
	 *-----------------------------------------<br>
	 * 系统目录树所在WV
	 */
	public static final String Cat_Tree_WV = "SysInfo";
	
	
	/**
	 * <br>
	 * SdConst.Cat_Tree
	 *-----------------------------------------<br>
	 * 系统目录树的CPS与GUI代码
	 */
	public static final String Cat_Tree = "SysTree";
	
		
	/**
	 * <br>
	 * SdConst.Sub_Tree_WV
	 *-----------------------------------------<br>
	 * 子目录树所在WV
	 */
	public static final String Sub_Tree_WV = "SCPS";	
	
	/**
	 * <br>
	 * SdConst.Sub_Tree
	 *-----------------------------------------<br>
	 * 子目录树所在CPS与GUI代码
	 */
	public static final String Sub_Tree= "SubTree";
	
	/**
	 * <br>
	 * SdConst.TT_Code_Key
	 *-----------------------------------------<br>
	 * 顶层对象在Code对比过程中的TopType标识
	 */
	public static final String TT_Code_Key = "TopType";
	
}
