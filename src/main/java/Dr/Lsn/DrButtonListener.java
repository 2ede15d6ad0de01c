/*
 * Routes a button code to a handler and shows any exception a handler lets out in an error dialog.
 * doWork reloads rootClzName from DrRMCG.ExcFct on each call, and the handlers use it as the class
 * key of their lookups, so they rely on that step running first. Save_No, Cancle_No, All_Choose
 * and UnAll_Choose work on the changed roots from PECommMethod: they set selection flags, save
 * roots or call makeOld on them, and redraw the SaveRecord or UnSaveRecord table. Export and
 * Cancle read objects stored under keys that DrCodeTreeDC and DrCodeUnSaveTableDC write.
 */
package Dr.Lsn;

import ADM.DSD.UBFieldDSD;
import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import Read.WriteTamplet2;

import UB.pubEPL.UBCG;

import bt.BTMsgIcon;

import cn.landerex.util.DxCommon;
import cn.landerex.util.ExportParamToFile;
import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

import java.util.List;

import org.eclipse.swt.program.Program;

import sgi.basePi.ABTreeRoot_I;

public class DrButtonListener implements AFButtonListener_I{
	private String rootClzName = null;
	/**
	 * Returns 1 only when DeleteLayoutData finds no FieldDSD object. Every other path returns 0,
	 * including unknown codes and caught exceptions, so the return value does not signal that a
	 * handler failed.
	 */
	public int doWork(char type,char mode,AFpiUCService_I ucs,AFfrObjFactory objFct,String buttonCode){
		rootClzName = (String)DrRMCG.ExcFct.getAObj(String.class.getName(), "RootClzName");
		try{
			// Codes are matched exactly with equals, spelling included; a null buttonCode throws
			// inside the try and so ends in the error dialog.
			if(buttonCode.equals("Save")){
				doSave(ucs,objFct);
				return 0;
			}
			if(buttonCode.equals("Cancle")){
				doCancle(ucs,objFct);
				return 0;
			}
			if(buttonCode.equals("Save_No")){
				doSave_No(ucs,objFct);
				return 0;
			}
			if(buttonCode.equals("Cancle_No")){
				doCancle_No(ucs,objFct);
				return 0;
			}
			if(buttonCode.equals("All_Choose")){
				doAll_Choose(ucs,objFct);
				return 0;
			}
			if(buttonCode.equals("UnAll_Choose")){
				doUnAll_Choose(ucs,objFct);
				return 0;
			}
			if(buttonCode.equals("Delete")){
				doDelete(ucs,objFct);
				return 0;
			}
			if(buttonCode.equals("Export")){
				doExport(ucs,objFct);
				return 0;
			}
			if(buttonCode.equals("DeleteLayoutData")){
				UBFieldDSD field = (UBFieldDSD)objFct.getAObj(UBFieldDSD.class.getName(), "FieldDSD");
				if(field==null)return 1;
				UBVDCtl Ctl = field.getCtl();
				Ctl.setGd(null);
				ucs.changeTabItem("GUIEdit");
				return 0;
			}
			if(buttonCode.equals("ExportParm")){
				exportParm(ucs,objFct);
				return 0;
			}
			if(buttonCode.equals("ExportCatParm")){
				exportCatParm(ucs);
				return 0;
			}
			return 0;
		}catch(Exception e){
			e.printStackTrace();
			ucs.popErrorDialog("错误提示", "操作失败！"+e.getMessage());
			return 0;
		}    	
	}
	private void doSave(AFpiUCService_I ucs,AFfrObjFactory objFct)throws Exception{
		DxCommon.doSave(ucs, objFct, rootClzName, "SCPS", "STree");
	}
	private void doDelete(AFpiUCService_I ucs,AFfrObjFactory objFct)throws Exception{
		DxCommon.doDelete(ucs, objFct, rootClzName, "SCPS", "STree");
	}
	private void doExport(AFpiUCService_I ucs,AFfrObjFactory objFct){
		// CurrentSelectNode is the key under which DrCodeTreeDC.doSelect puts the selected tree
		// node. With no node, or with the directory dialog cancelled (a null path), nothing is
		// written.
		PMTreeElement_B aElement = (PMTreeElement_B)ucs.gainData("CurrentSelectNode");
		if(aElement==null){
			ucs.popInformationDialog("提示", "请选择要导出的节点!");
			return;
		}
		String savePath = null;
		savePath = ucs.popDirectoryDialog("选择保存路径", "C:");
		if(savePath == null)return;

		try{
			String filePath = WriteTamplet2.writeExcel(savePath, aElement);
			// popCustomDialog returns the index of the pressed button, so 0 is the first one; only
			// then does SWT's Program.launch open the written file with the program the system
			// associates with it.
			if(ucs.popCustomDialog("提示", "资源文件数据已导出至文件" + filePath + "  是否打开?",BTMsgIcon.QUESTION, new String[]{"是","否"}, 0)==0)Program.launch(filePath);
		}catch(Exception e){
		    SdUtil.eDialog(ucs, e);
			e.printStackTrace();
		}

		
	}
	private void doCancle(AFpiUCService_I ucs,AFfrObjFactory objFct)throws Exception{
		String clzName = (String)DrRMCG.ExcFct.getAObj(String.class.getName(), "UnSaveOrSave");
		ABTreeRoot_I root = null;
		// The root is the one DrCodeUnSaveTableDC last sent to DrRMCG.ExcFct as UnSaveOrSave,
		// looked up with rootClzName as the class key; a null lookup ends the method before
		// makeDirty and the save.
		root = (ABTreeRoot_I)DrRMCG.ExcFct.getAObj(rootClzName, "UnSaveOrSave");
		if(root==null)return;
		root.makeDirty();
		int rt=ParmFactory.Factory.save(root);
		if(rt!=0)return;		
	}
	/**
	 * Saves each selected changed root and records it as saved, then shows the saved list on the
	 * SaveRecord tab. A non-zero save result is reported and that root stays selected.
	 */
	private void doSave_No(AFpiUCService_I ucs,AFfrObjFactory objFct)throws Exception{
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for(int i=0;i<num;i++){
			PMTreeElement_B rootE = (PMTreeElement_B)unSaveLst.get(i);
			if(rootE.isSlt()){
				ABTreeRoot_I root = (ABTreeRoot_I)rootE;
				if(root==null)return;
				// The flag is cleared before the save and set back on a non-zero result, so only
				// roots that saved lose their selection; the tree is refreshed after each
				// successful save rather than once at the end.
				rootE.setSlt(false);
				int rt=ParmFactory.Factory.save(root);
				if(rt!=0){
					rootE.setSlt(true);
					ucs.popErrorDialog("错误提示", "保存失败:"+root.gainGUID());
					continue;
				}
				PECommMethod.registerSavedRoot(root);
				ucs.refreshTree("SCPS", "STree");
			}			
		}
		// The table's container class comes from the first saved root. A null or empty list leaves
		// the tab unchanged, and a missing table descriptor returns before the tab switch.
		List data=PECommMethod.gainSavedRoot();
		if((data!=null)&&(data.size()>0)){
			Object node=data.get(0);
			UBVDGUItable td = (UBVDGUItable)(ucs.getCtlDesByUseCode("SaveRecord", "SavedTable"));
			if(td==null)return;
			td.setContainClz(node.getClass().getName());
			td.setStyleName("SaveList");
			td.setInData(data);
			ucs.updataTableDes(td);
			ucs.changeTabItem("SaveRecord");
		}
	}
	private void doCancle_No(AFpiUCService_I ucs,AFfrObjFactory objFct)throws Exception{
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for(int i=0;i<num;i++){
			PMTreeElement_B rootE = (PMTreeElement_B)unSaveLst.get(i);
			// An exception from one root is printed and the loop goes on to the next selected
			// root.
			if(rootE.isSlt()){
				ABTreeRoot_I root = (ABTreeRoot_I)rootE;
				if(root==null)return;
				try{
					rootE.setSlt(false);
					root.makeOld();
				}catch(Exception e){
					e.printStackTrace();
				}
			}			
		}
		List data=PECommMethod.gainChangedRoot();
		if((data!=null)&&(data.size()>0)){
			Object node=data.get(0);
			UBVDGUItable td = (UBVDGUItable)(UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable"));
			if(td==null)return;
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
		else{
			// With no first element there is no class to set, so only style and data are updated;
			// a missing descriptor returns before the tree refresh at the end.
			UBVDGUItable td = (UBVDGUItable)(UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable"));
			if(td==null)return;
			td.setStyleName("UnSaveList");
			td.setInData(data);
			UBCG.VPPrsor.updataTableDes(td);
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ucs.refreshTree("SCPS", "STree");
	}
	private void doAll_Choose(AFpiUCService_I ucs,AFfrObjFactory objFct)throws Exception{
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for(int i=0;i<num;i++){
			PMTreeElement_B rootE = (PMTreeElement_B)unSaveLst.get(i);
			rootE.setSlt(true);
		}
		refurbishUnSavLst();
	}
	private void doUnAll_Choose(AFpiUCService_I ucs,AFfrObjFactory objFct){
		List unSaveLst = PECommMethod.gainChangedRoot();
		int num = unSaveLst.size();
		for(int i=0;i<num;i++){
			PMTreeElement_B rootE = (PMTreeElement_B)unSaveLst.get(i);
			rootE.setSlt(false);
		}
		refurbishUnSavLst();
	}
	/**
	 * Rebuilds the UnSaveRecord table through UBCG.VPPrsor from the changed roots as they now
	 * stand. For example, with three roots the container class comes from the first, and with none
	 * only the style and data are set. Either way the tab is switched to unless the descriptor is
	 * missing.
	 */
	private void refurbishUnSavLst(){
		List data=PECommMethod.gainChangedRoot();
		if((data!=null)&&(data.size()>0)){
			Object node=data.get(0);
			UBVDGUItable td = (UBVDGUItable)(UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable"));
			if(td==null)return;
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
		else{
			UBVDGUItable td = (UBVDGUItable)(UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable"));
			if(td==null)return;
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
	private void exportParm(AFpiUCService_I ucs,AFfrObjFactory objFct) throws Exception{
		// CurrentRoot is the instance name under which DrCodeTreeDC.doSelect sends the root of the
		// selection; a null lookup shows an information dialog and exports nothing.
		ABTreeRoot_I root = (ABTreeRoot_I)objFct.getAObj(rootClzName, "CurrentRoot");
		if(root==null){
			ucs.popInformationDialog("错误", "要导出的数据根节点不存在,或节点名称未定义，请核实.");
			return;
		}
		ExportParamToFile.doExportParam(root,ucs);	
	}
	
	private void exportCatParm(AFpiUCService_I ucs) throws Exception{
		try {
			// Exceptions are caught here with their own message, so doWork's general dialog is
			// never reached from this export.
			ExportParamToFile.doExportParam(ucs);
		} catch (Exception e) {
			ucs.popErrorDialog("错误提示", "导出参数异常:"+e.getMessage());
		}
	}

}
