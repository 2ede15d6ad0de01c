/*
 * Checks, against a repository folder made fresh for each test, three things: the codes
 * ParmFactory.save returns, the GUIDs that code-tree members get, and how AFfrObjFactory finds
 * objects stored under an instance name. The save test takes one root through a first save, an
 * unchanged save and a changed save. It then runs conflicts with a second factory instance that
 * acts as another session, and switches the parm.user property to act as another user.
 */
package ADM.Factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import AF.rf.AFfrObjFactory;
import ADM.po.PMTreeRoot;
import cn.sgi.pf.ParmFactory;

/** The rules the designer jobs rest on: repository save codes, GUIDs and object-factory look-ups. */
public class RepositoryRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void repository() {
		// Runs before every test, so each test's saves land in its own empty temporary repository
		// and never see files written by another test.
		System.setProperty("parm.repo", tmp.getRoot().getPath());
	}

	@After
	public void user() {
		// Clears the other-user setting even when a test fails partway through, so a later test
		// never runs as someone else.
		System.clearProperty("parm.user");
	}

	private static PMStandardCodeRoot root(String id) {
		PMStandardCodeRoot r = new PMStandardCodeRoot();
		r.setAp("csp");
		r.setID(id);
		r.setSysCode("comm");
		return r;
	}

	@Test
	public void saveCodes() throws Exception {
		ParmFactory f = ParmFactory.Factory;
		// Expected codes, traced: an empty ID gives 2, a first save of "kind" gives 0, saving it
		// again unchanged gives 1, saving it after a text change gives 0, and a new object that
		// reuses the saved ID "kind" gives 2.
		assertEquals(2, f.save(root("")));
		PMStandardCodeRoot r = root("kind");
		assertEquals(0, f.save(r));
		assertEquals(1, f.save(r));
		r.setText("种类");
		assertEquals(0, f.save(r));
		assertEquals(0, f.save(root("0#DB")));
		assertEquals(2, f.save(root("kind")));

		// The second factory reads the saved root and saves a change, so the first factory's copy
		// is now stale; saving that copy is expected to return -8.
		ABParmFactory otherSession = new ABParmFactory();
		PMStandardCodeRoot other = (PMStandardCodeRoot) otherSession.getItem("csp#SCkind");
		other.makeDirty();
		assertEquals(0, otherSession.save(other));
		r.makeDirty();
		assertEquals(-8, f.save(r));

		// While another user holds the edit lock, the first factory's edit request returns null
		// and its save returns -7; once the file has been unlocked and deleted, the save returns
		// -6.
		System.setProperty("parm.user", "someone-else");
		otherSession.editFileRequest(other);
		System.clearProperty("parm.user");
		assertNull(f.editFileRequest(r));
		assertEquals(-7, f.save(r));

		System.setProperty("parm.user", "someone-else");
		otherSession.releaseLock(other);
		assertEquals(0, otherSession.delete(other));
		System.clearProperty("parm.user");
		assertEquals(-6, f.save(r));
	}

	@Test
	public void guidsNameRootsAndMembersByPath() {
		PMStandardCodeRoot r = root("area");
		PMStandardCodeNode bj = new PMStandardCodeNode(r, "北京市", null);
		bj.setSC("11");
		PMStandardCodeNode dc = new PMStandardCodeNode(bj, "东城区", null);
		dc.setSC("1101");
		// GUID traced: the root's ap "csp", "#", the type "SC" and the ID "area" give
		// "csp#SCarea"; the codes of the nested members follow after a comma, joined by a
		// backtick.
		assertEquals("csp#SCarea,11`1101", dc.getGUID());
		assertEquals(0, ParmFactory.Factory.save(r));
		assertSame(dc, ParmFactory.Factory.getItemByGUID("csp#SCarea,11`1101"));
		// The root saved through ParmFactory.Factory is expected to come back as the same instance
		// from ABParmFactory.getFactory().
		assertSame(r, ABParmFactory.getFactory().getItemByGUID("csp#SCarea"));
		assertNull(ParmFactory.Factory.getItemByGUID("csp#SCarea,12"));
		assertEquals(1, ParmFactory.Factory.getAllInSys("SC", "csp", "comm").size());
	}

	@Test
	public void objectFactoryLooksUpByClassAndInstanceName() {
		AFfrObjFactory objFct = new AFfrObjFactory();
		PMStandardCodeRoot r = root("a");
		objFct.sendObj(r, "CurrentRoot");
		objFct.sendObj("ROOT", "G@currentNodeType");
		// A look-up matches when the class name is the object's own class or a superclass of it
		// (PMTreeRoot). It does not match a sibling class or a different instance name, and after
		// removeObj, or with a null class name, it returns null.
		assertSame(r, objFct.getAObj(PMStandardCodeRoot.class.getName(), "CurrentRoot"));
		assertSame(r, objFct.getAObj(PMTreeRoot.class.getName(), "CurrentRoot"));
		assertNull(objFct.getAObj(PMStandardCodeRoot.class.getName(), "SCCurrentRoot"));
		assertNull(objFct.getAObj(PMStandardCodeNode.class.getName(), "CurrentRoot"));
		assertEquals("ROOT", objFct.getAObj(String.class.getName(), "G@currentNodeType"));
		objFct.removeObj(PMStandardCodeRoot.class.getName(), "CurrentRoot");
		assertNull(objFct.getAObj(PMStandardCodeRoot.class.getName(), "CurrentRoot"));
		assertNull(objFct.getAObj(null, "CurrentRoot"));
	}
}
