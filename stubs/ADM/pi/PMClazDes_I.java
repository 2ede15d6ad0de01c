// Stand-in for the platform's ADM.pi.PMClazDes_I: a described member of a class description
// (the class itself, a field, a method or constructor, a parameter) with its comment text and
// its Java modifiers. The modifier flags are kept in the list gainMods() of the implementing
// node, one name a raised flag.
package ADM.pi;

import java.util.Collection;

public interface PMClazDes_I {
	Collection<String> gainMods();
	String getAnnot();
	void setAnnot(String annot);

	private void mod(String m, boolean on) {
		if (on && !gainMods().contains(m)) {
			gainMods().add(m);
		} else if (!on) {
			gainMods().remove(m);
		}
	}

	default boolean isPubl() { return gainMods().contains("public"); }
	default void setPubl(boolean b) { mod("public", b); }
	default boolean isPriv() { return gainMods().contains("private"); }
	default void setPriv(boolean b) { mod("private", b); }
	default boolean isProt() { return gainMods().contains("protected"); }
	default void setProt(boolean b) { mod("protected", b); }
	default boolean isAbst() { return gainMods().contains("abstract"); }
	default void setAbst(boolean b) { mod("abstract", b); }
	default boolean isFinl() { return gainMods().contains("final"); }
	default void setFinl(boolean b) { mod("final", b); }
	default boolean isStat() { return gainMods().contains("static"); }
	default void setStat(boolean b) { mod("static", b); }
	default boolean isNati() { return gainMods().contains("native"); }
	default void setNati(boolean b) { mod("native", b); }
	default boolean isSync() { return gainMods().contains("synchronized"); }
	default void setSync(boolean b) { mod("synchronized", b); }
	default boolean isTran() { return gainMods().contains("transient"); }
	default void setTran(boolean b) { mod("transient", b); }
}
