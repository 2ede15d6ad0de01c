// Stand-in for the platform's sgi.basePi.ABTreeElement_I: an element of a parameter tree
// (root, node or leaf), as the project's listeners navigate it.
package sgi.basePi;

import java.util.List;

public interface ABTreeElement_I {
	String getSC();
	void setSC(String sc);
	String getText();
	void setText(String text);
	String getGUID();
	String gainGUID();
	boolean isRoot();
	boolean isLeaf();
	boolean hasChildren();
	ABTreeElement_I gainParent();
	ABTreeRoot_I gainRoot();
	List gainChildren();
	List gainAllLeaf();
	void removeChild(ABTreeElement_I child);
	ABTreeElement_I gainMember(String path);
	boolean isSlt();
	void setSlt(boolean slt);
}
