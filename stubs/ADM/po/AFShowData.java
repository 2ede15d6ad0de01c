// Stand-in for the platform's ADM.po.AFShowData: one binding of a view (AFBindingData) with the
// style it is shown in.
package ADM.po;

import java.io.Serializable;

public class AFShowData implements Serializable {
	private static final long serialVersionUID = 1L;
	private AFBindingData BD;
	private String styleName;

	public AFBindingData getBD() { return BD; }
	public void setBD(AFBindingData bd) { BD = bd; }
	public String getStyleName() { return styleName; }
	public void setStyleName(String styleName) { this.styleName = styleName; }
}
