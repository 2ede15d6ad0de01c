// Stand-in for the platform's ADM.pi.AFpiUCService_I: the host service that listeners talk back
// through (control look-ups, redraws, show-data binding, tabs, dialogs, popups, window data).
// The runner (runner.UCRunner) implements it.
package ADM.pi;

import java.util.List;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.po.AFShowData;
import AF.pub.UBExcObj;
import bt.BTErrMsgs;
import bt.BTMsgIcon;
import sgi.basePi.ABTreeElement_I;

public interface AFpiUCService_I {
	UBVDCtl getCtlDesByUseCode(String wv, String ctl);
	UBVDCtl gainCtlByUseCode(String ctl);
	UBVDCtl gainCtlByUseCode(String wv, String ctl);

	void updataTableDes(UBVDGUItable td);
	void updataTreeDes(UBVDGUItree td);
	void refreshTree(String wv, String tree);
	void deleteRoot(String wv, String tree, ABTreeElement_I root);
	void updataTreeInputData(String wv, String tree, Object in);
	ABTreeElement_I[] getTreeSelection(String tree);
	void toTreeSelection(String tree, Object sel);
	void changeWindowShowData(String wv, List<AFShowData> sds);
	void refreshWV(String wv);
	void refreshCtl(String ctl);
	void changeTabItem(String tabItem);
	void setProcessorType(char type);
	void setProcessorTypeToNormal();

	Object gainData(String key);
	void putData(String key, Object value);

	void popInformationDialog(String title, String msg);
	void popErrorDialog(String title, String msg);
	int popCustomDialog(String title, String msg, BTMsgIcon icon, String[] buttons, int dft);
	void popDetailErrorDialog(String title, String msg, String detail, BTErrMsgs msgs);
	String popDirectoryDialog(String title, String startDir);
	String popFileDialog(String title, String defaultName, String filters);

	void popupUID(String uid, UBExcObj data);
	void popupUID(String uid, UBExcObj data, boolean modal);
	void closeUIDDlg();
}
