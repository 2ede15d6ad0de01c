// Stand-in for the platform's ADM.ViewDes.UBVDWV: the description of a view (WV); its controls
// are its children, and its show data names the object-factory entry its controls show. It keeps
// the view's layout (and the GUID of its layout type), title, window attributes, time section,
// presentation, tool bar buttons, the classes it uses (ClzIst, and RClzIst as configured), its
// show list (UBShowItem, the items a preview placed), the order the items are shown in (SOrder),
// its custom controls (added at run time) and a data area of the drawn view (not saved).
package ADM.ViewDes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ADM.po.AFKeyValue;
import ADM.po.AFShowData;
import ADM.po.AFToolBar;

public class UBVDWV extends UBVDCtl {
	private static final long serialVersionUID = 1L;

	protected List<AFShowData> showData = new ArrayList<AFShowData>();
	protected List showList;
	protected List services;
	protected List<UBVDCtl> customCTLs = new ArrayList<UBVDCtl>();
	protected List<AFKeyValue> ClzIst = new ArrayList<AFKeyValue>();
	protected List<AFKeyValue> RClzIst;
	protected UBWDLayout Layout;
	protected String LayoutType;
	protected UBTitleDes Title;
	protected UBWindowAtt WinAtt;
	protected UBVDCPSsection Sct;
	protected UBVDPrsDes PrsDes;
	protected List<AFToolBar> bars;
	protected boolean Scroll;
	protected UBwvShowOrder SOrder;
	protected transient Map<String, Object> data;

	public List<AFShowData> gainShowData() { return showData; }
	public void setShowData(List<AFShowData> showData) { this.showData = showData; }
	public List gainShowList() { return showList; }
	public void setShowList(List showList) { this.showList = showList; }
	public List gainServices() { return services; }
	public void setServices(List services) { this.services = services; }
	public List<UBVDCtl> gainCustomCTLs() { return customCTLs; }
	public void setCustomCTLs(List<UBVDCtl> customCTLs) { this.customCTLs = customCTLs; }
	public List<AFKeyValue> gainClzIst() { return ClzIst; }
	public List<AFKeyValue> getRClzIst() { return RClzIst; }
	public void setRClzIst(List<AFKeyValue> rClzIst) { RClzIst = rClzIst; }
	public UBWDLayout getLayout() { return Layout; }
	public void setLayout(UBWDLayout layout) { Layout = layout; }
	public String getLayoutType() { return LayoutType; }
	public void setLayoutType(String layoutType) { LayoutType = layoutType; }
	public UBTitleDes getTitle() { return Title; }
	public void setTitle(UBTitleDes title) { Title = title; }
	public UBWindowAtt getWinAtt() { return WinAtt; }
	public void setWinAtt(UBWindowAtt winAtt) { WinAtt = winAtt; }
	public UBVDCPSsection getSct() { return Sct; }
	public void setSct(UBVDCPSsection sct) { Sct = sct; }
	public UBVDPrsDes getPrsDes() { return PrsDes; }
	public void setPrsDes(UBVDPrsDes prsDes) { PrsDes = prsDes; }
	public List<AFToolBar> getBars() { return bars; }
	public void setBars(List<AFToolBar> bars) { this.bars = bars; }
	public boolean isScroll() { return Scroll; }

	/** The order the view shows its items in, made empty the first time. */
	public UBwvShowOrder gainSOrder() {
		if (SOrder == null) {
			SOrder = new UBwvShowOrder();
		}
		return SOrder;
	}

	public void putSOrder(UBwvShowOrder order) { SOrder = order; }

	/** Puts the show list in the order of the places the user gave its items: by row, then column. */
	public void workoutShowPosition() {
		if (showList != null) {
			((List<UBShowItem>) showList).sort(Comparator.comparingInt(UBShowItem::getRow).thenComparingInt(UBShowItem::getCol));
		}
	}

	/** Makes the show order the fields of the show list, in its order. */
	public void initSOrderByShowList() {
		List<String> order = new ArrayList<String>();
		for (Object o : showList == null ? new ArrayList() : showList) {
			order.add(((UBShowItem) o).getField());
		}
		gainSOrder().setSIOrder(order);
	}

	public Object gainData(String key) {
		return data == null ? null : data.get(key);
	}

	public void putData(String key, Object value) {
		if (data == null) {
			data = new HashMap<String, Object>();
		}
		data.put(key, value);
	}
}
