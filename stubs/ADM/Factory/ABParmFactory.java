// Stand-in for the platform's parameter repository (ADM.Factory.ABParmFactory, reached as
// ABParmFactory.getFactory() and cn.sgi.pf.ParmFactory.Factory). Each root is kept as XStream XML
// in the folder named by the system property "parm.repo": <repo>/<ap>/<TT>/<GUID>.xml, with the
// saved versions under <repo>/.history/<GUID>/, published copies under <repo>/.issued/ and edit
// locks as <GUID>.xml.lock files naming their owner (system property "parm.user", else the OS
// user). Roots read once stay in memory, so every caller edits the same live instance.
package ADM.Factory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.thoughtworks.xstream.XStream;

import ADM.md.PMClzDesRoot;
import ADM.md.PMHistoryRoot;
import ADM.po.PMTreeElement_B;
import cn.sgi.pf.ParmFactory;
import sgi.basePi.ABTreeRoot_I;
import sgi.basePo.ABTreeElement_B;

public class ABParmFactory {
	/** The root that maps class IDs (member SC) to class names (member Code). */
	public static final String CID_ROOT = "sys#SC0cid";

	private final XStream xs = AF.ut.AFUtility.xstream();
	private final Map<String, ABTreeRoot_I> cache = new HashMap<String, ABTreeRoot_I>();
	private File cachedRepo;
	private long lastId;

	public static ABParmFactory getFactory() {
		return ParmFactory.Factory;
	}

	/** The repository folder; when the setting names another folder, the roots in memory are dropped. */
	private File repo() {
		File repo = new File(System.getProperty("parm.repo", "repo"));
		if (!repo.equals(cachedRepo)) {
			cache.clear();
			cachedRepo = repo;
		}
		return repo;
	}

	private static String owner() {
		return System.getProperty("parm.user", System.getProperty("user.name"));
	}

	private File fileOf(String ap, String tt, String guid) {
		return new File(repo(), ap + "/" + tt + "/" + guid + ".xml");
	}

	private File fileOf(ABTreeRoot_I root) {
		return fileOf(root.getAp(), root.getTT(), root.gainGUID());
	}

	/** The file of a root GUID, whatever its TT; null if there is none. */
	private File findFile(String guid) {
		int i = guid.indexOf('#');
		if (i < 0) {
			return null;
		}
		File[] tts = new File(repo(), guid.substring(0, i)).listFiles(File::isDirectory);
		for (File tt : tts == null ? new File[0] : tts) {
			File f = new File(tt, guid + ".xml");
			if (f.isFile()) {
				return f;
			}
		}
		return null;
	}

	private Object load(File f) {
		try {
			return xs.fromXML(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void write(File f, Object o) throws IOException {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), xs.toXML(o).getBytes(StandardCharsets.UTF_8));
	}

	/** The root by its GUID, the live instance; null if unknown. */
	public Object getItem(String guid) {
		if (guid == null) {
			return null;
		}
		repo();
		ABTreeRoot_I root = cache.get(guid);
		if (root == null) {
			File f = findFile(guid);
			if (f == null) {
				return null;
			}
			root = (ABTreeRoot_I) load(f);
			cache.put(guid, root);
		}
		return root;
	}

	/** A root ("ap#TTID") or a member ("ap#TTID,path") by GUID; null if unknown. */
	public PMTreeElement_B getItemByGUID(String guid) {
		if (guid == null) {
			return null;
		}
		int comma = guid.indexOf(',');
		Object root = getItem(comma < 0 ? guid : guid.substring(0, comma));
		if (comma < 0 || root == null) {
			return (PMTreeElement_B) root;
		}
		return (PMTreeElement_B) ((ABTreeElement_B) root).gainMember(guid.substring(comma + 1));
	}

	/** All roots of type tt in app ap whose sysCode is sysCode. */
	public List getAllInSys(String tt, String ap, String sysCode) {
		List<ABTreeRoot_I> roots = allOf(tt, ap);
		roots.removeIf(r -> sysCode == null || !sysCode.equals(r.getSysCode()));
		return roots;
	}

	/** All stored roots of type tt in app ap, by GUID. */
	private List<ABTreeRoot_I> allOf(String tt, String ap) {
		List<ABTreeRoot_I> roots = new ArrayList<ABTreeRoot_I>();
		File[] files = new File(repo(), ap + "/" + tt).listFiles((d, n) -> n.endsWith(".xml"));
		if (files == null) {
			return roots;
		}
		Arrays.sort(files);
		for (File f : files) {
			ABTreeRoot_I root = (ABTreeRoot_I) getItem(f.getName().substring(0, f.getName().length() - 4));
			if (root != null) {
				roots.add(root);
			}
		}
		return roots;
	}

	/** A fresh copy from storage, which becomes the live instance. */
	public ABTreeRoot_I read(String tt, String ap, String sysCode, String guid) {
		File f = fileOf(ap, tt, guid);
		if (!f.isFile()) {
			return null;
		}
		ABTreeRoot_I root = (ABTreeRoot_I) load(f);
		cache.put(guid, root);
		return root;
	}

	/** The stored copy of a root, without touching the live one; null if never saved. */
	public ABTreeRoot_I readStored(ABTreeRoot_I root) {
		File f = fileOf(root);
		return f.isFile() ? (ABTreeRoot_I) load(f) : null;
	}

	/** A new ID, unique in this repository, starting with a lower-case letter. */
	public synchronized String getGUID(String tt) {
		lastId = Math.max(lastId + 1, System.currentTimeMillis());
		return "n" + Long.toString(lastId, 36);
	}

	/** The next key of the named sequence, kept in the repository folder (.seq/<name>): 1, 2, 3... */
	public synchronized long getPKey(String seq) {
		File f = new File(repo(), ".seq/" + seq);
		try {
			long next = f.isFile() ? Long.parseLong(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim()) + 1 : 1;
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), Long.toString(next).getBytes(StandardCharsets.UTF_8));
			return next;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Saves the root: 0 saved; 1 not modified; 2 GUID invalid or already used by another root;
	 * -1 write failed; -6 the file this root was read from or saved to was deleted (a root made
	 * from another and given a GUID never stored saves as new); -7 locked by another user; -8
	 * stored by someone else since this copy was read.
	 */
	public int save(ABTreeRoot_I root) {
		String id = root.getID();
		if (id == null || id.isEmpty() || root.getAp() == null || !id.matches("[A-Za-z0-9_#]+")) {
			return 2;
		}
		ABTreeElement_B r = (ABTreeElement_B) root;
		File f = fileOf(root);
		if (lockedByOther(f)) {
			return -7;
		}
		Object holder = getItem(root.gainGUID());
		if (holder != null && holder != root) {
			return 2;
		}
		if (!root.isNew() && holder == root) {
			if (!f.isFile()) {
				return -6;
			}
			ABTreeRoot_I stored = (ABTreeRoot_I) load(f);
			if (stored.getSaveTime() != root.getSaveTime()) {
				return -8;
			}
			// Unchanged: not marked edited, and the same as the stored copy (members added or
			// removed, or a list changed in place, count as changes).
			if (!r.isDirty() && xs.toXML(stored).equals(xs.toXML(root))) {
				return 1;
			}
		}
		long before = root.getSaveTime();
		boolean wasNew = root.isNew();
		Date now = new Date();
		if (root.getCDate() == null) {
			r.setCDate(now);
		}
		r.setMDate(now);
		root.setSaveTime(Math.max(before + 1, now.getTime()));
		r.setNew(false);
		r.setDirty(false);
		try {
			write(f, root);
			write(new File(repo(), ".history/" + root.gainGUID() + "/" + root.getSaveTime() + ".xml"), root);
		} catch (IOException e) {
			root.setSaveTime(before);
			r.setNew(wasNew);
			r.setDirty(true);
			return -1;
		}
		cache.put(root.gainGUID(), root);
		return 0;
	}

	/** Removes the stored root; the live one counts as new again. 0 done, -1 failed. */
	public int delete(ABTreeRoot_I root) {
		File f = fileOf(root);
		if (f.isFile() && !f.delete()) {
			return -1;
		}
		new File(f.getPath() + ".lock").delete();
		cache.remove(root.gainGUID());
		((ABTreeElement_B) root).setNew(true);
		return 0;
	}

	public void deleteByGuid(String guid) {
		Object root = getItem(guid);
		if (root != null) {
			delete((ABTreeRoot_I) root);
		}
	}

	private static String lockOwner(File f) {
		File lock = new File(f.getPath() + ".lock");
		try {
			return lock.isFile() ? new String(Files.readAllBytes(lock.toPath()), StandardCharsets.UTF_8) : null;
		} catch (IOException e) {
			return null;
		}
	}

	private static boolean lockedByOther(File f) {
		String holder = lockOwner(f);
		return holder != null && !holder.equals(owner());
	}

	/**
	 * Locks the root for editing by this user and gives the stored copy (callers compare its save
	 * time); null when another user holds the lock. Throws when the root was never saved or its
	 * file was deleted.
	 */
	public ABTreeRoot_I editFileRequest(ABTreeRoot_I root) throws Exception {
		File f = fileOf(root);
		if (root.isNew() || !f.isFile()) {
			throw new Exception("参数文件不存在: " + root.gainGUID());
		}
		if (lockedByOther(f)) {
			return null;
		}
		Files.write(new File(f.getPath() + ".lock").toPath(), owner().getBytes(StandardCharsets.UTF_8));
		return (ABTreeRoot_I) load(f);
	}

	public void releaseLock(ABTreeRoot_I root) {
		File f = fileOf(root);
		if (owner().equals(lockOwner(f))) {
			new File(f.getPath() + ".lock").delete();
		}
	}

	/** Publishes the stored root: 0 done, -1 when it was never saved or the copy failed. */
	public int doIssue(ABTreeRoot_I root) {
		File f = fileOf(root);
		if (!f.isFile()) {
			return -1;
		}
		try {
			write(new File(repo(), ".issued/" + root.getAp() + "/" + root.gainGUID() + ".xml"), load(f));
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	/** The saved versions of a root, oldest first, as history rows. */
	public List gainAllHistoryPams(String sysCode, String guid) {
		List<PMHistoryRoot> rows = new ArrayList<PMHistoryRoot>();
		File[] files = new File(repo(), ".history/" + guid).listFiles();
		if (files == null) {
			return rows;
		}
		Arrays.sort(files);
		for (File f : files) {
			rows.add(new PMHistoryRoot((ABTreeRoot_I) load(f)));
		}
		return rows;
	}

	/** The file of a root's side entry (e.g. "blocks"), beside the root's own file. */
	private File sideFile(ABTreeRoot_I root, String name) {
		return new File(fileOf(root).getPath() + "." + name);
	}

	/** Saves the root (as save(root) does, with its codes) and keeps the object with it as its side entry name. */
	public int save(ABTreeRoot_I root, Object obj, String name) {
		int rt = save(root);
		try {
			if (rt == 0) {
				write(sideFile(root, name), obj);
			}
			return rt;
		} catch (IOException e) {
			return -1;
		}
	}

	/** The root's side entry name; null if there is none. */
	public Object read(ABTreeRoot_I root, String name) {
		File f = sideFile(root, name);
		return f.isFile() ? load(f) : null;
	}

	/** Removes the root's side entry name. 0 done, -1 failed. */
	public int delete(ABTreeRoot_I root, String name) {
		File f = sideFile(root, name);
		return !f.exists() || f.delete() ? 0 : -1;
	}

	/**
	 * The class name of a class ID: a platform class registered in the class-ID root, else the
	 * class that the class description with this GUID describes; null if unknown.
	 */
	public String getClzNameByCID(String cid) {
		PMTreeElement_B e = getItemByGUID(CID_ROOT + "," + cid);
		if (e != null) {
			return e.getCode();
		}
		Object c = getItem(cid);
		return c instanceof PMClzDesRoot ? ((PMClzDesRoot) c).getClzName() : null;
	}

	/** The class ID of a class name, the inverse of getClzNameByCID; null if unknown. */
	public String getCIDbyClzName(String clz) {
		if (clz == null) {
			return null;
		}
		ABTreeElement_B cids = (ABTreeElement_B) getItem(CID_ROOT);
		for (Object e : cids == null ? new ArrayList<Object>() : cids.gainChildren()) {
			if (clz.equals(((PMTreeElement_B) e).getCode())) {
				return ((PMTreeElement_B) e).getSC();
			}
		}
		File[] apps = repo().listFiles(File::isDirectory);
		for (File app : apps == null ? new File[0] : apps) {
			for (ABTreeRoot_I c : allOf("C", app.getName())) {
				if (clz.equals(((PMClzDesRoot) c).getClzName())) {
					return c.gainGUID();
				}
			}
		}
		return null;
	}

	/** The class a data-show description describes: that of the class description of the same ID. */
	public String getClzNameByDSD(String dsdGuid) {
		return getClzNameByCID(dsdGuid.replaceFirst("#DSD", "#C"));
	}
}
