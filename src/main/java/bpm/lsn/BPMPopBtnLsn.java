/*
 * Handles the confirm buttons of the post and user selection dialogs. The chosen leaves of
 * postTree or userTree are appended to the taskPost or taskUser list in the exchange object from
 * the parent window, and actionType tells the parent which list changed. The dialog is then
 * closed. Failures print a stack trace and show a generic error, except an empty selection, which
 * has already shown its own hint.
 */
package bpm.lsn;

import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;

import java.util.Arrays;
import java.util.List;

import sgi.basePi.ABTreeElement_I;

// 弹出窗口按钮监听器
public class BPMPopBtnLsn implements AFButtonListener_I {
	/**
	 * Set on each doWork call so the private helpers reach the current factory and service;
	 * concurrent calls on one instance would share them.
	 */
	private AFfrObjFactory objFct;
    private AFpiUCService_I ucs;
    
	public int doWork(char type, char mode, AFpiUCService_I ucs,
			AFfrObjFactory objFct, String buttonCode) {
		this.objFct = objFct ;
		this.ucs = ucs ;
		try{
			if(buttonCode.equals("confirmPostSel_Center")){
				// 岗位选择确认按钮动作
				confirmPostSel_Center() ;
			}else if(buttonCode.equals("confirmUserSel_Center")){
				// 用户选择确认按钮动作
				confirmUserSel_Center() ;
			}
		}catch(Exception e){
			e.printStackTrace() ;
			ucs.popErrorDialog("错误", "系统出现错误!");
			return 0 ;
		}
		
		return 0;
	}

	// 岗位选择确认按钮动作
	private void confirmPostSel_Center(){
		try{
			ABTreeElement_I[] postSelList = ucs.getTreeLeafSelection("postTree");
			validate(postSelList, "请选择岗位后确认!") ;
			
			
			// 获取传入的参数
			UBExcObj exo = gainTransInfo() ;
			// Adds the chosen posts to the list passed in by the parent window, sets the action
			// type on the exchange object, then closes the dialog.
			List taskPost = (List)exo.gainData("taskPost") ;
			taskPost.addAll(Arrays.asList(postSelList)) ;
			// 设置动作类型
			exo.putData("actionType", "confirmAddPost");
			
			
			// 关闭弹出窗口
			ucs.closeUIDDlg() ;
		}catch(Exception e){
			e.printStackTrace() ;
			if(!"未选择数据!".equals(e.getMessage()))
				ucs.popErrorDialog("错误", "系统出现错误!");
		}
	}
	
	// 用户选择确认按钮动作
	private void confirmUserSel_Center(){
		try{
			ABTreeElement_I[] userSelList = ucs.getTreeLeafSelection("userTree");
			validate(userSelList, "请选择用户后确认!") ;
			
			// 获取传入的参数
			UBExcObj exo = gainTransInfo() ;
			
			List taskUser = (List)exo.gainData("taskUser") ;
			taskUser.addAll(Arrays.asList(userSelList)) ;
			
			// 设置动作类型
			exo.putData("actionType", "confirmAddUser");
			
			// 关闭弹出窗口
			ucs.closeUIDDlg() ;
		}catch(Exception e){
			e.printStackTrace() ;
			if(!"未选择数据!".equals(e.getMessage()))
				ucs.popErrorDialog("错误", "系统出现错误!");
		}
	}
	
	private UBExcObj gainTransInfo()throws Exception{
		UBExcObj exo = (UBExcObj)ucs.gainData("@ExcObj") ;
		if(exo == null)
			throw new Exception("未能从母窗口得到传入参数!") ;
		
		return exo ;
	}
	
	/**
	 * A null or empty selection shows errMsg, then throws with the fixed message that both callers
	 * recognise and do not report a second time.
	 */
	private void validate(ABTreeElement_I[] selList, String errMsg)throws Exception{
		if(selList == null || selList.length == 0){
			ucs.popInformationDialog("提示", errMsg);
			throw new Exception("未选择数据!") ;
		}
	}
	
}
