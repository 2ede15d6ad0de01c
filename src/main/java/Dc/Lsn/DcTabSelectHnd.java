/*
 * Routes tab-item selection and double-click events to handlers, choosing one by the "UseCode"
 * string stored on the SWT item. Most handlers fetch the current tree node, style or root from the
 * object factory and hand it to a window or table through the UC service. They share three fields:
 * each clears sds, points bd at a class and an instance name published in the factory, attaches bd
 * to sd with a style name, adds sd and calls changeWindowShowData. Class-description trees drive
 * the tables in doWithRoot, which empties them through clearTD and then refills them. Code preview
 * runs the generator into a temporary directory, reads the generated file back and keeps the
 * generator's exceptions in a field for exceptionView.
 */
package Dc.Lsn;

import ADM.DSD.UBClzDSD;
import ADM.DSD.UBFieldDSD;
import ADM.DSD.UBStyleDes;
import ADM.Public.PECommMethod;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBWDGridData;
import ADM.md.PMClazConstructorNode;
import ADM.md.PMClazFieldCateNode;
import ADM.md.PMClazFieldNode;
import ADM.md.PMClazMethodCateNode;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClazParamNode;
import ADM.md.PMClzDesRoot;
import ADM.md.PMHistoryRoot;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFTabItemSelectListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.pi.PMClazDesCate_I;
import ADM.pi.PMClazDes_I;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;

import Dc.generate.DcCodeGenerator;
import Dc.utils.DcUtils;

import cn.landerex.util.DcCG;
import cn.sgi.pf.ParmFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Item;

import sgi.basePi.ABTreeRoot_I;

public class DcTabSelectHnd implements AFTabItemSelectListener_I{
	/**
	 * Show-data list passed to windows; handlers clear it before adding sd, so after a handler
	 * runs it holds exactly that one shared entry.
	 */
	private List<AFShowData> sds = new ArrayList<AFShowData>();
	/**
	 * One binding object reused by every handler; each handler overwrites its class and instance
	 * name before use.
	 */
	private AFBindingData bd = new AFBindingData();
	private AFShowData sd = new AFShowData();
	private DcCodeGenerator dcg = new DcCodeGenerator();
	/**
	 * Set only by getCodeView from the generator and read by getCodeExceptions, so it stays null
	 * until a code preview has run.
	 */
	private List exceptions;
	/**
	 * These three lists are replaced by the selected root's own lists in doWithRoot; the empty
	 * lists only last until the first class root is handled.
	 */
	private List<PMClazFieldNode> fields = new ArrayList<PMClazFieldNode>();
	private List<PMClazMethodNode> methods = new ArrayList<PMClazMethodNode>();
	private List<PMClazConstructorNode> constructors = new ArrayList<PMClazConstructorNode>();

	/**
	 * A null "UseCode" returns at once; an id matching no branch does nothing.
	 */
	public void dblclick(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {
		Item item = (Item)value;
		String id = (String)item.getData("UseCode");
		if(id == null){
			return;
		}
		if(id.equals("PrvSty")){
			previewSty(ucs, objFct, value);
		}else if(id.equals("LayoutData")){
			layoutData(ucs, objFct, value);
		}else if(id.equals("UnSaveRecord")){
			loadUnSave(ucs, objFct, value);
		}else if(id.equals("CodeGenRead")){
			refreshCodeType(ucs, objFct, value);
		}else if(id.equals("ObjectView")){
			getObjectView(ucs, objFct, value);
		}else if(id.equals("ClassTable")){
			// "CurrentLeaf" is stored as a list and only its first element is used; if that
			// element is not a PMTreeElement_B, tn stays null and doWithRoot matches no branch.
			List current = (List)objFct.getAObj(ArrayList.class.getName(), "CurrentLeaf", new Object[]{});
			if(current == null || current.size() < 1){
				return;
			}
			PMTreeElement_B tn = null;
			if(current.get(0) instanceof PMTreeElement_B){
				tn = (PMTreeElement_B)current.get(0);
			}
			doWithRoot(tn, ucs);
		}else if(id.equals("ObjectInfo")){
			List current = (List)objFct.getAObj(ArrayList.class.getName(), "CurrentLeaf", new Object[]{});
			if(current == null || current.size() < 1){
				return;
			}
			PMTreeElement_B tn = null;
			if(current.get(0) instanceof PMTreeElement_B){
				tn = (PMTreeElement_B)current.get(0);
			}
			String clzType = (String)ucs.gainData("ClassType");
			PMTreeElement_B SysNode = (PMTreeElement_B)(DcCG.ExcFct.getAObj(PMStandardCodeNode.class.getName(), clzType+"SysTreeSelected", new Object[]{}));
			if(tn == null){
				return;
			}else{
				sds.clear();
				// Republishes the node itself under "CurrentLeaf", so the binding's instance name
				// below resolves to this node rather than to the list.
				objFct.sendObj(tn, "CurrentLeaf");
				bd.setClz(tn.getClass().getName());
				bd.setInstanceName("CurrentLeaf");
				sd.setBD(bd);
				// The node's own style code is the default; the chain below overrides it only for
				// the listed node types, so, for example, a PMClazParamNode with class type "AEM"
				// keeps its own style.
				sd.setStyleName(tn.getStyCod());
				sds.add(sd);
			}
			// If ClassType is null and the chain reaches a clzType comparison, the equals call
			// throws; the catch prints it and the window is not updated.
			try {
				if(tn instanceof PMClazFieldCateNode || 
						tn  instanceof PMClazMethodCateNode||
						tn instanceof PMClazFieldNode||
						tn instanceof PMClazConstructorNode){
					sd.setStyleName("Main");
				}else if(tn instanceof PMClazParamNode && clzType.equals("BSC")){
					sd.setStyleName("BSPram");
				}else if(tn instanceof PMClzDesRoot ){
					// Roots of type BSC, AEM or BEO get "CTypeStyle"; every other root type gets
					// "ObjectStyle".
					if(clzType.equals("BSC") || clzType.equals("AEM") || clzType.equals("BEO")){
						sd.setStyleName("CTypeStyle");
					}else{
						sd.setStyleName("ObjectStyle");
					}
				}else if(tn instanceof PMClazMethodNode && clzType.equals("BSC")){
					sd.setStyleName("BSMethod");
				}
				ucs.changeWindowShowData("ObjectInfo", sds);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(id.equals("historyTAB")){
			// "RootType" holds the class name under which "CurrentRoot" was stored; the root must
			// also be a PMTreeRoot for the system code cast.
			String classType = (String)objFct.getAObj(String.class.getName(), "RootType", new Object[]{});
			ABTreeRoot_I root = (ABTreeRoot_I)objFct.getAObj(classType, "CurrentRoot", new Object[]{});
			if(root == null){
				return;
			}
			String sysCode = ((PMTreeRoot)root).getSysCode();
			// History records are looked up by system code and root GUID and shown as
			// PMHistoryRoot rows with the "historytable" style.
			List datas = ParmFactory.Factory.gainAllHistoryPams(sysCode, root.gainGUID());
			UBVDGUItable table = (UBVDGUItable)ucs.getCtlDesByUseCode("historyTAB", "hisTable");
			table.setContainClz(PMHistoryRoot.class.getName());
			table.setStyleName("historytable");
			table.setInData(datas);
			ucs.updataTableDes(table);
		}
	}

	/**
	 * Generates code for the root into a "temp" directory relative to the working directory, and
	 * treats a return of 1 as success. The generated file is then read line by line with CRLF
	 * after each line. Any failure is printed and the text read so far is returned, which is empty
	 * when generation fails. The finally block closes the streams and removes the generator's
	 * output.
	 */
	private String getCodeView(PMClzDesRoot root){
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		String s = null;
		StringBuffer sb = new StringBuffer();
		try {
			File file = new File("temp");
			int n = dcg.generate(file, root);
			// Taken right after generate, before reading, so the exceptions are kept even when
			// reading the file fails.
			exceptions = dcg.getExceptions();
			if(n == 1){			
				File f = new File(dcg.getFile()+File.separator+dcg.getCVfile());

				fis = new FileInputStream(f);
				isr = new InputStreamReader(fis);
				br = new BufferedReader(isr);

				while((s = br.readLine()) != null){
					sb.append(s+"\r\n");
				}
			}else{
				// Any result other than 1 goes to the catch below, leaving the returned text
				// empty.
				throw new Exception("预览时发生文件异常");
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			try {
				if(fis != null){
					fis.close();
				}
				if(isr != null){
					isr.close();
				}
				if(br != null){
					br.close();
				}
				DcUtils.removeFile(dcg.getFile(), true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}


	/**
	 * Reads "CurrentRoot" rather than the selected leaf; the generated text goes into the root's
	 * realCode so the "codeView" style can show it through the binding.
	 */
	private void codeView(AFpiUCService_I ucs, AFfrObjFactory objFct,
			Object value) throws Exception {
		sds.clear();
		PMClzDesRoot tn = (PMClzDesRoot)objFct.getAObj(PMClzDesRoot.class.getName(), "CurrentRoot", new Object[]{});
		if(tn == null){
			return;
		}
		tn.setRealCode(getCodeView(tn));
		bd.setClz(tn.getClass().getName());
		bd.setInstanceName("CurrentRoot");
		sd.setBD(bd);
		sd.setStyleName("codeView");
		sds.add(sd);
		ucs.changeWindowShowData("ObjectView", sds);
	}

	/**
	 * Needs a code preview to have run first, because the exceptions field is only assigned in
	 * getCodeView.
	 */
	public void exceptionView(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception{
		sds.clear();
		PMClzDesRoot tn = (PMClzDesRoot)objFct.getAObj(PMClzDesRoot.class.getName(), "CurrentRoot", new Object[]{});
		if(tn == null){
			return;
		}
		tn.setExceptions(getCodeExceptions());
		bd.setClz(tn.getClass().getName());
		bd.setInstanceName("CurrentRoot");
		sd.setBD(bd);
		sd.setStyleName("exceptionView");
		sds.add(sd);
		ucs.changeWindowShowData("exceptionview", sds);
	}

	/**
	 * 将代码生成时收集的异常逐行拼接，并清空生成器中的异常列表
	 * 
	 * @return
	 */
	private String getCodeExceptions(){
		StringBuffer strb = new StringBuffer();
		Object[] os =exceptions.toArray();
		for(Object o : os){
			strb.append(o+"\r\n");
		}
		dcg.getExceptions().clear();
		return strb.toString();
	}

	/**
	 * One shared sd is shown in three windows in turn; its style is set just before each call, so
	 * each window gets its own style name at the time of its call.
	 */
	private void refreshCodeType(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception {
		sds.clear();
		PMClzDesRoot tn = (PMClzDesRoot) objFct.getAObj(PMClzDesRoot.class.getName(), "CurrentRoot", new Object[]{});
		if(tn == null){
			return;
		}
		bd.setClz(tn.getClass().getName());
		bd.setInstanceName("CurrentRoot");
		sd.setBD(bd);
		sd.setStyleName("CodeGen");
		sds.add(sd);
		ucs.changeWindowShowData("codeGenerate", sds);
		sd.setStyleName("CodeTable");
		ucs.changeWindowShowData("readFromTable", sds);
		sd.setStyleName("CodeRead");
		ucs.changeWindowShowData("readFromCode", sds);				
		
	}

	/**
	 * With changed roots, the row class is taken from the first one. With a null or empty result,
	 * the table keeps its previous row class and gets that null or empty data, so it shows no
	 * rows. Either way the tab switches to "UnSaveRecord".
	 */
	public void loadUnSave(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception {
		List<ABTreeRoot_I> data = PECommMethod.gainChangedRoot();
		if(data != null && data.size()>0){
			Object node = data.get(0);
			// A missing table description ends the handler before the tab switch.
			UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if(td == null){
				return;
			}
			td.setContainClz(node.getClass().getName());
			td.setStyleName("List");
			td.setInData(data);
			ucs.updataTableDes(td);
			ucs.changeTabItem("UnSaveRecord");
		}else{
			UBVDGUItable td = (UBVDGUItable) ucs.getCtlDesByUseCode("UnSaveRecord", "UnSavedTable");
			if(td == null){
				return;
			}
			td.setStyleName("List");
			td.setInData(data);
			ucs.updataTableDes(td);
			ucs.changeTabItem("UnSaveRecord");
		}
	}
	/**
	 * Publishes the field control's grid data as "GridData" for editing, with an empty style name.
	 */
	private void layoutData(AFpiUCService_I ucs, AFfrObjFactory objFct,	Object value) throws Exception {
		UBFieldDSD field = (UBFieldDSD)objFct.getAObj(UBFieldDSD.class.getName(), "FieldDSD", new Object[]{});
		if(field == null){
			return;
		}
		UBVDCtl Ctl = field.getCtl();
		if(Ctl==null){
			return;
		}
		UBWDGridData gd= Ctl.getGd();
		// Creates and attaches empty grid data when the control has none, so edits in the window
		// land on the control.
		if(gd == null){
			gd = new UBWDGridData();
			Ctl.setGd(gd);
		}
		sds.clear();
		objFct.sendObj(gd, "GridData");
		bd.setClz(UBWDGridData.class.getName());
		bd.setInstanceName("GridData");
		sd.setBD(bd);
		sd.setStyleName("");
		sds.add(sd);
		try {
			ucs.changeWindowShowData("LayoutData", sds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void previewSty(AFpiUCService_I ucs, AFfrObjFactory objFct,Object value) throws Exception {
		UBStyleDes sty = (UBStyleDes)objFct.getAObj(UBStyleDes.class.getName(), "CurrentNode", new Object[]{});
		if(sty == null){
			return;
		}
		//当编辑时发送数据至窗口
		objFct.sendObj(sty, "EditStyleDes");
		if(sty == null){
			return;
		}
		UBClzDSD root = (UBClzDSD)sty.gainRoot();
		// The preview object's class is resolved from the GUID of the style's root class
		// description, and a fresh instance is created under "PrvStyObj".
		String clzName = ParmFactory.Factory.getClzNameByDSD(root.getGUID());
		sds.clear();
		objFct.createNewObj(clzName, "PrvStyObj", new Object[]{});
		bd.setClz(clzName);
		bd.setInstanceName("PrvStyObj");
		sd.setBD(bd);
		sd.setStyleName(sty.getSC());
		sds.add(sd);
		try {
			// Processor type 'E' applies only to this preview change and is reset to normal right
			// after.
			ucs.setProcessorType('E');
			ucs.changeWindowShowData("PrvSty", sds);
			ucs.setProcessorTypeToNormal();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other handlers, the first leaf is cast directly, so a non-tree element here
	 * throws ClassCastException. Node types not listed below update nothing.
	 */
	public void getObjectView(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value) throws Exception {
		sds.clear();
		List list = (List)objFct.getAObj(ArrayList.class.getName(), "CurrentLeaf", new Object[]{});
		if(list == null || list.size() < 1){
			return;
		}
		PMTreeElement_B tn= (PMTreeElement_B)list.get(0);
		if(tn instanceof PMClazConstructorNode){
			DcUtils.getConstructorView(tn);
			bd.setClz(tn.getClass().getName());
			bd.setInstanceName("CurrentLeaf");
			sd.setBD(bd);
			sd.setStyleName("ConstructorView");
			sds.add(sd);
			ucs.changeWindowShowData("ObjectView", sds);
		}else if(tn instanceof PMClazMethodNode){
			DcUtils.gainMethodView(tn);
			bd.setClz(tn.getClass().getName());
			bd.setInstanceName("CurrentLeaf");
			sd.setBD(bd);
			sd.setStyleName("MethodView");
			sds.add(sd);
			ucs.changeWindowShowData("ObjectView", sds);
		}else if(tn instanceof PMClazFieldNode){
			DcUtils.getFieldView(tn);
			bd.setClz(tn.getClass().getName());
			bd.setInstanceName("CurrentLeaf");
			sd.setBD(bd);
			sd.setStyleName("FieldView");
			sds.add(sd);
			ucs.changeWindowShowData("ObjectView", sds);
		}else if(tn instanceof PMClzDesRoot){
			// Class roots show generated source instead of a per-node view.
			codeView(ucs, objFct, value);
		}else if(tn instanceof PMClazParamNode ||
				 tn instanceof PMClazFieldCateNode ||
				 tn instanceof PMClazMethodCateNode){
			// Parameter and category nodes have no preview, so a throwaway field node carrying a
			// fixed message is published as "empty" and shown with the field view style.
			PMClazFieldNode f = new PMClazFieldNode();
			f.setFieldView("此项没有预览!");
			objFct.sendObj(f, "empty");
			bd.setClz(f.getClass().getName());
			bd.setInstanceName("empty");
			sd.setBD(bd);
			sd.setStyleName("FieldView");
			sds.add(sd);
			ucs.changeWindowShowData("ObjectView", sds);			
		}
	}


	public void select(AFpiUCService_I ucs, AFfrObjFactory objFct, Object value)
			throws Exception {
		// A single selection is handled exactly like a double-click.
		dblclick(ucs, objFct, value);
	}
	/**
	 * Tables are cleared only for class-description and category types. Each branch then resets
	 * its window with null show data and fills a table only when the list is non-empty, taking the
	 * row class from the first element.
	 */
	private void doWithRoot(PMTreeElement_B tn, AFpiUCService_I ucs) throws Exception {
		UBVDGUItable td = null;
		if(tn instanceof PMClazDes_I||
				tn instanceof PMClazDesCate_I){
			clearTD(td,tn, ucs);
		}
		if(tn instanceof PMClzDesRoot){
			// A root with neither a field nor a method category stops after clearing, leaving the
			// tables empty.
			if(((PMClzDesRoot)tn).getFieldCate() == null &&
					((PMClzDesRoot)tn).getMethodCate() == null){
				return;
			}
			fields = ((PMClzDesRoot)tn).getFields();
			methods = ((PMClzDesRoot)tn).getMethods();
			constructors = ((PMClzDesRoot)tn).getConstructors();
			
			
			ucs.changeWindowShowData("ClassMethod", null);
			if(methods != null && methods.size()>0){
				Object node = methods.get(0);
				td = (UBVDGUItable) ucs.getCtlDesByUseCode("ClassMethod", "Methods");
				td.setContainClz(node.getClass().getName());
				td.setStyleName("TableStyle");
				td.setInData(methods);
				ucs.updataTableDes(td);
			}
			ucs.changeWindowShowData("ClassConstructor", null);
			if(constructors != null && constructors.size()>0){
				Object node = constructors.get(0);
				td = (UBVDGUItable) ucs.getCtlDesByUseCode("ClassConstructor", "Constructors");
				td.setContainClz(node.getClass().getName());
				td.setStyleName("TableStyle");
				td.setInData(constructors);
				ucs.updataTableDes(td);
			}
			ucs.changeWindowShowData("ClassField", null);
			if(fields != null && fields.size()>0){
				Object node = fields.get(0);
				td = (UBVDGUItable) ucs.getCtlDesByUseCode("ClassField", "Fields");
				td.setContainClz(node.getClass().getName());
				td.setStyleName("TableStyle");
				td.setInData(fields);
				ucs.updataTableDes(td);
			}
		}else if(tn instanceof PMClazMethodNode){
			List pars = ((PMClazMethodNode)tn).getArguments();
			ucs.changeWindowShowData("MethodTable", null);
			if(pars.size()>0){
				Object node = pars.get(0);
				td = (UBVDGUItable) ucs.getCtlDesByUseCode("MethodTable", "Parameters");
				td.setContainClz(node.getClass().getName());
				td.setStyleName("TableStyle");
				td.setInData(pars);
				ucs.updataTableDes(td);
			}
		}else if(tn instanceof PMClazFieldCateNode){
			List pars = ((PMClazFieldCateNode)tn).getFields();
			ucs.changeWindowShowData("FieldCategory", null);
			if(pars.size()>0){
				Object node = pars.get(0);
				td = (UBVDGUItable) ucs.getCtlDesByUseCode("FieldCategory", "Fields");
				td.setContainClz(node.getClass().getName());
				td.setStyleName("TableStyle");
				td.setInData(pars);
				ucs.updataTableDes(td);
			}
		}else if(tn instanceof PMClazMethodCateNode){
			List pars = ((PMClazMethodCateNode)tn).getMethods();
			pars.addAll(((PMClazMethodCateNode)tn).getConstructors());
			ucs.changeWindowShowData("MethodCategory", null);
			if(pars.size()>0){
				td = (UBVDGUItable) ucs.getCtlDesByUseCode("MethodCategory", "Methods");
				// Methods and constructors are mixed in this list, so the row class is fixed to
				// PMClazMethodNode instead of the first element's class.
				td.setContainClz(PMClazMethodNode.class.getName());
				td.setStyleName("TableStyle");
				td.setInData(pars);
				ucs.updataTableDes(td);
			}
		}else if(tn instanceof PMClazParamNode){
			// A parameter node's parent is expected to be a method node; the cast throws
			// otherwise. The parent's whole argument list is shown, not just this parameter.
			List pars = ((PMClazMethodNode)((PMClazParamNode)tn).gainParent()).getArguments();
			ucs.changeWindowShowData("MethodTable", null);
			if(pars.size()>0){
				Object node = pars.get(0);
				td = (UBVDGUItable) ucs.getCtlDesByUseCode("MethodTable", "Parameters");
				td.setContainClz(node.getClass().getName());
				td.setStyleName("TableStyle");
				td.setInData(pars);
				ucs.updataTableDes(td);
			}
		}else if(tn instanceof PMClazFieldNode){
			// A field node's parent is expected to be a field category, whose full field list is
			// shown.
			List pars = ((PMClazFieldCateNode)((PMClazFieldNode)tn).gainParent()).getFields();
			ucs.changeWindowShowData("FieldCategory", null);
			if(pars.size()>0){
				Object node = pars.get(0);
				td = (UBVDGUItable) ucs.getCtlDesByUseCode("FieldCategory", "Fields");
				td.setContainClz(node.getClass().getName());
				td.setStyleName("TableStyle");
				td.setInData(pars);
				ucs.updataTableDes(td);
			}
		}
	}	

	/**
	 * The td argument is only a holder and is overwritten in each branch. Field and parameter
	 * nodes have no branch, so their tables are not cleared here.
	 */
	private void clearTD(UBVDGUItable td, PMTreeElement_B tn, AFpiUCService_I ucs){
		if(tn instanceof PMClzDesRoot){
			td = (UBVDGUItable) ucs.getCtlDesByUseCode("ClassField", "Fields");
			td.setInData(null);
			ucs.updataTableDes(td);
			td = (UBVDGUItable) ucs.getCtlDesByUseCode("ClassMethod", "Methods");
			td.setInData(null);
			ucs.updataTableDes(td);
			td = (UBVDGUItable) ucs.getCtlDesByUseCode("ClassConstructor", "Constructors");
			td.setInData(null);
			ucs.updataTableDes(td);
		}else if(tn instanceof PMClazFieldCateNode){
			td = (UBVDGUItable) ucs.getCtlDesByUseCode("FieldCategory", "Fields");
			td.setInData(null);
			ucs.updataTableDes(td);
		}else if(tn instanceof PMClazMethodCateNode){
			td = (UBVDGUItable) ucs.getCtlDesByUseCode("MethodCategory", "Methods");
			td.setInData(null);
			ucs.updataTableDes(td);
		}else if(tn instanceof PMClazMethodNode){
			td = (UBVDGUItable) ucs.getCtlDesByUseCode("MethodTable", "Parameters");
			td.setInData(null);
			ucs.updataTableDes(td);
		}
	}
}
