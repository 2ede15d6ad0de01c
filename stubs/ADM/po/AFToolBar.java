// Stand-in for the platform's ADM.po.AFToolBar: one button of a tool bar description: its use
// code, name, text, comment, icon file name and sequence number.
package ADM.po;

import java.io.Serializable;

public class AFToolBar implements Serializable {
	private static final long serialVersionUID = 1L;

	private String UseCode;
	private String Name;
	private String Text;
	private String Ann;
	private String Ico;
	private int SNo;

	public String getUseCode() { return UseCode; }
	public void setUseCode(String useCode) { UseCode = useCode; }
	public String getName() { return Name; }
	public void setName(String name) { Name = name; }
	public String getText() { return Text; }
	public void setText(String text) { Text = text; }
	public String getAnn() { return Ann; }
	public void setAnn(String ann) { Ann = ann; }
	public String getIco() { return Ico; }
	public void setIco(String ico) { Ico = ico; }
	public int getSNo() { return SNo; }
	public void setSNo(int sNo) { SNo = sNo; }
}
