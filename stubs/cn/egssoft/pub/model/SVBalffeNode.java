// Stand-in for the platform's cn.egssoft.pub.model.SVBalffeNode: one mock response of a service's
// baffle: its ID, the response as XStream XML (Res), the flag that makes it the one answered, and
// who wrote it when (a new node's author is the user, its date now).
package cn.egssoft.pub.model;

import java.io.Serializable;
import java.util.Date;

public class SVBalffeNode implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ID;
	private boolean Flag;
	private String AuthorName;
	private Date AuthorDate;
	private String Res;
	private final String Author = System.getProperty("parm.user", System.getProperty("user.name"));
	private final Date CDate = new Date();

	public String getID() { return ID; }
	public void setID(String id) { ID = id; }
	public String getRes() { return Res; }
	public void setRes(String res) { Res = res; }
	public boolean isFlag() { return Flag; }
	public void setFlag(boolean flag) { Flag = flag; }
	public void setAuthorName(String authorName) { AuthorName = authorName; }
	public void setAuthorDate(Date authorDate) { AuthorDate = authorDate; }
	public String getAuthor() { return Author; }
	public Date getCDate() { return CDate; }
}
