/*
 * Dispatches button codes for the unsaved and saved lists; each handler's exception is printed,
 * and doWork always returns 0. Most handlers work on PECommMethod.gainChangedRoot and use each
 * root's selected flag as its check mark: bulk save, bulk revert through makeOld, select all and
 * clear all. After a bulk revert or a change of selection, the "UnSavedTable" on UBCG.VPPrsor is
 * refilled and its tab is shown, while saved roots are listed in "SavedTable". "Cancle" saves the
 * single root that DdCodeUnSaveTableDC stored on double click.
 */
package Dd.Lsn;

import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDGUItable;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import UB.pubEPL.UBCG;

import cn.sgi.pf.ParmFactory;

import java.util.List;

import sgi.basePi.ABTreeRoot_I;

/**
 * <p>Description: 保存及取消事件处理进程</p>
 */

public class DdChgBtnLsn implements AFButtonListener_I {

	public DdChgBtnLsn() {
	}
	private String rootClzName=null;
	/* (non-Javadoc)
	 * @see ADM.pi.AFButtonListener_I#doWork(char, char, ADM.pi.AFpiUCService_I, AF.rf.AFfrObjFactory, java.lang.String)
	 */
	@Override
	public int doWork(char type, char mode, AFpiUCService_I ucs,
			AFfrObjFactory objFct, String buttonCode) {
		rootClzName=(String)DdCG.ExcFct.getAObj(String.class.getName(), "RootClzName");
		// Codes are matched exactly and case-sensitively; an unmatched code does nothing, and a
		// null code throws at this first equals.
		if(buttonCode.equals("Cancle")){
			try {
				this.doCancle(ucs, objFct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(buttonCode.equals("Save_No")){
			try {
				this.doSave_No(ucs, objFct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(buttonCode.equals("Cancle_No")){
			try {
				this.doCancle_No(ucs, objFct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(buttonCode.equals("All_Choose")){
			try {
				this.doAll_Choose(ucs, objFct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(buttonCode.equals("UnAll_Choose")){
			try {
				this.doUnAll_Choose(ucs, objFct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	/***
	 * 将选中的单条代码标记为已修改后保存
	 */
	@SuppressWarnings("unchecked")
	private void doCancle(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception{
		 // Works on the root that the unsaved-list double click stored under "UnSaveOrSave", fetched
		 // by the class name stored beside it, whatever kind is open.
		 String clzName=(String) DdCG.ExcFct.getAObj(String.class.getName(), "UnSaveOrSave");
		 ABTreeRoot_I root=null;
		 root= (ABTreeRoot_I) DdCG.ExcFct.getAObj(clzName, "UnSaveOrSave");
		 if(root==null) return;
		 root.makeDirty();
		 int rt=ParmFactory.Factory.save(root);
		 // A nonzero save result ends the method just as success does, and no message is shown.
		 if(rt!=0) return;
	}
	/***
	 * 批量保存选中的代码
	 */
	@SuppressWarnings("unchecked")
	private void doSave_No(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception{
		 // Each root in this list is checked once, in list order.
		 List<PMTreeElement_B> unSaveLst=PECommMethod.gainChangedRoot();
		 int num=unSaveLst.size();
		 for(int i=0;i<num;i++){
			PMTreeElement_B rootE=unSaveLst.get(i);
			// Only selected roots are saved. Selection is cleared before the save. A nonzero save
			// result is reported and the root stays selected; later roots are still saved.
			if(rootE.isSlt()){
				ABTreeRoot_I root=null;
				root=(ABTreeRoot_I) rootE;
				if(root==null) return;
				rootE.setSlt(false);//修改选中状态
				int rt=ParmFactory.Factory.save(root);
				if(rt!=0){
					rootE.setSlt(true);
					ucs.popErrorDialog("错误提示", "保存失败:"+root.gainGUID());
					continue;
				}
				PECommMethod.registerSavedRoot(root);//记录已经保存 的代码
				// The tree is refreshed after each successful save, so saving three roots
				// refreshes it three times.
				ucs.refreshTree("SCPS", "SubTree");
			}
		 }
		 List<ABTreeRoot_I> data=null;
		 // The saved list is shown and its tab selected only when it is non-empty. The table's
		 // class is always set to ADM.md.PMStandardCodeRoot, and a missing "SavedTable" control
		 // ends the method silently.
		 data=PECommMethod.gainSavedRoot();
		 if(data!=null&&data.size()>0){
			 data.get(0);
			 UBVDGUItable td=(UBVDGUItable) ucs.getCtlDesByUseCode("SaveRecord", "SavedTable");
			 if(td==null) return;
			 td.setContainClz("ADM.md.PMStandardCodeRoot");
			 td.setStyleName("SaveList");
			 td.setInData(data);
			 ucs.updataTableDes(td);
			 ucs.changeTabItem("SaveRecord");
		 }
	}

	/***
	 * 批量注销选中的代码
	 */
	@SuppressWarnings("unchecked")
	private void doCancle_No(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception{
		List<PMTreeElement_B> unSaveLst=PECommMethod.gainChangedRoot();
		 int num=unSaveLst.size();
		for(int i=0;i<num;i++){
			PMTreeElement_B rootE=unSaveLst.get(i);
			// Reverting clears the root's selection before makeOld; an exception there is printed,
			// and the loop goes on with the next root.
			if(rootE.isSlt()){
				ABTreeRoot_I root=(ABTreeRoot_I) rootE;
				if(root==null) return;
				try {
					rootE.setSlt(false);//修改选中状态
					root.makeOld();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The list is read again after reverting, so the table shows the changed roots as they now
		// stand.
		List<ABTreeRoot_I> data=PECommMethod.gainChangedRoot();
		if(data!=null&&data.size()>0){
			data.get(0);
			UBVDGUItable td=(UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if(td==null) return;
			td.setContainClz("ADM.md.PMStandardCodeRoot");
			td.setStyleName("UnSaveList");
			td.setInData(data);
			UBCG.VPPrsor.updataTableDes(td);
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{//注销后，直接form表格中清空，否则总是显示前一状态
			UBVDGUItable td=(UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if(td==null) return;
			td.setStyleName("UnSaveList");
			td.setInData(data);
			UBCG.VPPrsor.updataTableDes(td);
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The tree is refreshed once at the end, even when no root was selected.
		ucs.refreshTree("SCPS", "SubTree");
	}

	@SuppressWarnings({ "unchecked", "unused" })
	private void doAll_Choose(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception{
		 List<PMTreeElement_B> unSaveLst=PECommMethod.gainChangedRoot();
		 int num=unSaveLst.size();
		 for(int i=0;i<num;i++){
			PMTreeElement_B rootE=unSaveLst.get(i);
			// Only marks each root; nothing is saved until "Save_No" runs.
			rootE.setSlt(true);
		 }
		 this.refurbishUnSavLst();
	}
	@SuppressWarnings({ "unused", "unchecked" })
	private void doUnAll_Choose(AFpiUCService_I ucs, AFfrObjFactory objFct){
		 List<PMTreeElement_B> unSaveLst=PECommMethod.gainChangedRoot();
		 int num=unSaveLst.size();
		 for(int i=0;i<num;i++){
			PMTreeElement_B rootE=unSaveLst.get(i);
			rootE.setSlt(false);
		 }
		 this.refurbishUnSavLst();
	}
	@SuppressWarnings("unchecked")
	private void refurbishUnSavLst(){
		List<ABTreeRoot_I> data=null;
		data=PECommMethod.gainChangedRoot();
		if(data!=null&&data.size()>0){
			data.get(0);
			UBVDGUItable td=(UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if(td==null) return;
			td.setContainClz("ADM.md.PMStandardCodeRoot");
			td.setStyleName("UnSaveList");
			td.setInData(data);
			UBCG.VPPrsor.updataTableDes(td);
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{//注销后，直接form表格中清空，否则总是显示前一状态
			UBVDGUItable td=(UBVDGUItable) UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if(td==null) return;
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
}
