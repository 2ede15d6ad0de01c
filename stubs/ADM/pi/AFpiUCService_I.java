// Stand-in for the platform's ADM.pi.AFpiUCService_I: the host service that listeners talk back
// through (control look-ups, redraws, show-data binding, tabs, dialogs, popups, window data).
// The runner (runner.UCRunner) implements it.
package ADM.pi;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDUCV;
import ADM.ViewDes.UBVDWV;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import AF.pub.UBExcObj;
import bt.BTErrMsgs;
import bt.BTMsgIcon;
import sgi.basePi.ABTreeElement_I;

/**
 * Declares the host calls only, so every effect comes from the implementing class. Listeners
 * receive an instance as their ucs argument. Some calls come in two forms: gainCtlByUseCode and
 * setCtlEnabled with or without a view code, and reDrawWV by view description or by mode and view
 * code.
 */
public interface AFpiUCService_I {
	UBVDCtl getCtlDesByUseCode(String wv, String ctl);
	UBVDCtl gainCtlByUseCode(String ctl);
	UBVDCtl gainCtlByUseCode(String wv, String ctl);
	UBVDCtl gainCtlByBD(UBVDWV wv, AFBindingData bd);
	void getScreen(Composite cps, UBVDWV desc);

	void updataTableDes(UBVDGUItable td);
	void updataTreeDes(UBVDGUItree td);
	void refreshTable(String wv, String table);
	void updataTableInputData(String wv, String table, List rows);
	void refreshTree(String wv, String tree);
	void deleteRoot(String wv, String tree, ABTreeElement_I root);
	void updataTreeInputData(String wv, String tree, Object in);
	ABTreeElement_I[] getTreeSelection(String tree);
	void toTreeSelection(String tree, Object sel);
	void changeWindowShowData(String wv, List<AFShowData> sds);
	UBVDWV getWVwithNewData(String wv, List<AFShowData> sds);
	void reDrawWV(UBVDWV wv);
	void reDrawAlterantedWV(UBVDWV wv);
	void setProcessorType(char type);
	void setProcessorTypeToNormal();
	void refreshWV(String wv);
	void refreshCtl(String ctl);
	void changeTabItem(String tabItem);
	void refreshWVbyData(String wv);
	void upDataTable(String table);
	Object[] getTableSelection(String table);
	void changeStackLayout(String wv);
	void setCtlEnabled(String wv, String ctl, boolean enabled);
	void setURL(String browserCtl, String url);
	void reDrawWV(char mode, String wv);
	ABTreeElement_I[] getTreeLeafSelection(String tree);

	Object gainData(String key);
	void putData(String key, Object value);

	void popInformationDialog(String title, String msg);
	void popErrorDialog(String title, String msg);
	boolean popConfirmDialog(String title, String msg);
	int popCustomDialog(String title, String msg, BTMsgIcon icon, String[] buttons, int dft);
	void popDetailErrorDialog(String title, String msg, String detail, BTErrMsgs msgs);
	String popDirectoryDialog(String title, String startDir);
	String popFileDialog(String title, String defaultName, String filters);

	void popupUID(String uid, UBExcObj data);
	void popupUID(String uid, UBExcObj data, boolean modal);
	void closeUIDDlg();
	UBVDUCV getMainUCV();
	UBWVinfo getWVinfo(String wv);
	Display getDisplay();
	void forceFocus(Control ctl);
	void setCtlEnabled(String ctl, boolean enabled);
	int table2Excel(String file, String wv, char c1, char c2, String table, char c3);
}
