/*
 * Static helpers that clear a window view and copy platform model nodes into server-side value
 * objects, producing one object per input element in input order.
 */
package Du.DuUtil;

import ADM.Server.SERServerObject;
import ADM.Server.SERServiceObject;
import ADM.md.PMClazMethodNode;
import ADM.md.PMServiceRoot;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFShowData;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共类.
 */
public class DuUtil {

    /**
     * 清空WindowView.
     * 
     * @param WVuseCode
     *            界面usecode
     * @param ucs
     *            界面ucs
     * @throws Exception
     */
    public static void clearWV(String WVuseCode, AFpiUCService_I ucs) throws Exception {

        // Passing an empty list to changeWindowShowData is what empties the view.
        ArrayList<AFShowData> sds = new ArrayList<AFShowData>();

        ucs.changeWindowShowData(WVuseCode, sds);

    }

    /**
     * 将输入类定义方法列表转换成目标类所需list数据类型.
     * 
     * @param methodsList
     *            类定义方法列表
     * @param ClzGUID
     *            类Guid
     * @param ClzName
     *            类名
     * @param ClzFullName
     *            类全名
     * @return 目标类所需List数据类型
     */
    public static List<SERServerObject> getValueFromL(List<PMClazMethodNode> methodsList,
            String ClzGUID, String ClzName, String ClzFullName) {

        List<SERServerObject> keyValueList = new ArrayList<SERServerObject>();

        SERServerObject keyValue = null;

        PMClazMethodNode methodNode = null;

        for (int i = 0; i < methodsList.size(); i++) {

            methodNode = methodsList.get(i);

            // Every result carries the same class GUID, name and full name; only the method's
            // GUID, name, return type value and annotation vary. An empty input list gives an
            // empty result.
            keyValue = new SERServerObject(ClzGUID, ClzName, ClzFullName, methodNode.getGUID(),
                    methodNode.getMethodName(), methodNode.getReturnType().getValue(), methodNode
                            .getAnnot());

            keyValueList.add(keyValue);

        }

        return keyValueList;

    }

    /**
     * 将输入服务List转换成目标类所需list数据类型.
     * 
     * @param serviceList
     *            服务集合
     * @return 目标类所需List数据类型
     */
    public static List<SERServiceObject> getSerObjFromL(List<PMServiceRoot> serviceList) {

        List<SERServiceObject> keyValueList = new ArrayList<SERServiceObject>();

        SERServiceObject keyValue = null;

        PMServiceRoot serviceSD = null;

        for (int i = 0; i < serviceList.size(); i++) {

            serviceSD = serviceList.get(i);

            // Each service root contributes its GUID, text, agent ID, service type and annotation;
            // an empty input list gives an empty result.
            keyValue = new SERServiceObject(serviceSD.gainGUID(), serviceSD.getText(), serviceSD
                    .getAgentID(), serviceSD.getServiceType(), serviceSD.getAnn());

            keyValueList.add(keyValue);

        }

        return keyValueList;

    }

}
