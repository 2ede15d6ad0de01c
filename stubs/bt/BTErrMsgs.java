// Stand-in for the platform's bt.BTErrMsgs: the detail lines of an error dialog.
package bt;

import java.util.ArrayList;
import java.util.List;

public class BTErrMsgs {
	private final List<String> msgs = new ArrayList<String>();

	public void addErrMsg(String msg) { msgs.add(msg); }
}
