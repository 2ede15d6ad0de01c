/*
 * Builds database objects for one table description: createTable and createIndex run the
 * description's table and index SQL through DBOCreator. createProcedures generates the stored
 * procedures for the table. For each procedure it asks DBOOperator whether one already exists, has
 * the user confirm an overwrite in an SWT dialog, deletes the old one, then creates the new one
 * and reports the result in another dialog. createProcedures needs a non-blank procedure script
 * and the table already present in its database. The SelectAll and Add procedures are built on
 * every successful run; Delete, Update and SelectByKey are built only when the table has a primary
 * key.
 */
package cn.landerex.util;

import ADM.TD.PMTableDes;
import ADM.co.PMCoRoot;

import cn.sgi.dao.DBOCreator;

import java.sql.SQLException;

import org.eclipse.jface.dialogs.MessageDialog;

import pub.DBOOperator;

public class SQLExecutor {

	/**
	 * Table description that every method reads its GUID, database, short code and SQL scripts
	 * from.
	 */
	private PMTableDes Table;
	/**
	 * Used for existence checks and for deleting existing tables and procedures.
	 */
	private DBOOperator DBOoper;
	/**
	 * Used to run every creation statement: table, index and each stored procedure.
	 */
	private DBOCreator DBOcreator;

	public SQLExecutor(PMTableDes table) throws Exception {
		this.Table = table;
		this.DBOoper = new DBOOperator();
		this.DBOcreator = new DBOCreator();
	}

	/**
	 * A SQLException from the creator is rethrown as a plain Exception with a fixed message, so
	 * the cause is not attached; any other exception propagates unchanged.
	 */
	public boolean createTable() throws Exception {
		String createSql = Table.getSql();
		boolean isTableExist = false;

		// 表已存在时，确认后删除原表
		if (isTableExist) {
			boolean del;
			del = this.confirmDelTable();
			if (!(del))
				return false;
			else
				DBOoper.deleteTable(Table.gainGUID(), Table.getDataBase());
		}
		try {
			PMCoRoot root = DBOOperator.DBCORoot;
			DBOcreator
					.createTable(Table.gainGUID(), Table.getDataBase(), createSql);
			return true;
		} catch (SQLException e) {
			throw new Exception("建表脚本语句有误");
		}

	}

	/**
	 * Any failure is printed and turned into false, so callers learn only whether the index was
	 * created, not why it failed.
	 */
	public boolean createIndex() {
		String createSql = Table.getIndexSQL();

		try {
			DBOcreator.createIndex(Table.getDataBase(), createSql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Order matters: blank or whitespace-only scripts are rejected first, then the table's
	 * existence is checked. Only after both checks are any procedures touched. A failure while
	 * checking or deleting an old procedure throws and skips the remaining procedures. A failed
	 * creation only shows a dialog, and the sequence continues.
	 */
	public void createProcedures() throws Exception{
		String procedure = Table.getProcedure();
		//判断存储过程脚本是否已生成，为空则抛出异常。
		if (procedure == null||procedure.trim().equals("")) {
			throw new Exception("数据库脚本还未生成");
		} else {
			boolean isTableExist = DBOoper.isTableExist(Table.gainGUID(), Table
					.getDataBase());
			//判断表在数据库是否已经存在，不存在则抛出异常。
			if (!isTableExist) {
				throw new Exception("数据库中无对应表，请先建表");
			}
			
			//判断是否存在存储过程，存在则确认后删除并重建存储过程。
			//1、检索所有表格内容，select * from 表名
			this.createQryPro();
			//2、增加一条记录，insert into table 表名字段名 values（各个字段对应的值）
			this.createAddPro();
			// Delete, Update and SelectByKey all address a row by its key, so they are skipped for
			// tables without one.
			boolean hasPK = Table.hasPK();
			if (hasPK) {
				//3、删除等于主键值的记录
				this.createDelPro();
				//4、修改某一记录的字段值
				this.createUpPro();
				//5、检索等于主键值的记录
				this.createQryByKeyPro();
			}

		}
	}
	
	/**
	 * 建立添加的存储过程
	 * @throws Exception
	 */
	private void createAddPro() throws Exception{
		// For a short code "Emp" this gives "EmpAdd". Here the name is used only in dialog text;
		// existence checks, deletion and creation are all keyed by GUID and database.
		String tableName = Table.getSC();
		String proName = tableName + "Add";
		//判断是否存在存储过程，存在则确认后删除并重建存储过程。
		try {
			// One catch covers both the existence check and the deletion, so a failing check is
			// also reported as a failed deletion. If the user declines, the method returns and the
			// old procedure is kept.
			boolean isProExist = DBOoper.isProAddExist(Table.gainGUID(), Table.getDataBase());
			if (isProExist) {
				boolean del = this.confirmDelPro(proName);
				//取消继续进行
				if (!del) 
					return;
				//删除原存在的存储过程
				DBOoper.deleteAddPro(Table.gainGUID(),Table.getDataBase());
			}
		} catch (Exception e) {
			throw new Exception("删除原存储过程失败");
		}	
		
		//建立新的存储过程
		try {
			// A creation failure shows a dialog and is not rethrown, so createProcedures goes on
			// to the next procedure.
			DBOcreator.createSPAdd(Table.gainGUID(),Table.getDataBase());	
			MessageDialog.openInformation(null, "消息", "存储过程"+proName+"创建成功");
		} catch (Exception e) {
			MessageDialog.openInformation(null, "消息", "存储过程"+proName+"创建失败");
		}	
	}
	
	/**
	 * 建立删除的存储过程
	 * @throws Exception
	 */
	private void createDelPro() throws Exception{
		// Same check, confirm, delete and create steps as createAddPro, applied to the "Delete"
		// procedure.
		String tableName = Table.getSC();
		String proName = tableName + "Delete";
		//判断是否存在存储过程，存在则确认后删除并重建存储过程。
		try {
			boolean isProExist = DBOoper.isProDelExist(Table.gainGUID(), Table.getDataBase());
			if (isProExist) {
				boolean del = this.confirmDelPro(proName);
				//取消继续进行
				if (!del) 
					return;
				//删除原存在的存储过程
				DBOoper.deleteDelPro(Table.gainGUID(),Table.getDataBase());
			}
		} catch (Exception e) {
			throw new Exception("删除原存储过程失败");
		}	
		
		//建立新的存储过程
		try {
			DBOcreator.createSPDelete(Table.gainGUID(),Table.getDataBase());	
			MessageDialog.openInformation(null, "消息", "存储过程"+proName+"创建成功");
		} catch (Exception e) {
			MessageDialog.openInformation(null, "消息", "存储过程"+proName+"创建失败");
		}	
	}
	
	/**
	 * 建立更新的存储过程
	 * @throws Exception
	 */
	private void createUpPro() throws Exception{
		// Same steps as createAddPro, applied to the "Update" procedure.
		String tableName = Table.getSC();
		String proName = tableName + "Update";
		//判断是否存在存储过程，存在则确认后删除并重建存储过程。
		try {
			boolean isProExist = DBOoper.isProUpExist(Table.gainGUID(), Table.getDataBase());
			if (isProExist) {
				boolean del = this.confirmDelPro(proName);
				//取消继续进行
				if (!del) 
					return;
				//删除原存在的存储过程
				DBOoper.deleteUpPro(Table.gainGUID(),Table.getDataBase());
			}
		} catch (Exception e) {
			throw new Exception("删除原存储过程失败");
		}	
		
		//建立新的存储过程
		try {
			DBOcreator.createSPUpdate(Table.gainGUID(),Table.getDataBase());	
			MessageDialog.openInformation(null, "消息", "存储过程"+proName+"创建成功");
		} catch (Exception e) {
			MessageDialog.openInformation(null, "消息", "存储过程"+proName+"创建失败");
		}	
	}
	
	/**
	 * 建立全部检索的存储过程
	 * @throws Exception
	 */
	private void createQryPro() throws Exception{
		// Same steps as createAddPro for "SelectAll", which createProcedures builds first.
		String tableName = Table.getSC();
		String proName = tableName + "SelectAll";
		//判断是否存在存储过程，存在则确认后删除并重建存储过程。
		try {
			boolean isProExist = DBOoper.isProQryExist(Table.gainGUID(), Table.getDataBase());
			if (isProExist) {
				boolean del = this.confirmDelPro(proName);
				//取消继续进行
				if (!del) 
					return;
				//删除原存在的存储过程
				DBOoper.deleteQryPro(Table.gainGUID(),Table.getDataBase());
			}
		} catch (Exception e) {
			throw new Exception("删除原存储过程失败");
		}	
		
		//建立新的存储过程
		try {
			DBOcreator.createSPSelectAll(Table.gainGUID(),Table.getDataBase());	
			MessageDialog.openInformation(null, "消息", "存储过程"+proName+"创建成功");
		} catch (Exception e) {
			MessageDialog.openInformation(null, "消息", "存储过程"+proName+"创建失败");
		}	
	}
	
	/**
	 * 建立按主键检索的存储过程
	 * @throws Exception
	 */
	private void createQryByKeyPro() throws Exception{
		// Same steps as createAddPro, applied to the "SelectByKey" procedure.
		String tableName = Table.getSC();
		String proName = tableName + "SelectByKey";
		//判断是否存在存储过程，存在则确认后删除并重建存储过程。
		try {
			boolean isProExist = DBOoper.isProQryByKeyExist(Table.gainGUID(), Table.getDataBase());
			if (isProExist) {
				boolean del = this.confirmDelPro(proName);
				//取消继续进行
				if (!del) 
					return;
				//删除原存在的存储过程
				DBOoper.deleteQryByKeyPro(Table.gainGUID(),Table.getDataBase());
			}
		} catch (Exception e) {
			throw new Exception("删除原存储过程失败");
		}	
		
		//建立新的存储过程
		try {
			DBOcreator.createSPSelectByKey(Table.gainGUID(),Table.getDataBase());	
			MessageDialog.openInformation(null, "消息", "存储过程"+proName+"创建成功");
		} catch (Exception e) {
			MessageDialog.openInformation(null, "消息", "存储过程"+proName+"创建失败");
		}	
	}
	
	/**
	 * Opens a confirm dialog with no parent shell and returns true only if the user accepts.
	 */
	private boolean confirmDelTable(){
		String tableName = Table.getSC();
		boolean del = MessageDialog.openConfirm(null,"确认删除","表名重复！！！您确定要覆盖原数据库的"+tableName+"表吗?这样会导致原表数据丢失。");
		return del;		
	}
	
	/**
	 * Shared by all five procedure builders; returning false makes the caller keep the existing
	 * procedure.
	 */
	private boolean confirmDelPro(String proName){
		boolean del = MessageDialog.openConfirm(null,"确认删除","存储过程名重复！！！确定要覆盖原数据库的"+proName+"存储过程吗?");
		return del;		
	}
	

}
