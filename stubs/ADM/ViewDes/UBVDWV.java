// Stand-in for the platform's ADM.ViewDes.UBVDWV: the description of a view (WV); its controls
// are its children, and its show data names the object-factory entry its controls show (with a
// style, the fields of that DSD style); its show list holds the items a preview placed, its
// layout how its controls are arranged, and its custom controls those added at run time.
package ADM.ViewDes;

import java.util.ArrayList;
import java.util.List;

import ADM.po.AFShowData;

public class UBVDWV extends UBVDCtl {
	private static final long serialVersionUID = 1L;

	protected List<AFShowData> showData = new ArrayList<AFShowData>();
	protected List showList;
	protected List services;
	protected List<UBVDCtl> customCTLs = new ArrayList<UBVDCtl>();
	protected UBWDLayout layout;

	public List<AFShowData> gainShowData() { return showData; }
	public void setShowData(List<AFShowData> showData) { this.showData = showData; }
	public List gainShowList() { return showList; }
	public void setShowList(List showList) { this.showList = showList; }
	public List gainServices() { return services; }
	public void setServices(List services) { this.services = services; }
	public UBWDLayout getLayout() { return layout; }
	public void setLayout(UBWDLayout layout) { this.layout = layout; }
	public List<UBVDCtl> gainCustomCTLs() { return customCTLs; }
	public void setCustomCTLs(List<UBVDCtl> customCTLs) { this.customCTLs = customCTLs; }
}
