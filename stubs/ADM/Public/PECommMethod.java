// Stand-in for the platform's ADM.Public.PECommMethod: the session's registry of changed
// (edited, unsaved) and saved roots, the root being edited, and the ID rule of saving. A changed
// root leaves the registry once it is saved or reverted (no longer dirty). It also keeps a recorder
// of snapshots to step back and forth through (undo and redo).
package ADM.Public;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;
import sgi.basePo.ABTreeElement_B;

public class PECommMethod {
	private static final List<ABTreeRoot_I> changed = new ArrayList<ABTreeRoot_I>();
	private static final List<ABTreeRoot_I> saved = new ArrayList<ABTreeRoot_I>();
	private static final List<Object> recorder = new ArrayList<Object>();
	private static int recorded = -1;
	private static ABTreeRoot_I active;

	/** True when the root's ID starts with an upper-case letter. */
	public static boolean isFirstLetterCapital(ABTreeRoot_I root) {
		String id = root.getID();
		return id != null && !id.isEmpty() && Character.isUpperCase(id.charAt(0));
	}

	/** The roots edited and not saved, a list of their own for the caller. */
	public static List gainChangedRoot() {
		changed.removeIf(r -> !((ABTreeElement_B) r).isDirty());
		return new ArrayList<ABTreeRoot_I>(changed);
	}

	public static void removeChangedRoot(ABTreeRoot_I root) {
		changed.remove(root);
	}

	public static void registerChangedRoot(ABTreeRoot_I root) {
		if (!changed.contains(root)) {
			changed.add(root);
		}
	}

	/** Marks the root as the one being edited: the host lists it as changed when a view is edited. */
	public static void registerActiveRoot(ABTreeRoot_I root) {
		active = root;
	}

	public static ABTreeRoot_I gainActiveRoot() {
		return active;
	}

	/** Lists the root as saved in this session. */
	public static void registerSavedRoot(ABTreeRoot_I root) {
		saved.remove(root);
		saved.add(root);
	}

	public static List gainSavedRoot() {
		return saved;
	}

	/** Empties the recorder. */
	public static void initRecorder() {
		recorder.clear();
		recorded = -1;
	}

	/** Records a copy of o as the latest snapshot; the snapshots undone before it are dropped. */
	public static void putObjToRecorder(Object o) {
		recorder.subList(recorded + 1, recorder.size()).clear();
		recorder.add(AF.ut.AFUtility.cloneObjByXstream(o));
		recorded = recorder.size() - 1;
	}

	/** The snapshot before the current one (undo), or null at the first. */
	public static Object gainBefore() {
		return recorded > 0 ? recorder.get(--recorded) : null;
	}

	/** The snapshot after the current one (redo), or null at the latest. */
	public static Object gainAfter() {
		return recorded < recorder.size() - 1 ? recorder.get(++recorded) : null;
	}
}
