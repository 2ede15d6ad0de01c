/*
 * Tree selection handler for the model window. A branch node is ignored. A leaf node switches the
 * stacked view to its code, records that code as CMCG.CurrentWV, and shows the node's annotation
 * in the wvtxt text box. When type is 0, it also clones that window into @wvtamp and closes the
 * dialog, the same way the button handler does.
 */
package Du.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDWV;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.pi.UBWVinfo;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import cn.landerex.util.CMCG;

import java.io.IOException;

import org.eclipse.swt.widgets.Text;

/**
 * 模型综合窗口的事件
 */
public class DuWvModelTreeLsn implements AFpiSelectedListener_I{

	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) throws Exception {
		if(element[0] instanceof PMStandardCodeNode){
			PMStandardCodeNode node = (PMStandardCodeNode)element[0];
			if(node.hasChildren()){
				return;
			}
			ucs.changeStackLayout(node.getSC());
			CMCG.CurrentWV = node.getSC();
			Text txt = (Text)ucs.gainCtlByUseCode("wvtxt").getCtl();
			// A null annotation shows as empty text, so the previous leaf's text does not stay on
			// screen.
			if(node.getAnn()==null){
				txt.setText("");
			}else{
				txt.setText(node.getAnn());
			}
			
			// Only type 0 finishes the choice; any other type just previews the window.
			if(type == 0){
				UBWVinfo info = ucs.getWVinfo(CMCG.CurrentWV);
		    	if(info==null){
		    		return;
		    	}
		    	UBVDWV wv = info.getWV();
		    	UBVDWV cloneWV = null;
				try {
					cloneWV = (UBVDWV) AFUtility.cloneObj(wv);
				} catch (IOException e) {
					e.printStackTrace();
				}
				UBExcObj excObj = (UBExcObj) ucs.gainData("@ExcObj");
				if(excObj!=null){
					excObj.putData("@wvtamp", cloneWV);
				}
				ucs.closeUIDDlg();
			}
		}
	}

}
