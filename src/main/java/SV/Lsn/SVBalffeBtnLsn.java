/*
 * Handles the delete, modify, add, save and flag buttons for a list of nodes held in the
 * SVBalffeRoot published under "BalffeRoot". Add and modify put a node into the "addBalffe" area,
 * set the static flag and enable save. Save reads that flag to append, replace or mark a node,
 * persists the root through ParmFactory and republishes the list to the table. Delete works on the
 * node shown in "detail" and persists at once. Because flag is static and only changed by add,
 * modify and flag presses, the last such press decides what the next save does.
 */
package SV.Lsn;

import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.md.PMServiceRoot;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFComboObj;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;

import cn.egssoft.common.service.ServiceResponse;
import cn.egssoft.pub.model.SVBalffeNode;
import cn.egssoft.pub.model.SVBalffeRoot;
import cn.sgi.pf.ParmFactory;

import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SVBalffeBtnLsn implements AFButtonListener_I {
	/**
	 * Mode for saveRes: "add", "modify" or "modifyFlag"; any other value makes save report that
	 * there is nothing to save.
	 */
	private static String flag = "";

	/**
	 * Always returns 0; an unknown button code does nothing.
	 */
	public int doWork(char type, char mode, AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode) {
		if (buttonCode.equals("delete")){
			deteleRes(ucs, objFct);
		}else if (buttonCode.equals("modify")){
			modifyRes(ucs, objFct);
		}else if (buttonCode.equals("add")){
			addRes(ucs, objFct);
		}else if (buttonCode.equals("save")){
			saveRes(ucs, objFct);
		}else if (buttonCode.equals("flag")){//用于表格双击是保存数据.
			// The flag button reuses save in marking mode, so the selected row is marked rather
			// than added.
			flag = "modifyFlag";
			saveRes(ucs, objFct);
		}
		return 0;
	}

	/**
	 * Every branch either returns early with a dialog, skipping persistence and refresh, or ends
	 * in one save and a table refresh.
	 */
	private void saveRes(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		SVBalffeRoot root = (SVBalffeRoot)objFct.getAObj(SVBalffeRoot.class.getName(), "BalffeRoot");//serverRoot下所有的数据.
		List<SVBalffeNode> nodeList = root.getNodeList();
		if (flag.equals("add")){
			SVBalffeNode node = (SVBalffeNode)objFct.getAObj(SVBalffeNode.class.getName(), "addBalffe");
			String id = node.getID();
			// A null, empty or whitespace-only ID is rejected before the duplicate check.
			if (id == null || "".equals(id.trim())){
				ucs.popInformationDialog("提示", "ID不允许为空,请填写.");
				return;
			}
			// Compares IDs as exact strings, so an existing "A1" blocks a new "A1" but not "a1";
			// stored nodes are expected to have non-null IDs.
			for (int i = 0; i< nodeList.size(); i++) {
				SVBalffeNode sbNode = nodeList.get(i);
				if (sbNode.getID().equals(id)){
					ucs.popInformationDialog("提示", "ID重复,请重新填写.");
					return;
				}
			}
			nodeList.add(node);
			root.setNodeList(nodeList);
		} else if (flag.equals("modify")) {//将原来的数据remove掉,将修改后的数据add进去.
			SVBalffeNode node = (SVBalffeNode)objFct.getAObj(SVBalffeNode.class.getName(), "detail");
			String modifyId = node.getID();
			// Drops stored nodes whose ID equals the edited node's ID, then appends the edited
			// node, so a modified entry ends up at the end of the list.
			for (int i = 0; i< nodeList.size(); i++) {
				SVBalffeNode sbNode = nodeList.get(i);
				if (sbNode.getID().equals(modifyId)){
					nodeList.remove(sbNode);
				}
			}
			nodeList.add(node);
			root.setNodeList(nodeList);
		} else if (flag.equals("modifyFlag")) {//设置标识.
			SVBalffeNode node = (SVBalffeNode)objFct.getAObj(SVBalffeNode.class.getName(), "detail");
			String id = node.getID();
			if (id == null){
				ucs.popInformationDialog("提示", "请选择要操作的数据.");
				return;
			}
			// Nodes matching the selected ID get flag true and all others false; for stored A, B,
			// C with B selected the flags become false, true, false.
			for (int i = 0; i< nodeList.size(); i++) {
				SVBalffeNode sbNode = nodeList.get(i);
				if (sbNode.getID().equals(id)){
					sbNode.setFlag(true);
				}else{
					sbNode.setFlag(false);
				}
			}
			root.setNodeList(nodeList);
		}else{
			ucs.popInformationDialog("提示", "未发现需要保存的数据.");
			return;
		}
		ParmFactory.Factory.save(root);
		getSbNodeList(ucs, objFct, root);
	}
	/**
	 * 新增数据.
	 * @param ucs
	 * @param objFct
	 */
	@SuppressWarnings("unchecked")
	private void addRes(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		try {
			UBExcObj exo = (UBExcObj) ucs.gainData("@ExcObj");
			PMServiceRoot root = (PMServiceRoot) exo.gainData("#SrvRoot");
			ServiceResponse res = new ServiceResponse();
			// The default template always carries this fixed code and success message.
			res.setRespCode("0000000000");
			res.setRespMsg("挡板服务调用成功");
			List list = root.gainChildren();
			for (int i = 0; i < list.size(); i++) {
				PMServiceDataGroup dg = (PMServiceDataGroup) list.get(i);
				// Only groups with IOB "O" or "B" add fields to the template.
				if (dg.getIOB().equals("O") || dg.getIOB().equals("B")) {
					List itemList = dg.gainChildren();
					List resList = new ArrayList();
					Map resMap = new HashMap();
					resList.add(resMap);
					for (int j = 0; j < itemList.size(); j++) {
						PMServiceDataItem item = (PMServiceDataItem) itemList
								.get(j);
						AFComboObj obj = item.getDD();
						// Multi groups collect each item's DD value as a key with value " " in one
						// map, later stored as a one-element list under the group's dataset ID;
						// for items x and y that gives [{x:" ", y:" "}]. Other groups set each key
						// directly in the body.
						if (dg.isMult()) {
							resMap.put(obj.getValue(), " ");
						} else {
							res.setBodyValue(obj.getValue(), " ");
						}
					}
					if (dg.isMult()) {
						res.setBodyValue(dg.getDataSetId(), resList);
					}
				}
			}
			XStream xs = new XStream();
			// XStream turns the response into the XML kept in the new node's res field.
			String resXml = xs.toXML(res);
			// Set only after the template is built; an exception above clears the mode instead.
			flag = "add";
			SVBalffeNode node = new SVBalffeNode();
			// Author name and date are copied from the new node's own author and creation date.
			node.setAuthorName(node.getAuthor());
			node.setAuthorDate(node.getCDate());
			node.setRes(resXml);
			ucs.setCtlEnabled("save", true);
			objFct.sendObj(node, "addBalffe");//在详细区域中显示新增的数据.
			ucs.refreshWV("Panel_2");
		} catch (Exception e) {
			e.printStackTrace();
			flag = "";
			ucs.popInformationDialog("提示", "生成默认响应数据失败.");
		}
	}
	/**
	 * 修改数据.
	 * @param ucs
	 * @param objFct
	 */
	private void modifyRes(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		// The mode is set before the selection check, so it stays "modify" even when the dialog
		// below returns early.
		flag = "modify";
		SVBalffeNode node = (SVBalffeNode)objFct.getAObj(SVBalffeNode.class.getName(), "detail");
		if (node.getID() == null){
			ucs.popInformationDialog("提示", "请选择要操作的数据.");
			return;
		}
		// Copies the selected node into the edit area so it can be changed there before saving.
		objFct.sendObj(node, "addBalffe");
		ucs.setCtlEnabled("save", true);
		ucs.refreshWV("Panel_2");
	}
	/**
	 * 删除数据
	 * @param ucs
	 * @param objFct
	 */
	private void deteleRes(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		SVBalffeRoot root = (SVBalffeRoot)objFct.getAObj(SVBalffeRoot.class.getName(), "BalffeRoot");//serverRoot下所有的数据.
		List<SVBalffeNode> sbfList = root.getNodeList();
		SVBalffeNode node = (SVBalffeNode)objFct.getAObj(SVBalffeNode.class.getName(), "detail");
		if (node.getID() == null){
			ucs.popInformationDialog("提示", "请选择要操作的数据.");
			return;
		}
		// Stops at the first node with the selected ID, so only one entry is removed.
		for (int i = 0; i< sbfList.size(); i++) {
			SVBalffeNode sbNode = sbfList.get(i);
			String id = sbNode.getID();
			if (id.equals(node.getID())){
				sbfList.remove(sbNode);
				break;
			}
		}
		root.setNodeList(sbfList);
		ParmFactory.Factory.save(root);
		// Placing an empty node in "detail" makes a following modify or delete see a null ID until
		// another row is selected.
		objFct.sendObj(new SVBalffeNode(), "detail");//清空详细区域.
		getSbNodeList(ucs, objFct, root);//刷新表格.
	}
	/**
	 * 刷新表格.
	 * @param ucs
	 * @param objFct
	 * @param root
	 */
	private void getSbNodeList(AFpiUCService_I ucs, AFfrObjFactory objFct, SVBalffeRoot root) {
		// Publishes the current list to "svBalffe", turns save off and redraws tableWV.
		List<SVBalffeNode> bnList = root.getNodeList();
		objFct.sendObj(bnList, "svBalffe");
		ucs.setCtlEnabled("save", false);
		ucs.refreshWV("tableWV");
	}
}
