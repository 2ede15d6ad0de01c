/*
 * Shared static helpers for the parameter-file tree editor. Saved or changed roots (PMTreeRoot or
 * UBVDUCV) are wrapped as PMUnSaveTreeRoot rows, pushed into the "SavedTable" or "UnSavedTable"
 * descriptor, and that tab is then shown. doSave and doDelete act on the root stored under
 * "CurrentRoot" in the object factory through ParmFactory.Factory and then update the tree; a
 * stale save (-8) rereads the root and replaces it in the tree's input list and in the factory.
 * The factory also holds the "G@currentNodeType" flag that registerCurrentNode writes and
 * isCurrentNodeRoot reads, so doDelete refuses until a tree click has recorded a root.
 */
package Dx.Lsn;

import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDUCV;
import ADM.md.PMUnSaveTreeRoot;
import ADM.md.PMUserInfoNode;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;

import UB.pubEPL.UBCG;

import cn.sgi.pf.ParmFactory;
import cn.sgi.user.User;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

import sgi.basePi.ABTreeElement_I;
import sgi.basePi.ABTreeRoot_I;
import sgi.basePo.ABTreeElement_B;

public class DxCommon {

	
	/**
	 * 包装一个PMTreeRoot为PMUnSaveTreeRoot
	 * 
	 * @param rt
	 * @return
	 */
	public static PMUnSaveTreeRoot setTreeRoot(PMTreeRoot rt){
		
		// Copies each displayed field from rt, and setObj hands the source root itself to the row.
		PMUnSaveTreeRoot root = new PMUnSaveTreeRoot();

		root.setSC(rt.getSC());
		root.setType(rt.getType());
		root.setSNo(rt.getSNo());
		root.setCode(rt.getCode());
		root.setName(rt.getName());
		root.setText(rt.getText());
		root.setAnn(rt.getAnn());
		root.setSlt(rt.isSlt());
		root.setGUID(rt.gainGUID());
		root.setID(((PMTreeRoot) rt).getID());
		root.setAp(((PMTreeRoot) rt).getAp());
		root.setSysCode(((PMTreeRoot) rt).getSysCode());

		root.setAuthor(((PMTreeRoot) rt).getAuthor());
		root.setCDate(((PMTreeRoot) rt).getCDate());
		root.setMender(((PMTreeRoot) rt).getMender());
		root.setMDate(((PMTreeRoot) rt).getMDate());
		root.setMAnn(((PMTreeRoot) rt).getMAnn());
		root.setSaveTime(((PMTreeRoot) rt).getSaveTime());
		root.setObj(rt);

		return root;
	}
	
	
	/**
	 * 包装一个UBVDUCV为PMUnSaveTreeRoot
	 * 
	 * @param rt
	 * @return
	 */
	public static PMUnSaveTreeRoot setTreeRoot(UBVDUCV rt){
		
		// Same field mapping as the PMTreeRoot overload, read from a UBVDUCV; keep the two in step
		// when PMUnSaveTreeRoot gains a field.
		PMUnSaveTreeRoot root = new PMUnSaveTreeRoot();

		root.setSC(rt.getSC());
		root.setType(rt.getType());
		root.setSNo(rt.getSNo());
		root.setCode(rt.getCode());
		root.setName(rt.getName());
		root.setText(rt.getText());
		root.setAnn(rt.getAnn());
		root.setSlt(rt.isSlt());
		root.setGUID(rt.gainGUID());
		root.setID(rt.getID());
		root.setAp(rt.getAp());
		root.setSysCode(rt.getSysCode());

		root.setAuthor(rt.getAuthor());
		root.setCDate(rt.getCDate());
		root.setMender(rt.getMender());
		root.setMDate(rt.getMDate());
		root.setMAnn(rt.getMAnn());
		root.setSaveTime(rt.getSaveTime());
		root.setObj(rt);

		return root;
	}
	
	/**
	 * 将已保存参数文件信息通过表格，显示到界面上。显示类为PMUnSaveTreeRoot
	 * 
	 * @param savData  数据
	 * @param ucs  视图服务接口
	 */
	public static void refreshSavLst(List<ABTreeRoot_I> savData,AFpiUCService_I ucs){
		
		List<PMUnSaveTreeRoot> data = new ArrayList<PMUnSaveTreeRoot>();
		// Each element must be a PMTreeRoot or UBVDUCV; any other type, or null (instanceof is
		// false for null), leaves root null and the check below abandons the whole refresh without
		// touching the table, even when earlier rows converted.
		for(int i = 0; i < savData.size(); i++){
			
			PMUnSaveTreeRoot root = null;
			if(savData.get(i) instanceof PMTreeRoot){
				PMTreeRoot rt = (PMTreeRoot)savData.get(i);
				if(null == rt){
					System.out.println("数据出现异常！");
					return;
				}
				root = setTreeRoot(rt);
			}else if(savData.get(i) instanceof UBVDUCV){
				UBVDUCV ucv = (UBVDUCV)savData.get(i);
				if(null == ucv){
					System.out.println("数据出现异常！");
					return;
				}
				root = setTreeRoot(ucv);
			}
			
			if(null == root){
				System.out.println("数据出现异常！");
				return;
			}
			// Every row is marked selected before it is shown.
			root.setSlt(true);
			data.add(root);
		}
		
		// An empty input list leaves the table and tab alone, so the table keeps whatever data it
		// had.
		if(data != null && data.size() > 0){
			
			PMUnSaveTreeRoot node = ((PMUnSaveTreeRoot)data.get(0));
			
			// Looks up control "SavedTable" in view "SaveRecord" through ucs; a missing descriptor
			// ends the refresh silently.
			UBVDGUItable td = (UBVDGUItable)ucs.getCtlDesByUseCode("SaveRecord","SavedTable");
			if(td == null){
				return;
			}
			
			// The container class comes from the first row, which is a PMUnSaveTreeRoot here.
			td.setContainClz(node.getClass().getName());
			td.setStyleName("SaveList");
			td.setInData(data);
			ucs.updataTableDes(td);
			
			try {
				// The table is already updated when the tab switch runs, so a switch failure is
				// only printed.
				ucs.changeTabItem("SaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 将从map里取得的未保存参数文件信息通过表格，显示到界面上。显示类为PMUnSaveTreeRoot
	 * 
	 * @param savData  数据
	 */
	public static void refreshSavLst(List<ABTreeRoot_I> savData){
		
		// Same conversion and abort rules as the two-argument overload, but the target is
		// "UnSavedTable" in "UnSaveRecord" with style "UnSaveList", reached through the global
		// UBCG.VPPrsor.
		List<PMUnSaveTreeRoot> data = new ArrayList<PMUnSaveTreeRoot>();
		for(int i = 0; i < savData.size(); i++){
			
			PMUnSaveTreeRoot root = null;
			
			if(savData.get(i) instanceof PMTreeRoot){
				PMTreeRoot rt = (PMTreeRoot)savData.get(i);
				if(null == rt){
					System.out.println("数据出现异常！");
					return;
				}
				root = setTreeRoot(rt);
			}else if(savData.get(i) instanceof UBVDUCV){
				UBVDUCV ucv = (UBVDUCV)savData.get(i);
				if(null == ucv){
					System.out.println("数据出现异常！");
					return;
				}
				root = setTreeRoot(ucv);
			}
			
			if(null == root){
				System.out.println("数据出现异常！");
				return;
			}
			root.setSlt(true);
			data.add(root);
		}
		
		if(data != null && data.size() > 0){
			
			PMUnSaveTreeRoot node = ((PMUnSaveTreeRoot)data.get(0));
			
			UBVDGUItable td = (UBVDGUItable)UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord","UnSavedTable");
			if(td == null){
				return;
			}
			
			td.setContainClz(node.getClass().getName());
			td.setStyleName("UnSaveList");
			td.setInData(data);
			UBCG.VPPrsor.updataTableDes(td);
			
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * 记录当前操作节点类型的方法
	 * 
	 * @param objFct  应用对象工厂
	 * @param tn  树上点击的节点
	 */
	public static void registerCurrentNode(AFfrObjFactory objFct,PMTreeElement_B tn){
			
		// Overwrites the flag on every call: "ROOT" for a root node, "unROOT" otherwise.
		if(tn instanceof ABTreeRoot_I){
			objFct.sendObj("ROOT", "G@currentNodeType");
		}else{
			objFct.sendObj("unROOT", "G@currentNodeType");
		}
	}
	
	/**
	 * [G@currentNodeType] 存储当前操作节点是否为跟节点
	 * 
	 * @param objFct  应用对象工厂
	 * @return  是根节点返回TRUE，不是返回FALSE
     */
	public static boolean isCurrentNodeRoot(AFfrObjFactory objFct){
		
		// A missing or empty value counts as not root; only the exact string "ROOT" gives true, so
		// "unROOT" gives false.
		String currentNodeType = (String)objFct.getAObj(String.class.getName(), "G@currentNodeType");
		if(currentNodeType != null && !currentNodeType.equals("")){
			
			if(currentNodeType.equals("ROOT")){
				return true;
			}else{
				return false;
			}
		}
		
		return false;
	}
	
	
	/**
	 * 公共保存方法
	 * 
	 * @param ucs  接口对象
	 * @param objFct  应用工厂
	 * @param rootName  根节点对象名称
	 * @param wvCode  树所在视图code
	 * @param treeCode  树控件code
	 */
	public static void doSave(AFpiUCService_I ucs,AFfrObjFactory objFct,String rootName,String wvCode,String treeCode) throws Exception{
		
		//获得当前操作的根节点
		ABTreeRoot_I root = null;
		// The root is fetched by rootName as the type name and key "CurrentRoot"; with nothing
		// stored there is nothing to save.
		root = (ABTreeRoot_I)objFct.getAObj(rootName, "CurrentRoot");
		if(root == null){
			return;
		}
		
		//检查ID是否首字母大写
		if(PECommMethod.isFirstLetterCapital(root)){
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "", "ID首字母不能为大写,请核实!");
			return;
		}
		
		//设置根节点上的用户信息
		setLoginUserInfo(root, objFct);
		
		//保存跟节点信息
		int rt = ParmFactory.Factory.save(root);
		// Codes -1, 2, -2, -6, -7 and -8 each show a message and stop; any other value is treated
		// as success.
		if(rt == -1){
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(),"", "保存失败。原因：可能是参数文件不存在");
			return;
		}else if(rt == 2){
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(),"", "保存失败。原因：GUID重复或不合法");
			return;
		}else if(rt == -2){
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(),"", "保存失败。原因：更新map时出现问题");
			return;
		}else if(rt == -6){
			MessageDialog.openInformation(null,"提示","该参数文件已被删除");
			return;
		}else if(rt == -7){
			MessageDialog.openInformation(null,"文件已锁","申请失败：该参数文件正在被编辑或锁定文件失败");
			return;
		}else if(rt == -8){
			// After the message the root is reloaded from ParmFactory, so the tree and
			// "CurrentRoot" receive the file's current object instead of the unsaved one.
			MessageDialog.openInformation(null,"文件过时","该文件与本地文件不同步，需更新...");
			
			//重新读取
			reReadRoot(ucs,objFct,root,wvCode,treeCode);
			return;
		}
		
		//接下来 执行一系列的保存后操作
		
		//登记该返回保存成功的跟节点
		PECommMethod.registerSavedRoot(root);
		
		//刷新树
		ucs.refreshTree(wvCode, treeCode);
		
		//重新设置数据到已保存表格中显示
		List data = PECommMethod.gainSavedRoot();
		// Success path: the root is registered as saved, the tree is refreshed, and the full saved
		// list is shown in the "SavedTable" tab.
		refreshSavLst(data,ucs);
	}
	
	
	/**
	 * 公用删除跟节点方法
	 * 
	 * @param ucs  接口服务对象
	 * @param objFct  应用对象工厂
	 * @param rootName  根节点值对象名字
	 * @param wvCode  树所在视图code
	 * @param treeCode  树控件code
	 * @throws Exception
	 */
	public static void doDelete(AFpiUCService_I ucs,AFfrObjFactory objFct,String rootName,String wvCode,String treeCode) throws Exception{
		
		//获得当前操作的根节点
		ABTreeRoot_I root = null;
		// Same "CurrentRoot" lookup as doSave.
		root = (ABTreeRoot_I)objFct.getAObj(rootName, "CurrentRoot");
		if(root == null){
			return;
		}
		
		//判断当前节点是否是根节点，如果不是，不能删除
		if(!isCurrentNodeRoot(objFct)){
			// The root check uses the flag written by registerCurrentNode, not the type of the
			// stored object.
			ucs.popErrorDialog("错误提示", "当前操作节点不是根节点,不能执行删除!");
			return;
		}
		
		//开始提示并删除
		if(!MessageDialog.openConfirm(null, "确认删除", "您确定要删除 [" + ((PMTreeElement_B)root).getText() + "] 吗?")){
			// Cancelling returns before anything changes; past this point the file is deleted, the
			// node is removed from the tree and "CurrentRoot" is cleared, so a later save or
			// delete finds nothing.
			return;
		}
		
		//删除该参数文件
		ParmFactory.Factory.delete(root);
		
		//从树上删除该根节点
		ucs.deleteRoot(wvCode, treeCode, (ABTreeElement_I)root);
		
		//去除当前操作对象
		objFct.removeObj(rootName, "CurrentRoot");
	}
	
	
	/**
	 * 设置登陆用户信息
	 * 
	 * @param root  当前节点
	 * @param objFct  应用工厂
	 */
	public static void setLoginUserInfo(ABTreeRoot_I root,AFfrObjFactory objFct){
		
		String loginUserName = "";
		// Staff name of the "uapuser" User first; on an empty or null result the "user"
		// PMUserInfoNode name is used, and if that is also absent the name stays empty or null.
		loginUserName = DxCommon.gainCurrentUserName(objFct);
		if(loginUserName == null || loginUserName.equals("")){
			
			PMUserInfoNode node = (PMUserInfoNode)objFct.getAObj(PMUserInfoNode.class.getName(), "user");
			if(node != null){
				loginUserName = node.getName();
			}
		}
		
		//新建的节点设置作者，修改人每次都更新
		if(root.isNew()){
			// The author is set only on new roots, while the mender is overwritten on every call.
			root.setAuthor(loginUserName);
		}
		root.setMender(loginUserName);
	}
	
	/**
	 * 重新读取保存跟节点
	 * 
	 * @param ucs  接口服务
	 * @param objFct  应用工厂
	 * @param root  需要重新读取的根节点
	 * @param wvCode  树所在视图code
	 * @param treeCode  树控件code
	 * @throws Exception
	 */
	private static void reReadRoot(AFpiUCService_I ucs,AFfrObjFactory objFct,ABTreeRoot_I root,String wvCode,String treeCode) throws Exception{
		
		if(root == null){
			return;
		}
		
		//重新读一遍
		ABTreeRoot_I newRoot = ParmFactory.Factory.read(root.getTT(),root.getAp(),root.getSysCode(),root.gainGUID());
		
		//更新树上的点
		int index = -1;
		// Casts the control to a tree and edits its input list in place, so the refresh below
		// shows the reread object.
		UBVDCtl ctl = ucs.getCtlDesByUseCode(wvCode, treeCode);
		@SuppressWarnings("unchecked")
		List<ABTreeRoot_I> list = (List<ABTreeRoot_I>)((UBVDGUItree)ctl).gainIndata();
		for(ABTreeRoot_I r : list){
			
			// Matches by GUID and replaces only the first hit; with no hit the list is unchanged
			// but "CurrentRoot" is still replaced.
			if(r.gainGUID().equals(newRoot.gainGUID())){
				index = list.indexOf(r);
				break;
			}
		}
		
		//结果集内替换号该对象
		if(index >= 0){
			list.set(index, newRoot);
		}
		
		//应用工厂内容器更新
		objFct.sendObj(newRoot, "CurrentRoot");
		
		//刷新树
		ucs.refreshTree(wvCode, treeCode);
	}
	
	/**
	 * 取得用户ID方法
	 * 
	 * @param objFct  应用工厂
	 * @return
	 */
	public static String gainCurrentUserID(AFfrObjFactory objFct){
		
		try{	
			User uapUser = gainCurrentUser(objFct);
			// Appending "" turns the login ID into a String; any exception, including a missing
			// user, yields "".
			String userID = uapUser.getUserInfo().getLoginId() + "";
			return userID;
		}catch(Exception e){
			
			return "";
		}
	}
	
	/**
	 * 取得用户名称方法
	 * 
	 * @param objFct  应用工厂
	 * @return
	 */
	public static String gainCurrentUserName(AFfrObjFactory objFct){
		
		try{	
			User uapUser = gainCurrentUser(objFct);
			// A null staff name is returned as null; only exceptions give "".
			String userName = uapUser.getUserInfo().getStaffName();
			return userName;
		}catch(Exception e){
			
			return "";
		}
	}
	
	/**
	 * 取得User对象的方法
	 * 
	 * @param objFct  应用工厂
	 * @return
	 * @throws Exception
	 */
	public static User gainCurrentUser(AFfrObjFactory objFct) throws Exception{
		
		// Throws instead of returning null, so the two name/ID helpers can map absence to "".
		User uapUser = (User)objFct.getAObj(User.class.getName(),"uapuser");
		if(uapUser == null){
			throw new Exception("未能取得当前登录用户对象User");
		}
		return uapUser;
	}
	
	
	
	/**
	 * 接口公共方法，用于点击树上需要填摘要的节点
	 * 
	 * @param tn  根节点
	 * @param ucs  接口服务
	 * @throws Exception
	 */
	public static void getSummaryInfo(PMTreeElement_B tn,AFpiUCService_I ucs) throws Exception{

		// Lazily loads a root's children: a root that already has children is left alone;
		// otherwise the full item is fetched by GUID.
		if(tn.isRoot()){
			
			if(tn.hasChildren()){
				return;
			}
			
			PMTreeElement_B tmpdsd = (PMTreeElement_B)ParmFactory.Factory.getItem(tn.getGUID());
			if(tmpdsd != null){
				
				tn.setChilds(tmpdsd.gainChildren());
				
				//修复树,子节点父节点
				List<ABTreeElement_B> childs = tmpdsd.gainChildren();
				for(ABTreeElement_B temp : childs){
					
					// Each fetched child is re-parented to tn so it belongs to the clicked tree
					// node rather than to the fetched copy.
					temp.setParentOnly(tn);
				}
			}
			// Refreshes "STree" in "SCPS" even when nothing was fetched.
			ucs.refreshTree("SCPS", "STree");
		}
	}
	
	
	/**
	 * UCV根节点摘要填充方法
	 * 
	 * @param tn  根节点
	 * @param ucs  接口服务对象
	 * @throws Exception
	 */
	public static void getUCVSummaryInfo(PMTreeElement_B tn,AFpiUCService_I ucs) throws Exception{
		
		if(!((Object)tn instanceof UBVDUCV)){
			
			return;
		}
		
		// A view whose children are already loaded is left alone.
		if(tn.hasChildren()){
			return;
		}
		
		UBVDUCV tnWV = (UBVDUCV)tn;
		// Fetches the full view by GUID; its custom controls, show data, services and show list
		// are copied onto tn, but only when the control list is non-null, and the tree is
		// refreshed only in that case.
		UBVDUCV tmpWV = (UBVDUCV)ParmFactory.Factory.getItem(tnWV.gainGUID());
		if(tmpWV == null){
			return;
		}
		
		List<UBVDCtl > customCTLs = tmpWV.gainCustomCTLs();
		if(customCTLs != null){
			
			//设置父节点
			for(UBVDCtl tempCtl : customCTLs){
				tempCtl.setParentOnly(tn);
			}
			
			if(tmpWV != null){
				tnWV.setCustomCTLs(customCTLs);
				tnWV.setShowData(tmpWV.gainShowData());
				tnWV.setServices(tmpWV.gainServices());
				tnWV.setShowList(tmpWV.gainShowList());
			}
			
			ucs.refreshTree("SCPS", "STree");
		}
	}
}
