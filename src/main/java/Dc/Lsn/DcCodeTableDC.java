/*
 * Handles selection in a code table tree and refreshes "ObjectInfo" only when a different leaf is
 * chosen. prsStatus remembers the last GUID seen per level and raises a matching "is new" flag
 * that doSelect reads. The show data, binding and list fields are reused across calls, so one
 * listener instance holds its state between selections.
 */
package Dc.Lsn;

import ADM.ViewDes.UBVDCtl;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClazParamNode;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFpiSelectedListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.DcCG;

import java.util.ArrayList;
import java.util.List;

public class DcCodeTableDC   implements AFpiSelectedListener_I {

	public DcCodeTableDC() {
	}

	private boolean initDB = false;

	private String RootGID = null; // 当前选择的根文档GID，即用户手动选择的子树
	private String NodeGID = null; // 当前选择的节点GID
	private String LeafGID = null; // 当前选择的叶子GID

	private String CurStyle = "";
	private String VarStr = null;
	/**
	 * Set by prsStatus: true when the latest GUID differed from the one remembered for that level.
	 */
	private boolean RisNew;
	private boolean NisNew;
	private boolean LisNew;
	private AFShowData sd = new AFShowData();;
	private AFBindingData bd = new AFBindingData();;
	private List<AFShowData> sds = new ArrayList<AFShowData>();;

	String RootStyC = null;
	String NodeStyC = null;
	String RootSty = null;
	String NodeSty = null;

	@Override
	public void doSelect(int type, UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, Object[] element) {
		List<PMTreeElement_B> data = null;
		PMTreeElement_B tn;
		// Only the first selected element is used; an empty selection does nothing.
		if (element.length < 1)
			return;
		tn = (PMTreeElement_B) element[0];

		String clzType = (String) ucs.gainData("ClassType");
		PMTreeElement_B SysNode = (PMTreeElement_B) DcCG.ExcFct
				.getAObj(PMStandardCodeNode.class.getName(), clzType + "SysTreeSelected");
		prsStatus('L', tn);
		// Reselecting the same leaf leaves LisNew false, so the window is not rebuilt.
		if (LisNew) {
			// Cleared because sds is a field reused on every call; without this the same show data
			// would pile up.
			sds.clear();
			objFct.sendObj(tn, "CurrentLeaf");
			bd.setClz(tn.getClass().getName());
			bd.setInstanceName("CurrentLeaf");
			sd.setBD(bd);
			// Under "BSC", param and method nodes get fixed styles; every other node uses its own
			// style code.
			if (tn instanceof PMClazParamNode && clzType.equals("BSC")){
				sd.setStyleName("BSPram");
			}else if(tn instanceof PMClazMethodNode && clzType.equals("BSC")){
				sd.setStyleName("BSMethod");
			}else
			{
				sd.setStyleName(tn.getStyCod());
			}
			sds.add(sd);
			try {
				ucs.changeWindowShowData("ObjectInfo", sds);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * E.g. selecting GUID "a" sets LisNew true and LeafGID "a", selecting "a" again sets it false,
	 * then "b" sets it true. doSelect passes only 'L', and an unknown char leaves all flags
	 * unchanged.
	 */
	private void prsStatus(char t, PMTreeElement_B n) {
		VarStr = n.getGUID();
		switch (t) {
		case 'R':
			if (VarStr.equals(RootGID)) {
				RisNew = false;
			} else {
				RisNew = true;
				RootGID = VarStr;
			}
			break;
		case 'N':
			if (VarStr.equals(NodeGID)) {
				NisNew = false;
			} else {
				NisNew = true;
				NodeGID = VarStr;
			}
			break;
		case 'L':
			if (VarStr.equals(LeafGID)) {
				LisNew = false;
			} else {
				LisNew = true;
				LeafGID = VarStr;
			}
			break;
		}
	}


}
