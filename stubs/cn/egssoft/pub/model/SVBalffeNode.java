// Stand-in for the platform's cn.egssoft.pub.model.SVBalffeNode: one mock response of a service's
// baffle: its ID, the response as XStream XML (Res), the flag that makes it the one answered, and
// who wrote it when.
package cn.egssoft.pub.model;

import java.util.Date;

import ADM.po.PMTreeNode;

public class SVBalffeNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private String Res;
	private boolean Flag;
	private String AuthorName;
	private Date AuthorDate;

	public String getRes() { return Res; }
	public void setRes(String res) { Res = res; }
	public boolean isFlag() { return Flag; }
	public void setFlag(boolean flag) { Flag = flag; }
	public String getAuthorName() { return AuthorName; }
	public void setAuthorName(String authorName) { AuthorName = authorName; }
	public Date getAuthorDate() { return AuthorDate; }
	public void setAuthorDate(Date authorDate) { AuthorDate = authorDate; }
}
