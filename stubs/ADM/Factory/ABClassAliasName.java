// Stand-in for the platform's ADM.Factory.ABClassAliasName: one XStream class alias, the element
// name and the class it stands for.
package ADM.Factory;

public class ABClassAliasName {
	public String Alias;
	public Class Clz;

	public ABClassAliasName(String alias, Class clz) {
		Alias = alias;
		Clz = clz;
	}
}
