/*
 * Fills the tab the user selects or double-clicks, chosen by the "UseCode" data on the tab item.
 * Depending on that code it shows one of these: layout grid data for a field, a style preview, a
 * table preview of a style, the list of changed but unsaved roots, or the current root's history.
 * It reads its inputs from the shared object factory under names such as "FieldDSD",
 * "CurrentNode", "RootType" and "CurrentRoot", and pushes results back through the UC service as
 * show data or table descriptions. The fields sds, bd and sd are reused: each handler clears sds,
 * rebinds bd, attaches it to sd and adds sd back.
 */
package Ds.Lsn;

import ADM.DSD.UBClzDSD;
import ADM.DSD.UBFieldDSD;
import ADM.DSD.UBStyleDes;
import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDWV;
import ADM.ViewDes.UBWDGridData;
import ADM.ViewDes.UBWDLayoutGrid;
import ADM.md.PMHistoryRoot;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.pi.UBWVinfo;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;

import UB.pubEPL.UBCG;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Item;

import sgi.basePi.ABTreeRoot_I;

public class DsTabSelectHnd implements AFTabItemSelectListener_I
{

	/**
	 * Cleared before each rebuild, so it holds at most the single AFShowData below.
	 */
	private List<AFShowData>sds =new ArrayList<AFShowData>();
	private AFBindingData bd =new AFBindingData();
	private AFShowData sd=new AFShowData();
	/**
	 * Looked up from the "PrvSty" window info on the first preview and kept for later calls; it is
	 * also published as "DSDLayoutEditWV".
	 */
	private UBVDWV pvWV;
	@Override
	public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception {
		// The value must be an SWT Item whose "UseCode" data names the tab; a null code means the
		// tab has no handler and nothing happens.
		Item item=(Item)value;
		String id=(String)item.getData("UseCode");
		if(id==null)
		{
			return;
		}
		// These are separate ifs, but the codes are distinct strings, so at most one branch runs
		// per call.
		if(id.equals("PrvSty"))
		{
			previewSty(ucs,objFct,value);
		}
		if(id.equals("PrvTabSty"))
		{
			previewTabSty(ucs,objFct,value);
		}
		if(id.equals("LayoutData"))
		{
			layoutData(ucs,objFct,value);
		}
		if(id.equals("ManagInfo")||id.equals("UnSaveRecord"))
		{
			loadUnSave(ucs,objFct,value);
		}
		if(id.equals("historyTAB"))
		{
			// "RootType" holds the root's class name, which is then used as the lookup type for
			// "CurrentRoot"; if either is missing, the history tab stays as it was.
			String classType=(String)objFct.getAObj(String.class.getName(), "RootType");
			if(classType==null)
			{
				return;
			}
			ABTreeRoot_I root = (ABTreeRoot_I)objFct.getAObj(classType, "CurrentRoot");
			if(root==null)
			{
				return;
			}
			// The current root must be a PMTreeRoot; its system code together with its GUID
			// selects the history parameters to load.
			String sysCode=((PMTreeRoot)root).getSysCode();
			List datas=ParmFactory.Factory.gainAllHistoryPams(sysCode, root.gainGUID());
			// The history table is retargeted to PMHistoryRoot rows with the "historytable" style,
			// then redrawn with the fetched list.
			UBVDGUItable table=(UBVDGUItable)ucs.getCtlDesByUseCode("historyTAB", "hisTable");
			table.setContainClz(PMHistoryRoot.class.getName());
			table.setStyleName("historytable");
			table.setInData(datas);
			ucs.updataTableDes(table);
		}
		
	}
	private void layoutData(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {
		
		// Needs a field description published as "FieldDSD"; without a field or its control there
		// is nothing to lay out.
		UBFieldDSD field = (UBFieldDSD) objFct.getAObj(
				UBFieldDSD.class.getName(), "FieldDSD");
		
		if(field==null){
			return;
		}
		UBVDCtl ctl=field.getCtl();
		if(ctl==null){
			return;
		}
				UBWDGridData gd=ctl.getGd();
				// A control with no grid data gets a new UBWDGridData attached, so edits in the
				// layout tab land in the control itself.
				if(gd==null){
					gd=new UBWDGridData();
					ctl.setGd(gd);
				}
				
				sds.clear();
				// The grid data must be published as "GridData" before the show data refers to it
				// by that instance name.
				objFct.sendObj(gd, "GridData");
				
				bd.setClz(UBWDGridData.class.getName());// 设置类
				bd.setInstanceName("GridData");// 设置实例名称
				sd.setBD(bd);// 更新数据源
				sd.setStyleName("");
				sds.add(sd);
				try {
					ucs.changeWindowShowData("LayoutData", sds);
				} catch (Exception e) {
					e.printStackTrace();
				}
			

	}
	private void previewSty(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {
		 
				if(pvWV==null){
					  UBWVinfo wvInfo = ucs.getWVinfo("PrvSty");
					  pvWV=wvInfo.getWV();
					  //同时传递pvWV
					  objFct.sendObj(pvWV, "DSDLayoutEditWV");
				}
				//获取输入属性：树结点
				UBStyleDes sty = (UBStyleDes) objFct.getAObj(
						UBStyleDes.class.getName(), "CurrentNode");
				int rols=0;
				if(sty!=null){
					rols=sty.getRows();
				}
				// The row count falls back in order: the style's own rows, then its root's rows,
				// then 4. For example, style rows 0 and root rows 3 give 3; if both are 0 the
				// result is 4.
				if(rols<1){//如果行为空，试本身的根
					UBClzDSD styRoot=null;
					int rootRols=0;
					if(sty!=null){
						styRoot=(UBClzDSD) sty.gainRoot();
						if(styRoot!=null){
							rootRols=styRoot.getRows();
						}
					}
					if(rootRols<1){
						rols=4;
					}else{
						rols=rootRols;
					};
				}
				// The row count is applied to the preview grid even when no style node is
				// selected; in that case the method returns before binding any data.
				UBWDLayoutGrid gl = (UBWDLayoutGrid) pvWV.getLayout();
				gl.setRowAmt(rols);
				if(sty==null){
					return;
				}
				//注入：更具树结点重新构造预览样式
				//更新预览窗口的显示
				//更新预览窗口数据源
				objFct.sendObj(sty, "EditStyleDes");
				// Without a root or a root GUID there is no data class to instantiate, so the
				// preview keeps only its layout.
				if(sty.gainRoot()==null){
					return;
				}
				UBClzDSD root=(UBClzDSD)sty.gainRoot();
				if(root.getGUID()==null){
					return;
				}
				// The root GUID maps to a data class; a new instance is created as "PrvStyObj" and
				// bound using the style's SC as the style name.
				String clzName=ParmFactory.Factory.getClzNameByDSD(root.getGUID());
				sds.clear();
				objFct.createNewObj(clzName, "PrvStyObj");

				bd.setClz(clzName);// 设置类
				bd.setInstanceName("PrvStyObj");// 设置实例名称
				sd.setBD(bd);// 更新数据源
				sd.setStyleName(sty.getSC());
				sds.add(sd);
				pvWV.setShowData(sds);
				try{
					// The data change runs in processor mode 'E'. The mode is reset to normal on
					// both success and failure, so an exception does not leave the service in edit
					// mode.
					ucs.setProcessorType('E');//当前进入编辑状态
					ucs.changeWindowShowData("PrvSty", sds);
					ucs.setProcessorTypeToNormal();//进入正常处理状态
				}catch(Exception e){
					ucs.setProcessorTypeToNormal();//进入正常处理状态
					e.printStackTrace();
				}
	}
	/**
	 * Like previewSty, but renders the style as a table: it rebuilds the "PrvTabSty" window with
	 * one dynamic table control bound to the root's data class.
	 */
	private void previewTabSty(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {
		 
				if(pvWV==null){
					  UBWVinfo wvInfo = ucs.getWVinfo("PrvSty");
					  pvWV=wvInfo.getWV();
					  //同时传递pvWV
					  objFct.sendObj(pvWV, "DSDLayoutEditWV");
				}
				//获取输入属性：树结点
				UBStyleDes sty = (UBStyleDes) objFct.getAObj(
						UBStyleDes.class.getName(), "CurrentNode");
				
				if(sty==null){
					return;
				}
				//注入：更具树结点重新构造预览样式
				//更新预览窗口的显示
				//更新预览窗口数据源
				objFct.sendObj(sty, "EditStyleDes");
				if(sty.gainRoot()==null){
					return;
				}
				UBClzDSD root=(UBClzDSD)sty.gainRoot();
				if(root.getGUID()==null){
					return;
				}
				String clzName=ParmFactory.Factory.getClzNameByDSD(root.getGUID());
				sds.clear();
				objFct.createNewObj(clzName, "PrvStyObj");
                UBVDGUItable td=null;
				UBWVinfo wvInfo = ucs.getWVinfo("PrvTabSty");
				UBVDWV wv = wvInfo.getWV();
				// Custom controls are cleared first, so repeated previews replace the table
				// instead of adding another one.
				wv.gainCustomCTLs().clear();
				//动态增加ctl
				 td=new UBVDGUItable(wv,"tab","");
				td.setUseCode("tabStly");
				td.setStyleName(sty.getSC());
				td.setInData(null);
				td.setContainClz(clzName);
				ucs.updataTableDes(td);
				try{
					ucs.reDrawAlterantedWV(wv);
					
				}catch(Exception e){
					
					e.printStackTrace();
				}
				
	}
	@Override
	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {
		// A single selection is handled exactly like a double-click.
		dblclick(ucs,objFct,value);
	}
	/**
	 * Marks every changed root from PECommMethod as selected, shows them in the "UnSavedTable" of
	 * the "UnSaveRecord" tab, then switches to that tab.
	 */
	public void loadUnSave(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception{
		List<ABTreeRoot_I> data=PECommMethod.gainChangedRoot();
		for(int i=0;i<data.size();i++)
		{
			PMTreeElement_B rt=(PMTreeElement_B)data.get(i);
			rt.setSlt(true);
			
		}
		if(data!=null&&data.size()>0)
		{
			Object node=data.get(0);
			UBVDGUItable td=(UBVDGUItable)ucs.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if(td==null)
			{
				return;
			}
			// The table's row class is taken from the first changed root.
			td.setContainClz(node.getClass().getName());
			td.setStyleName("UnSaveList");
			td.setInData(data);
			ucs.updataTableDes(td);
			ucs.changeTabItem("UnSaveRecord");
		}
		else{
			//没有需要保存的数据，提示信息
			UBVDGUItable td=(UBVDGUItable)UBCG.VPPrsor.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if(td==null)
			{
				return;
			}
			// With no changed roots, the table is filled through the global UBCG.VPPrsor service
			// instead of ucs, with UBClzDSD as the row class; an error while switching tabs is
			// only printed.
			td.setContainClz("ADM.DSD.UBClzDSD");
			td.setStyleName("UnSaveList");
			td.setInData(data);
			UBCG.VPPrsor.updataTableDes(td);
			try {
				UBCG.VPPrsor.changeTabItem("UnSaveRecord");
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
	}
}
