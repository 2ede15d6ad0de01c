/*
 * Handles tab selection; select and dblclick take the same path. The tab's "UseCode" data decides
 * what gets loaded. The main tab shows the current workflow's service root in WFRootTree. The sub
 * tab shows the service named by the current service descriptor in SrvNodeTree, or blanks that
 * tree and its edit views when no service is set. Both read objects that the tree listener stores
 * in the object factory.
 */
package bpm.lsn;

import ADM.ViewDes.UBVDGUItree;
import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.md.PMServiceRoot;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import cn.sgi.pf.ParmFactory;
import cn.sgisoft.spm.model.WFRoot;
import cn.sgisoft.spm.wfl.WFKeyValue;
import cn.sgisoft.spm.wfl.WFSvcDes;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Item;

public class BPMTabSelectHnd implements AFTabItemSelectListener_I {

	//上下文对象
		private AFfrObjFactory objFct;
		//云端、底层、卡端操作接口
		private AFpiUCService_I ucs;

		@Override
		public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct,Object value) throws Exception{
			//@value selected tab item
			this.objFct = objFct;
			this.ucs = ucs;
			Item item = (Item) value ;
			String wvUseCode = (String) item.getData("UseCode");
			// Tabs without a use code, and codes not listed below, are ignored.
			if(wvUseCode ==null){//如果wvusecode  没有值
				return;
			}
			if(wvUseCode.equals("TaskRightWV_Center")){
				loadRight_Center() ;
				return;
			}
			if(wvUseCode.equals("TaskRightWV_Client")){
				// The client tab is refused with a message, and the selection is moved back to the
				// center tab.
				ucs.popInformationDialog("提示", "该功能暂时不支持!");
				ucs.changeTabItem("TaskRightWV_Center")  ;
				return;
			}
			if("WFMainTab".equals(wvUseCode)){
				doWFMainTab();
				return;
			}
			if("WFSubTab".equals(wvUseCode)){
				doWFSubTab();
				return;
			}
			//输入定义
			 if("WFInputTabWV".equals(wvUseCode)){
				ucs.refreshWV("WFInputWV");
				return;
			}
			//输出定义
			if("WFOutputTabWV".equals(wvUseCode)){
				ucs.refreshWV("WFOutputWV");
				return;
			}
		}
		/**
		 * 双击之外的事件
		 */
		@Override
		public void select(AFpiUCService_I ucs, AFfrObjFactory objFct,Object value) throws Exception  {
			// 同dbclick事件
			dblclick(ucs,objFct,value);
		}
		
		public void doWFSubTab() throws Exception{
			// Expects a descriptor stored under "currentSrvDes", which the tree listener's
			// service-node handler stores; without one, a NullPointerException follows on the next
			// line.
			WFSvcDes des = (WFSvcDes)objFct.getAObj(WFSvcDes.class.getName(), "currentSrvDes");
			String srvId = des.getSvcExc();
			// With no service set, each dependent view gets a new empty object, so data from a
			// previously shown service disappears.
			if(srvId == null){
				//清空相应控件内容
				List data = new ArrayList(); 
				UBVDGUItree subTree = (UBVDGUItree) ucs.gainCtlByUseCode( "SrvNodeTree");
				subTree.setEditable(false);//不可编辑
				subTree.setIndata(data);//初始化
				ucs.updataTreeDes(subTree);
				//画面数据组信息（服务数据组）
				PMServiceDataGroup gp =new  PMServiceDataGroup(); 
				objFct.sendObj(gp, "WFKVSGoup");
				ucs.refreshWV("WFSVGroupWV");
				//画面数据项信息（服务数据项）
				PMServiceDataItem di =new  PMServiceDataItem(); 
				objFct.sendObj(di, "WFServerEdit");
				ucs.refreshWV("WFServerEditWV");
				//画面键值对信息
				WFKeyValue kv =new  WFKeyValue(); 
				objFct.sendObj(kv, "CurrntKeyValue");
				ucs.refreshWV("WFServerKeyvalueWV");
				//画面服务信息
				PMServiceRoot root =new  PMServiceRoot(); 
				objFct.sendObj(root, "WFKVSRoot");
				ucs.refreshWV("WFKVSRootWV");
				
				return;//如果是空的直接返回
			}
			// The service ID is looked up as a GUID, and the result becomes the single element of
			// the tree's input list.
			PMServiceRoot sRoot =(PMServiceRoot)ParmFactory.Factory.getItemByGUID(srvId);//根据GUid拿  服务信息
			List data = new ArrayList();
			data.add(sRoot);
			UBVDGUItree subTree = (UBVDGUItree) ucs.gainCtlByUseCode( "SrvNodeTree");
			subTree.setEditable(false);//不可以编辑
			subTree.setIndata(data);//输入数据
			ucs.updataTreeDes(subTree);//更新
		}
		
		
		public void doWFMainTab() throws Exception{
			// Reads the workflow that the tree listener last stored as "CurrentRoot".
			WFRoot root = (WFRoot) objFct.getAObj(WFRoot.class.getName(),"CurrentRoot");//获取root
			PMServiceRoot sRoot =BPMLsnUtil.gainWFService(objFct, root);//获取工作流的服务根节点
			List data = new ArrayList();
			data.add(sRoot);
			UBVDGUItree subTree = (UBVDGUItree) ucs.gainCtlByUseCode( "WFRootTree");
			subTree.setEditable(false);//不可以编辑
			subTree.setIndata(data);//输入数据
			ucs.updataTreeDes(subTree);//更新
			// The same service root shown in the tree is also stored for the root-detail view
			// before that view is refreshed.
			objFct.sendObj(sRoot, "WFCurrentRoot");
			ucs.refreshWV("WFSrvRootWV");
		}

		/**
		 * 选择右侧任务Center对象 ，  预留给其他操作
		 */
		private void loadRight_Center(){
		 
			
		}
		
		/**
		 * 选择右侧任务Client对象, 预留给其他操作
		 */
		private void loadRight_Client(){
			
			 
		}
}
