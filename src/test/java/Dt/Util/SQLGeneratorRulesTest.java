/*
 * Checks that SQLGenerator refuses invalid table descriptions with set messages, and that the
 * scripts it builds for MySQL follow the columns given. The table helper builds a description with
 * code T from compact column specs. Because it sets the column fields by reflection, each test
 * controls exactly which flags are on.
 */
package Dt.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import ADM.TD.PMTableDes;
import ADM.TD.PMTableFieldDes;
import UB.pub.UBUtility;

/** The table checks and the MySQL scripts of the table designer's SQL generator. */
public class SQLGeneratorRulesTest {
	/**
	 * Every column gets length 20. The key, null and identity flags come from contains() on the
	 * whole spec, so their order after the type does not matter.
	 */
	private static PMTableDes table(String... columns) throws Exception {
		PMTableDes td = new PMTableDes();
		td.setSC("T");
		td.setText("表");
		for (String c : columns) {
			// name:type[:key][:null][:identity]
			String[] p = c.split(":");
			PMTableFieldDes f = new PMTableFieldDes();
			f.setParent(td);
			td.addChilder(f);
			// The fields are written by reflection through UBUtility.field, with no setters, so
			// the values reach the generator exactly as given.
			UBUtility.field(PMTableFieldDes.class, "ShowName").set(f, p[0]);
			UBUtility.field(PMTableFieldDes.class, "DatabaseType").set(f, p[1]);
			UBUtility.field(PMTableFieldDes.class, "Length").set(f, "20");
			UBUtility.field(PMTableFieldDes.class, "CanFlag").set(f, c.contains(":key"));
			UBUtility.field(PMTableFieldDes.class, "CanNull").set(f, c.contains(":null"));
			UBUtility.field(PMTableFieldDes.class, "Identity").set(f, c.contains(":identity"));
		}
		return td;
	}

	/**
	 * Passes only if the constructor throws an exception whose message is exactly the expected
	 * text; if the table is accepted, the test fails with the reason in its message.
	 */
	private static void refused(PMTableDes td, String type, String why) {
		try {
			new SQLGenerator(td, type);
			fail("accepted: " + why);
		} catch (Exception e) {
			assertEquals(why, e.getMessage());
		}
	}

	@Test
	public void aTableBreakingARuleIsRefused() throws Exception {
		// One rule per line: two key columns, a key column that may be null, an identity column of
		// type varchar, a repeated column name, and an unsupported database type.
		refused(table("a:int:key", "b:int:key"), "MySQL", "主键列只能有一个");
		refused(table("a:int:key:null"), "MySQL", "主键列不可为空");
		refused(table("a:varchar:identity"), "MySQL", "标识列的数据类型错误");
		refused(table("a:int", "a:int"), "MySQL", "列名必须唯一");
		refused(table("a:int"), "DB2", "数据库类型不支持");
	}

	@Test
	public void mySqlScriptsFollowTheColumns() throws Exception {
		SQLGenerator g = new SQLGenerator(table("id:int:key:identity", "name:varchar:null"), "MySQL");
		// Traced: int prints with no length and varchar takes the 20 as varchar(20); the identity
		// key column is not null and auto_increment; the key constraint is named PK_ plus the
		// table code.
		assertEquals("create table `T`(\r\n`id` int not null auto_increment,\r\n`name` varchar(20) null,\r\n"
				+ "constraint PK_T primary key (`id`))", g.generateCreateSQL());
		// the identity column is filled by the database, so adding leaves it out
		assertTrue(g.generateAddPro(), g.generateAddPro().contains("CREATE PROCEDURE TAdd(IN p_name varchar(20))"));
		assertTrue(g.generateUpPro(), g.generateUpPro().contains("UPDATE `T` SET `name` = p_name WHERE `id` = p_id;"));
		assertEquals("create index IX_T on T (id)", g.generateIndex());
	}

	@Test
	public void aTableWithoutAKeyGetsNoKeyedProcedureAndAnIndexOnAllColumns() throws Exception {
		SQLGenerator g = new SQLGenerator(table("a:int", "b:varchar"), "MySQL");
		// A table with no key gets empty strings instead of the delete and query-by-key
		// procedures.
		assertEquals("", g.generateDelPro());
		assertEquals("", g.generateQryByKeyPro());
		assertEquals("create index IX_T on T (a,b)", g.generateIndex());
		// SQL Server's script marks a column null only when it may be
		assertTrue(new SQLGenerator(table("a:int:key", "b:int:null"), "SqlServer").generateCreateSQL()
				.contains("[a] int not null,\r\n[b] int null,"));
	}
}
