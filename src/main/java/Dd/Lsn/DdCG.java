package Dd.Lsn;

import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility;

/**
 * <p>Description: 公共类 </p>
 */

public class DdCG {

	public DdCG() {
	}

	/** 参数明细表字典*/
	public static final AFfrObjFactory ExcFct = new AFfrObjFactory();
	/** 公共方法对象*/
	public static final UBUtility Utility=new UBUtility();
	/** 状态标记
	 * [0:正常状态]
	 * [1:添加状态]*/
	public static int Flag=0;
}
