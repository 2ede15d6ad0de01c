/*
 * Tab-selection listener that fills tables when a tab is selected or double-clicked. select
 * delegates to dblclick, which reads the tab's "UseCode" data and dispatches on it. "ManagInfo"
 * and "UnSaveRecord" load changed roots into "UnSavedTable"; "SerachWV" loads every leaf of the
 * application's resource root into "SerachTab"; other codes do nothing.
 */
package Dx.Lsn;

import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDUCV;
import ADM.md.PMResourceRoot;
import ADM.md.PMResourceText;
import ADM.md.PMUnSaveTreeRoot;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeRoot;

import AF.pub.AFexcDataArea;
import AF.rf.AFfrObjFactory;

import UB.pubEPL.UBCG;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Item;

import sgi.basePi.ABTreeRoot_I;

// 分页切换事件处理
public class DxTabSelectHnd implements AFTabItemSelectListener_I {

	@Override
	public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception {
		
		// value must be an SWT Item, otherwise the cast throws.
		Item item = (Item)value;
		String id = (String)item.getData("UseCode");
		if(id == null){
			return;
		}
		
		if(id.equals("ManagInfo") || id.equals("UnSaveRecord")){
			
			//加载未保存列表
			loadUnSave(ucs,objFct,value);
			
		}else if(id.equals("SerachWV")){
			
			//加载全部资源
			loadAllResource(ucs,objFct,value);
		}
	}
	
	/**
	 * 加载当前应用的全部资源到查询表格
	 * 
	 * @param ucs 接口服务对象
	 * @param objFct  应用工厂
	 * @param value  被选中的分页项
	 */
	public void loadAllResource(AFpiUCService_I ucs,AFfrObjFactory objFct, Object value){
		
		//获取appCode
		AFexcDataArea xda = AFexcDataArea.getExcFct();
		// The resource root GUID is the app code plus "#RP1", e.g. "ab" gives "ab#RP1"; any
		// failure, including a missing root, is printed and the table is left unchanged.
		String ap = (String)xda.gainData("#AppCode");
		
		//获取资源列表
		PMResourceRoot root = null;
		try {
			root = (PMResourceRoot)ParmFactory.Factory.getItemByGUID(ap+"#RP1");
			List lst = root.gainAllLeaf();
			refurbishTable(ucs, PMResourceText.class.getName(), lst, "SerachWV",  "SerachTab", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	@Override
	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception {
		
		// Selection and double-click behave the same.
		dblclick(ucs, objFct, value);
	}
	
	
	/**
	 * 加载未保存的根节点到未保存表格
	 * 
	 * @param ucs 接口服务对象
	 * @param objFct  应用工厂
	 * @param value  被选中的分页项
	 */
	public void loadUnSave(AFpiUCService_I ucs,AFfrObjFactory objFct, Object value) throws Exception{
		
		//获取未保存列表的缓存map
		List<ABTreeRoot_I> data = PECommMethod.gainChangedRoot();
		// Unlike DxCommon.refreshSavLst, this marks the source roots themselves selected, and an
		// element of another type adds a null row instead of aborting.
		List<PMUnSaveTreeRoot> lstData = new ArrayList<PMUnSaveTreeRoot>();
		for(int i = 0; i < data.size(); i++){
			
			PMUnSaveTreeRoot root = null;
			if(data.get(i) instanceof PMTreeRoot){
				PMTreeRoot rootE = ((PMTreeRoot)data.get(i));
				rootE.setSlt(true);
				root = DxCommon.setTreeRoot(rootE);
			}else if(data.get(i) instanceof UBVDUCV){
				UBVDUCV UCV = ((UBVDUCV)data.get(i));
				UCV.setSlt(true);
				root = DxCommon.setTreeRoot(UCV);
			}
			
			lstData.add(root);
		}
		
		// A non-empty list goes through ucs and lets tab-switch exceptions propagate; an empty
		// list goes through UBCG.VPPrsor, clears the table data, keeps its previous container
		// class and only prints tab-switch errors.
		if(lstData != null && lstData.size() > 0){
			
			PMUnSaveTreeRoot node = ((PMUnSaveTreeRoot)lstData.get(0));
			
			UBVDGUItable td = (UBVDGUItable)ucs.getCtlDesByUseCode("UnSaveRecord","UnSavedTable");
			if(td == null){
				return;
			}
			
			td.setContainClz(node.getClass().getName());
			td.setStyleName("UnSaveList");
			td.setInData(lstData);
			ucs.updataTableDes(td);
			ucs.changeTabItem("UnSaveRecord");
		}else{
			
			UBVDGUItable td = (UBVDGUItable)UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord","UnSavedTable");
			if(td == null){
				return;
			}
			
			td.setStyleName("UnSaveList");
			td.setInData(lstData);
			UBCG.VPPrsor.updataTableDes(td);
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 刷新表格公共方法,包含新增数据的表格
	 * 
	 * @param ucs  UCS对象
	 * @param clzName 数据集内内容对应的值对象名称
	 * @param lst   需要加载到表格内的数据
	 * @param CpsCode   所在卡片服务Cps code
	 * @param GUICode   所在表格GUI code
	 * @param StyleName   赋值表格需要改变的样式名称
	 */
	public void refurbishTable(AFpiUCService_I ucs,String clzName,List lst,String CpsCode,String GUICode,String StyleName){
		
		//根据表格GUI code获取表格对象
		UBVDGUItable td = null;
		try {
			// The table is found by GUI code alone; CpsCode serves only the message and the tab
			// switch, and lookup exceptions count as not found.
			td = (UBVDGUItable)ucs.gainCtlByUseCode(GUICode);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if(td == null){
			System.out.println("执行错误，未找到表格对象 CpsCode : "+ CpsCode +"  GUICode: "+ GUICode);
			return;
		}
		
		//更新数据到表格内
		td.setContainClz(clzName);
		td.setStyleName(StyleName);
		td.setInData(lst);
		ucs.updataTableDes(td);
		
		//切换到对应分页
		try {
			// The table is already updated before the tab switch, so a switch failure is only
			// printed.
			ucs.changeTabItem(CpsCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
