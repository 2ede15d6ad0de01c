// Stand-in for the platform's ADM.Public.PECommMethod: the session's registry of changed
// (edited, unsaved) and saved roots, and the ID rule of saving.
package ADM.Public;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

public class PECommMethod {
	private static final List<ABTreeRoot_I> changed = new ArrayList<ABTreeRoot_I>();
	private static final List<ABTreeRoot_I> saved = new ArrayList<ABTreeRoot_I>();

	/** True when the root's ID starts with an upper-case letter. */
	public static boolean isFirstLetterCapital(ABTreeRoot_I root) {
		String id = root.getID();
		return id != null && !id.isEmpty() && Character.isUpperCase(id.charAt(0));
	}

	/** The live list of roots edited and not saved. */
	public static List gainChangedRoot() {
		return changed;
	}

	public static void registerChangedRoot(ABTreeRoot_I root) {
		if (!changed.contains(root)) {
			changed.add(root);
		}
	}

	/** Lists the root as saved in this session and drops it from the changed ones. */
	public static void registerSavedRoot(ABTreeRoot_I root) {
		changed.remove(root);
		saved.remove(root);
		saved.add(root);
	}

	public static List gainSavedRoot() {
		return saved;
	}
}
