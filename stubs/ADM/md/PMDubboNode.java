// Stand-in for the platform's ADM.md.PMDubboNode: the Dubbo settings of a service. Load balance,
// cluster and version start at the values the Dubbo XML writer leaves out as defaults.
package ADM.md;

import ADM.po.PMTreeNode;

/**
 * Holds plain values: each setter stores its argument without checks, the int fields start at 0,
 * the booleans at false and Protocol at null.
 */
public class PMDubboNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private int Retries;
	private int Connections;
	private String Loadbalance = "random";
	private boolean Dynamic;
	private int Weight;
	private int Executes;
	private int Actives;
	private String Cluster = "failover";
	private boolean Register;
	private String Protocol;
	private String Version = "0.0.0";

	public int getRetries() { return Retries; }
	public void setRetries(int retries) { Retries = retries; }
	public int getConnections() { return Connections; }
	public void setConnections(int connections) { Connections = connections; }
	public String getLoadbalance() { return Loadbalance; }
	public void setLoadbalance(String loadbalance) { Loadbalance = loadbalance; }
	public boolean isDynamic() { return Dynamic; }
	public void setDynamic(boolean dynamic) { Dynamic = dynamic; }
	public int getWeight() { return Weight; }
	public void setWeight(int weight) { Weight = weight; }
	public int getExecutes() { return Executes; }
	public void setExecutes(int executes) { Executes = executes; }
	public int getActives() { return Actives; }
	public void setActives(int actives) { Actives = actives; }
	public String getCluster() { return Cluster; }
	public void setCluster(String cluster) { Cluster = cluster; }
	public boolean isRegister() { return Register; }
	public void setRegister(boolean register) { Register = register; }
	public String getProtocol() { return Protocol; }
	public void setProtocol(String protocol) { Protocol = protocol; }
	public String getVersion() { return Version; }
	public void setVersion(String version) { Version = version; }
}
