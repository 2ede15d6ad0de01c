/*
 * Reacts to change, enter and leave events on designer controls, choosing the work by the
 * control's use code. When "CtlType@GUIEditWV" changes, the chosen GUID is turned into a control
 * class through ParmFactory, and the object factory creates a new control description. Name, text,
 * annotation, sequence number and position are copied from the shared "FieldDSD" object's current
 * control, the new control is installed there, published as "CurrentCtl", and the "GUIEdit" window
 * is rebound to it. Leaving "rowsWV" writes the row count into the current style and the preview
 * grid layout. in() finds the "@FD" combo and resolves the current root's description class.
 */
package Ds.Lsn;

import ADM.DSD.UBFieldDSD;
import ADM.DSD.UBStyleDes;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUIccombo;
import ADM.ViewDes.UBVDGUItext;
import ADM.ViewDes.UBVDWV;
import ADM.ViewDes.UBWDLayoutGrid;
import ADM.pi.AFActiveListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.pi.UBWVinfo;
import ADM.po.AFBindingData;
import ADM.po.AFClzAndVal;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;

import AF.rf.AFfrObjFactory;

import UB.CCTL.UBCCombo;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Control;

public class DsActiveListener implements AFActiveListener_I {
	@Override
	public void change(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct,
			AFClzAndVal value) {  //在UCService中设置切换呈现窗口的方法 changeWindowShowData();
		// A control without a use code is ignored, and any code other than "CtlType@GUIEditWV" has
		// no effect.
		if (ctlD.getUseCode()==null){
			return;
		}
		if (ctlD.getUseCode().equals("CtlType@GUIEditWV")){
			
			//对FieldDSD中的CtlD进行设置，如果已经存在CtlD，那么替换
			AFShowData sd=new AFShowData();
			AFBindingData bd=new AFBindingData();
			List<AFShowData> sds=new ArrayList<AFShowData>();
			
			//更改fdsd中的ctl
			UBFieldDSD fdsd=(UBFieldDSD) objFct.getAObj(UBFieldDSD.class.getName(), "FieldDSD");
			
			
			//通过CTL的GUID找到控件分类，在通过控件分类找到控件
			String ctlClzName=null;
			// value.Value holds the GUID of the chosen parameter item, and its code is then looked
			// up as a class id to get the class name. If either lookup throws, the trace is
			// printed and ctlClzName stays null, so creation below fails and the method returns.
			String s=(String) value.Value;
			try {
				ctlClzName=ParmFactory.Factory.getItemByGUID(s).getCode();
				ctlClzName=ParmFactory.Factory.getClzNameByCID(ctlClzName);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			//获得了新的控件类名
			//先创建一个控件
			UBVDCtl ctl=null;
			try {
				ctl=(UBVDCtl)objFct.creatObjectByName(ctlClzName);
			} catch (Exception e) {
				System.out.println("所选的描述无法创建控件，请重新选择！！！");
				return;
			}
			//获得原先的控件，并把信息复制至现在控件
			UBVDCtl ctlr=fdsd.getCtl();
			
			// Replacing text with text also carries the length limit and decimals. For other pairs
			// only the common fields are copied, and with no previous control the new one keeps
			// its defaults.
			if (ctl instanceof UBVDGUItext&&ctlr instanceof UBVDGUItext){
				ctl.setName(ctlr.getName());
				ctl.setText(ctlr.getText());
				ctl.setAnn(ctlr.getAnn());
				ctl.setSNo(ctlr.getSNo());
				ctl.X=ctlr.X;
				ctl.Y=ctlr.Y;
				((UBVDGUItext)ctl).setLimit(((UBVDGUItext)ctlr).getLimit());
				((UBVDGUItext)ctl).setDec(((UBVDGUItext)ctlr).getDec());
			}else if (ctlr!=null){
				ctl.setName(ctlr.getName());
				ctl.setText(ctlr.getText());
				ctl.setAnn(ctlr.getAnn());
				ctl.setSNo(ctlr.getSNo());
				ctl.X=ctlr.X;
				ctl.Y=ctlr.Y;
			}
			fdsd.setCtl(ctl);
			//提交当前选择的控件
			objFct.sendObj(ctl, "CurrentCtl");

			// The binding names the new class and the instance "CurrentCtl", the same name given
			// to sendObj, so "GUIEdit" shows the control just sent.
			bd.setClz(ctlClzName);
			bd.setInstanceName("CurrentCtl");
			sd.setBD(bd);
			sd.setStyleName("");
			sds.add(sd);
			try {
				ucs.changeWindowShowData("GUIEdit", sds);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	}

	@Override
	public void in(UBVDCtl ctlD, AFpiUCService_I ucs,
			AFfrObjFactory objFct, AFClzAndVal value) {
		//获得RootClzName
				String rootClzName=(String) ucs.gainData("RootClzName");
				
				UBVDCtl cctlD=null;
				//获得FD
				try {
					// A lookup failure is printed and then handled like a missing control.
					cctlD=ucs.gainCtlByUseCode("@FD");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (cctlD==null){
					return;
				}
				//判断是否是正确的control
				if (!(cctlD instanceof UBVDGUIccombo)){
					// Work goes on only when the description is a UBVDGUIccombo whose live widget
					// is a UBCCombo.
					return;
				}
				Control ctl=(Control) cctlD.getCtl();
				if (ctl==null){
					return;
				}
				//判断control类型是否是UBCCombo类
				if (!(ctl instanceof UBCCombo)){
					return;
				}
				UBCCombo cco=(UBCCombo) ctl;
				
				
				Class clz=null;
				try{
					//获得树根
					PMTreeElement_B root=null;
					// The root is the "CurrentRoot" instance of the class stored under
					// "RootClzName". Its GUID maps to a description class name, which is resolved
					// to a Class. Any failure on the way, including a null root, is printed and
					// leaves clz null.
					root=(PMTreeElement_B) objFct.getAObj(rootClzName, "CurrentRoot");
					//通过根节点计算描述类名
					String clzName=ParmFactory.Factory.getClzNameByDSD(root.getGUID());
					//获得根节点的字段描述类
					clz=objFct.getClassByName(clzName);
					
				}catch (Exception e){
					e.printStackTrace();
				}

	}

	@Override
	public void leave(UBVDCtl ctlD, AFpiUCService_I ucs, AFfrObjFactory objFct,
			AFClzAndVal value) {
		//对行列排列表格进行设置
		if ("rowsWV".equals(ctlD.getUseCode())){
			//获得设置的数据
			int rows=(Integer) value.Value;
			if (rows<1){
				rows=4;
			}
			//获得Style
			UBStyleDes sty=(UBStyleDes) objFct.getAObj(UBStyleDes.class.getName(), "CurrentNode");
			//设置Style的Rows
			sty.setRows(rows);
			//设置预览表格的行列数
			UBWVinfo wvInfo=ucs.getWVinfo("PrvSty");
			UBVDWV pvWV=wvInfo.getWV();
			UBWDLayoutGrid gl=(UBWDLayoutGrid) pvWV.getLayout();
			gl.setRowAmt(rows);
		}
		
		
	}

	

}
