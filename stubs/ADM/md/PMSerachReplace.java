// Stand-in for the platform's ADM.md.PMSerachReplace: the search-and-replace form (path, text to
// find, replacement, slt = case-sensitive) and its result rows: a file (name, folder, time) or a
// matching line of a file (full path, line number, contents).
package ADM.md;

import ADM.po.PMTreeNode;

public class PMSerachReplace extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private String path;
	private String fileName;
	private String searchName;
	private String replaceName;
	private String contents;
	private int rowNum;
	private String updatTime;

	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public String getFileName() { return fileName; }
	public void setFileName(String fileName) { this.fileName = fileName; }
	public String getSearchName() { return searchName; }
	public void setSearchName(String searchName) { this.searchName = searchName; }
	public String getReplaceName() { return replaceName; }
	public void setReplaceName(String replaceName) { this.replaceName = replaceName; }
	public String getContents() { return contents; }
	public void setContents(String contents) { this.contents = contents; }
	public int getRowNum() { return rowNum; }
	public void setRowNum(int rowNum) { this.rowNum = rowNum; }
	public String getUpdatTime() { return updatTime; }
	public void setUpdatTime(String updatTime) { this.updatTime = updatTime; }
}
