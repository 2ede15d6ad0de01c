// Stand-in for the platform's ADM.po.AFClzAndVal: the value an edited control holds, handed to
// the active listeners.
package ADM.po;

public class AFClzAndVal {
	public Object Value;
}
