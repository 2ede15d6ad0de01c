/*
 * Handles the buttons of the window that lists changed parameter roots. Save_No saves the ticked
 * rows of the unsaved table through ParmFactory, registers them as saved and rebuilds the saved
 * table. Cancle_No discards the ticked changes and releases their locks. All_Choose and
 * UnAll_Choose tick or untick every row. Cancle and Cancle_history both restore the row picked
 * earlier by the double-click listener DxCodeUnSaveTableDC. Unsaved-table redraws go through the
 * shared UBCG.VPPrsor service rather than the service passed in.
 */
package Dx.Lsn;

import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDUCV;
import ADM.md.PMUnSaveTreeRoot;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;

import UB.pubEPL.UBCG;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;

import sgi.basePi.ABTreeRoot_I;

/**
 * 描述：保存窗口事件
 */
public class DxButtonListener implements AFButtonListener_I {
	/**
	 * Class name used as the type key when EditRequest fetches "CurrentRoot" from the object
	 * factory.
	 */
	private String rootClzName = null;

	/**
	 * Each button code is compared separately, and a failing action's exception is printed, not
	 * passed on. The result is always 0.
	 */
	public int doWork(char type, char mode, AFpiUCService_I ucs,AFfrObjFactory objFct, String buttonCode) {
		if (buttonCode.equals("Cancle_history")) {  //已保存界面中的取消按钮
			try {
				doCancle(ucs,objFct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (buttonCode.equals("Cancle")) {
			try {
				doCancle(ucs,objFct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (buttonCode.equals("Save_No")) {
			try {
				doSave_No(ucs,objFct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        if (buttonCode.equals("Cancle_No")) {
			try {
				doCancle_No(ucs,objFct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (buttonCode.equals("All_Choose")) {  //全选按钮
			try {
				doAll_Choose(ucs,objFct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (buttonCode.equals("UnAll_Choose")) {  //全不选按钮
			try {
				doUnAll_Choose(ucs,objFct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
    
   //用于取消修改
	private void doCancle(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// The double-click listener stored the row's class name and the row itself in DxCG.ExcFct.
		// The row is fetched back using that class name as its type key.
		String clzName=(String)DxCG.ExcFct.getAObj(String.class.getName(), "ClzName");
		PMUnSaveTreeRoot UnSave =null;
		    UnSave=(PMUnSaveTreeRoot)DxCG.ExcFct.getAObj(clzName,"UnSaveOrSave");
		 // Without a prior double-click there is no stored row, and nothing is restored.
		 if(UnSave==null)return;
		ABTreeRoot_I root = (ABTreeRoot_I) ParmFactory.Factory.getItemByGUID(UnSave.getGUID());
		root.makeDirty();
		// The history copy held by the row takes the save time of the live item with the same GUID
		// and is then saved. Any nonzero result is shown to the user as an error code.
		ABTreeRoot_I historyItem = (ABTreeRoot_I) UnSave.getObj();
		historyItem.setSaveTime(root.getSaveTime());
		int rt = ParmFactory.Factory.save(historyItem);
		if (rt != 0) {
			ucs.popInformationDialog("提示信息", "恢复修改记录失败! 错误码" + rt);
			return;
		}
		ucs.popInformationDialog("提示信息", "恢复修改记录成功! ");
	}
	
	//用于保存按钮
	private void doSave_No(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		// Walks the unsaved table's rows and saves the live item behind each ticked row, found by
		// its GUID.
		UBVDGUItable unSave = (UBVDGUItable)ucs.getCtlDesByUseCode("UnSaveRecord","UnSavedTable");		
		List<PMUnSaveTreeRoot> UnSavelst = unSave.gainInData();
		for(int i=0;i<UnSavelst.size();i++){
			PMUnSaveTreeRoot root =UnSavelst.get(i);
			if(root.isSlt()){	
				ABTreeRoot_I element = (ABTreeRoot_I) ParmFactory.Factory.getItemByGUID(root.getGUID());
		int rt = ParmFactory.Factory.save(element);
        // A result of 0 shows success and continues the loop. Results 1 (no changes), 2 (duplicate
        // GUID), -1 (write error), -6 (deleted), -7 (locked) and -2 (map update error) show a
        // message and stop the whole loop. A result of -8 (out of date) rereads the item first.
        // Any other code shows nothing and goes on to registration.
        if (rt == 1) {
			MessageDialog.openWarning(null, "保存", "未保存.\n 当前C对象没有修改");
			return;
		} else if (rt == 2) {
			MessageDialog.openError(null, "保存", "未完成保存.\n 当前对象的GUID与其他重复，请修改ID");
			return;
		} else if (rt == -1) {
			MessageDialog.openError(null, "保存", "未完成保存.\n 写参数文件" + element.gainGUID() + "时发生异常!");
			return;
		} else if (rt == 0) {
			MessageDialog.openWarning(null, "保存", "保存成功!");
		} else if (rt == -6) {
			MessageDialog.openInformation(null, "提示", "该参数文件已被删除");
			return;
		} else if (rt == -7) {
			MessageDialog.openInformation(null, "文件已锁", "申请失败：该参数文件正在被编辑或锁定文件失败");
			return;
		} else if (rt == -8) {
			MessageDialog.openInformation(null, "文件过时", "该文件与本地文件不同步，需更新...");
			reReadRoot(ucs, objFct, element);
			return;
		}else if(rt == -2){
			MessageDialog.openInformation(null, "",
				"保存失败。原因：更新map时出现问题");
			return;
		}
					// 登记已保存项并刷新树
		PECommMethod.registerSavedRoot(element);
		// If refreshing the tree under STree throws NullPointerException, the SubTree control is
		// refreshed instead.
		try {
			ucs.refreshTree("SCPS", "STree");
		} catch (NullPointerException e) {
			ucs.refreshTree("SCPS", "SubTree");
		}
		}
		}		
				
		// The saved table is rebuilt from every root registered as saved, not only this batch.
		// Each entry is wrapped as a PMUnSaveTreeRoot, from either a PMTreeRoot or a UBVDUCV.
		List dataSave=PECommMethod.gainSavedRoot();
		List<PMUnSaveTreeRoot> data =new ArrayList<PMUnSaveTreeRoot>();
		for(int i=0;i<dataSave.size() ;i++){
				PMUnSaveTreeRoot root=null;
			    if(dataSave.get(i)instanceof PMTreeRoot ){				    	 
			    	PMTreeRoot rt = (PMTreeRoot)dataSave.get(i);
					root = DxCommon.setTreeRoot(rt);
				}else if(dataSave.get(i)instanceof UBVDUCV ){				    	 
					UBVDUCV ucv = (UBVDUCV)dataSave.get(i);
					root = DxCommon.setTreeRoot(ucv);
				}
			    // Any other entry type stops the rebuild with a console message, leaving the saved
			    // table as it was.
			    if(root==null){
			    	System.out.println("数据错误！");
			    	return;
			    }
				data.add(root);
				}
		if(data == null || data.size() <= 0)return;		
        Object node = data.get(0);
		
		UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode("SaveRecord","SavedTable");
		if (td == null)
			return;
		// The table's container class is taken from the first row alone.
		td.setContainClz(node.getClass().getName());
		td.setStyleName("SaveList");
		td.setInData(data);
		ucs.updataTableDes(td);
		
		ucs.changeTabItem("SaveRecord");
		
	    
	}
	
	//用于放弃保存按钮
	private void doCancle_No(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		UBVDGUItable unSave = (UBVDGUItable)ucs.getCtlDesByUseCode("UnSaveRecord","UnSavedTable");
		// unSaveLst is the changed-root registry. Each ticked element is removed from it and its
		// row from the table data in the same pass.
		List unSaveLst=PECommMethod.gainChangedRoot();
		
		List<PMUnSaveTreeRoot> UnSavelst = unSave.gainInData();
		
		for(int i=0;i<UnSavelst.size();i++){
			PMUnSaveTreeRoot root =UnSavelst.get(i);
			if(root.isSlt()){
				ABTreeRoot_I element =null;
				element = (ABTreeRoot_I)root.getObj();
				element.makeOld();
				unSaveLst.remove(element);
				UnSavelst.remove(root);
				// Removing a row shifts the later rows down by one, so i steps back to recheck the
				// same index. For example, with A and B ticked at rows 0 and 1: removing A moves B
				// to row 0, i becomes -1, and the loop's i++ brings it back to 0 for B.
				i--;
				ParmFactory.Factory.releaseLock(element);
			}
		}
		// The table is rebuilt from a fresh read of the registry. It uses the same wrapping, and
		// the same stop on unknown types, as doSave_No.
		List UnSavdata=PECommMethod.gainChangedRoot();
		List<PMUnSaveTreeRoot> data =new ArrayList<PMUnSaveTreeRoot>();
		for(int i=0;i<UnSavdata.size() ;i++){
				PMUnSaveTreeRoot root=null;
			    if(UnSavdata.get(i)instanceof PMTreeRoot ){				    	 
			    	PMTreeRoot rt = (PMTreeRoot)UnSavdata.get(i);
					root = DxCommon.setTreeRoot(rt);
				}else if(UnSavdata.get(i)instanceof UBVDUCV ){				    	 
					UBVDUCV ucv = (UBVDUCV)UnSavdata.get(i);
					root = DxCommon.setTreeRoot(ucv);
				}
			    if(root==null){
			    	System.out.println("数据错误！");
			    	return;
			    }
				data.add(root);
				}
		refurbishUnSavLst(data);		
	}
	
	//用于全选按钮
	private void doAll_Choose(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		UBVDGUItable unSave = (UBVDGUItable) ucs.getCtlDesByUseCode("UnSaveRecord","UnSavedTable");
		//此处UnSavedTable为未保存界面Table的ID
		List<PMUnSaveTreeRoot> UnSavelst=unSave.gainInData();	
		// Ticks every row in place, then redraws the same list.
		for(int i=0;i<UnSavelst.size();i++){
		    PMUnSaveTreeRoot root=UnSavelst.get(i);
		    root.setSlt(true);
        }
		refurbishUnSavLst(UnSavelst);
	}
	
	//用于不全选按钮
	private void doUnAll_Choose(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		UBVDGUItable unSave = (UBVDGUItable) ucs.getCtlDesByUseCode("UnSaveRecord","UnSavedTable");
		List<PMUnSaveTreeRoot> UnSavelst=unSave.gainInData();
		for(int i=0;i<UnSavelst.size();i++){
		    PMUnSaveTreeRoot root=UnSavelst.get(i);
		    root.setSlt(false);
        }
		refurbishUnSavLst(UnSavelst);
	}
	
	@SuppressWarnings("unchecked")
	private void refurbishUnSavLst(List<PMUnSaveTreeRoot> data){
		if(data != null && data.size() > 0) {
			Object node = data.get(0);
			UBVDGUItable td = (UBVDGUItable)UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord","UnSavedTable");
			if(td ==null)return;
			td.setContainClz(node.getClass().getName());
			td.setStyleName("UnSaveList");
			td.setInData(data);
			UBCG.VPPrsor.updataTableDes(td);
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{ 
			UBVDGUItable td = (UBVDGUItable)UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord","UnSavedTable");
			if(td ==null)return;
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
	 * Returns 1 when the edit request is granted and up to date, or when the request throws and
	 * the user confirms the dialog. Returns 0 in four cases: there is no current root; the user
	 * declines (the lock is then released); the lock is refused; or the save times differ, in
	 * which case the root is reread.
	 */
	private int EditRequest(AFpiUCService_I ucs, AFfrObjFactory objFct)
			throws Exception {
		ABTreeRoot_I root = (ABTreeRoot_I) objFct.getAObj(rootClzName, "CurrentRoot");
		if (root == null)
			return 0;
		ABTreeRoot_I r = null;
		try {
			r = (ABTreeRoot_I) ParmFactory.Factory.editFileRequest(root);
		} catch (Exception e) {
			if (!(MessageDialog.openConfirm(null, "提示", "该参数文件已被删除或是新的参数文件，请确认！"))) {
				ParmFactory.Factory.releaseLock(root);
				return 0;
			} else {
				System.out.println("->申请修改" + root.gainGUID() + "成功！");
				return 1;
			}
		}
		if (r == null) {
			MessageDialog.openInformation(null, "文件已锁", "申请失败：该参数文件正在被编辑或锁定文件失败");
			return 0;
		} else {
			System.out.println("->申请修改" + root.gainGUID() + "成功！");
			if (r.getSaveTime() != root.getSaveTime()) {
				MessageDialog.openInformation(null, "文件过时", "该文件与本地文件不同步，需更新...");
				reReadRoot(ucs, objFct, r);
				return 0;
			}
		}
		return 1;
	}

	/**
	 * Reads a fresh copy by type, application, system code and GUID. It swaps that copy into the
	 * STree data in place of the entry with the same GUID, publishes it as "CurrentRoot" and
	 * redraws the tree.
	 */
	private void reReadRoot(AFpiUCService_I ucs, AFfrObjFactory objFct,
			ABTreeRoot_I root) throws Exception {
		if (root == null)
			return;
		ABTreeRoot_I newRoot = (ABTreeRoot_I) ParmFactory.Factory.read(root
				.getTT(), root.getAp(), root.getSysCode(), root.gainGUID());
		int index = -1;
		UBVDCtl ctl = ucs.getCtlDesByUseCode("SCPS", "STree");

		@SuppressWarnings("unchecked")
		List<ABTreeRoot_I> list = ((UBVDGUItree) ctl).gainIndata();
		for (ABTreeRoot_I r : list) {
			if (r.gainGUID().equals(newRoot.gainGUID())) {
				index = list.indexOf(r);
				break;
			}
		}
		// index stays -1 when no tree entry has the GUID, and the tree data is then left as it is.
		if (index >= 0)
			list.set(index, newRoot);

		objFct.sendObj(newRoot, "CurrentRoot");
		ucs.refreshTree("SCPS", "STree");		
	}
}
