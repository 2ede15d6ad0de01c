// Stand-in for the platform's sgi.basePi.ABTreeRoot_I: a parameter root, the unit the
// repository saves (GUID = ap + "#" + TT + ID).
package sgi.basePi;

import java.util.Date;

public interface ABTreeRoot_I extends ABTreeElement_I {
	String getID();
	void setID(String id);
	String getAp();
	void setAp(String ap);
	String getSysCode();
	void setSysCode(String sysCode);
	String getTT();
	String getAuthor();
	void setAuthor(String author);
	String getMender();
	void setMender(String mender);
	Date getCDate();
	Date getMDate();
	long getSaveTime();
	void setSaveTime(long saveTime);
	boolean isNew();
	void makeDirty();
	void makeOld();
}
