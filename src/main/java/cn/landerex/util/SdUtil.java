/*
 * Static helpers for screens built on the UC service framework. They cover prompts, error dialogs,
 * and refreshing bound windows, tables, trees and combo boxes. They also move parameter objects
 * between catalogs through ParmFactory and read the application code from menu parameters or the
 * global exchange area. The remaining helpers clear SWT composites and copy files. The methods
 * share no state; each works only on the service, factory or widgets passed to it.
 */
package cn.landerex.util;

import ADM.ViewDes.UBVDGUIcombo;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDWV;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFKeyValue;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;

import AF.pub.AFKeyVal;
import AF.pub.AFexcDataArea;
import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import UB.pub.UBUtility2;

import bt.BTErrMsgs;
import bt.BTMsgIcon;

import cn.sgi.pf.ParmFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import sgi.basePi.ABTreeElement_I;
import sgi.basePi.ABTreeRoot_I;

/**
 * <br>
 * cn.landerex.util.SdUtil
 *-----------------------------------------<br>
 * 公共方法类
 */
public class SdUtil {
	
	/**
	 * <br>
	 * SdUtil.promot()
	 *-----------------------------------------<br>
	 * 作用：弹出框，是否打开文件路径
	 * @param ucs
	 * @param savePath
	 * @param msg
	 */
	public static void promot(AFpiUCService_I ucs,String savePath,String msg){
		// The dialog returns the index of the chosen button, so 0 means the first button ("是").
		// Program.launch then opens the path with the operating system's default handler.
		int promot = ucs.popCustomDialog("提示",msg+"  是否打开保存目录?",BTMsgIcon.QUESTION,new String[]{"是","否"},0);
		if(promot==0)
		{
			Program.launch(savePath);
		}		
	}
	
	
	/**
	 * <br>
	 * SdUtil.refurbishCust()
	 *-----------------------------------------<br>
	 * 刷新某一个plugin
	 * @param ucs 
	 * @param objFct：GUI后台对象工厂
	 * @param root：需要刷新的对象
	 * @param InstanceName：需要刷新的对象在后台对象工厂注册的instancename
	 * @param StyleName
	 * @param wvName： WV在注册ActionID时候的nickname
	 */	
	public static void refurbishCust(AFpiUCService_I ucs,AFfrObjFactory objFct,Object root,String InstanceName,String StyleName,String wvName){
		AFBindingData bd = new AFBindingData();		
		List<AFShowData> sds = new ArrayList<AFShowData>();
		sds.clear();
		AFShowData sd = new AFShowData();		
		// The object is registered in the factory under InstanceName before the window is told to
		// show it. The binding built below names that class and instance, and changeWindowShowData
		// makes window wvName rebind to it. Errors are printed, not propagated.
		objFct.sendObj(root, InstanceName);
		bd.setClz(root.getClass().getName());
		bd.setInstanceName(InstanceName);		
		sd.setBD(bd);		
		sd.setStyleName(StyleName);		
		sds.add(sd);		
		try {	
			ucs.changeWindowShowData(wvName, sds);	
		} catch (Exception e) {			
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * <br>
	 * SdUtil.eDialog()
	 *-----------------------------------------<br>
	 * 弹出异常的处理类
	 * @param ucs：
	 * @param e：抛出的异常对象
	 */
	public static void eDialog(AFpiUCService_I ucs, Exception e) {
		// These checks only print a message and do not return, so the code below still runs with
		// the null value.
		if(ucs==null){
			System.out.println("SdUtil.eDialog:程序调用错误:ucs为空!");
		}
		if(e==null){
			System.out.println("SdUtil.eDialog:异常对象e为空!!");
		}
		
		String eStatck = AFUtility.getExceptionMsg(e, 'D', -1);
		if(eStatck==null){
			eStatck = "";
		}
		
		// Each line of the trace becomes one error entry. For example, "a\nb" gives the entries
		// "a\n " and "b\n ". A null trace becomes "", which still yields one empty entry.
		String[] eArray = eStatck.split("\\n");
		BTErrMsgs aErrMsgsnew = new BTErrMsgs();
		aErrMsgsnew.addErrMsg("\n");
		aErrMsgsnew.addErrMsg("异常堆栈信息: \n ");
		for (int i = 0; i < eArray.length; i++) {
			aErrMsgsnew.addErrMsg(eArray[i] + "\n ");
		}
		ucs.popDetailErrorDialog("异常提示", "程序运行发生了异常!", e.toString(),aErrMsgsnew);
	}
	
		
	/**
	 * 使用自定义的参数
	 * @param parmCat
	 * @param parmRoot
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	public static void moveParmPopWin(Object parmCat,ABTreeRoot_I parmRoot,String rootInstance,String treeWV,String treeUseCode,AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception{
	
		// Arguments go to the popup through excObj keys, and the popup writes its outcome back
		// under "transInfo@moveParm". A null value or a value still equal to "init" means nothing
		// was moved. Only "success" removes the node from the tree and the object from the
		// factory; any other value is ignored.
		if(ucs==null) throw new Exception("ucs为空!");	
		if(parmCat==null)  throw new Exception("参数cat为空!");
		if(parmRoot==null) throw new Exception("要移动的参数对象为空!");
		
		//弹出移动参数弹出框,UI服务框架		
		UBExcObj excObj = new UBExcObj();	
		excObj.putData("transInfo@moveParm", "init");
		excObj.putData("parmCat@moveParm", parmCat);
		excObj.putData("moveTarget@moveParm", parmRoot);
		
		ucs.popupUID("sd#UID190", excObj, true);
		
		String transInfo = (String)excObj.gainData("transInfo@moveParm");
	
		if(transInfo==null||transInfo.equalsIgnoreCase("init")) return;
		if(transInfo.equalsIgnoreCase("success")){
			//移动成功后，当前父对象刷新ParmView表格以及删除父节点下原当前对象
			String clzName = parmRoot.getClass().getName();
			// The node is deleted from the tree before its factory object is removed. parmRoot
			// must also implement ABTreeElement_I, or the cast throws.
			ucs.deleteRoot(treeWV,treeUseCode,(ABTreeElement_I)parmRoot);
			//暂时先移除后台服务类
			objFct.removeObj(clzName,rootInstance);
		}
	}
	
	
	/**
	 * Fixed targets: instance "CurrentRoot" in window "SCPS", tree "STree".
	 */
	public static void moveParmPopWin(Object parmCat,ABTreeRoot_I parmRoot,AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception{
			String rootInstance = "CurrentRoot";
			String treeWV = "SCPS";
			String treeUseCode = "STree";
			moveParmPopWin(parmCat,parmRoot,rootInstance,treeWV,treeUseCode,ucs,objFct);
	}
	
	/**
	 * Same as the overload above, but targets the "SubTree" tree in the same window.
	 */
	public static void moveParmPopWin2(Object parmCat,ABTreeRoot_I parmRoot,AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception{
	
		String rootInstance = "CurrentRoot";
		String treeWV = "SCPS";
		String treeUseCode = "SubTree";
		moveParmPopWin(parmCat,parmRoot,rootInstance,treeWV,treeUseCode,ucs,objFct);
	}
	
	
	/**
	 * <br>
	 * SdUtil.moveParm()
	 *-----------------------------------------<br>作用：移动一个参数<br>
	 * @param sysCode：需要移动到的目标目录
	 * @param parmRoot：需要移动的参数root
	 * @exception Exception：异常类型
	 */
	public static void moveParm(String sysCode,ABTreeRoot_I parmRoot,AFpiUCService_I ucs) throws Exception{
		// The parameter is moved by deleting it, changing its SysCode and saving it again; a
		// return code of 0 means success. For example, moving from "A" to "B": it is deleted under
		// A, set to B and saved. If that save fails, the code is set back to A and saved again
		// before throwing. The result of that restoring save is not checked.
		if(sysCode==null||sysCode.equals(""))
			throw new Exception("目标目录SysCode为空!");

		if(parmRoot==null) throw new Exception("要移动的参数对象为空!");
		String currentSysCode = parmRoot.getSysCode();
		if(sysCode.equals(currentSysCode)) throw new Exception("要移动的目标目录与参数当前目录相同!");
		//删除原位置上的参数	
		int rt = ParmFactory.Factory.delete(parmRoot);
		if(rt!=0) throw new Exception("移动参数时发生异常,参数删除失败.参数工厂返回码为"+rt);
		parmRoot.setSysCode(sysCode);
		rt = ParmFactory.Factory.save(parmRoot);
		if(rt!=0){
			parmRoot.setSysCode(currentSysCode);
			ParmFactory.Factory.save(parmRoot);
			throw new Exception("移动参数时发生异常,参数保存失败.参数工厂返回码为"+rt);
		}
	}
	
	/**
	 * <br>
	 * SdUtil.getMenuInitParm()
	 *-----------------------------------------<br>
	 * 作用：获取菜单中指定的初始参数
	 * @param ucs：
	 * @param parmKey：需要获取的初始参数的Key
	 * @return String
	 */
	public static String getMenuInitParm(AFpiUCService_I ucs,String parmKey) throws Exception{
		if(ucs==null) throw new Exception("ucs为空，请核实！");
		
		// The menu's exchange object lives under "@ExcObj", and its initial parameters under
		// "@InitParam". If either is missing the result is ""; if the key is absent the result is
		// whatever getData returns, so callers should check both null and "".
		UBExcObj exo = (UBExcObj) ucs.gainData("@ExcObj");
		
		String initParm = "";
		if (exo!=null&&exo.gainData("@InitParam")!=null) {
			AFKeyVal kv = (AFKeyVal) exo.gainData("@InitParam");
			initParm = kv.getData(parmKey);
		}
		
		return initParm;
	}
	
	/**
	 * <br>
	 * SdUtil.gainAppCode()
	 *-----------------------------------------<br>
	 * 作用：检查菜单初始参数中是否有应用系统代码
	 * @param ucs
	 */
	public static void gainAppCode(AFpiUCService_I ucs) throws Exception{
		// Only validates that the code is present; the value is discarded.
		String initParm = getMenuInitParm(ucs,"AppCode");
		if(initParm==null||initParm.equals("")) throw new Exception("未能根据菜单获取应用系统AP！");
	}
	
	/**
	 * <br>
	 * SdUtil.gainAppCode()
	 *-----------------------------------------<br>
	 * 作用：从交换区获取应用系统代码
	 * @return String
	 */
	public static String gainAppCode() throws Exception{
		
		// Reads the process-wide exchange area, not the menu parameters used by the overload
		// above.
		AFexcDataArea xda = AFexcDataArea.getExcFct();
		if(xda==null) throw new Exception("对象AFexcDataArea为空！");
		 String ap = (String) xda.gainData("#AppCode");
		if(ap==null||ap.equals("")) throw new Exception("根据键 #AppCode 取得的应用系统ap为空！");
		  return ap;
	}
	
	
	/**
	 * <br>
	 * SdUtil.initSysTree()
	 *-----------------------------------------<br>
	 * 在GUI初始化的时候，设置系统树的数据信息
	 * @param ucv
	 * @param wvCode：WV_CODE
	 * @param sysTreeCode：系统树GUI代码
	 * @param inData：set的数据信息
	 */
	public static void initSysTree(UBVDWV ucv,String wvCode,String sysTreeCode,PMTreeElement_B inData){
		// Does nothing if no control is registered under that code.
		UBVDGUItree sysTreeDes = (UBVDGUItree) UBUtility2.gainCtlbyUserCode(ucv, wvCode, sysTreeCode);
		if(sysTreeDes!=null) sysTreeDes.setIndata(inData);
	}
	
	/**
	 * <br>
	 * SdUtil.clearSubTree()
	 *-----------------------------------------<br>
	 * 在GUI初始化的时候，清空列表树的数据信息
	 * @param ucv
	 * @param wvCode：WV_CODE
	 * @param subTreeCode：系统树GUI代码
	 */
	public  static void clearSubTree(UBVDWV ucv,String wvCode,String subTreeCode){
		UBVDGUItree subTree = (UBVDGUItree) UBUtility2.gainCtlbyUserCode(ucv, wvCode, subTreeCode);
		// Passing null clears the tree's data.
		if(subTree!=null) subTree.setIndata(null);
	}
	
	
	/**	
	 * 
	 * SdUtil.refurbishTable()
	 *-----------------------------------------<br>
	 * @param ucs： 
	 * @param clzName： 服务对象的那个类作为容器接收的数据（table的Root）
	 * @param lst： 刷新的数据
	 * @param CpsCode： 需要刷新table的CPSCode
	 * @param GUICode： 需要刷新table的GUICode
	 * @param StyleName： 需要刷新table的StyleName
	 * 
	 * 作用： 刷新Table显示
	 */
	public static void refurbishTable(AFpiUCService_I ucs, String clzName,List lst,String CpsCode,String GUICode,String StyleName){
		// A failed lookup is printed and handled like a missing table. CpsCode is used only in the
		// error message.
		UBVDGUItable td = null;
		try {
			td = (UBVDGUItable)ucs.gainCtlByUseCode(GUICode);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if(td==null){
			System.out.println("执行错误，未找到表格对象 CpsCode : "+CpsCode+"  GUICode: "+ GUICode);
			return;
		}
		// Container class, style and data are all set on the descriptor before updataTableDes
		// pushes it to the screen in one call.
		td.setContainClz(clzName);
		td.setStyleName(StyleName);
		td.setInData(lst);
		ucs.updataTableDes(td);
	}

	/**	
	 * 
	 * SdUtil.clearComposite()
	 *-----------------------------------------<br>
	 * @param cps
	 * 
	 * 作用：清空Composite的所有控件
	 */
	public static void clearComposite(Composite cps){
		if(cps==null){
			return;
		}
		// Each child is disposed; a null composite is ignored.
		Control[] ctls = cps.getChildren();
		for (int i = 0; i < ctls.length; i++) {
			ctls[i].dispose();
		}
	}
		
	/**	
	 * 
	 * SdUtil.CombMode()
	 *-----------------------------------------<br>
	 * @param ucs
	 * @param objFct
	 * @param cpsCode
	 * @param guiCode
	 * @param lst
	 * 
	 * 作用：设置下拉框选项与默认值
	 */
		@SuppressWarnings("unchecked")
		public static void CombMode(AFpiUCService_I ucs, AFfrObjFactory objFct,String cpsCode,String guiCode,List lst){
			UBVDGUIcombo comb = null;
			try {
				comb = (UBVDGUIcombo)ucs.gainCtlByUseCode(guiCode);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if(comb==null)
				return;
			// An existing item list is cleared and refilled; otherwise a new list is created. Each
			// lst element must be a String[] holding the key at 0 and the value at 1.
			List<AFKeyValue> items = comb.getItems();
			if(items==null){
				items = new ArrayList<AFKeyValue>();
			}else{
				items.clear();
			}
			for (int i = 0; i < lst.size();i++){
				String[] key_value = (String[])lst.get(i);
				AFKeyValue keyValue = new AFKeyValue();
				keyValue.setKey(key_value[0]);
				keyValue.setValue(key_value[1]);
				items.add(keyValue);			
			}
			// The default is the value of the first element. For [{"1","Yes"},{"2","No"}] the
			// items are 1/Yes and 2/No and the default is "Yes". An empty lst throws here, after
			// the items have been cleared.
			String[] defuvalue = (String[])lst.get(0);
			comb.setItems(items);
			comb.setDftCode(defuvalue[1]);
			ucs.refreshWV(cpsCode);
		}
	
	 /**
	  * Argument order is destination first, source second. Returns false without touching the
	  * destination when the source does not exist.
	  */
	 public static boolean copyFile(String newFile,String oldFile)
	  {   
	        File file = new File(oldFile);    
	        if(file.exists())
	        {      
	            return copyRealFile(file,newFile);    
	        }    
	        else    
	        {    
	           return false;    
	        }    

	    }
	 
	  public static boolean copyRealFile(File file,String destName){    
	        File outFile = new File(destName);     
	        // getAbsoluteFile keeps the parent non-null for a bare name such as "out.txt", so
	        // missing directories can be created.
	        File pOutFile = outFile.getAbsoluteFile().getParentFile();   
	        //创建目标文件的父目录   
	        if(!pOutFile.exists())   
	        {   
	            pOutFile.mkdirs();   
	        }   
	        String srcName = file.getPath();   
	        BufferedInputStream in = null;   
	        BufferedOutputStream out = null;   
	        try {   
	            in = new BufferedInputStream(new FileInputStream(srcName));   
	            out = new BufferedOutputStream(new FileOutputStream(destName));   
	            int i = 0 ;   
	            byte[] buffer = new byte[2048];   
	            // Only the i bytes actually read are written, so a short last chunk is copied
	            // exactly. A 5000-byte file is copied as 2048, 2048 and 904 bytes.
	            while ((i=in.read(buffer))!=-1)   
	            {   
	                out.write(buffer,0,i);   
	            }   
	            out.close();   
	            in.close();   
	            return true;   
	        } catch (Exception e) {   
	            e.printStackTrace();   
	            return false;   
	        } finally {   
	            try { if (out != null) out.close(); } catch (Exception e) { }   
	            try { if (in != null) in.close(); } catch (Exception e) { }   
	        }   
	    }  
}
