// Stand-in for the platform's ADM.Server.SERServiceObject: a table row for one service: its GUID,
// text, agent ID, service type and comment.
package ADM.Server;

import java.io.Serializable;

public class SERServiceObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String GUID;
	private String Text;
	private String AgentID;
	private String ServiceType;
	private String Ann;

	public SERServiceObject(String guid, String text, String agentID, String serviceType, String ann) {
		GUID = guid;
		Text = text;
		AgentID = agentID;
		ServiceType = serviceType;
		Ann = ann;
	}
}
