// Stand-in for the platform's ADM.ViewDes.UBwvShowOrder: the order in which a view shows its
// items: the fields of its show items, in order (SIOrder).
package ADM.ViewDes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UBwvShowOrder implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<String> SIOrder = new ArrayList<String>();

	public List<String> getSIOrder() { return SIOrder; }
	public void setSIOrder(List<String> order) { SIOrder = new ArrayList<String>(order); }
}
