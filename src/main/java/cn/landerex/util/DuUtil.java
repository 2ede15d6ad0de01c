/*
 * Empties a window's shown data and converts metadata lists into lightweight server-object and
 * service-object lists. Each converter makes one output object per input element, in input order.
 * An empty input list gives an empty result.
 */
package cn.landerex.util;

import ADM.Server.SERServerObject;
import ADM.Server.SERServiceObject;
import ADM.md.PMClazMethodNode;
import ADM.md.PMServiceRoot;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFShowData;

import java.util.ArrayList;
import java.util.List;

public class DuUtil {

	/**
	 * Passes a fresh empty list, so the window identified by WVuseCode ends up with no show data.
	 */
	public static void clearWV(String WVuseCode, AFpiUCService_I ucs) throws Exception {
		List<AFShowData> sds = new ArrayList<AFShowData>();
		ucs.changeWindowShowData(WVuseCode, sds);
	}

	/**
	 * The class GUID, name and full name are shared by every entry. Only the method's GUID, name,
	 * return-type value and annotation vary per entry.
	 */
	public static List<SERServerObject> getValueFromL(List<PMClazMethodNode> methodsList, String ClzGUID, String ClzName, String ClzFullName) {
		List<SERServerObject> keyValueList = new ArrayList<SERServerObject>();
		SERServerObject keyValue = null;
		PMClazMethodNode methodNode = null;
		for (int i = 0; i < methodsList.size(); i++) {
			methodNode = methodsList.get(i);
			keyValue = new SERServerObject(ClzGUID, ClzName, ClzFullName, methodNode.getGUID(), methodNode.getMethodName(), methodNode.getReturnType().getValue(), methodNode.getAnnot());
			keyValueList.add(keyValue);
		}
		return keyValueList;
	}

	/**
	 * Each service contributes its GUID, text, agent ID, service type and annotation, in that
	 * order, to the SERServiceObject constructor.
	 */
	public static List<SERServiceObject> getSerObjFromL(List<PMServiceRoot> serviceList) {
		List<SERServiceObject> keyValueList = new ArrayList<SERServiceObject>();
		SERServiceObject keyValue = null;
		PMServiceRoot serviceSD = null;
		for (int i = 0; i < serviceList.size(); i++) {
			serviceSD = serviceList.get(i);
			keyValue = new SERServiceObject(serviceSD.gainGUID(), serviceSD.getText(), serviceSD.getAgentID(), serviceSD.getServiceType(), serviceSD.getAnn());
			keyValueList.add(keyValue);
		}
		return keyValueList;
	}
}
