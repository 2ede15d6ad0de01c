/*
 * Dispatches button presses from a table-description editor by their button code. The actions
 * cover saving and deleting parameter trees, generating SQL, procedure, trigger, MyBatis and
 * Hibernate code, running DDL, exporting to Excel or parameter files, loading drivers and
 * requesting edit locks. Each press goes through doWork, which refreshes rootClzName and stores
 * the service and factory in fields before dispatching. Most actions fetch the edited table from
 * objFct under the key "CurrentRoot", act on it, then refresh a view or show a dialog. Parameter
 * trees are read, saved and locked through ParmFactory.Factory.
 */
package Dt.Lsn;

import ADM.TD.PMTableDes;
import ADM.TD.PMTableFieldDes;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDGUItree;
import ADM.db.PMDBNode;
import ADM.md.PMClzDesRoot;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFBindingData;
import ADM.po.AFGuid;
import ADM.po.AFShowData;

import AF.rf.AFfrObjFactory;

import Dbs.lsn.Const;

import Dc.parse.DcCodeParser;
import Dc.utils.DcUtils;

import Dt.Util.MybaisConfigGener;
import Dt.Util.SQLGenerator;
import Dt.Util.makeDDS;

import Read.WriteTamplet;

import cn.landerex.util.DcCG;
import cn.landerex.util.DxCommon;
import cn.landerex.util.ExportParamToFile;
import cn.landerex.util.SQLExecutor;
import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.mybatis.generator.api.MyBatisGenerator;
import org.mybatis.generator.config.Configuration;
import org.mybatis.generator.config.xml.ConfigurationParser;
import org.mybatis.generator.exception.InvalidConfigurationException;
import org.mybatis.generator.exception.XMLParserException;
import org.mybatis.generator.internal.DefaultShellCallback;

import pub.DBOOperator;

import sgi.basePi.ABTreeRoot_I;
import sgi.basePo.ABPFUtility;

/**
 * 
 * 监听按钮，处理按钮事件的监听器.
 */
public class DtButtonListener implements AFButtonListener_I{
	/**
	 * Class name used as the lookup key for "CurrentRoot" by most handlers. It is read again on
	 * every doWork call, so it is null until the first press.
	 */
	private String rootClzName = null;
	/**
	 * Kept from the latest doWork call; refDbName and doReadCode read these fields instead of
	 * taking parameters.
	 */
	AFpiUCService_I ucs;
	AFfrObjFactory objFct;
	/**
	 * execute
	 */
	public  int doWork(char type, char mode,
			AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode) {

		// Refreshed before dispatch because most handlers pass it to objFct.getAObj. makeBEO,
		// doloading and the Hibernate branch look up PMTableDes.class.getName() instead.
		rootClzName = (String) DtCMCG.ExcFct.getAObj(
				String.class.getName(), "RootClzName", new Object[0]);

		this.ucs = ucs;
		this.objFct = objFct;
		try {
			// Button codes are matched exactly and case-sensitively. An unknown code and "Back"
			// fall through and return 0. Exceptions not caught inside a branch reach the outer
			// catch, which prints and shows them, and doWork still returns 0.
			if (buttonCode.equals("Save")) {
				doSave(ucs, objFct);

			} else if (buttonCode.equals("Delete")) {
				doDelete(ucs, objFct);


			}else if (buttonCode.equals("makeSQL")) {
				// Errors in this branch appear in an SWT message box on the active shell rather
				// than through SdUtil.eDialog, and the method returns 0 at once.
				try {
					makeSQLAndSP(ucs, objFct);
				} catch (Exception e) {
					MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "Error", e.getMessage());
					return 0;
				}

			
			}else if (buttonCode.equals("makeMybatisBEO")) {
				try {
					makeBEO(ucs,objFct);
				} catch (Exception e) {
					MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "Error", e.getMessage());
					return 0;
				}
				
			}else if (buttonCode.equals("makeHibernateBEO")) {
				// This branch returns -1 on a missing GUID, a failed generation or any exception. The
				// success prompt is reached only after the code file was generated.
				String path=null;
				try {
					// Cancelling the directory dialog returns 0, while the other early exits of
					// this branch return -1.
					path=ucs.popDirectoryDialog("提示信息",System.getProperty("user.dir"));
					if(path==null) {
						return 0;
					}
					// The GUID is blank until the table has been saved, so generation is refused
					// before a save.
					PMTableDes tableDes=(PMTableDes)objFct.getAObj(PMTableDes.class.getName(), "CurrentRoot", new Object[0]);
					String tableGuid=tableDes.getGUID();
					if(tableGuid==null||tableGuid.trim().equals("")) {
						ucs.popInformationDialog("提示信息", "请先保存参数！");
						return -1;
					}
					String filePath = HibernateBeo.makeHibernateBeo(tableGuid,path);
					System.out.println("filePath:"+filePath);
					if(filePath==null) {
						ucs.popInformationDialog("提示信息", "代码生成失败！");
						return -1;
					}
				}catch(Exception e) {
					MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "Error", e.getMessage());
					return -1;
				}
				
				// promot receives the chosen directory, not the generated file path.
				SdUtil.promot(ucs, path, "代码生成成功! ");

			}else if (buttonCode.equals("Loading")) {
				try {
					doloading( ucs, objFct);
				} catch (Exception e) {
					MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "Error", e.getMessage());
					return 0;
				}		
			}else if (buttonCode.equals("Export")) {
				doExport( ucs, objFct);
			}else if (buttonCode.equals("ExportAll")) {
				doExportForCat( ucs, objFct);
			}else if (buttonCode.equals("ExportParm")) {
				exportParm( ucs, objFct);
			}else if (buttonCode.equals("ExportCatParm")) {
				exportCatParm( ucs);
			} else if (buttonCode.equals("DeleteTable")) {
				doDeleteTable(ucs, objFct);
			}else if (buttonCode.equals("CreateTable")) {
				createTable(ucs, objFct);
			}else if (buttonCode.equals("CreateProcedure")) {
				try {
					createProcedure(ucs, objFct);
				} catch (Exception e) {
					MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "Error", e.getMessage());
					return 0;
				}
			}else if	(buttonCode.equals("CreateIndex")) {
				createIndex(ucs, objFct);
			}else if	(buttonCode.equals("Back")) {
			}else if	(buttonCode.equals("EditRequest")) {
				editRequest( ucs,  objFct);
			//DDS的生成
			}else if (buttonCode.equals("makeDDS")) {
				makeDDS( ucs, objFct);
			}else if (buttonCode.equals("AddTableInfo")) {
				AddTableInfo( ucs, objFct);
			}else if (buttonCode.equals("DeleteTableInfo")) {
				DeleteTableInfo( ucs, objFct);
			}else if (buttonCode.equals("creatTrigger")) {
				creatTrigger(ucs, objFct);
			}
			else if (buttonCode.equals("moveParm")) {
				moveParm(ucs, objFct);
			}
			else if (buttonCode.equals("Cancel")) {
				doCancle(ucs, objFct);
			}else if (buttonCode.equals("refDbName")) {
				refDbName();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			SdUtil.eDialog(ucs, e);

		}

		return 0;
	}
	/**
	 * Copies a chosen driver file into Const.drivPath under its own name and records that name as
	 * the table's driver. Nothing happens without a current table or when the dialog is cancelled.
	 * The Driver control is refreshed only after a successful copy.
	 */
	private  void doloading(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		PMTableDes td = (PMTableDes)objFct.getAObj(PMTableDes.class.getName(), "CurrentRoot", new Object[0]);
		if(td==null) {
			return;
		}

		String path=ucs.popFileDialog("选择文件", null, null);
		if(path==null) {
			return;
		}
		File file = new File(path);
		if(!file.exists()) {
			ucs.popInformationDialog("提示", "载入驱动不存在！");
			return;
		}

		// For example, choosing a file named driver.jar copies it to Const.drivPath +
		// "/driver.jar", and "driver.jar" becomes the stored driver name.
		String toPath = Const.drivPath+"/"+file.getName();
		boolean flg = SdUtil.copyRealFile(file,toPath );
		if(flg) {
			td.setDriver(file.getName());
			ucs.refreshCtl("Driver");
			ucs.popInformationDialog("提示", "驱动载入成功！");
		}else {
			ucs.popInformationDialog("提示", "驱动载入失败！");
		}

	}
	
	/**
	 * Runs MyBatis Generator for the current table. It writes a config XML under
	 * <user.dir>/mybatis, checks that the table's database accepts a connection, parses the config
	 * and generates the code. Parse and configuration errors are rethrown to doWork's branch
	 * handler. Errors while writing are shown here and end the method without the success dialog.
	 */
	private void makeBEO(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		PMTableDes td = (PMTableDes)objFct.getAObj(PMTableDes.class.getName(), "CurrentRoot", new Object[0]);
		if(td==null) {
			return;
		}
		String path = System.getProperty("user.dir")+"/mybatis";

		PMDBNode dbNode = td.gainDb();
		if(dbNode==null) {
			ucs.popInformationDialog("提示", "表关联数据库不存在！");
			return;
		}
		String cfgFile=MybaisConfigGener.genConfigXml(td,path);
		if(cfgFile==null) {
			ucs.popInformationDialog("提示", "生成配置文件失败！");
			return;
		}
		// The node's code is passed to the connection test as the driver argument.
		String driver = dbNode.getCode();
		String url = dbNode.getURL();
		String user = dbNode.getUname();
		String passwd = dbNode.getPwd();
		Connection conn = null;

		// conn is null and is only passed in. Any non-zero result stops the method before
		// generation.
		int flg = DtUtil.testConnection( ucs,  conn, driver, url, user, passwd);
		if(flg!=0) {
			return;
		}
		// With true, DefaultShellCallback overwrites generated files that already exist instead of
		// writing them under new names.
		boolean overwrite=true;
		List<String>warnings=new ArrayList<String>();//存放警告
		File configFile=new File(cfgFile);
		ConfigurationParser cp=new ConfigurationParser(warnings);
		Configuration config=null;
		try {
			config=cp.parseConfiguration(configFile);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (XMLParserException e) {
			e.printStackTrace();
			throw e;
		}
		DefaultShellCallback callback=new DefaultShellCallback(overwrite);
		MyBatisGenerator myBatisGenerator=null;
		try {
			myBatisGenerator=new MyBatisGenerator(config,callback,warnings);
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
			throw e;
		}
		try {
			// A null progress callback runs generation without progress reporting.
			myBatisGenerator.generate(null);
		} catch (SQLException e) {
			ucs.popInformationDialog("提示", "写生成文件失败!\r\n"+e.getMessage());
			e.printStackTrace();
			return;
		} catch (IOException e) {
			ucs.popInformationDialog("提示", "写生成文件失败!\r\n"+e.getMessage());
			e.printStackTrace();
			return;
		} catch (InterruptedException e) {
			ucs.popInformationDialog("提示", "写生成文件失败!\r\n"+e.getMessage());
			e.printStackTrace();
			return;
		}
		ucs.popInformationDialog("提示", "代码生成成功！");

	}

	private void DeleteTableInfo(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		try {
			System.out.println("清空数据");
		}catch(Exception e) {e.printStackTrace();}
	
		
	}

	private void AddTableInfo(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		try {
			System.out.println("导入数据");
		}catch(Exception e) {e.printStackTrace();}
		
	}

	/**
	 * Delegates the whole DDS export to makeDDS.exportTables. Its exceptions reach doWork's outer
	 * handler.
	 */
	private void makeDDS(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		makeDDS.exportTables( objFct,ucs);
		
	}
/**
 * 	清除表
 * 
 * @param ucs
 * @param objFct
 */
	private void doDeleteTable(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		// The table is looked up by rootClzName. The physical table is dropped only after
		// confirmDelTable returns true, and DBOOperator receives the table GUID and its database
		// value.
		PMTableDes Table=(PMTableDes)objFct.getAObj(rootClzName, "CurrentRoot", new Object[0]);
		DBOOperator DBOoper = new DBOOperator();
		boolean isTableExist = true;
		if(isTableExist){//存在
			boolean del = confirmDelTable(Table);
			if(del)
			{
				try {
					int i =DBOoper.deleteTable( Table.gainGUID(), Table.getDataBase());
					// Only a positive count from deleteTable is reported as success. An exception
					// is printed and reported as a failure.
					if(i>0){
						ucs.popInformationDialog("成功", "表："+Table.getSC()+"成功删除");
					}else{
						ucs.popInformationDialog("失败", "表："+Table.getSC()+"删除失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ucs.popInformationDialog("失败", "表："+Table.getSC()+"删除失败\r\n"+e.getMessage());
				}
				
			}
		}
	}
/**
 * 提醒      是否确定清空原数据库的表
 * 
 */
	private boolean confirmDelTable(PMTableDes Table) {
		// A null parent lets SWT open the dialog without an owner shell. openConfirm returns true
		// only when the user presses OK.
		String tableName=Table.getSC();
		boolean del = MessageDialog.openConfirm(null, "确认删除",
				"您确定要删除原数据库的"+tableName+"表吗?这样会导致原表数据丢失。");
		return del;
	}

	/**
	 * Save and Delete are delegated to DxCommon with tree control "STree" in view "SCPS".
	 * reReadRoot and doCancle refresh the same pair.
	 */
	private void doSave(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		DxCommon.doSave(ucs, objFct, rootClzName, "SCPS", "STree");

	}

	private void doDelete(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		DxCommon.doDelete(ucs, objFct, rootClzName, "SCPS", "STree");
	}
	
	/**
	 * Writes the current table description to an Excel file in a chosen directory. A root without
	 * non-empty text is refused before any dialog. "D:" is only the directory the dialog starts
	 * in.
	 */
	private  void doExport(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		PMTableDes root = (PMTableDes)(objFct.getAObj(rootClzName, "CurrentRoot",new Object[0]));
		if (root==null||root.getText()==null || root.getText().equals("")){
			ucs.popInformationDialog("错误", "要导出的数据根节点不存在,或节点名称未定义，请核实.");
			return;
		}

		String path = null;
		path=ucs.popDirectoryDialog("选择保存路径","D:");
		if(path==null) {
			return;
		}
		WriteTamplet.writeExcel(path,root) ;
		SdUtil.promot(ucs,path, "已将表描述["+root.getText()+"]数据导出到 "+path);
	}
	
	private void doExportForCat(AFpiUCService_I ucs, AFfrObjFactory objFct) {
		// The category comes from DtCMCG.ExcFct under "currentCat", and the top type under
		// "TopType". Only a non-null category without children is exported; any other selection
		// gets the leaf-node message.
		String tt = (String)DtCMCG.ExcFct.getAObj(String.class.getName(), "TopType", new Object[0]);
		PMStandardCodeNode cat = (PMStandardCodeNode)DtCMCG.ExcFct.getAObj(PMStandardCodeNode.class.getName(), "currentCat", new Object[0]);
		if(cat!=null&&!cat.hasChildren()){
			if (cat==null ){
				ucs.popInformationDialog("错误", "要导出的Cat不存在,请核实.");
				return;
			}

			String path = null;
			path=ucs.popDirectoryDialog("选择保存路径","D:");
			if(path==null) {
				return;
			}
			String sysName="";
			String ap="";
			String sysCode="";
			sysName=cat.getText();
			// ap comes from the category's root, while sysCode and sysName come from the category
			// node itself.
			ap=cat.gainRoot().getAp();
			sysCode=cat.getSC();
			try {
				WriteTamplet.writeExcelForTdCat(path, tt, ap, sysCode ,sysName) ;
				SdUtil.promot(ucs,path, "已将表描述["+sysName+"]数据导出到 "+path);
			} catch (Exception e) {
				ucs.popErrorDialog("错误提示", "导出表描述异常"+e.getMessage());
				e.printStackTrace();
			}
			return;
		}
		ucs.popInformationDialog("错误", "请选择叶子节点做全部导出!");
		
	}

	/**
	 * Applies the same root check as doExport and then passes the root to ExportParamToFile. Its
	 * exceptions go to doWork's outer handler.
	 */
	private void exportParm(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		PMTableDes root = (PMTableDes)(objFct.getAObj(rootClzName, "CurrentRoot",new Object[0]));
		if (root==null ||root.getText()==null || root.getText().equals("")){
			ucs.popInformationDialog("错误", "要导出的数据根节点不存在,或节点名称未定义，请核实.");
			return;
		}
		ExportParamToFile.doExportParam(root,ucs) ;
	}
	
	/**
	 * Unlike exportParm, failures are caught here and shown as an error dialog, so none reach
	 * doWork's handler.
	 */
	private void exportCatParm(AFpiUCService_I ucs) throws Exception {
		try {
		ExportParamToFile.doExportParam(ucs);
		}catch (Exception e) {
			ucs.popErrorDialog("错误提示", "导出参数异常:"+e.getMessage());
		}
	}

	/**
	 * Create SQL
	 * @throws Exception 
	 * 
	 */
	private void makeSQLAndSP(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		String createSQL = null; // Create SQL
		String procedures = null;	//Procedures Script
		String createIndex=null;	//Create Index
		
		// With the index flag set, only the index script is generated and stored. Otherwise the
		// CREATE script is generated, logged to a file and stored together with the procedure
		// script. Both script views are refreshed only when no early return was taken.
		PMTableDes root = (PMTableDes)( objFct.getAObj(rootClzName, "CurrentRoot",new Object[0]));
		if (root==null){
			return;
		}
		String DatabaseType = root.getDataBase();
		// A blank value, null and the literal string "null" all count as no database chosen.
		if(DatabaseType==null||DatabaseType.trim().equals("")||DatabaseType.trim().equals("null")){
			ucs.popInformationDialog("错误", "请选择一个数据库");
			return;
		}
		boolean isIndex =root.isIndex();
		SQLGenerator generator=new SQLGenerator(root.gainGUID(),DatabaseType);
		if(isIndex){
			createIndex = generator.generateIndex();
			root.setIndexSQL(createIndex);
		
		}else{
		createSQL = generator.generateCreateSQL();
		// A null script means SQLGenerator has no create-table generator for this database type.
		// In that case nothing is stored or refreshed.
		if(createSQL == null)
		{
			ucs.popInformationDialog("错误", "没有当前数据库的建表语句生成器");
			return;
		}
		// The log is written before the procedures are generated, so it exists even if procedure
		// generation throws.
		makeSQLLog(root,createSQL);
		procedures = generator.generateProcedures();
		root.setSql(createSQL);
		root.setProcedure(procedures);
		}
		ucs.refreshWV("SqlScript");
		ucs.refreshWV("ProcedureScript");
		return;
	}

	/**
	 * Executes the table's DDL through SQLExecutor. Only a true result shows the success box; a
	 * false one ends without a message.
	 */
	private void createTable( AFpiUCService_I ucs,  AFfrObjFactory objFct) throws Exception {
		PMTableDes root = (PMTableDes)( objFct.getAObj(rootClzName, "CurrentRoot",new Object[0]));
		if (root==null){
			return;
		}
		SQLExecutor  executor=new SQLExecutor(root);
		boolean isCreated = executor.createTable() ;
		if(isCreated){
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "", "表"+root.getSC()+"生成成功")  ;
		}
	}
	
	/**
	 * Follows the same pattern as createTable, for the index script.
	 */
	private void createIndex( AFpiUCService_I ucs,  AFfrObjFactory objFct) throws Exception {
		PMTableDes root = (PMTableDes)( objFct.getAObj(rootClzName, "CurrentRoot",new Object[0]));
		if (root==null){
			return;
		}
		SQLExecutor  executor=new SQLExecutor(root);
		boolean isCreated = executor.createIndex() ;
		if(isCreated){
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "", "索引"+root.getSC()+"生成成功")  ;
		}
	}

	private void createProcedure( AFpiUCService_I ucs,  AFfrObjFactory objFct) throws Exception {
		PMTableDes root = (PMTableDes)( objFct.getAObj(rootClzName, "CurrentRoot",new Object[0]));
		if (root==null){
			return;
		}
		SQLExecutor  executor=new SQLExecutor(root);
		
		// The result of createProcedures is not checked. Only exceptions reach the caller, which
		// shows them.
		executor.createProcedures() ;
		
	}

	
	/**
	 * Requests an edit lock on the current root through ParmFactory. Returns 1 when editing may go
	 * ahead and 0 otherwise.
	 */
	private  int editRequest( AFpiUCService_I ucs,  AFfrObjFactory objFct) throws Exception {
		ABTreeRoot_I root = (ABTreeRoot_I)(objFct.getAObj(rootClzName,"CurrentRoot", new Object[0]));
		if (root == null) {
			return 0;
		}
		ABTreeRoot_I r = null;
		try {
			// An exception is reported as a deleted or new file. If the user declines, the lock is
			// released and 0 is returned. If the user confirms, 1 is returned.
			r = ParmFactory.Factory.editFileRequest(root);
		} catch (Exception e) {
			if (!MessageDialog.openConfirm(null, "提示", "该参数文件已被删除或是新的参数文件，请确认！")) {
				ParmFactory.Factory.releaseLock(root);
				return 0;
			} else {
				System.out.println("->申请修改" + root.gainGUID() + "成功！");
				return 1;
			}
		}

		if (r == null) {
			MessageDialog.openInformation(null, "文件已锁", "申请失败：该参数文件正在被编辑或锁定文件失败");
			return 0;
		} else {

			System.out.println("->申请修改" + root.gainGUID() + "成功！");

		}
		// When the locked copy's save time differs from the local root's, the tree is reloaded
		// from storage and 0 is returned, so the user goes on with the fresh copy.
		if (r.getSaveTime() != root.getSaveTime()
				) {
			MessageDialog.openInformation(null, "文件过时", "该文件与本地文件不同步，需更新...");
			reReadRoot(ucs, objFct, r);
			return 0;
		}
		return 1;

	}
	
	/**
	 * Writes the CREATE script to <user.dir>/TableMng/SQLDataBase/<table GUID>, creating the
	 * directory when needed. An earlier log for the same table is replaced. Failures are only
	 * printed, so SQL generation continues.
	 */
	private void makeSQLLog(PMTableDes table,String SQL) {
		StringBuilder filePath = new StringBuilder();
		filePath.append(System.getProperty("user.dir")).append("/TableMng/SQLDataBase/");
		File file=new File(filePath.toString());
		if(!file.exists()) {
			boolean flg = file.mkdirs();
			if(!flg) {
				System.out.println("生成SQL语句，创建文件路径错误！");
				return;
			}
		}
		String fileName = table.gainGUID();
		filePath.append(fileName);
		PrintWriter writer=null;
		try {
			FileOutputStream fout=new FileOutputStream(filePath.toString());
			writer=new PrintWriter(fout);
			writer.write(SQL);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}finally {
			if(writer!=null) {
				writer.close();
			}
		}
		
		
		
	}
	
	/**
	 * Reads a fresh copy of the root by type, ap, system code and GUID. It swaps the copy into the
	 * STree input list at the entry with the same GUID, publishes it as "CurrentRoot" and
	 * refreshes the tree. If no entry matches, the list stays unchanged, but the new root still
	 * becomes current.
	 */
	private void reReadRoot(  AFpiUCService_I ucs, AFfrObjFactory objFct, ABTreeRoot_I root)
			throws Exception {
		if(root == null) {return;}
			ABTreeRoot_I newRoot = ParmFactory.Factory.read(root.getTT(), root.getAp(), root.getSysCode(), root.gainGUID());
			
			
			int index=-1;
			UBVDCtl ctl = ucs.getCtlDesByUseCode("SCPS", "STree");
			// The tree's input list is modified in place, so the refreshTree call below displays
			// the replaced entry.
			List<ABTreeRoot_I> list = (List)(((UBVDGUItree)ctl).gainIndata());
			for (ABTreeRoot_I r : list) {
				if (r.gainGUID().equals(newRoot.gainGUID())) {
					index = list.indexOf(r);
					break;
				}
			}
			if(index>=0) {
				list.set(index, newRoot);
			}
			
			objFct.sendObj(newRoot, "CurrentRoot");
				ucs.refreshTree("SCPS", "STree");
	}
	
	
	
	/**
	 * The trigger text is carried to the view in a new PMTableDes sent as "showTrigger". The
	 * current root itself is not changed.
	 */
	private  void creatTrigger( AFpiUCService_I ucs,  AFfrObjFactory objFct) {
		PMTableDes root = (PMTableDes)( objFct.getAObj(rootClzName, "CurrentRoot",new Object[0]));
		if (root==null){
			return;
		}
		
		String triggerStr = makeTrigger(root);
		PMTableDes triggerC = new PMTableDes();
		triggerC.setSql(triggerStr);
		objFct.sendObj(triggerC, "showTrigger");
		ucs.refreshWV("TriggerTabWV");
	}


	/**
	 * Builds the text of a row-level history trigger that copies every column into <table>_HIS,
	 * plus an OPT_TYPE flag of 'I', 'U' or 'D'. Insert and update use :new values, and delete uses
	 * :old values. Returns null when the root or its children list is null.
	 */
	private String makeTrigger(PMTableDes root) {
		if(root==null) {return null;}
		List colList = root.gainChildren();
		if(colList==null) {return null;}
		String cols=" (";
		String valuesIU="values (";
		String valuesD="values (";
		String pfix=":new.";
		String delFfix=":old.";
		String enter="\n";
		String blankSpace="\t\t";
		// Each column appends "name," to all three lists, so every list ends with a comma that the
		// OPT_TYPE column and the flag literal complete. For columns ID and NAME on table T, cols
		// is " (ID,NAME,OPT_TYPE) ", the insert values are "values (:new.ID,:new.NAME,'I');" and
		// the target is T_HIS.
		for(int i=0;i<colList.size();i++) {
			PMTableFieldDes currentF=(PMTableFieldDes)colList.get(i);
			cols+=currentF.getShowName()+",";
			valuesIU+=pfix+currentF.getShowName()+",";
			valuesD+=delFfix+currentF.getShowName()+",";
		}
		cols+="OPT_TYPE) "+enter;
		
		String tableName=root.getSC();
		// Both names keep a trailing space so they can be concatenated directly before the next
		// word.
		String triggerName=tableName+"_Tirg ";
		String hisTableName=tableName+"_HIS ";
		
		String triggerStr="create or replace trigger "+triggerName+enter;
				triggerStr+="after insert or update or delete on "+tableName+enter;
				triggerStr+="for each row "+enter;
				triggerStr+="declare "+enter;
				triggerStr+="-- local variables here "+enter;
				triggerStr+="begin  "+enter;
				triggerStr+="if inserting then  --when insert"+enter;
				triggerStr+=blankSpace+"insert into "+hisTableName+cols+blankSpace+valuesIU+"'I');"+enter;
				// "else if" opens a nested if here, which is why two "end if;" lines follow.
				triggerStr+="else if updating  then --when update "+enter;
				triggerStr+=blankSpace+"insert into "+hisTableName+cols+blankSpace+valuesIU+"'U');"+enter;
				triggerStr+="else  -- when delete"+enter;
				triggerStr+=blankSpace+"insert into "+hisTableName+cols+blankSpace+valuesD+"'D');"+enter;
				triggerStr+="end if; "+enter;
				triggerStr+="end if; "+enter;
				triggerStr+="end "+triggerName+";"+enter;
				
		return triggerStr;
	}


	/**
	 * Collects the current root and the input data of the SysTree control in view SysInfo, then
	 * hands both to SdUtil.moveParmPopWin. If either is missing, the method stops with an error
	 * dialog.
	 */
	private void moveParm(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		ABTreeRoot_I root=null;
		root=(ABTreeRoot_I)objFct.getAObj(rootClzName, "CurrentRoot",new Object[0]);
		if(root==null) {
			ucs.popErrorDialog("错误提示", "未能取得当前参数对象,请核实!");
			return;
		}
		UBVDGUItree treeDes=(UBVDGUItree)ucs.gainCtlByUseCode("SysInfo", "SysTree");
		if(treeDes==null) {
			ucs.popErrorDialog("错误提示", "未能取得当前参数系统Cat,请核实!");
			return;
		}
		Object parmCat=treeDes.gainIndata();

		SdUtil.moveParmPopWin(parmCat,root,ucs,objFct);
	}
	
	/**
	 * Takes the root stored under "UnSaveOrSave" in DcCG.ExcFct, marks it dirty and saves it
	 * through ParmFactory. The tree is refreshed only when save returns 0.
	 */
	private void doCancle(AFpiUCService_I ucs, AFfrObjFactory objFct) throws Exception {
		String clzName = (String) DcCG.ExcFct.getAObj(
		String.class.getName(), "UnSaveOrSave", new Object[0]);
		ABTreeRoot_I root=null;
		
		root = (ABTreeRoot_I) DcCG.ExcFct.getAObj(rootClzName, "UnSaveOrSave",
				new Object[0]);
		if(root == null) {
			return;
		}
		root.makeDirty();
		int rt = ParmFactory.Factory.save(root);
		if(rt != 0) {
			return;
		}
		ucs.refreshTree("SCPS", "STree");
	}
	
	private  void  refDbName() throws Exception {
		// Uses the fields set in doWork, not parameters, and delegates to DtUtil.refComb.
		DtUtil.refComb(ucs,  objFct);
	}
	
	/**
	 *   读取代码，并解析。
	 */
	private List<AFShowData> sds = new ArrayList<AFShowData>();
	private AFBindingData bd = new AFBindingData();
	private AFShowData sd = new AFShowData();
	
	@SuppressWarnings("unchecked")
	private void doReadCode(PMTableDes tableDes,String path)   {
		AFGuid go = ABPFUtility.gainGuidObj(tableDes.gainGUID());
		String id =go.getID();
		String ap =go.getAp();
		PMClzDesRoot root = (PMClzDesRoot)ParmFactory.Factory.getItemByGUID(ap+"#C"+id);
		if(root == null) {
			root = new PMClzDesRoot();
			root.setAp(ap);
			root.setSysCode(tableDes.getSysCode());
			root.setClazName(tableDes.getSC());
			root.setText(tableDes.getText());
		} else {
			root.removeAllChild();
		}
		try {
			File file = new File(path);
			// A relative path is resolved against the parent of the working directory, found by
			// cutting at the last backslash. For example, working directory C:\ws\app and path
			// src\A.java give C:\ws\src\A.java. Without any backslash, substring throws and the
			// generic error dialog appears.
			if(!file.isAbsolute()) {
				String f = (new File("")).getAbsolutePath();
				 
				f=f.substring(0, f.lastIndexOf('\\'));
				file=new File(f+"\\"+file);
			}
			// modifyCode parses into a fresh root and merges the differences through
			// DcUtils.compareAndUpdate. readCode parses straight into root.
			if(root.hasChildren()) {//修改文件
				modifyCode(ucs,objFct,file,root);
			}else {
				readCode(ucs,objFct,file,root);
			}
			// The save runs after either path. A parse exception skips the save and is shown by
			// its kind: IO, illegal argument or other.
			ParmFactory.Factory.save(root);
		} catch (IOException e) {
			MessageDialog.openError(null,"读取代码出现错误","IO错误："+e.getMessage());
		} catch(IllegalArgumentException e) {
			MessageDialog.openError(null,"读取代码出现错误","非法字符错误："+e.getMessage());
		} catch (Exception e) {
			MessageDialog.openError(null,"读取代码出现错误","错误："+e.getMessage());
			e.printStackTrace();
		}
	}
	private void modifyCode(AFpiUCService_I ucs,AFfrObjFactory objFct,File file,PMClzDesRoot root) throws Exception {
		PMClzDesRoot newRoot = new PMClzDesRoot();
		DcCodeParser cp = new DcCodeParser();
		cp.parse(file,newRoot);
		//比较两个BO是否有不同的地方。
		DcUtils.compareAndUpdate(root,newRoot);
		MessageDialog.openInformation(null,"读取代码","成功读取代码!\r"+"路径："+file.getPath());
	}
	private void readCode(AFpiUCService_I ucs,AFfrObjFactory objFct,File file,PMClzDesRoot root) throws Exception {
		DcCodeParser cp = new DcCodeParser();
		cp.parse(file,root);
		MessageDialog.openInformation(null,"读取代码","成功读取代码!\r"+"路径："+file.getPath());
	}
}
