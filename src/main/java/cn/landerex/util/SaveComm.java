package cn.landerex.util;

import java.util.HashMap;

import sgi.basePi.ABTreeRoot_I;

/**
 * Static registry of edited but unsaved tableDes roots, keyed by GUID. Adding the same GUID again
 * replaces the earlier object.
 */
public class SaveComm {
	
	/**	
	 * 
	 * SaveComm.hm
	 *-----------------------------------------<br>
	 * 用来记录修改了的tableDes
	 * 	 key: tableDes的GUID
	 * 	 value： 对应的tableDes对象
	 */
	public static HashMap<String, ABTreeRoot_I> hm;
	static {
		hm= new HashMap<String,ABTreeRoot_I>();
	}
	
	/**	
	 * 
	 * SaveComm.addRoot()
	 *-----------------------------------------<br>
	 * @param root:
	 * 
	 * 作用：添加或修改的tableDes，放入SaveComm的hm，表示其值不是初始值。
	 */
	public static void addRoot(ABTreeRoot_I root){
		hm.put(root.gainGUID(), root);
	}
	
	/**	
	 * 
	 * SaveComm.remove()
	 *-----------------------------------------<br>
	 * @param root:
	 * 
	 * 作用：保存后从 SaveComm 中去除，表示其值即将是初始值。
	 */
	public static void remove(ABTreeRoot_I root){
		// Removing a GUID that is not present does nothing.
		hm.remove(root.gainGUID());
	}

}
