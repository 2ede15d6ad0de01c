/*
 * Sends table selections to an action by the control's use code. A row in the scanned-image table
 * loads its file into the image viewer. A row in the workflow list switches to the workflow edit
 * view. Other tables are ignored.
 */
package bpm.lsn;

import ADM.ViewDes.Image.UBVDImage;
import ADM.ViewDes.UBVDCtl;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import cn.sgisoft.spm.model.WFRoot;

public class BPMTableLsn implements AFpiSelectedListener_I{
 
	//上下文对象
	private AFfrObjFactory objFct;
	//云端、底层、卡端操作接口
	private AFpiUCService_I ucs;
	 
	@SuppressWarnings("static-access")
	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if (element.length < 1)
			return;
		String useCode = ctlD.getUseCode();// 获取控件useCode
		// element[0] is cast to the type that table holds, so a row of another type raises a
		// ClassCastException.
		if ("scanerImageTable".equals(useCode)) {// 扫描图片的UBVDTabl
			textScaner(ucs, objFct, (UBVDImage) element[0]);
			return;
		}
		if ("WFLstTabl".equals(useCode)) {// 服务列表对应的tabl
			doWFLstTabl(ucs, objFct, (WFRoot) element[0]);
			return;
		}

	}
	
	/**
	 * 处理扫描图片查看
	 * 
	 * @param ucs
	 * @param objFct
	 * @param imagePath
	 * @throws Exception
	 */
	private void textScaner(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDImage imagePath) throws Exception {
		String filePath = imagePath.getFilePath();
		// The viewer control is looked up by view and control use code.
		UBVDImage aImage = (UBVDImage) ucs.gainCtlByUseCode(
				"scanerImageShowWV", "scanerImageShow");
		if (aImage == null) {
			// A missing viewer control fails with an exception instead of being skipped silently.
			throw new Exception("未能取得UBVDImage控件描述");
		}
		aImage.loadFromFile(filePath);
		// The view is refreshed after loading, so the new image is shown.
		ucs.refreshWV("scanerImageShowWV");
	}
	
	private void doWFLstTabl(AFpiUCService_I ucs, AFfrObjFactory objFct,WFRoot root) throws Exception {
		ucs.changeStackLayout("WFEditWV");
	}
};
